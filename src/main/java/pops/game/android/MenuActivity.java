/*
 * Gives each lobby screen that extends it a shared options menu. The sound item's title is
 * refreshed from the shared SoundManager.isOff flag each time the menu opens, and selecting the
 * item flips that flag.
 */
package pops.game.android;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import pops.game.android.sound.SoundManager;
import pops.game.authentication.Authentication;

/**
 * Base of the lobby screens: the options menu (profile, sound, support, logout).
 */
public class MenuActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_sound).setTitle(SoundManager.isOff ? R.string.menu_amthanh_off : R.string.menu_amthanh_on);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.but_profile:
				startActivity(new Intent(this, UserUpdateProfileActivity.class));
				return true;
			case R.id.menu_sound:
				// Toggling stops the background music only when sound is turned off; turning it
				// back on does not restart the music here.
				SoundManager.isOff = !SoundManager.isOff;
				if (SoundManager.isOff) {
					SoundManager.stopBgMusic();
				}
				return true;
			case R.id.but_support:
				startActivity(new Intent(this, SupportActivity.class));
				return true;
			case R.id.but_logout:
				new Authentication(this).logout();
				Intent intent = new Intent(this, UserLoginActivity.class);
				// Clearing the task removes every screen under the login one, so Back cannot
				// return to the lobby after logout.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
