package pops.game.android.GameCard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import pops.game.android.common.Constant;

/**
 * The rules of Tien len: deck, deal, combinations, beating, chops (money codes), instant wins and the
 * phone player's move. domain is Constant.MIEN_NAM or Constant.MIEN_BAC; 0 means south.
 */
public class GameCard
{
	// Kinds of combination; a pair, triple and four of a kind are numbered by their size.
	private static final int SINGLE = 1, PAIR = 2, FOUR = 4, STRAIGHT = 5, PAIRS = 6;

	public int domain;
	public static boolean isPhoneFirstTurn;
	public static ArrayList<Card> cardArrPlayer = new ArrayList<Card>();
	public static ArrayList<Card> cardArrPhone1 = new ArrayList<Card>();
	public static ArrayList<Card> cardArrPhone2 = new ArrayList<Card>();
	public static ArrayList<Card> cardArrPhone3 = new ArrayList<Card>();

	/** A shuffled deck of 52 cards. */
	public ArrayList<Card> sacBai()
	{
		ArrayList<Card> deck = new ArrayList<Card>();
		for (int point = 1; point <= 13; point++) {
			for (int type = 1; type <= 4; type++) {
				deck.add(new Card(point, type));
			}
		}
		Collections.shuffle(deck);
		return deck;
	}

	/** Deals 13 cards of the deck to each of the four hands. */
	public void chiaBai(ArrayList<Card> deck)
	{
		cardArrPlayer = new ArrayList<Card>(deck.subList(0, 13));
		cardArrPhone1 = new ArrayList<Card>(deck.subList(13, 26));
		cardArrPhone2 = new ArrayList<Card>(deck.subList(26, 39));
		cardArrPhone3 = new ArrayList<Card>(deck.subList(39, 52));
	}

	public Card[] arrangeCard(ArrayList<Card> cards)
	{
		Card[] result = cards.toArray(new Card[0]);
		Arrays.sort(result);
		return result;
	}

	/** Whether selected is a combination that may be played on prev (empty prev: a new round). */
	public boolean checkPlayCardContinue(Card[] prev, Card[] selected)
	{
		Card[] p = sorted(prev), s = sorted(selected);
		int kind = kind(s);
		if (kind == 0) {
			return false;
		}
		if (p.length == 0) {
			return true;
		}
		return kind == kind(p) && s.length == p.length && higher(p, s, kind) || chops(p, s);
	}

	/** The money code of a chop, by domain: MONEY_5 red 2, MONEY_6 black 2, MONEY_7 pair of 2s, MONEY_8 a chop chopped. */
	public String getMoneyKillPig(Card[] prev, Card[] selected)
	{
		Card[] p = sorted(prev);
		if (p.length == 0 || !chops(p, sorted(selected))) {
			return "NO-MONEY";
		}
		if (p.length == 1) {
			return p[0].isRed() ? "MONEY_5" : "MONEY_6";
		}
		return p.length == 2 ? "MONEY_7" : "MONEY_8";
	}

	public String getMoneyKillPigSouth(Card[] prev, Card[] selected)
	{
		return new GameCard().getMoneyKillPig(prev, selected);
	}

	/** An instant win: four 2s, twelve ranks 3..A, six pairs or five consecutive pairs. */
	public boolean kiemTraToiTrang(Card[] hand)
	{
		int[] count = new int[16];
		for (Card c : hand) {
			count[c.rank()]++;
		}
		int ranks = 0, pairs = count[15] / 2, run = 0, longestRun = 0;
		for (int r = 3; r <= 14; r++) {
			ranks += count[r] > 0 ? 1 : 0;
			pairs += count[r] / 2;
			run = count[r] >= 2 ? run + 1 : 0;
			longestRun = Math.max(longestRun, run);
		}
		return count[15] == 4 || ranks == 12 || pairs >= 6 || longestRun >= 5;
	}

	/** The index of the hand that holds the lowest card (empty hands are skipped). */
	public int getBaiNhoNhatPlayer(Card[][] hands)
	{
		int index = 0;
		Card lowest = null;
		for (int i = 0; i < hands.length; i++) {
			for (Card c : hands[i]) {
				if (lowest == null || c.compareTo(lowest) < 0) {
					lowest = c;
					index = i;
				}
			}
		}
		return index;
	}

	public boolean checkValidFirstPlay(Card lowestSelected, Card lowestInHand)
	{
		return lowestSelected.getPoint() == lowestInHand.getPoint() && lowestSelected.getType() == lowestInHand.getType();
	}

	/**
	 * The phone player's move: on an empty table its lowest card; else the lowest cards of its hand of
	 * prev's size that beat prev; else an empty array (a pass).
	 */
	public Card[] calculateCardNextSingle(Card[] prev, Card[] hand)
	{
		Card[] h = sorted(hand);
		if (prev.length == 0) {
			return new Card[] { h[0] };
		}
		// Masks in increasing order give the subsets of a size from the lowest top card up (then the next card down).
		for (int mask = 1; mask < 1 << h.length; mask++) {
			if (Integer.bitCount(mask) != prev.length) {
				continue;
			}
			Card[] s = new Card[prev.length];
			for (int i = 0, j = 0; i < h.length; i++) {
				if ((mask >> i & 1) == 1) {
					s[j++] = h[i];
				}
			}
			if (checkPlayCardContinue(prev, s)) {
				return s;
			}
		}
		return new Card[0];
	}

	private static Card[] sorted(Card[] cards)
	{
		Card[] result = cards.clone();
		Arrays.sort(result);
		return result;
	}

	/** The kind of sorted cards, 0 when they are no combination. */
	private int kind(Card[] c)
	{
		int n = c.length;
		boolean north = domain == Constant.MIEN_BAC;
		if (n == 0 || c[0].rank() == c[n - 1].rank()) {
			return n; // none, single, pair, triple, four of a kind
		}
		if (c[n - 1].rank() == 15) {
			return 0;
		}
		boolean straight = n >= 3, pairs = !north && n >= 6 && n % 2 == 0;
		for (int i = 1; i < n; i++) {
			straight &= c[i].rank() == c[i - 1].rank() + 1 && (!north || c[i].getType() == c[0].getType());
			pairs &= c[i].rank() == c[i - 1].rank() + (i % 2 == 0 ? 1 : 0);
		}
		return straight ? STRAIGHT : pairs ? PAIRS : 0;
	}

	/** Sorted s of the same kind and size as sorted p beats it. */
	private boolean higher(Card[] p, Card[] s, int kind)
	{
		Card pTop = p[p.length - 1], sTop = s[s.length - 1];
		if (domain == Constant.MIEN_BAC) {
			if ((kind == SINGLE || kind == STRAIGHT) && pTop.getType() != sTop.getType()) {
				return false;
			}
			// A sorted pair puts its black card first, so equal colours compare card by card.
			if (kind == PAIR && (p[0].isRed() != s[0].isRed() || p[1].isRed() != s[1].isRed())) {
				return false;
			}
		}
		return sTop.compareTo(pTop) > 0;
	}

	/** Sorted s chops sorted, non-empty p. */
	private boolean chops(Card[] p, Card[] s)
	{
		int pKind = kind(p), sKind = kind(s);
		boolean pig = (pKind == SINGLE || pKind == PAIR) && p[0].rank() == 15;
		boolean threePairs = pKind == PAIRS && p.length == 6;
		if (domain == Constant.MIEN_BAC) {
			return sKind == FOUR && pig;
		}
		if (sKind == PAIRS && s.length == 6) {
			return pKind == SINGLE && pig;
		}
		if (sKind == FOUR) {
			return pig || threePairs;
		}
		return sKind == PAIRS && s.length == 8 && (pig || threePairs || pKind == FOUR);
	}
}
