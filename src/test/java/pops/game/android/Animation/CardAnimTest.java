/*
 * Checks CardAnimActivity's two test buttons by moving the main looper's clock forward, so delayed
 * callbacks run without real waiting. The field initializer builds a fresh activity for each test,
 * and run moves simulated time forward by whole seconds.
 */
package pops.game.android.Animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pops.game.android.R;

@RunWith(RobolectricTestRunner.class)
public class CardAnimTest {

	private final Activity a = Robolectric.buildActivity(CardAnimActivity.class).setup().get();

	@Test
	public void flipTurnsTheThirteenCardsFaceUp() {
		a.findViewById(R.id.but_test).performClick();
		// Just after the click, the first card is still hidden; the cards only show once time has
		// passed.
		assertEquals(View.GONE, a.findViewById(R.id.card_0).getVisibility());
		run(2);
		for (int i = 0; i < 13; i++) {
			// Looks up card_0 to card_12 by name, because each one has its own resource id.
			int id = a.getResources().getIdentifier("card_" + i, "id", a.getPackageName());
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, a.findViewById(R.id.card1_12).getVisibility());
	}

	@Test
	public void timerCountsDownUntilTappedAgain() {
		TextView timer = (TextView) a.findViewById(R.id.text_timer);
		a.findViewById(R.id.but_test1).performClick();
		run(2);
		// After two simulated seconds the label reads 28.
		assertEquals("Time Remaining: 28", timer.getText().toString());
		a.findViewById(R.id.but_test1).performClick();
		// The second tap stops the count, so five more seconds leave the label unchanged.
		run(5);
		assertEquals("Time Remaining: 28", timer.getText().toString());
	}

	private static void run(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
