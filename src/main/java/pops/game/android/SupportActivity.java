/*
 * Shows the user's support questions by subject and sends new ones. Both go through one send
 * helper, which posts an action with the device IP and the shared user name and password. onCreate
 * wires the list tap and the save button, then loads the list. A successful add clears the form
 * and reloads the list, so the list changes only after a reply of OK.
 */
package pops.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsTransferHttps;
import pops.game.authentication.Authentication;

/**
 * Support: the user's questions by subject (a tap shows the question and the server's answer),
 * and a form that sends a new question.
 */
public class SupportActivity extends Activity {

	private static final String URL = "http://203.0.113.10/b52/index.php/support";

	/** One entry of LISTSUPPORT, named as the server's JSON. */
	static class Support {
		String Subject;
		String Question;
		String Answer;
	}

	/**
	 * Starts empty, so loadList can build an empty list when the first load fails.
	 */
	private Support[] supports = new Support[0];
	private ListView list;
	private EditText subject;
	private EditText question;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support);

		list = (ListView) findViewById(android.R.id.list);
		subject = (EditText) findViewById(R.id.textSubject);
		question = (EditText) findViewById(R.id.textQuestion);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes supports directly, which works because loadList builds
				// the adapter from the same array in the same order.
				Support s = supports[position];
				new AlertDialog.Builder(SupportActivity.this).setTitle(s.Subject)
						.setMessage(s.Question + "\n\n" + s.Answer).setCancelable(true)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});

		findViewById(R.id.butSaveSupport).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String title = subject.getText().toString().trim();
				String text = question.getText().toString().trim();
				// The subject is checked before the question, so when both are blank only the
				// subject error shows.
				if (title.equals("")) {
					showToast(getString(R.string.support_add_min_title_err));
				} else if (text.equals("")) {
					showToast(getString(R.string.support_add_min_question_err));
				} else if (send("ADDSUPPORT", title, text).getMessage().equals("OK")) {
					subject.setText("");
					question.setText("");
					showToast(getString(R.string.support_add));
					loadList();
				} else {
					showToast(getString(R.string.support_add_fail));
				}
			}
		});

		loadList();
	}

	private void loadList() {
		TransferResult res = send("LISTSUPPORT");
		// On a failed reply the previous entries are kept and shown again.
		if (res.getMessage().equals("OK")) {
			supports = new Gson().fromJson(res.getObject().toString(), Support[].class);
		}
		String[] subjects = new String[supports.length];
		for (int i = 0; i < supports.length; i++) {
			subjects[i] = supports[i].Subject;
		}
		// Each row shows only the subject; the question and answer appear in the dialog on tap.
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.list_support_row,
				R.id.subjectSupport, subjects));
	}

	/**
	 * Fields go in the order action, IP, user name, password, then the values; ADDSUPPORT adds the
	 * subject and the question.
	 */
	private TransferResult send(String action, String... values) {
		Authentication authent = new Authentication(this);
		ArrayList<String> data = new ArrayList<String>();
		data.add(action);
		data.add(Utils.getipAddress());
		data.add(User.userName);
		data.add(User.userPass);
		for (String value : values) {
			data.add(value);
		}
		return new UtilsTransferHttps().transfer(URL, authent.getPrivateKey(),
				authent.getPublicKey(), data);
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
