/*
 * Exercises practice mode end to end under Robolectric: the room screen's practice button, the
 * table list, then PlaySingleActivity with its deal, plays, passes, turn timeout, results,
 * payments and the leave and emotion controls. Most tests go through the helpers at the bottom:
 * table() logs in and taps a table size, start() builds the game and stores its controller,
 * activity and player in the fields, and hands() or deal() swap the dealt hands for fixed ones
 * written in the c() notation. The main looper is paused, so the phone players' pauses, the card
 * flips and the countdowns happen only when advance() moves its clock by a given number of
 * milliseconds.
 */
package pops.game.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pops.game.android.GameCard.Card;
import pops.game.authentication.Authentication;

/** Practice: the table screen, then games against the phone players (Lan sits right of the user). */
public class PracticeTest extends AppTest {

	/**
	 * Set by start() together with game and p; leadingDeal() destroys the previous activity
	 * through it before building the next one.
	 */
	private ActivityController<PlaySingleActivity> controller;
	private PlaySingleActivity game;
	private Player p;

	@Test
	public void luyenTapShowsThePaidWinsAndATableOpensAGame() {
		login("lanh");
		PlayingRoomActivity room = Robolectric.buildActivity(PlayingRoomActivity.class).setup().get();
		idle();
		room.findViewById(R.id.luyentap).performClick();
		// The practice button opens a region dialog, and picking a region starts the table screen,
		// whose intent is then used to build that screen here.
		ShadowDialog.getLatestDialog().findViewById(R.id.miennam).performClick();
		idle();
		PlayingSingleTableActivity tables = Robolectric.buildActivity(PlayingSingleTableActivity.class,
				shadowOf(room).getNextStartedActivity()).setup().get();
		idle();
		// No paid win has been used yet, so the counter reads " 0 " against "/10 ", and the three
		// tables are labelled 1 to 3.
		assertTrue(texts(tables).containsAll(Arrays.asList(" 0 ", "/10 ", "1", "2", "3")));
		((GridView) tables.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		idle();
		// Grid position n opens a table for n + 2 players: position 2 gives numPlayer "4" and
		// TableID "3".
		Intent intent = shadowOf(tables).getNextStartedActivity();
		assertEquals("4", intent.getStringExtra("numPlayer"));
		assertEquals("3", intent.getStringExtra("TableID"));
	}

	@Test
	public void tablesSayWhenTheServerDoesNotAnswer() {
		login("lanh");
		server.stop();
		PlayingSingleTableActivity tables = Robolectric.buildActivity(PlayingSingleTableActivity.class).setup().get();
		idle();
		// With the server stopped the screen reports that it could not load data, yet the grid
		// still offers its three tables.
		assertEquals(tables.getString(R.string.cant_get_single_mode_data), text(tables, R.id.singleTextView1));
		assertEquals(3, ((GridView) tables.findViewById(R.id.gridview)).getCount());
	}

	@Test
	public void dealShowsTheHandAfterItsFlipAndTheHolderOfThe3OfSpadesLeads() {
		start(table(4));
		game.findViewById(R.id.chiabai).performClick();
		// The deal button hides itself, and each card of the hand stays hidden until its flip
		// ends; slot 12, the last of 13, is visible 2000 ms later.
		assertEquals(View.GONE, game.findViewById(R.id.chiabai).getVisibility());
		assertEquals(View.GONE, card(12).getVisibility());
		advance(2000);
		assertEquals(View.VISIBLE, card(12).getVisibility());
		Card[][] hands = { p.getCurrentCard(), p.getCurrentCardPhone1(), p.getCurrentCardPhone2(), p.getCurrentCardPhone3() };
		HashSet<Card> all = new HashSet<Card>();
		int leader = 0;
		for (int i = 0; i < 4; i++) {
			assertEquals(13, hands[i].length);
			all.addAll(Arrays.asList(hands[i]));
			// Card(3, 4) is the 3 of spades (point 3, type s); leader becomes the index of the
			// hand holding it, 0 being the user.
			leader = Arrays.asList(hands[i]).contains(new Card(3, 4)) ? i : leader;
		}
		// 52 distinct cards across four hands of 13 means the deal is a whole deck with no card
		// repeated.
		assertEquals(52, all.size());
		// getIsTurn() is 1 exactly when the user is on turn, which must happen here only when the
		// user holds the 3 of spades.
		assertEquals(leader == 0, p.getIsTurn() == 1);
		// Element 2 of the seat layout is a view id: the turn marker of the leader's seat.
		int marker = p.singlePlayerLayoutPosition(p.getListAllPlayer()[leader].getPlayerName())[2];
		assertEquals(View.VISIBLE, game.findViewById(marker).getVisibility());
	}

	@Test
	public void aRefusedPlayKeepsTheRaisedCardsAndALegalOneGoesOnTheTable() {
		deal("4h 6d 2h", "3s 5s 6s");
		// 4h and 6d together form no legal play, so the play is refused and both cards stay raised
		// 20 px.
		tap(0);
		tap(1);
		assertEquals(-20f, card(1).getTranslationY(), 0);
		game.findViewById(R.id.danhbai).performClick();
		assertEquals(game.getString(R.string.thongbao_card_hople), lastToast());
		assertEquals(3, p.getCurrentCard().length);
		// Tapping a raised card drops it back; the lone 4h then beats Lan's 3s, leaving 6d 2h in
		// their order and passing the turn.
		tap(1);
		assertEquals(0f, card(1).getTranslationY(), 0);
		game.findViewById(R.id.danhbai).performClick();
		assertArrayEquals(c("6d 2h"), p.getCurrentCard());
		assertEquals(Arrays.asList(c("4h")), p.getPrevCards());
		assertEquals(1, ((ViewGroup) game.findViewById(R.id.center_layout)).getChildCount());
		assertEquals(0, p.getIsTurn());
	}

	@Test
	public void phonePlayersAnswerAfterTheirPauseOrPass() {
		deal("4h 9s 2h", "3s 5s 6s");
		// Lan answers the 4h only after her pause: nothing has changed at 2900 ms, and her 5s is
		// down by 3100 ms.
		play(0);
		advance(2900);
		assertEquals(Arrays.asList(c("4h")), p.getPrevCards());
		advance(200);
		assertEquals(Arrays.asList(c("5s")), p.getPrevCards());
		assertEquals(1, p.getIsTurn());
		// Index 1 of the remaining 9s 2h is the 2h, which Lan's last card, 6s, cannot beat, so she
		// passes, the table clears and the user leads again.
		play(1);
		advance(3100);
		assertEquals(game.getString(R.string.single_boluot), lastToast());
		assertTrue(p.getPrevCards().isEmpty());
		assertEquals(0, ((ViewGroup) game.findViewById(R.id.center_layout)).getChildCount());
		assertEquals(1, p.getIsTurn());
	}

	@Test
	public void aPassHandsTheRoundToThePhonePlayer() {
		deal("4h 9s 2h", "3s 5s 6s");
		int left = p.getCurrentCardPhone1().length;
		// Passing on Lan's 3s leaves her the round; after one 3100 ms pause she leads again with
		// one card fewer and the turn comes back.
		game.findViewById(R.id.next).performClick();
		assertEquals(0, p.getIsTurn());
		assertEquals(View.VISIBLE, game.findViewById(R.id.right_selected).getVisibility());
		advance(3100);
		assertEquals(left - 1, p.getCurrentCardPhone1().length);
		assertEquals(1, p.getIsTurn());
	}

	@Test
	public void turnMarkerLightAndCountDownFollowTheQueueAndTimeOutPasses() {
		deal("4h 9s 2h", "3s 5s 6s");
		assertEquals(View.VISIBLE, game.findViewById(R.id.main_selected).getVisibility());
		assertTrue(game.findViewById(R.id.light).getBackground() instanceof AnimationDrawable);
		// advance(0) runs the work already posted, which fills the user's countdown text.
		advance(0);
		assertFalse(text(game, R.id.main_time).isEmpty());
		int ms = 0;
		// Polls in 500 ms steps while the user stays on turn, capped at 25 s; the timeout must
		// land after 15 s and by 20.5 s, so reaching the cap fails the test.
		for (; p.getIsTurn() == 1 && ms < 25000; ms += 500) {
			advance(500);
		}
		assertTrue(ms > 15000 && ms <= 20500);
		assertEquals(0, p.getIsTurn());
		assertEquals(View.GONE, game.findViewById(R.id.main_selected).getVisibility());
		assertFalse(game.findViewById(R.id.light).getBackground() instanceof AnimationDrawable);
		assertEquals(View.VISIBLE, game.findViewById(R.id.right_selected).getVisibility());
		assertFalse(text(game, R.id.right_time).isEmpty());
	}

	@Test
	public void aGamePlayedToItsEndPaysTheWinOnceAndTheNextGameCanBeDealt() {
		deal("2h", "3s 4s 5s");
		// Lan leads 3s and the 2h empties the user's hand: 50,000 plus the paid 1,000 gives
		// 51,000, and one of the ten paid wins is used.
		play(0);
		assertEquals(game.getString(R.string.single_win), lastToast());
		assertEquals(Arrays.asList(User.userName), p.getSinglePlayerRank());
		assertTrue(game.findViewById(R.id.main_avatar).getBackground() instanceof AnimationDrawable);
		assertTrue(texts(game).containsAll(Arrays.asList("51,000", "+1,000")));
		// Waits 2100 ms before dealing again; the user, who won, is on turn right after the new
		// deal.
		advance(2100);
		game.findViewById(R.id.chiabai).performClick();
		assertEquals(1, p.getIsTurn());
		assertEquals(13, p.getCurrentCard().length);
		assertArrayEquals(new int[] { 1, 10 }, boxWin());
		assertEquals(51000, User.getProfile(User.userName, User.userPass, key()[0], key()[1]).getUserMoney());
	}

	@Test
	public void aLostGameIsNotPaid() {
		hands("3h 9s", "2h");
		// Who leads comes from the original deal; the user plays index 1 only when on turn, and
		// after 3100 ms Lan's lone 2h has ended the game against the user, so no paid win is
		// counted.
		if (p.getIsTurn() == 1) {
			play(1);
		}
		advance(3100);
		assertEquals(game.getString(R.string.single_lose), lastToast());
		assertArrayEquals(new int[] { 0, 10 }, boxWin());
	}

	@Test
	public void noWinIsPaidOnceThePaidWinsAreUsedUp() {
		deal("2h", "3s 4s 5s");
		// Ten direct win payments use up the ten paid wins, so the following win still shows its
		// toast but changes neither the count nor the 50,000 shown.
		for (int i = 0; i < 10; i++) {
			p.processUpdateUserMoneyOnServer(User.userName, User.userPass, key()[0], key()[1]);
		}
		play(0);
		assertEquals(game.getString(R.string.single_win), lastToast());
		assertArrayEquals(new int[] { 10, 10 }, boxWin());
		assertEquals("50,000", text(game, R.id.user_money));
	}

	@Test
	public void choppingAPhonePlayersTwoIsPaidThroughKillPig() {
		deal("5s 5c 5d 5h 6s As", "3s 2d 2h");
		// Index 5 is the As, answered by Lan's 2d; the four 5s (indexes 0 to 3) then chop that 2,
		// adding 500 to 50,000 and leaving the 6s.
		play(5);
		advance(3100);
		assertEquals(Arrays.asList(c("2d")), p.getPrevCards());
		play(0, 1, 2, 3);
		assertTrue(texts(game).containsAll(Arrays.asList("50,500", "+500")));
		assertArrayEquals(c("6s"), p.getCurrentCard());
	}

	@Test
	public void theEmotionPopupPlaysTheChosenAnimationOnTheAvatar() throws Exception {
		start(table(2));
		View popup = game.findViewById(R.id.popup_window);
		game.findViewById(R.id.emotion).performClick();
		assertEquals(View.VISIBLE, popup.getVisibility());
		GridView grid = (GridView) game.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		assertEquals(View.GONE, popup.getVisibility());
		// While the animation plays the button stays disabled; the test waits a real 3 s with
		// sleep rather than advance(), then idle() runs what is due.
		assertFalse(game.findViewById(R.id.emotion).isEnabled());
		assertTrue(game.findViewById(R.id.main_avatar).getBackground() instanceof AnimationDrawable);
		Thread.sleep(3000);
		idle();
		assertTrue(game.findViewById(R.id.emotion).isEnabled());
		assertFalse(game.findViewById(R.id.main_avatar).getBackground() instanceof AnimationDrawable);
	}

	@Test
	public void backOrRoiBanAsksThenLeaves() {
		start(table(2));
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.thongbao_roiphong), shadowOf(ask).getMessage());
		// Declining the back-key question keeps the game open; advance(0) lets any posted finish
		// run before each check.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		advance(0);
		assertFalse(game.isFinishing());
		game.findViewById(R.id.leavetable).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		advance(0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void theFirstPlayOfTheFirstGameMustHoldTheLowestCard() {
		leadingDeal(2);
		// A play that leaves out index 0, the lowest card, is refused in a table's first game;
		// index 1 is lowered and index 0 is played alone.
		play(1);
		assertEquals(game.getString(R.string.thongbao_card_hople), lastToast());
		tap(1);
		play(0);
		assertEquals(12, p.getCurrentCard().length);
	}

	@Test
	public void aRoundLedOutByTheLastSeatGoesToTheNextSeatWhenTwoHaveFinished() {
		leadingDeal(4);
		// Seat order after the user is Lan (4h), a second phone player (3c 3d) and Mai (5s 6s).
		p.setCurrentCard(c("3s 9s"));
		p.setCurrentCardPhone1(c("4h"));
		p.setCurrentCardPhone2(c("3c 3d"));
		p.setCurrentCardPhone3(c("5s 6s"));
		play(0);
		// 9300 ms is three 3100 ms pauses: Lan plays 4h and finishes first, 3c 3d cannot beat it,
		// and Mai plays 5s.
		advance(9300);
		assertEquals(Arrays.asList(c("5s")), p.getPrevCards());
		// After the user passes, Mai's round stands; she leads 6s and finishes second, and the
		// turn goes to the user, the seat after hers.
		game.findViewById(R.id.next).performClick();
		advance(3100);
		assertEquals(Arrays.asList("Lan", "Mai"), p.getSinglePlayerRank());
		assertEquals(Arrays.asList(c("6s")), p.getPrevCards());
		assertEquals(1, p.getIsTurn());
	}

	// The first game of a table, dealt until the user holds the lowest card and leads.
	private void leadingDeal(int players) {
		Intent intent = table(players);
		// Redeals in a new activity until the random deal puts the user on turn; the previous
		// activity is destroyed first so only one game is live.
		do {
			if (game != null) {
				controller.destroy();
			}
			start(intent);
			game.findViewById(R.id.chiabai).performClick();
		} while (p.getIsTurn() != 1);
	}

	// A 2-player game, dealt, the hands replaced, until the user is on turn (Lan, leading, plays her lowest card).
	private void deal(String user, String lan) {
		hands(user, lan);
		// Waits one 3100 ms phone pause at a time, and not at all if the user already leads.
		while (p.getIsTurn() != 1) {
			advance(3100);
		}
	}

	private void hands(String user, String lan) {
		start(table(2));
		game.findViewById(R.id.chiabai).performClick();
		// The hands are swapped right after the deal click, before any play.
		p.setCurrentCard(c(user));
		p.setCurrentCardPhone1(c(lan));
	}

	private Intent table(int players) {
		login("lanh");
		PlayingSingleTableActivity tables = Robolectric.buildActivity(PlayingSingleTableActivity.class).setup().get();
		idle();
		((GridView) tables.findViewById(R.id.gridview)).performItemClick(null, players - 2, 0);
		idle();
		// The click at grid position players - 2 started the game, so 2 players is position 0.
		return shadowOf(tables).getNextStartedActivity();
	}

	private void start(Intent intent) {
		controller = Robolectric.buildActivity(PlaySingleActivity.class, intent).setup();
		game = controller.get();
		p = game.currentPlayer;
	}

	private String[] key() {
		Authentication auth = new Authentication(game);
		return new String[] { auth.getPrivateKey(), auth.getPublicKey() };
	}

	private int[] boxWin() {
		return p.loadBoxWinOfPlayer(key()[0], key()[1]);
	}

	private View card(int index) {
		// layoutmain holds one wrapper per card in hand order; the card view is each wrapper's
		// first child.
		return ((ViewGroup) ((ViewGroup) game.findViewById(R.id.layoutmain)).getChildAt(index)).getChildAt(0);
	}

	private void tap(int index) {
		card(index).performClick();
	}

	private void play(int... indexes) {
		for (int i : indexes) {
			tap(i);
		}
		game.findViewById(R.id.danhbai).performClick();
	}

	private static void advance(long ms) {
		// Runs every main-looper task due within ms, so posted delays fire only when this is
		// called.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** "3s Th 2c": point A23456789TJQK, type h d c s (1..4). */
	private static Card[] c(String s) {
		// Each token is point then type: "Th" becomes Card(10, 1) and "As" becomes Card(1, 4); a
		// character outside the two strings gives 0.
		String[] t = s.split(" ");
		Card[] r = new Card[t.length];
		for (int i = 0; i < t.length; i++) {
			r[i] = new Card("A23456789TJQK".indexOf(t[i].charAt(0)) + 1, "hdcs".indexOf(t[i].charAt(1)) + 1);
		}
		return r;
	}
}
