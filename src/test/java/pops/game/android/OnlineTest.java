/*
 * Tests online play with "alice" on the table list and game screens while a second user, driven by
 * Peer over a raw socket, answers through the StubServer. Before each test, alice's keys are
 * stored and she logs in, and bobby is registered and connected. Peer frames each message as
 * "COMMAND|name|fields" encrypted with its private key, followed by the public key and a newline.
 * Peer.read reverses that framing for replies. serve builds the same framing so server messages
 * can be fed straight into PlayGameActivity.handle. Most tests chain tables, seat, game, deal and
 * open, and close destroys the screens after each test.
 */
package pops.game.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pops.game.android.transfer.UtilsSocket;
import pops.game.authentication.Authentication;

/** Online play against the stand-in: the user "alice" on the screens, "bobby" driven over the socket. */
public class OnlineTest extends AppTest {

	static final String PASS = "secret1";
	static final Utils U = new Utils();
	static final String HAND = "4_3,4_5,3_6,2_7,1_8,4_9,3_10,2_11,1_12,4_13,3_1,2_1,1_2";
	ActivityController<PlayingTableActivity> tableC;
	ActivityController<PlayGameActivity> gameC;
	Peer bob;

	@Before
	public void logIn() throws Exception {
		// The first key is used as the private key and the second as the public key.
		String[] k = keys("alice");
		Authentication auth = new Authentication(RuntimeEnvironment.getApplication());
		auth.setPrivateKey(k[0]);
		auth.setPublicKey(k[1]);
		// The login fields are, in order, the command, the device address, the name and the
		// password.
		assertTrue(auth.login(new ArrayList<String>(Arrays.asList("LOGIN", Utils.getipAddress(), "alice", PASS))));
		bob = new Peer("bobby");
	}

	@After
	public void close() {
		// The game screen is torn down before the table list. A test may also call close partway
		// through, to throw away one table list before building another.
		if (gameC != null) gameC.pause().stop().destroy();
		if (tableC != null) tableC.pause().stop().destroy();
	}

	@Test
	public void tablesShowPlayersAndBetAndAnEmptyTableAsksForABet() throws Exception {
		PlayingTableActivity t = tables("2", "6000");
		tableC.pause().resume(); // screen off and on: a new connection and reader
		idle();
		// Room 2 shows three tables.
		assertEquals(3, t.gridview.getCount());
		bob.send("KETNOI", 2, 0);
		// Seats bobby at table 2 of room 2 with a bet of 6000. Grid position 1 then shows an
		// occupied-table icon and the bet_6 image.
		bob.send("VAOPHONG", 2, 2, 6000, 1);
		idle();
		View row = t.gridview.getAdapter().getView(1, null, t.gridview);
		assertEquals(R.drawable.icon_table_1, res((ImageView) row.findViewById(R.id.table_icon)));
		assertEquals(R.drawable.bet_6, res((ImageView) row.findViewById(R.id.img_money)));
		t.gridview.performItemClick(null, 0, 0);
		// Clicking the empty first table opens the bet popup. Choosing but_popup_money2 starts the
		// game with a bet of 8000 at table 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.but_popup_money2).performClick();
		idle();
		Intent next = shadowOf(t).getNextStartedActivity();
		assertEquals(PlayGameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8000", next.getStringExtra("BetMoney"));
		assertEquals("1", next.getStringExtra("TableID"));
	}

	@Test
	public void joinReadyAndDeal() throws Exception {
		PlayGameActivity g = seat();
		// The bet comes from the table bobby opened, not from the room minimum.
		assertEquals("4000", g.getIntent().getStringExtra("BetMoney"));
		assertEquals("bobby", text(g, R.id.left_username));
		gameC.pause(); // screen off and on: the connection is closed, then a new one
		assertFalse(connected());
		gameC.resume();
		idle();
		// After SANSANG, bobby shows as ready, and the leave countdown starts for alice.
		bob.send("SANSANG", 3, 1);
		idle();
		assertEquals(View.VISIBLE, g.findViewById(R.id.left_selected).getVisibility());
		assertStarted(text(g, R.id.leave_room_count));
		// The deal shows 13 cards and clears the leave countdown. d[4] is the turn order, whose
		// first name leads, so that player's timer starts.
		String[] d = deal(g);
		assertEquals(View.GONE, g.findViewById(R.id.chiabai).getVisibility());
		assertEquals(13, ((ViewGroup) g.findViewById(R.id.layoutmain)).getChildCount());
		assertEquals("", text(g, R.id.leave_room_count));
		assertStarted(text(g, d[4].startsWith("alice") ? R.id.main_time : R.id.left_time));
		for (ImageView card : g.imgViewCard) assertEquals(View.VISIBLE, card.getVisibility());
	}

	@Test
	public void playsAndSkipsReachBothSides() throws Exception {
		PlayGameActivity g = seat();
		String[] p = open(g, deal(g));
		// In alice's play, field 6 is the turn order, now with bobby next, so her play button is
		// disabled.
		assertEquals("bobby,alice", p[6]);
		assertEquals(View.VISIBLE, g.findViewById(R.id.left_selected).getVisibility());
		assertFalse(g.findViewById(R.id.danhbai).isEnabled());
		// bobby's skip gives the turn back: the table centre is cleared and alice can play under a
		// running timer.
		bob.send("BOLUOT", 3, 1, "alice,bobby", "", "");
		idle();
		assertEquals(0, ((ViewGroup) g.findViewById(R.id.center_layout)).getChildCount());
		assertTrue(g.findViewById(R.id.danhbai).isEnabled());
		assertEquals(View.VISIBLE, g.findViewById(R.id.light).getVisibility());
		assertStarted(text(g, R.id.main_time));
		// When alice lets 31 seconds go by without playing, the app sends a skip for her on its
		// own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("bobby,alice", bob.read("BOLUOT|alice")[2]);
	}

	@Test
	public void aGameEndsWithTheMoneySettled() throws Exception {
		PlayGameActivity g = seat();
		String[] d = deal(g);
		open(g, d);
		ShadowChoreographer.setPaused(true); // keeps the money's change on screen
		// d[2] holds bobby's remaining cards, because open took off the lowest one if he led.
		// Playing all of them ends the game.
		bob.send("DANHBAI", 3, 1, d[2], "alice,bobby", "", "");
		idle();
		// alice loses the 4,000 bet. The change is shown as -4,000 while the Choreographer is
		// paused.
		assertEquals("46,000", text(g, R.id.user_money));
		assertTrue(texts(g).contains("-4,000"));
		assertEquals(View.VISIBLE, g.findViewById(R.id.chiabai).getVisibility());
		assertFalse(g.findViewById(R.id.danhbai).isEnabled());
		assertFalse(g.findViewById(R.id.next).isEnabled());
		String times = text(g, R.id.main_time) + text(g, R.id.left_time);
		ShadowChoreographer.setPaused(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After the end, neither turn timer moves.
		assertEquals("no turn runs", times, text(g, R.id.main_time) + text(g, R.id.left_time));
		Peer carol = new Peer("carol");
		carol.send("KETNOI", 3, 0);
		// A third player joining after the end takes the right seat, and no leave countdown
		// starts.
		carol.send("VAOPHONG", 3, 1, 0, 0);
		idle();
		assertEquals("carol", text(g, R.id.right_username));
		assertEquals("", text(g, R.id.leave_room_count));
	}

	@Test
	public void leavingAsksAndClosesAndClearsTheSeat() throws Exception {
		PlayGameActivity g = seat();
		// bobby leaving clears his name and hides his cards.
		bob.send("ROIPHONG", 3, 1, 0);
		idle();
		assertEquals("", text(g, R.id.left_username));
		assertEquals(View.GONE, g.findViewById(R.id.left_usercard).getVisibility());
		g.findViewById(R.id.leavetable).performClick();
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(g.getString(R.string.thongbao_roiphong), shadowOf(a).getMessage().toString());
		// Only a confirmation through the dialog closes the game screen.
		a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(g.isFinishing());
	}

	@Test
	public void emotionsReachTheOtherSeats() throws Exception {
		PlayGameActivity g = seat();
		// The first emotion in the grid is sent to bobby as "venhat". An emotion from bobby
		// animates his avatar.
		g.findViewById(R.id.emotion).performClick();
		((GridView) g.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		assertEquals("venhat", bob.read("EMOTION")[2]);
		bob.send("EMOTION", 3, 1, "venhi", 1);
		idle();
		assertTrue(g.findViewById(R.id.left_avatar).getBackground() instanceof AnimationDrawable);
	}

	/** Paused before the list has loaded: no connection; resumed: one; paused again: closed. */
	@Test
	public void aPausedTableListHoldsNoConnection() {
		tableC = Robolectric.buildActivity(PlayingTableActivity.class, tablesIntent("3", "2000"))
				.create().start().resume().pause();
		idle();
		assertFalse(connected());
		tableC.resume();
		idle();
		assertTrue(connected());
		tableC.pause();
		assertFalse(connected());
	}

	/** When the server closes the connection, the readers end and free the serial executor. */
	@Test
	public void aClosedConnectionEndsTheTableListsReader() {
		tables("3", "2000");
		server.stop();
		// Runs after the server has stopped, so a reader still blocked on the closed socket would
		// hold the serial executor.
		assertTrue(serialTaskRuns());
	}

	@Test
	public void aClosedConnectionEndsTheGamesReader() throws Exception {
		seat();
		server.stop();
		assertTrue(serialTaskRuns());
	}

	// ---- rules and branches

	@Test
	public void requestPlayGameRefusesBusyFullAndTooDearTables() {
		// With a minimum bet of 50000 in room 3, these two calls are refused with table_msg_check1
		// and then table_msg_check2.
		PlayingTableActivity t = tables("3", "50000");
		t.requestPlayGame(0, 1, 0, 2000);
		assertEquals(t.getString(R.string.table_msg_check1), lastToast());
		t.requestPlayGame(0, 0, 0, 2000);
		assertEquals(t.getString(R.string.table_msg_check2), lastToast());
		close();
		t = tables("3", "2000");
		// With a minimum of 2000, a bet of 50000 is refused with check3, and a first argument of 4
		// is refused with check4.
		t.requestPlayGame(0, 0, 0, 50000);
		assertEquals(t.getString(R.string.table_msg_check3), lastToast());
		t.requestPlayGame(4, 0, 0, 2000);
		assertEquals(t.getString(R.string.table_msg_check4), lastToast());
	}

	@Test
	public void theFirstPlayMustHoldTheLowestCard() throws Exception {
		PlayGameActivity g = seat();
		// alice leads the served hand, so her first play must include its first card.
		serve("CHIABAI|alice|" + HAND + "|1|alice,bobby");
		g.imgViewCard[1].performClick();
		g.findViewById(R.id.danhbai).performClick();
		assertEquals(g.getString(R.string.thongbao_card_hople), lastToast());
		// A second click deselects card 1 and selects card 0, and playing it leaves 12 cards.
		g.imgViewCard[1].performClick();
		g.imgViewCard[0].performClick();
		g.findViewById(R.id.danhbai).performClick();
		assertEquals(12, g.currentPlayer.getCurrentCard().length);
	}

	@Test
	public void aChopSendsItsMoneyCodeAndAnimation() throws Exception {
		PlayGameActivity g = seat();
		deal(g);
		serve("CHIABAI|alice|4_3,3_3,4_4,3_4,4_5,3_5,3_6,2_7,1_8,4_9,3_10,2_11,1_12|1|bobby,alice");
		bob.send("DANHBAI", 3, 1, "1_2", "alice,bobby", "", "");
		idle();
		// After bobby's single, the first six cards of the served hand are played as a chop. The
		// money code goes out both as an EMOTION and in field 8 of the play.
		for (int i = 0; i < 6; i++) g.imgViewCard[i].performClick();
		g.findViewById(R.id.danhbai).performClick();
		assertEquals("MONEY_5", bob.read("EMOTION")[2]);
		assertEquals("MONEY_5", bob.read("DANHBAI|alice")[8]);
		bob.send("BOLUOT", 3, 1, "alice,bobby", "", "MONEY_5");
		// When bobby's skip carries MONEY_5, alice's money rises to 50,500.
		idle();
		assertEquals("50,500", text(g, R.id.user_money));
	}

	@Test
	public void tooLittleMoneyAfterTheEndLeavesTheTable() throws Exception {
		PlayingTableActivity t = tables("1", "10000");
		t.gridview.performItemClick(null, 0, 0);
		// Room 1 with a minimum of 10000: the vip4 bet opens table 1, which is where bobby then
		// sits.
		ShadowDialog.getLatestDialog().findViewById(R.id.but_popup_money_vip4).performClick();
		idle();
		PlayGameActivity g = game(t);
		bob.send("KETNOI", 1, 0);
		bob.send("VAOPHONG", 1, 1, 0, 0);
		idle();
		String[] d = deal(g);
		open(g, d);
		bob.send("DANHBAI", 1, 1, d[2], "alice,bobby", "", "");
		idle();
		// Once the game ends with alice at 10,000, the game screen finishes on its own.
		assertEquals("10,000", text(g, R.id.user_money));
		assertTrue(g.isFinishing());
	}

	@Test
	public void aFinishedPlayerIsSkipped() throws Exception {
		PlayGameActivity g = seat();
		deal(g);
		serve("CHIABAI|alice|" + HAND + "|1|bobby,alice");
		// The served play marks bobby as done (DAHETBAI), so his cards are hidden.
		serve("DANHBAI|bobby|DAHETBAI|1|0|1_2|alice,bobby||");
		assertEquals(View.GONE, g.findViewById(R.id.left_usercard).getVisibility());
		// alice's skip names bobby next. Because bobby has finished, the app then sends a second
		// skip that puts the turn back to alice.
		g.findViewById(R.id.next).performClick();
		assertEquals("bobby,alice", bob.read("BOLUOT|alice")[2]);
		idle();
		assertEquals("alice,bobby", bob.read("BOLUOT|alice")[2]);
	}

	@Test
	public void notReadyInTimeLeavesTheTable() throws Exception {
		seat();
		bob.send("SANSANG", 3, 1);
		idle();
		// bobby is ready but alice is not, and after 31 seconds the app makes her leave the room.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("alice", bob.read("ROIPHONG")[1]);
	}

	// ---- helpers

	/** A 30 s count-down that has just started: 29 once a millisecond has gone by, 28 after the deal's 1.65 s flip. */
	static void assertStarted(String seconds) {
		// Matching exact strings keeps a timer that failed to start, or that ran too long, from
		// passing.
		assertTrue(seconds, seconds.matches("30|29|28"));
	}

	/** Table 1 of Bình dân with bobby at a bet of 4000, joined from the table list. */
	PlayGameActivity seat() throws Exception {
		PlayingTableActivity t = tables("3", "2000");
		bob.send("KETNOI", 3, 0);
		// bobby must be seated before the click, so the table alice picks is already his.
		bob.send("VAOPHONG", 3, 1, 4000, 0);
		idle();
		t.gridview.performItemClick(null, 0, 0);
		idle();
		return game(t);
	}

	PlayingTableActivity tables(String room, String minBet) {
		tableC = Robolectric.buildActivity(PlayingTableActivity.class, tablesIntent(room, minBet)).setup();
		idle();
		return tableC.get();
	}

	static Intent tablesIntent(String room, String minBet) {
		return new Intent(RuntimeEnvironment.getApplication(), PlayingTableActivity.class)
				.putExtra("RoomID", room).putExtra("RoomMinBet", minBet).putExtra("domain", "1");
	}

	/** Whether the app's one game connection is open. */
	static boolean connected() {
		// A new UtilsSocket reports the app's shared connection state, which pause and resume open
		// and close.
		return new UtilsSocket().checkConnectionStatus();
	}

	/** Whether a task on AsyncTask's serial executor gets to run. */
	static boolean serialTaskRuns() {
		idle();
		final boolean[] ran = { false };
		// AsyncTask.execute runs tasks one at a time. If a reader task is still blocked, this task
		// never runs and ran stays false.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				ran[0] = true;
				return null;
			}
		}.execute();
		idle();
		return ran[0];
	}

	PlayGameActivity game(PlayingTableActivity t) {
		Intent next = shadowOf(t).getNextStartedActivity();
		// The table list is paused and stopped first so that its connection is closed before the
		// game screen opens its own.
		tableC.pause().stop();
		gameC = Robolectric.buildActivity(PlayGameActivity.class, next).setup();
		idle();
		return gameC.get();
	}

	/** Both ready; returns bobby's deal. */
	String[] deal(PlayGameActivity g) throws Exception {
		// bobby becomes ready first, so alice's deal click starts the game. The returned fields
		// are bobby's deal, split on "|".
		bob.send("SANSANG", g.roomId, g.tableId);
		g.findViewById(R.id.chiabai).performClick();
		idle();
		return bob.read("CHIABAI");
	}

	/** The opening: bobby plays his lowest card if he leads, then alice her lowest; returns what bobby saw. */
	String[] open(PlayGameActivity g, String[] d) throws Exception {
		if (d[4].startsWith("bobby")) {
			// The lowest card is the first entry of bobby's hand, before the first comma. Cutting
			// it off d[2] leaves the cards that aGameEndsWithTheMoneySettled plays out.
			String low = d[2].substring(0, d[2].indexOf(','));
			d[2] = d[2].substring(low.length() + 1);
			bob.send("DANHBAI", g.roomId, g.tableId, low, "alice,bobby", "", "");
			idle();
		}
		g.imgViewCard[0].performClick();
		g.findViewById(R.id.danhbai).performClick();
		idle();
		return bob.read("DANHBAI|alice");
	}

	void serve(String entry) {
		Authentication a = new Authentication(gameC.get());
		// The message has the same shape Peer.read parses: "OK", the separator, then a JSON array
		// whose UserName carries the entry. It is encrypted with alice's private key and followed
		// by her public key.
		gameC.get().handle(U.encrypt(a.getPrivateKey(), "OK<=||=>[{\"UserName\":\"" + entry + "\"}]") + a.getPublicKey());
	}

	static int res(ImageView v) {
		// Returns the resource id the ImageView's drawable was built from, so icons can be
		// compared by id.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static String[] keys(String name) {
		// The registration reply is split on "<=||=>", and the part after it is split again into
		// two keys.
		return U.split(U.split(User.register(name, PASS, name + "@b52.vn"), "<=||=>")[1], "B52");
	}

	/** The second player: a raw socket client with the keys of a second registered user. */
	class Peer {
		final String name;
		final String[] key;
		final Socket s;
		final BufferedReader in;

		Peer(String name) throws Exception {
			this.name = name;
			key = keys(name);
			s = new Socket("127.0.0.1", server.getSocketPort());
			// A five-second timeout makes read fail rather than hang when an expected message
			// never comes.
			s.setSoTimeout(5000);
			in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
		}

		void send(String what, Object... f) throws Exception {
			StringBuilder b = new StringBuilder(what + "|" + name);
			for (Object o : f) b.append("|").append(o);
			// The public key goes after the encrypted text, and the newline marks the end of the
			// message for the server.
			s.getOutputStream().write((U.encrypt(key[0], b.toString()) + key[1] + "\n").getBytes("UTF-8"));
		}

		/** The first entry of the next message that starts with this prefix, split on "|". */
		String[] read(String prefix) throws Exception {
			// Messages that do not match the prefix are read and dropped.
			while (true) {
				String l = in.readLine();
				// A 32-character tail is cut off before decrypting, and only the first JSON
				// entry's UserName is examined.
				String e = new JSONArray(U.split(U.decrypt(key[0], l.substring(0, l.length() - 32)), "<=||=>")[1])
						.getJSONObject(0).getString("UserName");
				// The -1 limit keeps trailing empty fields. For example,
				// "DANHBAI|bobby|x|alice,bobby||" splits into six fields, not four.
				if (e.startsWith(prefix + "|")) return e.split("\\|", -1);
			}
		}
	}
}
