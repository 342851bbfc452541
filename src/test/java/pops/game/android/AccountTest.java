/*
 * Runs the account screens from start to end through Robolectric, against the StubServer that
 * AppTest starts. The tests cover registration, login, automatic login on a later start, refusals
 * of bad input, the offline alert and password recovery. Before each test, noSession clears the
 * stored session and the static user name, so no test inherits a login. The register and login
 * helpers each build a fresh screen, fill it and click its button. next then reads which activity
 * that screen launched, and str turns a resource id into text that can be compared with lastToast.
 */
package pops.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import pops.game.authentication.Authentication;

/** Register, log in, stay logged in, forgotten password. */
public class AccountTest extends AppTest {

	@Before
	public void noSession() {
		// Without this logout, a session stored by an earlier test would make UserLoginActivity
		// log in on its own, as restartLogsInByItself shows it does.
		new Authentication(RuntimeEnvironment.getApplication()).logout();
		// userName is static, so it keeps its value across tests in the same JVM unless it is
		// reset here.
		User.userName = null;
	}

	@Test
	public void registerThenLoginOpensTheRooms() throws Exception {
		Activity l = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		l.findViewById(R.id.but_login_register).performClick();
		assertEquals(UserRegisterActivity.class.getName(), next(l));
		Activity r = register("alice", "pass1", "alice@b52-mail.com");
		// The register screen has stored keys for the new name; getKey returns two entries for it.
		assertEquals(2, new Authentication(r).getKey("alice").length);
		// Registration ends in a dialog, and its positive button is what sends the user on to the
		// login screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click only posts the activity start, so the looper must run before next can see it.
		idle();
		assertEquals(UserLoginActivity.class.getName(), next(r));
		l = login("alice", "pass1");
		assertEquals(PlayingRoomActivity.class.getName(), next(l));
		// The login screen finishes itself after a successful login, so it is gone from the back
		// stack.
		assertTrue(l.isFinishing());
		assertEquals("alice", Authentication.getUserPass()[0]);
	}

	/** Registered elsewhere: the keys come from GETKEY; the next start logs in by itself. */
	@Test
	public void restartLogsInByItself() throws Exception {
		// This registers through User directly, without a screen, and the login screen below must
		// then fetch the keys itself.
		User.register("bob1", "pass1", "bob@mail.com");
		login("bob1", "pass1");
		// With the name cleared, the assertion below can only pass if the new screen restored it
		// from the stored session.
		User.userName = null;
		Activity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// setup alone, with no click, is enough for the screen to start the rooms.
		assertEquals(PlayingRoomActivity.class.getName(), next(again));
		assertEquals("bob1", User.userName);
	}

	@Test
	public void loginRefusals() {
		login("", "x");
		assertEquals(str(R.string.ERR_USER_1), lastToast());
		// A password of one space is refused as ERR_PASS_1, the same code as the empty-name case
		// uses for names.
		login("bob1", " ");
		assertEquals(str(R.string.ERR_PASS_1), lastToast());
		// No account named bob1 exists in this test's server, so a well-formed login gets
		// ERR_USER_4.
		login("bob1", "x");
		assertEquals(str(R.string.ERR_USER_4), lastToast());
		register("alice", "pass1", "alice@mail.com");
		login("alice", "wrong");
		assertEquals(str(R.string.ERR_LOGIN_1), lastToast());
	}

	@Test
	public void registerRefusals() {
		// The three-letter name is refused with ERR_USER_2, before the password or email is
		// checked.
		Activity r = register("ali", "pass1", "alice@mail.com");
		assertEquals(str(R.string.ERR_USER_2), lastToast());
		// The same screen is reused: its password field still holds pass1, so writing pass2 into
		// the repeat field makes the two differ.
		type(r, R.id.et_un_res, "alice");
		type(r, R.id.et_rpw_res, "pass2");
		r.findViewById(R.id.btn_register).performClick();
		assertEquals(str(R.string.ERR_PASS_4), lastToast());
		register("alice", "pass1", "alice@mail");
		assertEquals(str(R.string.ERR_EMAIL_3), lastToast());
		// Registering the same name twice with different emails makes the second attempt fail with
		// ERR_USER_3.
		register("alice", "pass1", "alice@mail.com");
		register("alice", "pass1", "alice2@mail.com");
		assertEquals(str(R.string.ERR_USER_3), lastToast());
	}

	/** Offline at the start: the alert; back online, the form works. */
	@Test
	public void offlineShowsTheAlert() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The online network info is saved here so it can be restored after the offline start.
		NetworkInfo online = manager.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(manager);
		// A null active network is what the app sees as having no connection.
		network.setActiveNetworkInfo(null);
		ActivityController<UserLoginActivity> c = Robolectric.buildActivity(UserLoginActivity.class).setup();
		assertEquals("You must turn on internet connection !",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		network.setActiveNetworkInfo(online);
		// A pause and resume makes the screen check the connection again, now online.
		c.pause().resume();
		idle();
		c.get().findViewById(R.id.btn_login).performClick();
		// A click with empty fields gives the empty-name toast, which shows the form is answering
		// again.
		assertEquals(str(R.string.ERR_USER_1), lastToast());
	}

	@Test
	public void forgotPasswordThenTheNewOneLogsIn() {
		register("alice", "pass1", "alice@mail.com");
		Authentication auth = new Authentication(login("alice", "pass1"));
		// The update stores the security answer "Hue". The recovery below succeeds only after the
		// question spinner is moved to position 1.
		User.updateAccountInfo(auth.getPrivateKey(), auth.getPublicKey(),
				User.fields("UPDATE", "", "alice", "pass1", "a@mail.com", "1", "", "0", "2", "Hue", "1"));
		auth.logout();
		Activity l = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		l.findViewById(R.id.but_login_forgot).performClick();
		// The recovery screen is built from the exact intent the login screen started, so it gets
		// any extras that intent carries.
		Activity f = Robolectric.buildActivity(UserForgotPassActivity.class, shadowOf(l).getNextStartedActivity())
				.setup().get();
		type(f, R.id.et_un_forgot, "alice");
		type(f, R.id.et_npw_forgot, "pass9");
		type(f, R.id.et_rpw_forgot, "pass8");
		type(f, R.id.et_aw_forgot, "Hue");
		f.findViewById(R.id.btn_forgot).performClick();
		// A mismatched repeat is refused with ERR_PASS_4 before the security answer is checked.
		assertEquals(str(R.string.ERR_PASS_4), lastToast());
		type(f, R.id.et_rpw_forgot, "pass9");
		f.findViewById(R.id.btn_forgot).performClick();
		// The passwords now match, but the spinner is still at its first item, so the question
		// does not match and recovery fails with ERR_FORGOT_1.
		assertEquals(str(R.string.ERR_FORGOT_1), lastToast());
		((Spinner) f.findViewById(R.id.sn_qu_forgot)).setSelection(1);
		// The spinner has just moved to position 1; idling lets the selection reach the screen
		// before the third click.
		idle();
		f.findViewById(R.id.btn_forgot).performClick();
		assertEquals(str(R.string.forgot_ok), lastToast());
		assertTrue(f.isFinishing());
		// Only the new password pass9 is tried, and it leads to the rooms.
		assertEquals(PlayingRoomActivity.class.getName(), next(login("alice", "pass9")));
	}

	/**
	 * Writes the same password into both password fields, so any refusal comes from the name or
	 * email, unless a test edits the screen afterwards.
	 */
	private Activity register(String name, String pass, String email) {
		Activity a = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		type(a, R.id.et_un_res, name);
		type(a, R.id.et_pw_res, pass);
		type(a, R.id.et_rpw_res, pass);
		type(a, R.id.et_em_res, email);
		a.findViewById(R.id.btn_register).performClick();
		return a;
	}

	private Activity login(String name, String pass) {
		Activity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(a, R.id.et_un_login, name);
		type(a, R.id.et_pw_login, pass);
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	private static String next(Activity a) {
		// Takes the next intent the screen started. If the screen started nothing, this throws a
		// NullPointerException and the test fails.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
