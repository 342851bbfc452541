/*
 * Resolves the package's launch intent and checks that it names UserLoginActivity, and that the
 * screen built with it shows the user name, password and login fields. The screen's visible texts
 * are printed for reading, not asserted.
 */
package pops.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the manifest's launcher activity and prints the screen it reached. */
public class LauncherTest extends AppTest {

	@Test
	public void launcherShowsTheLoginForm() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("pops.game.android");
		// The activity class is given here, not read from the intent; the assertion below checks
		// that the two agree.
		Activity activity = Robolectric.buildActivity(UserLoginActivity.class, launch).setup().get();
		idle();
		System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + texts(activity));
		assertEquals(UserLoginActivity.class.getName(), launch.getComponent().getClassName());
		assertNotNull(activity.findViewById(R.id.et_un_login));
		assertNotNull(activity.findViewById(R.id.et_pw_login));
		assertNotNull(activity.findViewById(R.id.btn_login));
	}
}
