/*
 * Registers a new account by validating the form, sending name, password and email to
 * User.register, and reading a reply of the form "status<=||=>payload". An "ERR" status shows the
 * error named by the payload. Any other status with a payload splits it on "B52" into a private
 * and public key, stores a new User locally with its password encrypted by the private key, then
 * shows a dialog whose OK button leads to the login screen.
 */
package pops.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class UserRegisterActivity extends Activity {

	EditText un;
	EditText pw;
	EditText rpw;
	EditText em;
	ImageButton ok;
	private UserDbAdapter userDb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		un = (EditText) findViewById(R.id.et_un_res);

		pw = (EditText) findViewById(R.id.et_pw_res);
		// Moves focus from the password field to the repeat-password field.
		pw.setNextFocusDownId(R.id.et_rpw_res);

		rpw = (EditText) findViewById(R.id.et_rpw_res);

		em = (EditText) findViewById(R.id.et_em_res);

		ok = (ImageButton) findViewById(R.id.btn_register);

		userDb = new UserDbAdapter(this);
		userDb.open();

		

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					String errorKey = checkValidate();
					if ( !errorKey.equals("") ){
						showToast(UserRegisterActivity.this.getString((Utils.getError(errorKey))));
					}
					else{
						String user_name = un.getText().toString();
						String user_pass = pw.getText().toString();
						String user_email = em.getText().toString();

						// The reply is split on the "<=||=>" separator: index 0 holds the status
						// and index 1 holds an error key or the key data.
						String resultData = User.register(user_name, user_pass, user_email);
						Utils utils = new Utils();
						String[] spData = utils.split(resultData, "<=||=>");
						String keyError = spData[0].trim();
						String valueError = spData[1].trim();

						if (keyError.equals("ERR")) {
							// An "ERR" reply with an empty payload shows nothing and leaves the
							// form as it is.
							if (!spData[1].equals("")) {
								String res = UserRegisterActivity.this.getString((Utils.getError(valueError)));
								showToast(res);
							}
						} 
						else {
							// A non-error reply with an empty payload stores nothing and shows no
							// dialog.
							if (!spData[1].equals("")) {

								// split into private and public key
								String[] keyData = utils.split(spData[1], "B52");
								String privateKey = keyData[0];
								String publicKey = keyData[1];

								// action assign User object value here
								User u = new User();
								u.userName = un.getText().toString();
								// The local copy keeps the raw, untrimmed password encrypted with
								// the private key just received.
								u.userPass = utils.encrypt(privateKey, pw.getText().toString());
								// A new account starts with avatar 1 and status, age, gender and
								// money all 0.
								u.userAvatar = 1;
								u.setUserMood("");
								u.userStatus = 0;
								u.setUserAge(0);
								u.setUserEmail(em.getText().toString());
								u.setUserGender(0);
								u.setUserMoney(0);

								// The key pair is stored with the user row, where the login
								// screen's local key lookup can later find it.
								userDb.insertRegister(privateKey, publicKey, u);
								messageRegister();
							}

						}
					}
				} catch (Exception er) {
					showToast(er.toString());
				}

			}
		});
	}

	/**
	 * OK closes this screen and opens the login screen; because the dialog is cancelable,
	 * dismissing it another way leaves the register screen open.
	 */
	public void messageRegister() {
		new AlertDialog.Builder(this).setMessage(R.string.register_success)
				.setTitle(R.string.thongbaotitle).setCancelable(true)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						UserRegisterActivity.this.finish();
						Intent explicitIntent = new Intent(UserRegisterActivity.this,
								UserLoginActivity.class);
						startActivity(explicitIntent);
					}
				}).show();
	}

	/**
	 * Checks run in order and the first failure wins, on trimmed values: user name and password
	 * must each be 4 to 20 characters, the repeat must equal the password, and the email must pass
	 * Utils.specialCharValid. Example: user "abc" gives ERR_USER_2 even if the other fields are
	 * empty.
	 */
	private String checkValidate() {
		String result = "";
		String username = un.getText().toString().trim();
		String password = pw.getText().toString().trim();
		String rpassword = rpw.getText().toString().trim();
		String email = em.getText().toString().trim();

		Utils u =  new Utils();

		if (username.equals("")) {
			result = "ERR_USER_1";
		} else if (username.length() < 4) {
			result = "ERR_USER_2";
		} else if (username.length() > 20) {
			result = "ERR_USER_2";
		} else if (password.equals("")) {
			result = "ERR_PASS_1";
		} else if (password.length() < 4) {
			result = "ERR_PASS_2_1";
		} else if (password.length() > 20) {
			result = "ERR_PASS_2_1";
		} else if (!rpassword.equals(password)) {
			result = "ERR_PASS_4";
		} else if (email.equals("")) {
			result = "ERR_EMAIL_1";
		}
		else if( !u.specialCharValid(email) ){
			result = "ERR_EMAIL_3";
		}
		return result;
	}
	
	private void showToast(String msg){
		Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the local database opened in onCreate.
		if ( userDb != null ) userDb.close();
	}

}
