/*
 * Covers the profile screens for an account registered and logged in before each test: editing and
 * saving the profile, its refusals, a profile without gender, picking an avatar and changing the
 * password. Saves go through confirm(), which opens the password dialog and accepts it, and
 * results are checked on the server through User.getProfile and in the local last-login row read
 * by row().
 */
package pops.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pops.game.android.transfer.UtilsTransferHttps;
import pops.game.authentication.Authentication;

/** Profile: view and update, choose an avatar, change the password. */
public class ProfileTest extends AppTest {

	private Authentication auth;

	@Before
	public void loggedIn() {
		// Logs out first, then registers carol and signs in through the login form, so every test
		// starts from the same account.
		auth = new Authentication(RuntimeEnvironment.getApplication());
		auth.logout();
		User.register("carol", "pass1", "carol@mail.com");
		loginScreen("pass1");
	}

	@Test
	public void updateReachesTheServerAndTheLocalRow() throws Exception {
		Activity p = profile(null);
		assertEquals("carol@mail.com", text(p, R.id.et_em_update));
		Spinner question = (Spinner) p.findViewById(R.id.sn_qu_update);
		assertEquals(2, question.getCount());
		type(p, R.id.et_md_update, "vui");
		type(p, R.id.et_bd_update, "30");
		// Question position 1 is question id 2; the FORGOT call below with "2" and "Hue" answers
		// OK only if both were stored.
		question.setSelection(1);
		((Spinner) p.findViewById(R.id.sn_gd_update)).setSelection(1);
		type(p, R.id.et_aw_update, "Hue");
		idle();
		confirm(p, "pass1");
		assertTrue(p.isFinishing());
		User u = serverProfile();
		assertEquals("vui", u.getUserMood());
		assertEquals(30, u.getUserAge());
		// Gender position 1 is stored as gender 2, the position plus one.
		assertEquals(2, u.getUserGender());
		assertEquals("OK", new UtilsTransferHttps().transfer(User.URL,
				User.fields("FORGOT", "", "carol", "pass1", "2", "Hue")).getMessage());
		// The local row takes the new mood as well as the server.
		assertEquals("vui", row(p).getString("mood"));
	}

	@Test
	public void updateRefusals() {
		Activity p = profile(null);
		confirm(p, "");
		assertEquals(p.getString(R.string.REQUIRE_PASS), lastToast());
		confirm(p, "wrong");
		assertEquals(p.getString(R.string.ERR_CONF_PASS), lastToast());
		// The email format is checked on the update button itself, before any password dialog.
		type(p, R.id.et_em_update, "bad");
		p.findViewById(R.id.btn_update).performClick();
		assertEquals(p.getString(R.string.ERR_EMAIL_3), lastToast());
	}

	/** Gender 0, as registration leaves it, opens on the first gender. */
	@Test
	public void aProfileWithoutGenderOpens() {
		// The last field sets gender 0, which has no spinner entry, and the form falls back to
		// position 0.
		User.updateAccountInfo(auth.getPrivateKey(), auth.getPublicKey(),
				User.fields("UPDATE", "", "carol", "pass1", "carol@mail.com", "1", "", "0", "1", "x", "0"));
		Activity p = profile(null);
		assertEquals(0, ((Spinner) p.findViewById(R.id.sn_gd_update)).getSelectedItemPosition());
	}

	@Test
	public void chosenAvatarComesBackToTheForm() {
		Activity p = profile(null);
		p.findViewById(R.id.btn_avatar).performClick();
		Activity av = Robolectric.buildActivity(UserAvatarActivity.class, shadowOf(p).getNextStartedActivity())
				.setup().get();
		((GridView) av.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
		Intent back = shadowOf(av).getNextStartedActivity();
		// Grid position 3 returns avatar id 4; that intent seeds a new profile form whose save
		// carries it to the server.
		assertEquals(4, back.getIntExtra("avatarId", 0));
		confirm(profile(back), "pass1");
		assertEquals(4, serverProfile().userAvatar);
	}

	/** The local row keeps the updated profile and takes the new stored password. */
	@Test
	public void changedPasswordLogsIn() throws Exception {
		Activity p = profile(null);
		type(p, R.id.et_md_update, "vui");
		confirm(p, "pass1");
		p = profile(null);
		p.findViewById(R.id.but_update_change_pass).performClick();
		Activity c = Robolectric.buildActivity(UserChangePassActivity.class, shadowOf(p).getNextStartedActivity())
				.setup().get();
		// The refusals follow a fixed order: empty old password, empty new one, wrong old one,
		// then a new one equal to the old.
		c.findViewById(R.id.btn_change).performClick();
		assertEquals(c.getString(R.string.ERR_PASS_1), lastToast());
		type(c, R.id.et_opw, "wrong");
		c.findViewById(R.id.btn_change).performClick();
		assertEquals(c.getString(R.string.ERR_PASS_1_1), lastToast());
		type(c, R.id.et_npw, "pass1");
		type(c, R.id.et_rpw, "pass1");
		c.findViewById(R.id.btn_change).performClick();
		assertEquals(c.getString(R.string.ERR_PASS_3), lastToast());
		type(c, R.id.et_opw, "pass1");
		c.findViewById(R.id.btn_change).performClick();
		assertEquals(c.getString(R.string.ERR_NEW_PASS_1), lastToast());
		type(c, R.id.et_npw, "pass2");
		type(c, R.id.et_rpw, "pass2");
		c.findViewById(R.id.btn_change).performClick();
		assertTrue(c.isFinishing());
		JSONObject row = row(c);
		assertEquals("vui", row.getString("mood"));
		// The stored password is the new one encrypted with the private key, and the mood saved
		// earlier survives the change.
		assertEquals(new Utils().encrypt(auth.getPrivateKey(), "pass2"), row.getString("password"));
		auth.logout();
		assertEquals(PlayingRoomActivity.class.getName(),
				shadowOf(loginScreen("pass2")).getNextStartedActivity().getComponent().getClassName());
	}

	private Activity loginScreen(String pass) {
		Activity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(a, R.id.et_un_login, "carol");
		type(a, R.id.et_pw_login, pass);
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	private static Activity profile(Intent intent) {
		return Robolectric.buildActivity(UserUpdateProfileActivity.class, intent).setup().get();
	}

	private static void confirm(Activity p, String pass) {
		p.findViewById(R.id.btn_update).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.et_password_edit)).setText(pass);
		// Accepts with the password typed into the dialog; idle() then lets the save finish before
		// the caller checks.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private User serverProfile() {
		// Uses User.userPass, the password held from the last login.
		return User.getProfile("carol", User.userPass, auth.getPrivateKey(), auth.getPublicKey());
	}

	private static JSONObject row(Activity a) throws Exception {
		// The adapter is opened and closed around the single read.
		UserDbAdapter db = new UserDbAdapter(a).open();
		JSONObject row = db.getLastLogin();
		db.close();
		return row;
	}
}
