/*
 * Unit tests of GameCard's rules. They cover which selections are legal to lead, which plays beat
 * the previous one, the money codes of chops, instant-win hands, who holds the lowest card, the
 * computer's answers, and dealing and sorting a deck. Each test compares a default instance,
 * south, with north, whose domain is MIEN_BAC. Cards are written as short strings that c parses
 * into Card objects. The dealt hands live in static fields of GameCard.
 */
package pops.game.android.GameCard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import pops.game.android.common.Constant;

public class GameCardTest
{
	private final GameCard south = new GameCard(), north = new GameCard();
	{
		// JUnit creates a new test instance for each method, so this initializer gives every test
		// its own north.
		north.domain = Constant.MIEN_BAC;
	}

	/** "3s Th 2c": point A23456789TJQK, type h d c s (1..4). */
	private static Card[] c(String s)
	{
		// Java's "".split(" ") returns one empty token, so an empty string is handled separately
		// to mean no cards at all.
		String[] t = s.isEmpty() ? new String[0] : s.split(" ");
		Card[] r = new Card[t.length];
		for (int i = 0; i < t.length; i++) {
			// The digit becomes the point and the letter becomes the type. For example, "Th" gives
			// index 9 + 1 = 10 and type 1, and "3s" gives Card(3, 4).
			r[i] = new Card("A23456789TJQK".indexOf(t[i].charAt(0)) + 1, "hdcs".indexOf(t[i].charAt(1)) + 1);
		}
		return r;
	}

	private static boolean ok(GameCard g, String prev, String sel)
	{
		return g.checkPlayCardContinue(c(prev), c(sel));
	}

	private static String money(GameCard g, String prev, String sel)
	{
		return g.getMoneyKillPig(c(prev), c(sel));
	}

	@Test
	public void combinations()
	{
		// In the south, any single, pair, triple or four of a kind is a legal lead. So are runs of
		// three or more in mixed suits and three consecutive pairs.
		for (String s : new String[] { "2h", "5s 5h", "7s 7c 7d", "9s 9c 9d 9h", "3s 4h 5d", "Js Qs Kh Ad", "5s 3s 4h 4s 3h 5c" }) {
			assertTrue(s, ok(south, "", s));
		}
		// A run may not pass through 2 (K A 2, A 2 3), and pairs must be consecutive and three or
		// more.
		for (String s : new String[] { "", "3s 4s", "3s 4s 6s", "Ks As 2s", "As 2s 3s", "3s 3h 4s 4h", "3s 3h 4s 4h 6s 6h", "Ah As 2h 2s 3h 3s", "3s 3h 3c 4s 4h 4c" }) {
			assertFalse(s, ok(south, "", s));
		}
		// In the north, a run must be in one suit, and three consecutive pairs are not a legal
		// lead.
		assertTrue(ok(north, "", "3s 4s 5s"));
		assertFalse(ok(north, "", "3s 4s 5h"));
		assertFalse(ok(north, "", "3s 3h 4s 4h 5s 5h"));
	}

	@Test
	public void beatingInTheSouth()
	{
		// At equal points, suit decides: 3h beats 3s but 3s does not beat 3h.
		assertTrue(ok(south, "As", "2s"));
		assertTrue(ok(south, "3s", "3h"));
		assertFalse(ok(south, "3h", "3s"));
		assertTrue(ok(south, "5c 5d", "5s 5h"));
		assertFalse(ok(south, "5s 5c", "4h 4d"));
		assertTrue(ok(south, "8s 8c 8d", "9s 9c 9d"));
		assertTrue(ok(south, "3h 4h 5h", "4s 5s 6s"));
		// A beat must keep the same shape and length; a longer or lower run, or a pair over a
		// single, is refused.
		assertFalse(ok(south, "3h 4h 5h", "4s 5s 6s 7s"));
		assertFalse(ok(south, "4s 5s 6s", "3h 4h 5h"));
		assertFalse(ok(south, "3s", "4s 4c"));
		assertTrue(ok(south, "3s 3c 4s 4c 5s 5c", "4d 4h 5d 5h 6s 6c"));
	}

	@Test
	public void beatingInTheNorth()
	{
		assertTrue(ok(north, "4s", "5s"));
		// In the north, a single must follow the suit, and a pair or run must match the previous
		// play's suits exactly.
		assertFalse(ok(north, "4s", "5h"));
		assertTrue(ok(north, "5h 5d", "6h 6d"));
		assertTrue(ok(north, "5s 5c", "6s 6c"));
		assertFalse(ok(north, "5h 5d", "6s 6h"));
		assertFalse(ok(north, "5s 5h", "6h 6d"));
		assertTrue(ok(north, "3h 4h 5h", "4h 5h 6h"));
		assertFalse(ok(north, "3h 4h 5h", "4s 5s 6s"));
	}

	@Test
	public void chopsAndMoneyCodes()
	{
		String threePairs = "7s 7h 8s 8h 9s 9h", four = "Js Jc Jd Jh", fourPairs = "3s 3h 4s 4h 5s 5h 6s 6h";
		// The code depends on the suit of the chopped 2: three pairs over 2h give MONEY_5, and
		// over 2s give MONEY_6.
		assertEquals("MONEY_5", money(south, "2h", threePairs));
		assertEquals("MONEY_6", money(south, "2s", threePairs));
		// Three pairs cannot chop a pair of 2s or beat an ace: no money, and the play is refused.
		assertEquals("NO-MONEY", money(south, "2s 2h", threePairs));
		assertFalse(ok(south, "2s 2h", threePairs));
		assertFalse(ok(south, "As", threePairs));
		assertEquals("MONEY_7", money(south, "2s 2h", four));
		assertEquals("MONEY_8", money(south, threePairs, four));
		// Four consecutive pairs beat four of a kind (but not the other way round), and chopping
		// either earns MONEY_8.
		assertTrue(ok(south, four, fourPairs));
		assertEquals("MONEY_8", money(south, four, fourPairs));
		assertEquals("MONEY_8", money(south, threePairs, fourPairs));
		assertFalse(ok(south, fourPairs, four));
		// An ordinary beat, or four of a kind played as a lead, earns nothing.
		assertEquals("NO-MONEY", money(south, "3s", "4s"));
		assertEquals("NO-MONEY", money(south, "", four));
		// North refuses the three-pair chop and pays nothing for it. getMoneyKillPigSouth still
		// returns MONEY_5 on north, so it does not depend on domain.
		assertFalse(ok(north, "2h", threePairs));
		assertEquals("MONEY_7", money(north, "2s 2h", four));
		assertEquals("NO-MONEY", money(north, "2h", threePairs));
		assertEquals("MONEY_5", north.getMoneyKillPigSouth(c("2h"), c(threePairs)));
	}

	@Test
	public void instantWinHands()
	{
		// kiemTraToiTrang accepts four 2s, a run from 3 to A, six pairs, and five consecutive
		// pairs. It refuses five pairs of which only four are consecutive, and a run that stops at
		// K.
		assertTrue(south.kiemTraToiTrang(c("2h 2d 2c 2s 3s 5s 7s 9s Js Ks 4h 6h 8h")));
		assertTrue(south.kiemTraToiTrang(c("3s 4s 5s 6s 7s 8s 9s Ts Js Qs Ks As 3h")));
		assertTrue(south.kiemTraToiTrang(c("3s 3h 5s 5h 7s 7h 9s 9h Js Jh 2s 2h Ks")));
		assertTrue(south.kiemTraToiTrang(c("3s 3h 4s 4h 5s 5h 6s 6h 7s 7h 9s Js Ks")));
		assertFalse(south.kiemTraToiTrang(c("3s 3h 4s 4h 5s 5h 6s 6h 8s 8h Ts Qs 2s")));
		assertFalse(south.kiemTraToiTrang(c("3s 4s 5s 6s 7s 8s 9s Ts Js Qs Ks 2h 2s")));
	}

	@Test
	public void lowestHolderAndFirstPlay()
	{
		Card[][] hands = { c("5s 6h"), new Card[0], c("4h 3h"), c("9s 3c") };
		// 3s is dealt to no one, so the lowest card is 3c, held by player 3. The empty hand at
		// index 1 is passed over.
		assertEquals(3, south.getBaiNhoNhatPlayer(hands));
		// checkValidFirstPlay is true only when the played card equals the lowest card.
		assertTrue(south.checkValidFirstPlay(new Card(3, 4), new Card(3, 4)));
		assertFalse(south.checkValidFirstPlay(new Card(3, 3), new Card(3, 4)));
		assertFalse(south.checkValidFirstPlay(new Card(4, 4), new Card(3, 4)));
		// the online first play: the selection must contain the hand's first card
		assertTrue(Arrays.asList(c("4s 3s")).contains(new Card(3, 4)));
		assertFalse(Arrays.asList(c("3h 4s")).contains(new Card(3, 4)));
	}

	@Test
	public void phoneAnswerAndPass()
	{
		// With nothing to beat, the computer leads with its lowest single, 3h.
		assertArrayEquals(c("3h"), south.calculateCardNextSingle(new Card[0], c("9s 3h 5c")));
		// It answers with the lowest card that beats the previous one: 5c over 4s, not 6s or 2h.
		assertArrayEquals(c("5c"), south.calculateCardNextSingle(c("4s"), c("2h 6s 3h 5c")));
		// A pair of the same points in higher suits is lower than any pair of 6s, so 5d 5h comes
		// back, in ascending order.
		assertArrayEquals(c("5d 5h"), south.calculateCardNextSingle(c("5s 5c"), c("6s 5h 7h 6c 5d")));
		assertArrayEquals(c("4h 5h 6h"), south.calculateCardNextSingle(c("3s 4s 5s"), c("9s 7d 6h 5h 4h")));
		// The north answer follows suit, so 7h is picked over the lower 6s.
		assertArrayEquals(c("7h"), north.calculateCardNextSingle(c("5h"), c("6s 7h")));
		// An empty array means a pass. The computer passes on 2h even though its hand holds the
		// three consecutive pairs 7, 8, 9.
		assertEquals(0, south.calculateCardNextSingle(c("2h"), c("3s 4s 7s 7h 8s 8h 9s 9h As")).length);
	}

	@Test
	public void deckDealAndSort()
	{
		GameCard g = new GameCard();
		// sacBai gives 52 distinct cards, and a second call gives a different order.
		ArrayList<Card> deck = g.sacBai();
		assertEquals(52, new HashSet<Card>(deck).size());
		assertNotEquals(g.sacBai(), deck);
		// chiaBai fills the four static hands with 13 cards each, and together they hold the whole
		// deck.
		g.chiaBai(deck);
		HashSet<Card> dealt = new HashSet<Card>();
		for (ArrayList<Card> hand : Arrays.asList(GameCard.cardArrPlayer, GameCard.cardArrPhone1, GameCard.cardArrPhone2, GameCard.cardArrPhone3)) {
			assertEquals(13, hand.size());
			dealt.addAll(hand);
		}
		assertEquals(52, dealt.size());
		// arrangeCard sorts by point from 3 up through K, then A, then 2. Within a point the suits
		// go s, c, d, h, so the sort runs from 3s up to 2h.
		Card[] sorted = g.arrangeCard(deck);
		assertEquals(new Card(3, 4), sorted[0]);
		assertEquals(new Card(2, 1), sorted[51]);
		assertArrayEquals(c("3s 3h Ks As 2c 2h"), g.arrangeCard(new ArrayList<Card>(Arrays.asList(c("2h As 3h Ks 2c 3s")))));
	}
}
