/*
 * Shows the current user's money, formatted for the device locale, and wires each of the three
 * buttons to send an SMS to the short code at the same index. The message is the prefix followed
 * by User.userName. It is sent only when Utils.checkSimDevice reports "OK"; otherwise, or when
 * sending throws, the failure text is shown.
 */
package pops.game.inappbilling;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;

import pops.game.android.R;
import pops.game.android.User;
import pops.game.android.Utils;
import pops.game.authentication.Authentication;

/**
 * Top-up: the user's money and three SMS top-ups, each a text with the user's name sent to its
 * short code.
 */
public class PurchaseActivity extends Activity {

	/**
	 * SHORT_CODES and BUTTONS are matched by index, so both must keep the same length and order.
	 */
	public static final String[] SHORT_CODES = { "8552", "8652", "8752" };
	public static final String SMS_PREFIX = "B52 ";
	private static final int[] BUTTONS = { R.id.btn_send_sms1, R.id.btn_send_sms2,
			R.id.btn_send_sms3 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);

		NumberFormat nf = NumberFormat.getNumberInstance();
		((TextView) findViewById(R.id.purchase_money)).setText(
				nf.format(Authentication.getCurrentLoginUser().getUserMoney()));

		for (int i = 0; i < BUTTONS.length; i++) {
			// Copied into a final local so each listener keeps its own short code.
			final String shortCode = SHORT_CODES[i];
			findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					sendSms(shortCode);
				}
			});
		}
	}

	private void sendSms(String shortCode) {
		int message = R.string.SENT_FAIL;
		if (Utils.checkSimDevice(this).equals("OK")) {
			try {
				SmsManager.getDefault().sendTextMessage(shortCode, null, SMS_PREFIX + User.userName,
						null, null);
				// Success only means the send call returned without throwing. No sent or delivery
				// report is requested, because both intents are null.
				message = R.string.SENT_SUCCESS;
			} catch (Exception er) {
			}
		}
		Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
	}
}
