/*
 * Base class for the app's Robolectric tests. Before each test it starts a StubServer and
 * publishes its HTTP and socket addresses in system properties, and after each test it stops that
 * server. The other members are shared helpers: they idle the main looper while waiting for worker
 * threads, log in a fresh user, type into fields, read texts and toasts, and list a screen's
 * visible texts.
 */
package pops.game.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import b52.StubServer;

/**
 * Runs the app against the stand-in server, started on free ports for each test unless b52.server
 * already points at one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// The first test finds b52.server unset. Setting b52.stub then makes every later test in
		// the same JVM start its own server too. If b52.server was set from outside and b52.stub
		// was not, no server is started and server stays null.
		if (System.getProperty("b52.server") == null || Boolean.getBoolean("b52.stub")) {
			// Port 0 lets the operating system choose each port, so parallel or repeated runs do
			// not collide.
			server = StubServer.start(0, 0);
			System.setProperty("b52.stub", "true");
			System.setProperty("b52.server", "http://127.0.0.1:" + server.getHttpPort());
			System.setProperty("b52.socket", "127.0.0.1:" + server.getSocketPort());
		}
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Runs what the main looper has, waiting for the screens' worker threads. */
	protected static void idle() {
		// Fifty rounds of idling and 20 ms sleeps give background threads about one second to post
		// their results to the main looper. An interrupt stops the waiting early.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		// One last idle runs whatever arrived during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers the user and logs in through the login screen. */
	protected static void login(String name) {
		// Every user this helper creates has the password pw1234. The assertion below makes the
		// caller fail at this point if the login did not reach the rooms.
		User.register(name, "pw1234", name + "@b52.vn");
		Activity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(a, R.id.et_un_login, name);
		type(a, R.id.et_pw_login, "pw1234");
		a.findViewById(R.id.btn_login).performClick();
		assertEquals(PlayingRoomActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts that a screen shows, in layout order. */
	protected static ArrayList<String> texts(Activity activity) {
		ArrayList<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	/**
	 * Walks the views depth first, so texts come out in layout order. A view that is not VISIBLE
	 * is skipped along with its whole subtree. Empty texts are left out. Any TextView subclass,
	 * such as a button, adds its label.
	 */
	private static void collect(View view, ArrayList<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
