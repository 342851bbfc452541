/*
 * Tests the support screen: a sent question appears in the list and opens in a dialog, while blank
 * fields or a failed send are reported with a toast.
 */
package pops.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The support screen: the user's questions and the form that sends one. */
public class SupportTest extends AppTest {

	@Test
	public void aQuestionSentAppearsInTheList() {
		Activity a = support("an");
		send(a, "Nạp tiền", "Tin nhắn đã gửi chưa?");
		assertEquals(a.getString(R.string.support_add), lastToast());
		ListView list = (ListView) a.findViewById(android.R.id.list);
		// The list shows the subject; tapping it opens a dialog whose message begins with the
		// question.
		assertEquals("Nạp tiền", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Tin nhắn đã gửi chưa?"));
	}

	@Test
	public void emptyFieldsAreRefusedAndAFailureIsShown() {
		Activity a = support("binh");
		// A subject of only a space is refused like an empty one.
		send(a, " ", "Câu hỏi");
		assertEquals(a.getString(R.string.support_add_min_title_err), lastToast());
		send(a, "Tiêu đề", "");
		assertEquals(a.getString(R.string.support_add_min_question_err), lastToast());
		// With the server stopped the send fails and the list stays empty.
		server.stop();
		send(a, "Tiêu đề", "Câu hỏi");
		assertEquals(a.getString(R.string.support_add_fail), lastToast());
		assertEquals(0, ((ListView) a.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	private static Activity support(String name) {
		login(name);
		return Robolectric.buildActivity(SupportActivity.class).setup().get();
	}

	private static void send(Activity a, String subject, String question) {
		type(a, R.id.textSubject, subject);
		type(a, R.id.textQuestion, question);
		a.findViewById(R.id.butSaveSupport).performClick();
	}
}
