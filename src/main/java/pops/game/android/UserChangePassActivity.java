/*
 * Checks the old, new and repeated password fields locally, then sends a CHANGEPASS request
 * encrypted with the session keys held by Authentication. Only an "OK" reply replaces
 * User.userPass with the new password encrypted under the private key and writes that value to the
 * user's local row through UserDbAdapter. Any other reply, or any exception, shows a toast and
 * leaves the screen open.
 */
package pops.game.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsTransferHttps;
import pops.game.authentication.Authentication;

/**
 * Password change of the logged-in user. On success the stored password follows the new one, in
 * User.userPass and in the local row.
 */
public class UserChangePassActivity extends Activity {

	private EditText opw;
	private EditText npw;
	private EditText rpw;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pass);

		((TextView) findViewById(R.id.et_un)).setText(User.userName);
		opw = (EditText) findViewById(R.id.et_opw);
		npw = (EditText) findViewById(R.id.et_npw);
		rpw = (EditText) findViewById(R.id.et_rpw);

		findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The local checks run first, so no request is sent while a field is invalid.
					// Utils.getError turns the key into a string resource.
					String errorKey = checkValidate();
					if (!errorKey.equals("")) {
						showToast(getString(Utils.getError(errorKey)));
						return;
					}
					Authentication authent = new Authentication(UserChangePassActivity.this);
					String privateKey = authent.getPrivateKey();
					String newPass = npw.getText().toString();

					// The field order is the request format: command, IP address, user name, old
					// password, new password. The values sent are the raw field text, not the
					// trimmed text that validation checked.
					ArrayList<String> data = new ArrayList<String>();
					data.add("CHANGEPASS");
					data.add(Utils.getipAddress());
					data.add(User.userName);
					data.add(opw.getText().toString());
					data.add(newPass);

					TransferResult res = new UtilsTransferHttps().transfer(
							User.URL, privateKey,
							authent.getPublicKey(), data);
					if (res.getMessage().equals("OK")) {
						// User.userPass must be set before updatePassword runs, because that
						// method writes the static field rather than taking the password as an
						// argument.
						User.userPass = new Utils().encrypt(privateKey, newPass);
						UserDbAdapter userDb = new UserDbAdapter(UserChangePassActivity.this);
						userDb.open();
						userDb.updatePassword(User.userName);
						userDb.close();
						showToast("Đổi mật khẩu thành công");
						finish();
					} else {
						// On failure the reply's value is an error key, mapped to a message the
						// same way as a local error.
						showToast(getString(Utils.getError(res.getObject().toString())));
					}
				} catch (Exception er) {
					showToast(er.toString());
				}
			}
		});
	}

	/**
	 * Returns "" when valid, otherwise an error key: old password empty, new password empty or
	 * not 4 to 20 characters, repeat not matching.
	 */
	private String checkValidate() {
		String result = "";
		String password = npw.getText().toString().trim();

		if (opw.getText().toString().trim().equals("")) {
			result = "ERR_PASS_1";
		} else if (password.equals("")) {
			result = "ERR_PASS_1_1";
		} else if (password.length() < 4 || password.length() > 20) {
			result = "ERR_PASS_2";
		} else if (!rpw.getText().toString().trim().equals(password)) {
			result = "ERR_PASS_4_1";
		}
		return result;
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
