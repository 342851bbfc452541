/*
 * Fills a spinner with the security questions from Question.listQuestion and tracks the selected
 * question's id. On submit it validates the form locally, then posts a FORGOT request through
 * UtilsTransferHttps without session keys. An "OK" reply shows a confirmation and closes the
 * screen. An error key, whether from the server or from a local check, is shown as a toast, and
 * any exception is shown as its text.
 */
package pops.game.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsTransferHttps;

/**
 * Forgotten password: the user's name, a new password typed twice and the answer to the security
 * question. The server sets the new password when question and answer match.
 */
public class UserForgotPassActivity extends Activity {

	private EditText un;
	private EditText npw;
	private EditText rpw;
	private EditText aw;
	private Spinner qu;
	/**
	 * Runs parallel to the spinner texts: spinner position i maps to questionIds[i].
	 */
	private Integer[] questionIds;
	/**
	 * Stays 0 until the spinner reports a selection, and stays 0 when there is no question list.
	 * In both cases 0 is sent as the question id.
	 */
	private int questionId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_pass);

		un = (EditText) findViewById(R.id.et_un_forgot);
		npw = (EditText) findViewById(R.id.et_npw_forgot);
		rpw = (EditText) findViewById(R.id.et_rpw_forgot);
		aw = (EditText) findViewById(R.id.et_aw_forgot);
		qu = (Spinner) findViewById(R.id.sn_qu_forgot);

		// list Question Start
		Question[] listQuestion = Question.listQuestion();
		// With no list the spinner gets no adapter, and the request still goes out with questionId
		// 0.
		if (listQuestion != null) {
			String[] questionTexts = new String[listQuestion.length];
			questionIds = new Integer[listQuestion.length];

			for (int i = 0; i < listQuestion.length; i++) {
				questionTexts[i] = listQuestion[i].getQuestion().toString();
				questionIds[i] = listQuestion[i].getQuestionId();
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.spinner_row, R.id.tv_text_list, questionTexts);
			adapter.setDropDownViewResource(R.layout.spinner_dropdown);
			qu.setAdapter(adapter);
			// A Spinner normally reports its initial selection once the adapter is set, so
			// questionId becomes the first question's id even without a tap.
			qu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					questionId = questionIds[position];
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		// list Question End

		findViewById(R.id.btn_forgot).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					String errorKey = checkValidate();
					if (!errorKey.equals("")) {
						showToast(getString(Utils.getError(errorKey)));
						return;
					}
					// Field order: command, IP address, user name, new password, question id,
					// answer. Only the answer is trimmed before sending.
					ArrayList<String> data = new ArrayList<String>();
					data.add("FORGOT");
					data.add(Utils.getipAddress());
					data.add(un.getText().toString());
					data.add(npw.getText().toString());
					data.add(String.valueOf(questionId));
					data.add(aw.getText().toString().trim());

					// The two-argument transfer posts the joined fields unencrypted and performs
					// no public-key check on the reply.
					TransferResult res = new UtilsTransferHttps().transfer(
							User.URL, data);
					if (res.getMessage().equals("OK")) {
						showToast(getString(R.string.forgot_ok));
						finish();
					} else {
						// A non-OK reply carries an error key as its value.
						showToast(getString(Utils.getError(res.getObject().toString())));
					}
				} catch (Exception er) {
					showToast(er.toString());
				}
			}
		});
	}

	/**
	 * The register form's checks on name and password, then a non-empty answer. Returns "" when
	 * valid, otherwise an error key.
	 */
	private String checkValidate() {
		String result = "";
		String username = un.getText().toString().trim();
		String password = npw.getText().toString().trim();
		String rpassword = rpw.getText().toString().trim();

		if (username.equals("")) {
			result = "ERR_USER_1";
		} else if (username.length() < 4 || username.length() > 20) {
			result = "ERR_USER_2";
		} else if (password.equals("")) {
			result = "ERR_PASS_1";
		} else if (password.length() < 4 || password.length() > 20) {
			result = "ERR_PASS_2_1";
		} else if (!rpassword.equals(password)) {
			result = "ERR_PASS_4";
		} else if (aw.getText().toString().trim().equals("")) {
			result = "ERR_ANSWER_1";
		}
		return result;
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
