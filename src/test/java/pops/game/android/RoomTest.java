/*
 * Tests the lobby: loading the rooms, choosing a room and region to reach a table list, the
 * settings panel with its buttons and language choice, the sound toggle and background music, and
 * logout. pick() taps a room, then a region in the dialog it opens, and returns whatever activity
 * that started, or null.
 */
package pops.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import pops.game.android.sound.SoundManager;
import pops.game.inappbilling.PurchaseActivity;

/** The room screen, its settings panel and the lobby menu. */
public class RoomTest extends AppTest {

	/**
	 * SoundManager.isOff is static and outlives a test; resetting it before and after keeps one
	 * test's toggle from leaking into another.
	 */
	@Before
	@After
	public void soundOn() {
		SoundManager.isOff = false;
	}

	@Test
	public void roomsLoadAndARuleSetStartsTheTableScreen() {
		PlayingRoomActivity a = room("an");
		// The first dialog shown is the loading progress dialog, already dismissed once loading
		// ends.
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		// VIP with mienbac gives room "1", minimum bet "10000" and domain "2".
		Intent table = pick(a, R.id.vip, R.id.mienbac);
		assertEquals(PlayingTableActivity.class.getName(), table.getComponent().getClassName());
		assertEquals("1", table.getStringExtra("RoomID"));
		assertEquals("10000", table.getStringExtra("RoomMinBet"));
		assertEquals("2", table.getStringExtra("domain"));
	}

	@Test
	public void roomsThatDidNotLoadAnswerWithTheServerError() {
		login("hoa");
		server.stop();
		PlayingRoomActivity a = Robolectric.buildActivity(PlayingRoomActivity.class).setup().get();
		idle();
		// Without loaded rooms the pick starts nothing and the server-error toast is shown.
		assertEquals(null, pick(a, R.id.vip, R.id.miennam));
		assertEquals(a.getString(R.string.ERR_SERVER_RESULT_1), lastToast());
	}

	@Test
	public void luyenTapStartsThePracticeTables() {
		Intent tables = pick(room("binh"), R.id.luyentap, R.id.miennam);
		assertEquals(PlayingSingleTableActivity.class.getName(), tables.getComponent().getClassName());
	}

	@Test
	public void settingsPanelAndItsButtons() {
		PlayingRoomActivity a = room("chi");
		View panel = a.findViewById(R.id.popup_setting);
		a.findViewById(R.id.showsetting).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The panel opens with an animation attached.
		assertTrue(panel.getAnimation() != null);
		assertEquals(UserUpdateProfileActivity.class.getName(), started(a, R.id.chonavatar));
		assertEquals(SupportActivity.class.getName(), started(a, R.id.info));
		assertEquals(PurchaseActivity.class.getName(), started(a, R.id.purchase));
		a.findViewById(R.id.hidesetting).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		// language_3 only answers with a toast; language_1 restarts the room screen and finishes
		// this one.
		a.onSetLanguage(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.language_3).performClick();
		assertEquals("Comming soon", lastToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.language_1).performClick();
		assertEquals(PlayingRoomActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void soundToggleSwitchesIsOffAndItsLabels() {
		PlayingRoomActivity a = room("dung");
		a.findViewById(R.id.sound).performClick();
		assertTrue(SoundManager.isOff);
		assertEquals(a.getString(R.string.amthanh_off), ((TextView) a.findViewById(R.id.sound_detail)).getText());
		// The PopupMenu serves only to supply an empty Menu for the options to be inflated into.
		Menu menu = new PopupMenu(a, a.findViewById(R.id.vip)).getMenu();
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		// The menu title follows isOff, and clicking the item switches sound back on.
		assertEquals(a.getString(R.string.menu_amthanh_off), menu.findItem(R.id.menu_sound).getTitle());
		shadowOf(a).clickMenuItem(R.id.menu_sound);
		assertFalse(SoundManager.isOff);
	}

	@Test
	public void musicPlaysOnTheTablesUntilTheMenuTurnsSoundOff() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Each source is given a 1000 ms duration so the shadow players can prepare, and every
		// created player is recorded.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		login("em");
		Activity a = Robolectric.buildActivity(PlayingSingleTableActivity.class).setup().get();
		idle();
		// Three seconds of looper time let the looping music start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(players.get(0).isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		shadowOf(a).clickMenuItem(R.id.menu_sound);
		// Turning sound off from the menu releases the player, and asking for music while off
		// creates no second player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		new SoundManager(a).playBgMusic();
		assertEquals(1, players.size());
	}

	@Test
	public void logoutLeadsBackToTheLoginForm() {
		PlayingRoomActivity a = room("giang");
		shadowOf(a).clickMenuItem(R.id.but_logout);
		assertTrue(a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		// The login intent clears the task, so the lobby is not kept beneath it.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Activity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
		idle();
		// After logout the login form stays open and starts nothing by itself.
		assertFalse(login.isFinishing());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	private static Intent pick(PlayingRoomActivity a, int room, int domain) {
		a.findViewById(room).performClick();
		ShadowDialog.getLatestDialog().findViewById(domain).performClick();
		idle();
		return shadowOf(a).getNextStartedActivity();
	}

	private static String started(Activity a, int button) {
		a.findViewById(button).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static PlayingRoomActivity room(String name) {
		login(name);
		PlayingRoomActivity a = Robolectric.buildActivity(PlayingRoomActivity.class).setup().get();
		idle();
		return a;
	}
}
