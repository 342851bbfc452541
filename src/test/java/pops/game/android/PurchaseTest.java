/*
 * Checks that the top-up screen sends its SMS, and that it refuses to when no SIM is present.
 */
package pops.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

import pops.game.inappbilling.PurchaseActivity;

/** The top-up screen: an SMS with the user's name to the top-up's short code. */
public class PurchaseTest extends AppTest {

	@Test
	public void aTopUpSendsItsSms() {
		Activity a = purchase("an");
		// The balance is shown with a thousands separator.
		assertEquals("50,000", text(a, R.id.purchase_money));
		a.findViewById(R.id.btn_send_sms2).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The second button's message goes to 8652 and carries the user's name after B52.
		assertEquals("8652", sms.getDestinationAddress());
		assertEquals("B52 an", sms.getText());
		assertEquals(a.getString(R.string.SENT_SUCCESS), lastToast());
	}

	@Test
	public void withoutASimItIsRefused() {
		Activity a = purchase("binh");
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// With the SIM absent nothing is sent and the failure toast is shown.
		a.findViewById(R.id.btn_send_sms1).performClick();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals(a.getString(R.string.SENT_FAIL), lastToast());
	}

	private static Activity purchase(String name) {
		login(name);
		// Clears the last sent message so an earlier test's SMS cannot satisfy or break the
		// checks.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return Robolectric.buildActivity(PurchaseActivity.class).setup().get();
	}
}
