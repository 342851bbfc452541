package pops.game.android;

import java.util.ArrayList;
import java.util.Arrays;

import android.content.Context;

import com.google.gson.Gson;

import pops.game.android.GameCard.Card;
import pops.game.android.GameCard.GameCard;
import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsSocket;
import pops.game.android.transfer.UtilsTransferHttps;
import pops.game.authentication.Authentication;

/**
 * A player at a table. The Player that builds a table (addPlayer, setSinglePlayerList) holds all
 * of its players; the user's own Player holds the hand, the selection and the cards to beat, sends
 * the game's socket messages and makes its HTTP requests. In practice the user's Player is the
 * builder itself, so it also holds the phone players' hands and the ranking.
 */
public class Player {

	private static final String URL = "http://203.0.113.10/b52/index.php/";
	// Shorter than any user name (4 characters at least), so never the user's.
	private static final String[] PHONE_NAMES = { "Lan", "Huy", "Mai" };
	private static final int[] PHONE_AVATARS = { 2, 5, 7 };

	/** View ids by seat slot: 1 main, 2 right, 3 top, 4 left (index 0 unused). */
	public static final int[] avatarRes = { 0, R.id.main_avatar, R.id.right_avatar, R.id.top_avatar, R.id.left_avatar };
	public static final int[] nameRes = { 0, R.id.main_username, R.id.right_username, R.id.top_username, R.id.left_username };
	// The main seat shows no card back: its slot holds the main tick instead.
	public static final int[] userCardLayout = { 0, R.id.main_selected, R.id.right_usercard, R.id.top_usercard, R.id.left_usercard };
	private static final int[] selectedRes = { 0, R.id.main_selected, R.id.right_selected, R.id.top_selected, R.id.left_selected };
	private static final int[] timeRes = { 0, R.id.main_time, R.id.right_time, R.id.top_time, R.id.left_time };

	public ArrayList<Card> selectedCard = new ArrayList<Card>();
	public String socketResult;

	private String playerName = "";
	private int playerAvatar;
	private int userMoney;
	private int playingPosition;
	private int playingStatus;
	private int isTurn;
	// Hands by index in listAllPlayer: 0 this player's, 1..3 the phone players'.
	private Card[][] cards = new Card[4][0];
	private ArrayList<Card> prevCards = new ArrayList<Card>();
	private Player[] listAllPlayer = new Player[0];
	private Player currentPlayer;
	private ArrayList<String> singlePlayerRank = new ArrayList<String>();

	public Player() {
	}

	public Player(String name, int avatar, int money, int seat, int status, int isTurn) {
		this.playerName = name;
		this.playerAvatar = avatar;
		this.userMoney = money;
		this.playingPosition = seat;
		this.playingStatus = status;
		this.isTurn = isTurn;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getPlayerAvatar() {
		return playerAvatar;
	}

	public int getUserMoney() {
		return userMoney;
	}

	public int getPlayingPosition() {
		return playingPosition;
	}

	public void setPlayingPosition(int seat) {
		this.playingPosition = seat;
	}

	public int getPlayingStatus() {
		return playingStatus;
	}

	public int getIsTurn() {
		return isTurn;
	}

	public void setIsTurn(int isTurn) {
		this.isTurn = isTurn;
	}

	//----------------------------------------------------------------------------------
	// Hand
	//----------------------------------------------------------------------------------

	public Card[] getCurrentCard() {
		return cards[0];
	}

	public void setCurrentCard(Card[] hand) {
		cards[0] = hand;
	}

	public void changeSelectionStateOnCard(int index) {
		Card card = cards[0][index];
		boolean selected = !selectedCard.contains(card);
		card.setSelected(selected);
		if (selected) {
			selectedCard.add(card);
		} else {
			selectedCard.remove(card);
		}
	}

	public boolean isCardSelected(int index) {
		return selectedCard.contains(cards[0][index]);
	}

	/** Takes the selected cards out of the hand; the caller resets the selection. */
	public void removeCardFromCurrentCard() {
		cards[0] = without(cards[0], selectedCard);
	}

	public ArrayList<Card> getPrevCards() {
		return prevCards;
	}

	public void setPrevCards(ArrayList<Card> cards) {
		this.prevCards = cards;
	}

	/** Takes this player's sorted hand from the deal: entry CHIABAI|name|cards|tableId|inTurn. */
	public void processStartedCard(String[] result) {
		Utils utils = new Utils();
		ArrayList<Card> hand = new ArrayList<Card>();
		for (String token : utils.split(utils.split(result[0], "|")[2], ",")) {
			String[] card = utils.split(token, "_");
			hand.add(new Card(Integer.parseInt(card[1]), Integer.parseInt(card[0])));
		}
		processStartedCardSingle(new GameCard().arrangeCard(hand));
	}

	/** A new game: the hand, nothing selected and nothing to beat. */
	public void processStartedCardSingle(Card[] hand) {
		cards[0] = hand;
		selectedCard = new ArrayList<Card>();
		prevCards = new ArrayList<Card>();
	}

	//----------------------------------------------------------------------------------
	// Table
	//----------------------------------------------------------------------------------

	/** The players of the entries KEY|name|avatar|money|seat|status; the current one is the user. */
	public void addPlayer(String[] entries) {
		Utils utils = new Utils();
		listAllPlayer = new Player[entries.length];
		for (int i = 0; i < entries.length; i++) {
			String[] f = utils.split(entries[i], "|");
			listAllPlayer[i] = new Player(f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]),
					Integer.parseInt(f[4]), Integer.parseInt(f[5]), 0);
			if (f[1].equals(User.userName)) {
				currentPlayer = listAllPlayer[i];
			}
		}
	}

	public Player[] getListAllPlayer() {
		return listAllPlayer;
	}

	public Player getCurrentPlayer() {
		return currentPlayer;
	}

	public void setCurrentPlayer(Player player) {
		this.currentPlayer = player;
	}

	/**
	 * View ids {avatar, name, selected, usercard, time, side} of the slot that shows seat to the
	 * player at mainSeat: slot ((seat - mainSeat + 4) % 4) + 1, seat 0 the main slot.
	 */
	public int[] calculateLayoutPosition(int mainSeat, int seat) {
		return slot(seat == 0 ? 1 : (seat - mainSeat + 4) % 4 + 1);
	}

	private int[] slot(int slot) {
		return new int[] { avatarRes[slot], nameRes[slot], selectedRes[slot], userCardLayout[slot], timeRes[slot], slot - 1 };
	}

	private int indexOf(String name) {
		for (int i = 0; i < listAllPlayer.length; i++) {
			if (listAllPlayer[i].playerName.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	//----------------------------------------------------------------------------------
	// Socket messages (each returns whether it was sent)
	//----------------------------------------------------------------------------------

	public boolean processInitSocket(String privateKey, String publicKey, int roomId, int tableId, UtilsSocket uSocket) {
		return uSocket.send("KETNOI", playerName, roomId, tableId);
	}

	public boolean jumpIntoGame(String privateKey, String publicKey, int roomId, int tableId, int betMoney,
			int tablePosition, UtilsSocket uSocket) {
		return uSocket.send("VAOPHONG", playerName, roomId, tableId, betMoney, tablePosition);
	}

	public boolean changeStatusToReady(String publicKey, String privateKey, int roomId, int tableId, UtilsSocket uSocket) {
		return uSocket.send("SANSANG", playerName, roomId, tableId);
	}

	/** Plays the selected cards: the head of inTurn moves to its tail. */
	public boolean useCard(int roomId, int tableId, String privateKey, String publicKey, String inTurn,
			String outTurn, String moneyCode, UtilsSocket uSocket) {
		ArrayList<String> tokens = new ArrayList<String>();
		for (Card card : selectedCard) {
			tokens.add(card.getType() + "_" + card.getPoint());
		}
		ArrayList<String> in = names(inTurn);
		in.add(in.remove(0));
		return uSocket.send("DANHBAI", playerName, roomId, tableId, Utils.arrayToString(tokens, ","),
				Utils.arrayToString(in, ","), Utils.arrayToString(names(outTurn), ","), moneyCode);
	}

	/**
	 * Skips: the head of inTurn moves to the end of outTurn. When at most one name is left in
	 * inTurn the round is over: inTurn becomes that name and then the outTurn names.
	 */
	public boolean changeTurn(String privateKey, String publicKey, int roomId, int tableId, String inTurn,
			String outTurn, String moneyCode, UtilsSocket uSocket) {
		ArrayList<String> in = names(inTurn);
		ArrayList<String> out = names(outTurn);
		out.add(in.remove(0));
		if (in.size() <= 1) {
			in.addAll(out);
			out.clear();
		}
		return uSocket.send("BOLUOT", playerName, roomId, tableId, Utils.arrayToString(in, ","),
				Utils.arrayToString(out, ","), moneyCode);
	}

	public boolean leaveTable(String privateKey, String publicKey, int roomId, int tableId, int tablePosition,
			UtilsSocket uSocket) {
		return uSocket.send("ROIPHONG", playerName, roomId, tableId, tablePosition);
	}

	public boolean showAnimationToUser(String privateKey, String publicKey, int roomId, int tableId,
			String emotionCode, int avatarId, UtilsSocket uSocket) {
		return uSocket.send("EMOTION", playerName, roomId, tableId, emotionCode, avatarId);
	}

	/** The names of a comma list; "" and the placeholder "0" are no names. */
	private static ArrayList<String> names(String list) {
		ArrayList<String> names = new ArrayList<String>();
		for (String name : new Utils().split(list, ",")) {
			if (!name.equals("") && !name.equals("0")) {
				names.add(name);
			}
		}
		return names;
	}

	//----------------------------------------------------------------------------------
	// Server requests
	//----------------------------------------------------------------------------------

	private static TransferResult request(String endpoint, String privateKey, String publicKey, String... fields) {
		return new UtilsTransferHttps().transfer(URL + endpoint, privateKey, publicKey, User.fields(fields));
	}

	public boolean exitCurrentGame(String publicKey, String privateKey, int roomId, int tableId, int tablePosition) {
		return request("user_room", privateKey, publicKey, "EXITTABLE", Utils.getipAddress(), User.userName,
				User.userPass, "" + roomId, "" + tableId, "" + tablePosition).getMessage().equals("OK");
	}

	/** Reads the user's profile from the server into the logged-in User, the local row and this player's money. */
	public void updateUserProfileOnDevice(Context context, String privateKey, String publicKey) {
		User profile = User.getProfile(User.userName, User.userPass, privateKey, publicKey);
		if (profile == null) {
			return;
		}
		User user = Authentication.getCurrentLoginUser();
		user.userAvatar = profile.userAvatar;
		user.userStatus = profile.userStatus;
		user.setUserMood(profile.getUserMood());
		user.setUserAge(profile.getUserAge());
		user.setUserEmail(profile.getUserEmail());
		user.setUserGender(profile.getUserGender());
		user.setUserMoney(profile.getUserMoney());
		UserDbAdapter db = new UserDbAdapter(context);
		db.open();
		db.updateLogin(User.userName, user);
		db.close();
		userMoney = profile.getUserMoney();
	}

	/** {wins, boxWin} of the practice mode, null on failure. */
	public int[] loadBoxWinOfPlayer(String privateKey, String publicKey) {
		TransferResult result = request("single", privateKey, publicKey, "BOXWIN", Utils.getipAddress(),
				User.userName, User.userPass);
		if (!result.getMessage().equals("OK")) {
			return null;
		}
		return new Gson().fromJson(result.getObject().toString(), int[].class);
	}

	public boolean processUpdateUserMoneyOnServer(String userName, String userPass, String privateKey, String publicKey) {
		return request("single", privateKey, publicKey, "WINMONEY", Utils.getipAddress(), userName, userPass)
				.getMessage().equals("OK");
	}

	public boolean processUpdateUserKillPigMoneyOnServer(String pigCode, String userName, String userPass,
			String privateKey, String publicKey) {
		return request("single", privateKey, publicKey, "KILLPIG", Utils.getipAddress(), userName, userPass, pigCode)
				.getMessage().equals("OK");
	}

	//----------------------------------------------------------------------------------
	// Practice against phone players
	//----------------------------------------------------------------------------------

	/** Seat 0 is the user (this Player, also the current one), then the phone players. */
	public void setSinglePlayerList(int total) {
		User user = Authentication.getCurrentLoginUser();
		playerName = User.userName;
		playerAvatar = user.userAvatar;
		userMoney = user.getUserMoney();
		playingPosition = 1;
		playingStatus = 1;
		listAllPlayer = new Player[total];
		listAllPlayer[0] = this;
		for (int i = 1; i < total; i++) {
			listAllPlayer[i] = new Player(PHONE_NAMES[i - 1], PHONE_AVATARS[i - 1], 0, i + 1, 1, 0);
		}
		currentPlayer = this;
	}

	/** The five view ids of that player's slot, then its side: 1 right, 2 top, 3 left. */
	public int[] singlePlayerLayoutPosition(String name) {
		return slot(indexOf(name) + 1);
	}

	public Card[] getCurrentCardPhone1() {
		return phoneCard(1);
	}

	public Card[] getCurrentCardPhone2() {
		return phoneCard(2);
	}

	public Card[] getCurrentCardPhone3() {
		return phoneCard(3);
	}

	/** A phone player's hand, empty for a seat not in play. */
	private Card[] phoneCard(int index) {
		return index < listAllPlayer.length ? cards[index] : new Card[0];
	}

	public void setCurrentCardPhone1(Card[] hand) {
		cards[1] = hand;
	}

	public void setCurrentCardPhone2(Card[] hand) {
		cards[2] = hand;
	}

	public void setCurrentCardPhone3(Card[] hand) {
		cards[3] = hand;
	}

	public Card[] calculateWhichPlayerCard(String name) {
		return cards[indexOf(name)];
	}

	public void removeCardFromCurrentCardPhone(String name, Card[] hand, ArrayList<Card> played) {
		cards[indexOf(name)] = without(hand, played);
	}

	/** The hand without the played cards (Card equality: same point and type). */
	private static Card[] without(Card[] hand, ArrayList<Card> played) {
		ArrayList<Card> rest = new ArrayList<Card>(Arrays.asList(hand));
		rest.removeAll(played);
		return rest.toArray(new Card[0]);
	}

	/** Names in finishing order. */
	public ArrayList<String> getSinglePlayerRank() {
		return singlePlayerRank;
	}

	public void addRankForPlayer(String name) {
		singlePlayerRank.add(name);
	}

	public void resetRank() {
		singlePlayerRank.clear();
	}
}
