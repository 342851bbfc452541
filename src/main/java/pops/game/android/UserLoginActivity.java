/*
 * Shows the login form only when the device is online and, on submit, checks that both fields are
 * filled, finds the user's key pair (locally through Authentication.getKey, else through
 * User.getKey) and sends a LOGIN request through authent.login. On success it writes the returned
 * user into the local UserDbAdapter, inserting when the keys came from User.getKey and updating
 * otherwise, then opens PlayingRoomActivity and closes itself. autoLogin runs at creation and on
 * each online resume, and skips the form when Authentication.checkLogin confirms the stored user
 * name.
 */
package pops.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;

import pops.game.android.common.AppStatus;
import pops.game.android.transfer.TransferResult;
import pops.game.authentication.Authentication;

public class UserLoginActivity extends Activity {

	 EditText un;
	 EditText pw;
	 ImageButton ok;
	 ImageButton register;
	 Button out;
	 TextView forgot;
	/**
	 * Created before the online check, so autoLogin's null test passes once onCreate has run,
	 * whether or not the form was bound.
	 */
	private Authentication authent;
	private UserDbAdapter userDb;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		authent = new Authentication(this);

		// When offline at creation, no views are bound and userDb stays null. onResume then shows
		// the internet alert, recreates the screen once online, and onDestroy checks userDb for null.
		if (AppStatus.getInstance(this).isOnline(this)) {

			un = (EditText) findViewById(R.id.et_un_login);

			pw = (EditText) findViewById(R.id.et_pw_login);

			ok = (ImageButton) findViewById(R.id.btn_login);

			register = (ImageButton) findViewById(R.id.but_login_register);

			forgot = (TextView) findViewById(R.id.but_login_forgot);

			// autoLogin runs before userDb is opened and may call finish(); finish only schedules
			// teardown, so the setup below still runs in that case.
			autoLogin();
			
			userDb = new UserDbAdapter(this);
			userDb.open();

			ok.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					try {
						
						// checkValidate returns "" when both fields are filled, otherwise an error
						// key that Utils.getError turns into a string resource.
						String errorKey = checkValidate();
						if ( !errorKey.equals("") ){
							showToast(UserLoginActivity.this.getString((Utils.getError(errorKey))));
						}
						else{
							// The list is positional: command, device IP, raw user name, then raw
							// password, all untrimmed even though validation trimmed them.
							ArrayList<String> postParameters = new ArrayList<String>();
							postParameters.add("LOGIN");
							postParameters.add(Utils.getipAddress().toString());
							postParameters.add(un.getText().toString());
							postParameters.add(pw.getText().toString());

							String eKey = "";
							String dKey = "";

							// A non-empty result is read as encryption key at index 0 and
							// decryption key at index 1; an empty array leaves both keys as "".
							String[] key = authent.getKey(un.getText().toString());
							// check to see private and public key from user_table
							if (key.length > 0) {
								eKey = key[0];
								dKey = key[1];
							}
							// Records that the keys came from User.getKey rather than the local
							// store, which later chooses insertLogin over updateLogin.
							boolean notExists = false;
							// if don't have private and public key from
							// user_table
							if (eKey.equals("") || dKey.equals("")) {
								String[] userKey = User.getKey(un.getText().toString());
								eKey = userKey[0].toString();
								dKey = userKey[1].toString();
								notExists = true;
							}

							// Only when both keys are still empty is the login refused with
							// ERR_USER_4; if just one is empty, the attempt goes ahead.
							if (eKey.equals("") && dKey.equals("")) {
								String error_message2 = UserLoginActivity.this.getString((Utils.getError("ERR_USER_4")));
								showToast(error_message2);
							} else {

								authent.setPrivateKey(eKey);
								authent.setPublicKey(dKey);

								boolean is_login = authent.login(postParameters);
								// The outcome and the logged-in user are read from
								// Authentication's static state, so they reflect the login call
								// just made.
								TransferResult response = Authentication.getResponseData();
								User u = Authentication.getCurrentLoginUser();
								if (is_login) {
								
									// check for Insert or Update user profile on
									// SQLite
									if (notExists) {
										userDb.insertLogin(eKey, dKey, u);
									} else {
										userDb.updateLogin(un.getText().toString(), u);
									}

									// close Login page after Submit
									UserLoginActivity.this.finish();

									Intent explicitIntent = new Intent(UserLoginActivity.this,
											PlayingRoomActivity.class);
									startActivity(explicitIntent);
								} else {
									// On failure, the response object's text is used as the error
									// key passed to Utils.getError.
									Object error_message = response.getObject();

									String error_message2 = UserLoginActivity.this.getString((Utils
											.getError(error_message.toString())));
									showToast(error_message2);
								}

							}
						}

					} catch (Exception er) {
						// Any exception from validation, key lookup or login ends here, and its
						// raw text is shown to the user.
						showToast(er.toString());
					}
				}
			});

			register.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
					startActivity(intent);
				}
			});

			forgot.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(UserLoginActivity.this, UserForgotPassActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Both values are trimmed, so whitespace-only input counts as empty, and the user name is
	 * checked first: user " " with password "" gives ERR_USER_1.
	 */
	private String checkValidate() {

		String username = un.getText().toString().trim();
		String password = pw.getText().toString().trim();

		String result = "";

		if (username.equals("")) {
			result = "ERR_USER_1";
		} else if (password.equals("")) {
			result = "ERR_PASS_1";
		}
		return result.toString();
	}

	private void internetAlertBox() {
		new AlertDialog.Builder(this)
				.setMessage("You must turn on internet connection !")
				.setTitle("Alert")
				.setCancelable(true)

				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					// Opens the system Wi-Fi settings screen; the cancel button below only closes
					// the dialog.
					public void onClick(DialogInterface dialog, int whichButton) {
						startActivity(new Intent(
								android.provider.Settings.ACTION_WIFI_SETTINGS));
					}
				})

				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();
	}

	protected void onResume() {
		super.onResume();

		// onResume also runs right after onCreate, so an offline first launch shows the alert at
		// once.
		boolean online = AppStatus.getInstance(this).isOnline(this);
		if (!online) {
			internetAlertBox();
		} else if (un == null) {
			// offline at creation: a new onCreate binds the form
			recreate();
		} else {
			autoLogin();
		}

	}

	/**
	 * Opens PlayingRoomActivity without the form when the stored user name is non-empty and
	 * checkLogin accepts it; a null array or empty name leaves the form on screen.
	 */
	private void autoLogin() {
		if ( authent != null ){
			try {
				String[] u = Authentication.getUserPass();
				if (u != null) {
					String userName = u[0].toString();
					if (!userName.equals("")) {
						// confirm user is a last user login or not
						boolean au = authent.checkLogin(userName);
						if (au) {
							Intent explicitIntent = new Intent(UserLoginActivity.this,
									PlayingRoomActivity.class);
							startActivity(explicitIntent);
							UserLoginActivity.this.finish();
						}
					}
				}
			} catch (JSONException e) {
				// A JSONException is only printed, and the login form stays in use.
				e.printStackTrace();
			}
		}
	}
	
	private void showToast(String msg){
		Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// userDb is null when the activity was created offline, because the database is opened
		// only on the online branch.
		if ( userDb != null ) userDb.close();
	}
}
