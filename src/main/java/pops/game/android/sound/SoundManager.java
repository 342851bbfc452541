package pops.game.android.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.Random;

import pops.game.android.R;

/**
 * Background music and the two effects (0 shuffle, 1 pop). Nothing plays while isOff.
 * One background music plays at a time for the whole app.
 */
public class SoundManager {

	public static boolean isOff = false;
	private static MediaPlayer bgMusic;
	private static final int[] MUSIC = {R.raw.nhacnen1, R.raw.nhacnen2, R.raw.nhacnen3};

	private Context mContext;
	private SoundPool mPool;
	private int[] mSounds;

	public SoundManager(Context ctx) {
		mContext = ctx;
		mPool = new SoundPool.Builder().setMaxStreams(4).build();
		mSounds = new int[]{mPool.load(ctx, R.raw.shuffle, 1), mPool.load(ctx, R.raw.pop, 1)};
	}

	public void playBgMusic() {
		if (isOff) {
			return;
		}
		stopBgMusic();
		bgMusic = MediaPlayer.create(mContext, MUSIC[new Random().nextInt(MUSIC.length)]);
		if (bgMusic != null) {
			bgMusic.setLooping(true);
			bgMusic.start();
		}
	}

	/** Static so the menu can stop the music whichever screen started it. */
	public static void stopBgMusic() {
		if (bgMusic != null) {
			bgMusic.stop();
			bgMusic.release();
			bgMusic = null;
		}
	}

	public void playSound(int index) {
		if (!isOff) {
			mPool.play(mSounds[index], 1, 1, 0, 0, 1);
		}
	}

	public void cleanup() {
		mPool.release();
	}
}
