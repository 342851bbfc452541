/*
 * Runs a single-device card game in which the logged-in user plays against up to three computer
 * players, all on the UI thread. Pressing the Ready button deals four hands through GameCard and
 * lays out the user's cards. It then picks who leads, by the lowest card in the first game or by
 * the previous winner afterwards. The turn is kept in three name lists: inTurnPlayer (still
 * contesting the round, head acts now), outTurnPlayer (passed this round) and listPlayerTurn
 * (fixed seat order). Every play or pass, from useCard for the user or from virtualPlayerHandler
 * for a computer seat, ends in changeTurn, which rotates these lists, clears the table when a
 * round is won and calls setTurnForPlayer to move the turn markers and restart the countdown. When
 * all but one player have emptied their hands, the game ends: the user's money is updated on the
 * server if they won, and startANewGame readies the lists for the next Ready press.
 */
package pops.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import pops.game.android.Animation.FlipAnimator;
import pops.game.android.Animation.PopAnimation;
import pops.game.android.Animation.StatusAnimation;
import pops.game.android.GameCard.Card;
import pops.game.android.GameCard.GameCard;
import pops.game.android.common.Constant;
import pops.game.android.popup.AnimatePopup;
import pops.game.android.popup.TransparentPanel;
import pops.game.android.sound.SoundManager;
import pops.game.authentication.Authentication;
import pops.game.inappbilling.util.B52CountDown;

public class PlaySingleActivity extends Activity {
	
	/**
	 * One wrapper layout per card in the user's hand, parallel to imgViewCard and cardsPlayer;
	 * wrapper i gets view id 100 + i so the next card can be placed RIGHT_OF it.
	 */
	RelativeLayout[] arrLayout;
	/**
	 * Snapshot of the user's hand, taken in userCard and taken again after every play in useCard;
	 * its length bounds the loops over arrLayout and imgViewCard.
	 */
	private Card[] cardsPlayer; 
	private ImageView[] imgViewCard;
	private Button btnReady;
	private Button btnNext;
	private Button danhbai;
	private Player[] listAllPlayer;
	/**
	 * Names still contesting the current round; index 0 is the player who must act now, and the
	 * rest follow in play order.
	 */
	private ArrayList<String> inTurnPlayer;
	/**
	 * Names that passed in the current round, in the order they passed; emptied when a round is
	 * reset in changeTurn.
	 */
	private ArrayList<String> outTurnPlayer;
	/**
	 * Seat order for the game, starting with the player who led first; finished players are pruned
	 * from it when a round resets, and it is used to rebuild inTurnPlayer for the next round.
	 */
	private ArrayList<String> listPlayerTurn;
	public Player mPlayer;
	public Player currentPlayer;
	Dialog dialog;
	private SoundManager mSoundManager;
	private AnimatePopup mAnimatePopup;
	/**
	 * Counts Ready presses; the value 1 marks the first game, the only one whose leader is chosen
	 * by card value rather than by the previous ranking.
	 */
	private int timesPlay = 0;
	/**
	 * Index in listPlayerTurn of the player who most recently emptied their hand; changeTurn
	 * shifts it down as finished players are pruned, so that it points at the seat after that
	 * player.
	 */
	private int lastFinisherIndex = 0;
	/**
	 * True only when the user leads the first game; useCard then checks the user's opening play
	 * while the hand still holds all 13 cards.
	 */
	private boolean isMainPlayFirst = false;
	LinearLayout centerLayout, linLayout2 ;
	private int roomId, tableId;
	private ImageView mainImg, imgViewLight;
	TextView timeView = null;
	private String playerLastTurn = null;
	private String initUsers = "";
	public Bundle extras;

	private ImageView [] playingUserStatus;
	/**
	 * Empty in normal play; holds the name of a player who has just finished, so that changeTurn
	 * knows the round's last cards came from someone who is no longer seated. Any play clears it
	 * again.
	 */
	private String lastPlayerUseCard = "";
	RelativeLayout  newAnimateMoneyLayout;
	private AnimationDrawable lightAnimation = null;
	/**
	 * Cards of point 2 played in the current round, collected by addPigToArrayForCheckKillPig;
	 * useCard reads them to build the money code, and they are cleared whenever the table is
	 * cleared.
	 */
	private ArrayList<Card> pigCardsOnTable = new ArrayList<Card>();
	private RelativeLayout layoutMain; //Layout of the user's cards
	/**
	 * The only running turn countdown; each new turn cancels the old one before countDown replaces
	 * it, and the game end and onDestroy cancel it too.
	 */
	private B52CountDown countDownTimer;
	/**
	 * Delivers the delayed background-music start posted in onCreate; the Ready button and
	 * onDestroy remove message 0 so that the music does not start in the middle of a hand.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what) 
			{
				case 0: mSoundManager.playBgMusic();break;
			}
		}
	};
	
	//----------------------------------------------------------------------------------
	// Virtual Player
	//----------------------------------------------------------------------------------
	

	private Handler virtualPlayerHandler = new Handler(){
		// Plays one move for the computer seat at the head of inTurnPlayer, three seconds after
		// useCardPhone posts the message. It asks GameCard which cards to play against the cards
		// on the table, then either plays them or passes, and always ends by calling changeTurn.
		@Override
		public void handleMessage(Message msg) 
		{
			String playerName = inTurnPlayer.get(0);
			GameCard mGameCard = new GameCard();
			// The cards on the table become an array for GameCard; an empty list means this player
			// leads the round freely.
			Card prevCards[] = new Card[currentPlayer.getPrevCards().size()];
			currentPlayer.getPrevCards().toArray(prevCards);
			Card[] playerCard = currentPlayer.calculateWhichPlayerCard(playerName);
			Card[] returnCard = mGameCard.calculateCardNextSingle(prevCards, playerCard);
			ArrayList<Card> virtualSelectedCards = new ArrayList<Card>(Arrays.asList(returnCard));
			
			int[] layoutPos = currentPlayer.singlePlayerLayoutPosition(playerName);
			// The phone-first flag is set by setTurn and only matters for the opening move of the
			// first game, so it is dropped once a computer player acts in that game.
			if(timesPlay == 1 && GameCard.isPhoneFirstTurn){
				GameCard.isPhoneFirstTurn = false;
			}
			int selectedCardSize = virtualSelectedCards.size();
			// An empty result from calculateCardNextSingle means the computer player cannot or
			// will not beat the table, so that case is a pass.
			if(selectedCardSize >0){
					lastPlayerUseCard = "";
					// The point-2 cards are recorded before the hand changes, so a later beating
					// play by the user can be priced.
					addPigToArrayForCheckKillPig(virtualSelectedCards);

					currentPlayer.removeCardFromCurrentCardPhone(playerName, playerCard, virtualSelectedCards);
					// The hand is read again after the removal so that its length shows whether
					// this player has just gone out.
					playerCard = currentPlayer.calculateWhichPlayerCard(playerName);
					if (playerCard.length == 0){
						int avatarId = 0;
						for(int i = 0; i < listAllPlayer.length; i++)
						{
							if(listAllPlayer[i].getPlayerName().equals(playerName))
							{
								avatarId = listAllPlayer[i].getPlayerAvatar();
								break;
							}
						}
						ImageView playerAvatar = (ImageView) findViewById(layoutPos[0]);
						
						// Runs before addRankForPlayer, so the rank size it reads is the number
						// already finished; the first player to go out gets "money_1", the second
						// "money_2", and so on.
						showAutoStatus(playerAvatar, avatarId);
						currentPlayer.addRankForPlayer(playerName);
						lastFinisherIndex = listPlayerTurn.indexOf(playerName);//lay ra vi tri thang vua moi ve
						// Hides this seat's card-back image, since the seat no longer holds cards.
						ImageView phonePlayerCardLayout = (ImageView) findViewById(layoutPos[3]);
						phonePlayerCardLayout.setVisibility(View.GONE);
						
						turnOffPlayerView(playerName,false);
					}
					currentPlayer.setPrevCards(virtualSelectedCards);
					drawCard(virtualSelectedCards);
					// false means played, not passed: changeTurn rotates this player to the tail
					// of the round, or drops them if they have just finished.
					changeTurn(false);// remove this player from the List
			}else{
				// layoutPos[5] is the seat's screen side, which places the pass toast near that
				// seat.
				virtualPlayerPassToast(layoutPos[5]);
				changeTurn(true); //Next turn of player
			}

		}
	};
	//----------------------------------------------------------------------------------
	// End Virtual Player
	//----------------------------------------------------------------------------------
	
	
	//----------------------------------------------------------------------------------
	// Init SinglePlayActivity
	//----------------------------------------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		centerLayout =(LinearLayout) findViewById(R.id.center_layout);

		extras = this.getIntent().getExtras();
		// The player count comes from the launching Intent as text; Player builds the names,
		// avatars and the user's own Player object from it.
		int totalPlayers = Integer.parseInt(extras.getString("numPlayer"));
		mPlayer = new Player();
		mPlayer.setSinglePlayerList(totalPlayers);
		listAllPlayer = mPlayer.getListAllPlayer();
		currentPlayer = mPlayer.getCurrentPlayer();
		// Must run before emotionPopUp, which hands the main avatar view set here to AnimatePopup.
		setUserPosition();//Show user's name and user's image
		imgViewLight = (ImageView) findViewById(R.id.light);
		btnNext =(Button) findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passing is ignored unless it is the user's turn, so a tap during a computer turn
				// cannot move the turn.
				if(currentPlayer.getIsTurn() == 1){
					changeTurn(true);
				}
			}
		});
		btnReady = (Button)findViewById(R.id.chiabai);
		danhbai = (Button)findViewById(R.id.danhbai);
		
		
		mSoundManager = new SoundManager(getBaseContext());

		this.roomId = 4;
		this.tableId = Integer.parseInt(getIntent().getStringExtra("TableID"));
		initUsers = "";

		// Three status views for the right, top and left seats; startGame hides as many of them as
		// there are opponents.
		playingUserStatus = new ImageView[3];
		playingUserStatus[0] = (ImageView)findViewById(R.id.right_selected);
		playingUserStatus[1] = (ImageView)findViewById(R.id.top_selected);
		playingUserStatus[2] = (ImageView)findViewById(R.id.left_selected);
		

		TextView btnLeave = (TextView) findViewById(R.id.leavetable);
		btnLeave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				leaveTable();
			}
		});
		
		btnReady.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The queued music start is cancelled first, so that stopBgMusic is not undone by
				// a start that fires later.
				handler.removeMessages(0);
				mSoundManager.stopBgMusic();
				
				ImageView imgSelected = (ImageView)findViewById(R.id.main_selected);
				imgSelected.setVisibility(View.VISIBLE);
				
				vibration();
				mSoundManager.playSound(0);
				startGame();
				timesPlay ++;
				// In the first game, the leader is the seat whose hand getBaiNhoNhatPlayer picks
				// from all four dealt hands; setTurn turns that index into the play order.
				if(timesPlay == 1){
					GameCard mGameCard = new GameCard();

					mGameCard.kiemTraToiTrang(currentPlayer.getCurrentCard());
					mGameCard.kiemTraToiTrang(currentPlayer.getCurrentCardPhone1());
					Card[][] allCard = new Card[4][13];
					allCard[0] = currentPlayer.getCurrentCard();
					allCard[1]= currentPlayer.getCurrentCardPhone1();
					allCard[2] = currentPlayer.getCurrentCardPhone2();
					allCard[3] = currentPlayer.getCurrentCardPhone3();
					int indexOrder = mGameCard.getBaiNhoNhatPlayer(allCard);
					setTurn(indexOrder);
					
				}else{
					// Later games reuse the lists that startANewGame filled from the previous
					// ranking; setTurnForPlayer only marks the head and starts its countdown.
					setTurnForPlayer(inTurnPlayer, outTurnPlayer);
				}
				// If a computer seat leads, its move has to be scheduled here, because no user
				// action will trigger it.
				if(currentPlayer.getIsTurn() != 1){
					useCardPhone();
				}
			}
			
		});
		
		emotionPopUp();
		// Background music begins two seconds after creation unless Ready is pressed first.
		handler.sendEmptyMessageDelayed(0, 2000);
		
	}
	
	/**
	 * Set the card playing stack
	 * @param indexOrder
	 */
	public void setTurn(int indexOrder){

		// Builds inTurnPlayer as the seat order rotated to start at indexOrder, wrapping around.
		// For example, with 3 players and indexOrder 1 the order is players 1, 2, 0.
		// listPlayerTurn keeps a copy of this order as the seat order, and outTurnPlayer starts
		// empty.
		inTurnPlayer = new ArrayList<String>();
		outTurnPlayer = new ArrayList<String>();
		listPlayerTurn = new ArrayList<String>();
		int numberPlayer = listAllPlayer.length;

		if(indexOrder == 0)
		{
			// Only a user lead turns on the opening-play check in useCard; every computer lead
			// sets GameCard.isPhoneFirstTurn instead.
			isMainPlayFirst = true;
			inTurnPlayer.add(listAllPlayer[0].getPlayerName());
			inTurnPlayer.add(listAllPlayer[1].getPlayerName());
			if(numberPlayer >= 3){
				inTurnPlayer.add(listAllPlayer[2].getPlayerName());
			}
			if(numberPlayer == 4){
				inTurnPlayer.add(listAllPlayer[3].getPlayerName());
			}
		}
		else
		{
			if(indexOrder == 1)
			{
				if(numberPlayer == 2 ){
					inTurnPlayer.add(listAllPlayer[1].getPlayerName());
					inTurnPlayer.add(listAllPlayer[0].getPlayerName());

				}else if(numberPlayer == 3 ){
					inTurnPlayer.add(listAllPlayer[1].getPlayerName());
					inTurnPlayer.add(listAllPlayer[2].getPlayerName());
					inTurnPlayer.add(listAllPlayer[0].getPlayerName());
				}else if(numberPlayer == 4){
					inTurnPlayer.add(listAllPlayer[1].getPlayerName());
					inTurnPlayer.add(listAllPlayer[2].getPlayerName());
					inTurnPlayer.add(listAllPlayer[3].getPlayerName());
					inTurnPlayer.add(listAllPlayer[0].getPlayerName());					
				}
				
				GameCard.isPhoneFirstTurn = true;
			}
			else if(indexOrder == 2)
			{
				if(numberPlayer == 3){
					inTurnPlayer.add(listAllPlayer[2].getPlayerName());
					inTurnPlayer.add(listAllPlayer[0].getPlayerName());
					inTurnPlayer.add(listAllPlayer[1].getPlayerName());
				}else if (numberPlayer == 4){
					inTurnPlayer.add(listAllPlayer[2].getPlayerName());
					inTurnPlayer.add(listAllPlayer[3].getPlayerName());

					inTurnPlayer.add(listAllPlayer[0].getPlayerName());
					inTurnPlayer.add(listAllPlayer[1].getPlayerName());
				}
				
				GameCard.isPhoneFirstTurn = true;
			}
			else if(indexOrder == 3)
			{
				inTurnPlayer.add(listAllPlayer[3].getPlayerName());
				inTurnPlayer.add(listAllPlayer[0].getPlayerName());
				inTurnPlayer.add(listAllPlayer[1].getPlayerName());
				inTurnPlayer.add(listAllPlayer[2].getPlayerName());
				GameCard.isPhoneFirstTurn = true;
			}
		}
		// A separate copy, so later changes to inTurnPlayer within a round leave the seat order
		// untouched.
		listPlayerTurn.addAll(inTurnPlayer);// bo danh sach cac thang vao mang moi
		setTurnForPlayer(inTurnPlayer, outTurnPlayer);
	}

	
	
	/**
	 * use the next turn
	 * @param isNext
	 */
	
	public void changeTurn(boolean isNext){

		// Cleared only when the sole remaining player has already finished; the rebuilt round then
		// starts at the next seat without the head being rotated or removed again.
		boolean isRemoveable = true;
		// The game ends once all but one player are ranked; the timer is cancelled so that no
		// countdown keeps running during the two-second pause before startANewGame.
		if(checkPlayerInRank())
		{
			
			if(countDownTimer != null){
				countDownTimer.cancel();
			}
			
			// The first name in the rank list is the first player to empty their hand; only a user
			// win triggers the server money update, with an empty pig code.
			if(currentPlayer.getSinglePlayerRank().get(0).equals(currentPlayer.getPlayerName()))
			{
				Toast.makeText(getApplicationContext(), R.string.single_win, Toast.LENGTH_LONG).show();
				redrawMainUserMoney("");
			}
			else
			{
				Toast.makeText(getApplicationContext(), R.string.single_lose, Toast.LENGTH_LONG).show();
			}
			
			//start game again in 2s
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					startANewGame();
				}
			}, 2000);
		}
		else
		{
			//_____________________________________________________________________________
			if(inTurnPlayer.size() == 1 && lastPlayerUseCard.equals("")){
				//===========================================================================

					outTurnPlayer.removeAll(outTurnPlayer);
					//current rank player

					int numRankedPlayer = currentPlayer.getSinglePlayerRank().size();
					if(numRankedPlayer != 0){
						// Finished players drop out of the seat order for good, so they are never
						// dealt a turn again. lastFinisherIndex then counts the unfinished players seated
						// before the last one out.
						ArrayList<String> seatedBefore = new ArrayList<String>(listPlayerTurn.subList(0, lastFinisherIndex));
						seatedBefore.removeAll(currentPlayer.getSinglePlayerRank());
						lastFinisherIndex = seatedBefore.size();
						listPlayerTurn.removeAll(currentPlayer.getSinglePlayerRank());
					}

					int inTurnIndex;

					if(listPlayerTurn.contains(inTurnPlayer.get(0))){
						inTurnIndex = listPlayerTurn.indexOf(inTurnPlayer.get(0));

					}else{
						// The sole remaining player has already finished, so the round passes to
						// whoever followed them. lastFinisherIndex counts the players left before them, so
						// it points at the next seat. If it equals the list size, the first loop
						// adds nothing and the second wraps to seat 0.
						inTurnIndex = lastFinisherIndex;
						isRemoveable = false;
						lastPlayerUseCard = inTurnPlayer.get(0);
					}
					inTurnPlayer.clear();
					// These two loops rotate listPlayerTurn to start at inTurnIndex. For example,
					// seats A, C, D with index 1 give C, D, A.
					for(int i = inTurnIndex; i < listPlayerTurn.size() ; i++){
						inTurnPlayer.add(listPlayerTurn.get(i));
					}
					for(int i = 0; i < inTurnIndex; i++){
						inTurnPlayer.add(listPlayerTurn.get(i));
					}
			}
		//_____________________________________________________________________________________
			

			if(isNext){// co nghia la pass luot
				
				// A pass moves the head to outTurnPlayer, so it takes no further part in this
				// round.
				outTurnPlayer.add(inTurnPlayer.get(0));
				inTurnPlayer.remove(inTurnPlayer.get(0));
			}else{//khong pass nua
				if(isRemoveable){

					// A player who has just gone out is dropped rather than rotated, and is
					// recorded in lastPlayerUseCard. The round therefore continues without them,
					// and the reset above can later skip their seat.
					if(currentPlayer.getSinglePlayerRank().contains(inTurnPlayer.get(0)))
					{
						lastPlayerUseCard = inTurnPlayer.get(0);
						inTurnPlayer.remove(inTurnPlayer.get(0));//remove thang vua danh
					}else{

						inTurnPlayer.add(inTurnPlayer.get(0));
						inTurnPlayer.remove(inTurnPlayer.get(0));
					}
				}
			}
			// If nobody is left contesting the round, the first player who passed is given the
			// lead, and the pending finisher marker is cleared.
			if(inTurnPlayer.size() == 0){
				inTurnPlayer.add(outTurnPlayer.get(0));// them thang dau tien ra list
				outTurnPlayer.remove(0);
				lastPlayerUseCard = "";
			}
			playerLastTurn = inTurnPlayer.get(inTurnPlayer.size()-1);

			// The head is also the tail only when one player is left in the round; together with
			// an empty lastPlayerUseCard, that means they won the round. The table, the previous
			// cards and the collected 2s are cleared, so they lead with any combination.
			if(inTurnPlayer.get(0).equals(playerLastTurn) && lastPlayerUseCard.equals("")){
				centerLayout.removeAllViews();
				currentPlayer.setPrevCards(new ArrayList<Card>());
				pigCardsOnTable.clear();	

			}

			setTurnForPlayer(inTurnPlayer, outTurnPlayer);
			// Computer turns run themselves through the delayed handler, while user turns wait for
			// the play or pass buttons.
			if(currentPlayer.getIsTurn() != 1){
				useCardPhone();
			}

		}
	}
	
	
	/**
	 * Set Turn for Player
	 * @param inTurnPlayer The playing quee of player which is in turn.
	 * @param outTurnPlayer The playing quee of player which is out of turn.
	 */

	
	public void setTurnForPlayer(ArrayList<String> inTurnPlayer,ArrayList<String> outTurnPlayer){
		
		// Any previous countdown is stopped before the new head's countdown starts, so only one
		// timer is ever live.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		
		this.inTurnPlayer = inTurnPlayer;
		this.outTurnPlayer = outTurnPlayer;
		// The head of inTurnPlayer gets the turn marker, the countdown and (if it is the user) the
		// enabled buttons, vibration and the light animation. The other contesting players have
		// their marker hidden and their time text cleared, and every passed player is turned off.
		if(inTurnPlayer.size() >= 1){
			for(int i= 0; i<inTurnPlayer.size(); i++){
				ImageView isTurnView;
				// Computer seats find their views through singlePlayerLayoutPosition (index 2 is
				// the turn marker, index 4 the time text), while the user has fixed view ids.
				if(!currentPlayer.getPlayerName().equals(inTurnPlayer.get(i))){// neu ten thang set khong phai la chinh no
					int [] layoutPos = currentPlayer.singlePlayerLayoutPosition(inTurnPlayer.get(i));
			        isTurnView = (ImageView) findViewById(layoutPos[2]);
			        timeView = (TextView) findViewById(layoutPos[4]); 

				}else{
					isTurnView = (ImageView) findViewById(R.id.main_selected);
					timeView = (TextView) findViewById(R.id.main_time);
				}
				
				if(i == 0){//set turn cho thang dau tien
					boolean isMain;
					if(currentPlayer.getPlayerName().equals(inTurnPlayer.get(i))){
						currentPlayer.setIsTurn(1);
						danhbai.setEnabled(true);
						turnVibration();
						imgViewLight.setBackgroundResource(R.drawable.frame_den);
						lightAnimation = (AnimationDrawable) imgViewLight.getBackground();
						lightAnimation.start();
						btnNext.setEnabled(true);
						isMain = true;
					}else{
						danhbai.setEnabled(false);
						currentPlayer.setIsTurn(0);
						if(lightAnimation != null){
							lightAnimation.stop();
						}
						imgViewLight.setBackgroundResource(R.drawable.blank);
						btnNext.setEnabled(false);
						isMain = false;
					}
					// The isMain flag is passed to B52CountDown so that the timer knows whether it
					// is counting the user's turn.
					countDown(timeView, isMain);
					isTurnView.setVisibility(View.VISIBLE);
					timeView.setVisibility(View.VISIBLE);

				}else{
					isTurnView.setVisibility(View.GONE);
					timeView.setText("");
				}
			}
		}
		for(int i= 0; i<outTurnPlayer.size(); i++){
			if(!currentPlayer.getPlayerName().equals(outTurnPlayer.get(i))){// neu ten thang set khong phai la chinh no
				
				if(outTurnPlayer.get(i) != null){

				turnOffPlayerView(outTurnPlayer.get(i),false);
				}
			}else{
				turnOffPlayerView(null,true);
			}
				
		}
	}
	
	/**
	 * With isMain true the name is ignored and the user's own marker, timer text, play button and
	 * light are switched off; otherwise the named seat's marker and timer text are cleared.
	 */
	private void turnOffPlayerView( String playerName, boolean isMain){
		if(!isMain){
			int [] layoutPos = currentPlayer.singlePlayerLayoutPosition(playerName);
			ImageView isTurnView = (ImageView) findViewById(layoutPos[2]);
			isTurnView.setVisibility(View.GONE);

			TextView t = (TextView) findViewById(layoutPos[4]);			
			t.setText("");
		}else{
			ImageView isTurnView = (ImageView) findViewById(R.id.main_selected);
			isTurnView.setVisibility(View.GONE);
			TextView t = (TextView) findViewById(R.id.main_time);
			t.setText("");
			danhbai.setEnabled(false);
			if(lightAnimation != null){
				lightAnimation.stop();
			}
			imgViewLight.setBackgroundResource(R.drawable.blank);
		}
	}
	
	private void turnOnPlayerCardLayout(final String playerName)
	{
		// Index 3 of the seat layout is the card-back image, hidden when the seat goes out and
		// shown again for a new game.
		int [] layoutPos = currentPlayer.singlePlayerLayoutPosition(playerName);
		ImageView playerCardLayout = (ImageView) findViewById(layoutPos[3]);
		playerCardLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * draw center card
	 * @param card Card array from player position
	 */
	public void drawCard(ArrayList<Card> card) {
		// An empty list leaves the table as it is; otherwise the old cards are removed and each
		// card is drawn from the drawable named card_<point>_<type>, with a -20 left margin so
		// that the cards overlap.
		int selectedCardSize = card.size();
		if(selectedCardSize > 0)
		{	
			// remove old card before draw
			centerLayout.removeAllViews();
			//Drawing Card
			for(int i =0; i < selectedCardSize  ; i++)
			{
				int cardPoint = card.get(i).getPoint() ;
			    int cardImgId = getResources().getIdentifier("card_"+cardPoint+"_"+card.get(i).getType(), "drawable", getString(R.string.package_str));			    
			    ImageView cardDrawImg = new ImageView(this);
			    cardDrawImg.setBackgroundResource(cardImgId);
			    TableRow.LayoutParams params = new TableRow.LayoutParams(
			            TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			        params.leftMargin = -20;
			    cardDrawImg.setLayoutParams(params);
			    centerLayout.addView(cardDrawImg, i);
			}
		}
	}
		
	//----------------------------------------------------------------------------------
	// Get User Card and User Event Handler
	//----------------------------------------------------------------------------------
	/**
	 * Draw the card image for the user
	 */
	public void userCard() {
		// Builds one wrapper per card along the bottom of layoutMain. Each wrapper after the first
		// is placed RIGHT_OF the previous id (100 + i - 1) with a -10 margin, so the hand fans out
		// left to right.
		cardsPlayer = currentPlayer.getCurrentCard();
		int cardsLength = cardsPlayer.length;
		layoutMain = (RelativeLayout) findViewById(R.id.layoutmain);
		arrLayout  = new RelativeLayout[cardsLength];
		imgViewCard = new ImageView[cardsLength];
		for (int i = 0; i < cardsLength; i++)//Hien thi hai cay phia duoi 
		{
		    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		                                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
		                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
		    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);		                    
		    if ( i > 0){
		        params.leftMargin = -10;// co dieu chinh
		        params.addRule(RelativeLayout.RIGHT_OF,i+100-1);
		        }		    
		    arrLayout[i] = new RelativeLayout(this);
		    arrLayout[i].setId(i + 100);// id vì xuống dưới càn xài.
		    arrLayout[i].setLayoutParams(params);
		    imgViewCard[i] = new ImageView(this);
		    // The index is copied into a final local so that each listener toggles its own card.
		    final int cardIndex = i;
		    int cardIdRes = getResources().getIdentifier("card_"+cardsPlayer[i].getPoint()+"_"+cardsPlayer[i].getType(), "drawable", getString(R.string.package_str));
		    imgViewCard[i].setImageResource(cardIdRes);
		    // Hidden until the deal animation runs
		    imgViewCard[i].setVisibility(View.GONE);
		  //cardPoint: 1-2-3-4-5-6-7-8-9-10-11-12-13
		    //cardType: 1-2-3-4
		    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
		                                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
		                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);		    
		    param.topMargin=10;
		    imgViewCard[i].setLayoutParams(param);
		    arrLayout[i].addView(imgViewCard[i]);
		    layoutMain.addView(arrLayout[i]);
		    imgViewCard[i].setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mSoundManager.playSound(1);
                    cardClickHandler(cardIndex);
                }
            });
		}
	}
	
	/**
	 * Process the effetc of user click on card.
	 * @param cardIndex : index of current card
	 */
	public void cardClickHandler(int cardIndex) {
		// The selection state lives in Player; the view only follows it, rising 20 pixels when
		// selected and returning via PopAnimation's stored offsets when deselected.
		currentPlayer.changeSelectionStateOnCard(cardIndex);
        final boolean isSelected= currentPlayer.isCardSelected(cardIndex);//selected=true neu cay bai dc chon
        PopAnimation popAnimation = new PopAnimation();
        if(isSelected){
        	popAnimation.moveCardY(imgViewCard[cardIndex], 0, -20);
        }else{
        	popAnimation.moveCardNegativeY(imgViewCard[cardIndex], popAnimation.getMoveX(), popAnimation.getMoveY());
        }
	}
	

	/**
	 * Use User's Card to Bang
	 * @param v
	 */
	public void useCard(View v) {

		// The play button works only on the user's turn and with at least one card selected; any
		// other press does nothing.
		if (currentPlayer.getIsTurn() == 1)// kiem tra neu dung luot
		{
				Card[] prevCards = new Card[currentPlayer.getPrevCards().size()];
				Card[] selectedCard = new Card[currentPlayer.selectedCard.size()];
			
				currentPlayer.getPrevCards().toArray(prevCards);
				currentPlayer.selectedCard.toArray(selectedCard);
				GameCard mGameCard = new GameCard();
				Card[] mainUserCard = currentPlayer.getCurrentCard();
				
				if(selectedCard.length != 0){// Truong hop khong check ve chac bai dau tien 
					//======================================================================================
					//Hien thi thong bao khi bang 3 bich
					
					if(isMainPlayFirst)
					{
						// Holding 13 cards means this is the opening play of the game. The
						// selection is sorted so that its lowest card can be compared with the
						// lowest card in the hand.
						if(mainUserCard.length == 13)
						{
							Arrays.sort(selectedCard); // sap xep lai mang
							if(!mGameCard.checkValidFirstPlay(selectedCard[0], mainUserCard[0])){ // kiem tra xem co fai co 3bich khong?
								Toast.makeText(getApplicationContext(), R.string.thongbao_card_hople, Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
					//======================================================================================
						if(mGameCard.checkPlayCardContinue(prevCards, selectedCard))
						{
							
								// Any result other than "NO-MONEY" means this play beats cards
								// that earn money. The code sent to the server lists one entry per
								// collected 2 from earlier plays, MONEY_5 for types 1 and 2 and
								// MONEY_6 otherwise. For example, 2s of types 1 and 4 give
								// "MONEY_5|MONEY_6".
								String killPigCode = mGameCard.getMoneyKillPigSouth(prevCards, selectedCard);
								if(!killPigCode.equals("NO-MONEY"))
								{
									String pigCode = "";
									for(int i = 0; i<pigCardsOnTable.size(); i++)
									{
										
										if(pigCardsOnTable.get(i).getType() == 1 || pigCardsOnTable.get(i).getType() == 2)
										{//bang heo co
											
									    	if(pigCode.equals(""))
									    	{
								    			pigCode = "MONEY_5";
									    	}
									    	else
									    	{
									    		pigCode = pigCode + "|" + "MONEY_5";
									    	}
										}
										else//chan
										{
											if(pigCode.equals(""))
									    	{
										    	pigCode = "MONEY_6";
									    	}
								    		else
								    		{
								    			pigCode = pigCode + "|" + "MONEY_6";
								    		}
										}
									}

										redrawMainUserMoney(pigCode);
								}
								
								// The user's own 2s are added only after pricing, so they count
								// against whoever beats them next, not against this play.
								addPigToArrayForCheckKillPig(currentPlayer.selectedCard);
								
								drawCard(currentPlayer.selectedCard);
								currentPlayer.setPrevCards(currentPlayer.selectedCard);
								lastPlayerUseCard = "";
								// All old card wrappers are removed, because the hand is rebuilt
								// below from the updated hand rather than by removing single
								// views.
								for (int i = 0; i < cardsPlayer.length; i++)// trường hợp này dùng hết bai bung man hinh
								{
									clearRelLayout(arrLayout[i]);// remove thang dau tien
									layoutMain.invalidate();
								}
								
								currentPlayer.removeCardFromCurrentCard();// remove bai didanh cho chac
								cardsPlayer = currentPlayer.getCurrentCard();
								
								int cardsLength = cardsPlayer.length;
								// An empty hand means the user has gone out: the rank status is
								// shown, the rank is recorded, the seat index is kept for
								// changeTurn, and the user's turn views are turned off.
								if(cardsLength ==0)// neu het bai
								{
									Authentication auth = new Authentication(this);
									int avatarId = Authentication.getCurrentLoginUser().userAvatar;
									showAutoStatus(mainImg, avatarId);
									currentPlayer.addRankForPlayer(currentPlayer.getPlayerName());
									lastFinisherIndex = listPlayerTurn.indexOf(currentPlayer.getPlayerName());
									turnOffPlayerView(null,true);
								}
								// The turn moves on before the hand is redrawn; if this ends the
								// game, startANewGame only runs two seconds later, after the
								// redraw.
								changeTurn(false);//change turn

								// Rebuilds the hand with the same layout scheme as userCard, but
								// without hiding the images, since no deal animation follows.
								layoutMain = (RelativeLayout) findViewById(R.id.layoutmain);
								arrLayout  = new RelativeLayout[cardsLength];
								imgViewCard = new ImageView[cardsLength];
								for (int i = 0; i < cardsLength; i++)
								{
										final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								                                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
								                                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
								        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);		                    
								        if ( i > 0){
							                params.leftMargin = -10;// co dieu chinh
							                params.addRule(RelativeLayout.RIGHT_OF,(i + 100 - 1));
							                }		    
								        	arrLayout[i] = new RelativeLayout(this);
								            arrLayout[i].setId(i + 100);// id vì xuống dưới càn xài.
								            arrLayout[i].setLayoutParams(params);
								            imgViewCard[i] = new ImageView(this);
									int cardIdRes = getResources().getIdentifier("card_"+cardsPlayer[i].getPoint()+"_"+cardsPlayer[i].getType(), "drawable", getString(R.string.package_str));
									imgViewCard[i].setImageResource(cardIdRes);
									 //cardsPoint: 1-2-3-4-5-6-7-8-9-10-11-12-13
							        //cardType: 1-2-3-4
							        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
							                                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
							                                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
							        param.topMargin=10;
							        imgViewCard[i].setLayoutParams(param);
							        arrLayout[i].addView(imgViewCard[i]);
							        layoutMain.addView(arrLayout[i]);								        							       
								      final int cardIndex = i;
								      imgViewCard[i].setOnClickListener(new View.OnClickListener(){
										@Override
										public void onClick(View v) {
											mSoundManager.playSound(1);
											cardClickHandler(cardIndex);
										}								        	
								        });
								}
								// A fresh list replaces the selection, because Player tracks
								// selected cards by this list and the removed cards' indexes no
								// longer apply.
								currentPlayer.selectedCard = new ArrayList<Card>();
						}else{
							Toast.makeText(getApplicationContext(), R.string.thongbao_card_hople, Toast.LENGTH_SHORT).show();
						}
				}
		}
	}
	
	/**
	 * @function: Process the phone action directly
	 */
	public void useCardPhone() {
		
		// Computer moves are delayed three seconds so that the user can see each play; onDestroy
		// removes the pending message.
		if(currentPlayer.getIsTurn() != 1){		
			virtualPlayerHandler.sendEmptyMessageDelayed(0,3000);	
			
		}
	}
	
	public void virtualPlayerPassToast(int playerPosition)
	{
		Toast toast = Toast.makeText(getApplicationContext(), R.string.single_boluot, Toast.LENGTH_SHORT);
		// 1, 2 and 3 are the right, top and left seats; any other value leaves the toast at its
		// default position.
		switch (playerPosition) {
		case 1:
			toast.setGravity(Gravity.RIGHT, 0, 0);
			break;
		case 2:
			toast.setGravity(Gravity.TOP, 0, 0);
			break;
		case 3:
			toast.setGravity(Gravity.LEFT, 0, 0);
			break;
		default:
			break;
		}
		toast.show();

	}
	
	public void clearRelLayout(RelativeLayout layout) {
		layoutMain.removeView(layout);
	}

	public void turnVibration() {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}
	public void vibration() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// The pattern alternates waiting and vibrating times, starting with a wait, so this waits
		// 100 ms and then vibrates 500 ms. The same notification id is reused each time.
		notification.vibrate = new long[] { 0, 0, 100, 500 };
		notificationManager.notify(0, notification);
	}
	
	/**
	 * @function: Start a game
	 */
	public void startGame(){
		
		//========================================================================================================
		
		GameCard gameCard=new GameCard();
        //Shuffle and distribute cartPlayers to four players//
        ArrayList<Card> arrCard = gameCard.sacBai();
        // chiaBai fills the static hands on GameCard; each hand is passed through arrangeCard
        // before it is stored on the Player.
        gameCard.chiaBai(arrCard);
         //Init Card for current player//
      
        currentPlayer.setCurrentCard(gameCard.arrangeCard(GameCard.cardArrPlayer));
        currentPlayer.setCurrentCardPhone1(gameCard.arrangeCard(GameCard.cardArrPhone1));
        currentPlayer.setCurrentCardPhone2(gameCard.arrangeCard(GameCard.cardArrPhone2));
        currentPlayer.setCurrentCardPhone3(gameCard.arrangeCard(GameCard.cardArrPhone3));

        
        currentPlayer.processStartedCardSingle(currentPlayer.getCurrentCard());
        
        
        // The hand must be stored and processed before userCard, which reads getCurrentCard to
        // build the card views.
        userCard();
		
		btnReady.setVisibility(View.GONE);
		danhbai.setEnabled(true);
		ImageView imgSelected = (ImageView)findViewById(R.id.main_selected);
		imgSelected.setVisibility(View.GONE);
		
		// One status view per opponent is hidden; for example, 3 players hide the right and top
		// views.
		for (int i =0; i<listAllPlayer.length-1; i++)
			playingUserStatus[i].setVisibility(View.GONE);


		//---------------------------------------------
		runOnUiThread(new Runnable(){//<-- animation cay bai
			public void run(){//--
				try{
					// Each card's flip starts 100 ms after the previous one, so in a 13-card hand
					// card 0 starts at 450 ms and card 12 at 1650 ms.
					int startTime = 450;
					for(int i = 0; i < cardsPlayer.length; i++)
					{
						final FlipAnimator flip = new FlipAnimator(imgViewCard[i],imgViewCard[i],
			                    imgViewCard[i].getWidth()/2,imgViewCard[i].getHeight()/2,startTime + i*100);
						arrLayout[i].startAnimation(flip);
					}
				}
				catch(Exception e){}
		}});
	}
	
	/***
	 * Initialize the user location on screen
	 */
	public void setUserPosition(){
		//======================================
		// Set user main position
		//======================================
		TextView userMain = (TextView) findViewById(R.id.main_username);
		userMain.setText(currentPlayer.getPlayerName());
		// The avatar view is sized to Constant.AVATAR_HEIGHT_WIDTH percent of the bitmap's own
		// size, computed in integers. For example, a value of 150 makes an 80-pixel bitmap 120
		// pixels.
		int mainAvatarId = getResources().getIdentifier("avatar_"+currentPlayer.getPlayerAvatar(), "drawable", getString(R.string.package_str));

		mainImg = (ImageView) findViewById(R.id.main_avatar);
		Bitmap mainAvBitmap = BitmapFactory.decodeResource(getResources(), mainAvatarId);
		mainImg.getLayoutParams().height = Constant.AVATAR_HEIGHT_WIDTH * mainAvBitmap.getHeight() / 100;
		mainImg.getLayoutParams().width = Constant.AVATAR_HEIGHT_WIDTH * mainAvBitmap.getWidth() / 100; 
		mainImg.setBackgroundResource(mainAvatarId); 
		//======================================
		//Set Virtual Player position to screen
		//======================================
		for (int i = 1; i< listAllPlayer.length; i++){// show opponent player

			TextView userName = (TextView) findViewById(mPlayer.nameRes[i+1]);
			userName.setText(listAllPlayer[i].getPlayerName());
			
			final ImageView userAvatar = (ImageView) findViewById(mPlayer.avatarRes[i+1]);
			int avatarId = getResources().getIdentifier("avatar_"+ listAllPlayer[i].getPlayerAvatar(), "drawable", getString(R.string.package_str));
			
			Bitmap avatarBitmap = BitmapFactory.decodeResource(getResources(), avatarId);
			userAvatar.getLayoutParams().height = Constant.AVATAR_HEIGHT_WIDTH * avatarBitmap.getHeight() / 100;
			userAvatar.getLayoutParams().width = Constant.AVATAR_HEIGHT_WIDTH * avatarBitmap.getWidth() / 100; 
			userAvatar.setBackgroundResource(avatarId);
			final ImageView playerCardLayout = (ImageView) findViewById(mPlayer.userCardLayout[i+1]);
			playerCardLayout.setVisibility(View.VISIBLE);
		}
	}
	
	
	//----------------------------------------------------------------------------------
	// Other Utility Method And Effect
	//----------------------------------------------------------------------------------

	/**
	 * Show the ranking of the player after a turn
	 * @param userAvatar
	 * @param avatarId
	 */
	public void showAutoStatus(final ImageView userAvatar, final int avatarId)
	{
		// The emotion code depends on how many players were ranked before this one: 0 to 3 map to
		// money_1 to money_4. Any other count passes a null code.
		final int rankedPlayer = currentPlayer.getSinglePlayerRank().size();
		String emotionCode = null;

		final StatusAnimation animate = new StatusAnimation(this);
		Log.d("SinglePlay", "rank length =" + rankedPlayer);
		switch (rankedPlayer) {
			case 0:{
				emotionCode = "money_1";
				break;
			}
			case 1: {
				emotionCode = "money_2";
				break;
			}
			case 2:{
				emotionCode = "money_3";
				break;
			}
			case 3:{
				emotionCode = "money_4";
				break;
			}
			default:{
				break;
			}
		}
			animate.showAnimation(userAvatar, emotionCode, avatarId, 2);

	}
	/**
	 * Set count down on the time remaining to complete the play.
	 * @param t
	 * @param isMain
	 */
	public void countDown(TextView t, boolean isMain){
		// Each turn gets a 20-second countdown, ticking by Constant.COUNT_DOWN_STEP; the timer is
		// given this activity and the TextView it updates.
		countDownTimer = new B52CountDown(20000, Constant.COUNT_DOWN_STEP, isMain, true);
		countDownTimer.setActivity(this);
		countDownTimer.setTextView(t);
		countDownTimer.start();
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// The rank dialog is dismissed on pause so that it is not left attached to an activity
		// that is going away.
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	/**
	 * Dialog for showing player rank.
	 * @param numPlayerWin
	 * @param numCanWin
	 */
	public void loadDialog(int numPlayerWin, int numCanWin) {
		// Shows the two numbers from loadBoxWinOfPlayer, padded with spaces, in a translucent
		// dialog that the button or a back press closes.
		dialog = new Dialog(PlaySingleActivity.this,  R.style.theme_dialog_translucent);
		dialog.setContentView(R.layout.dialog);
		dialog.setCancelable(true);

		TextView minNumText = (TextView) dialog.findViewById(R.id.dialogMinNum);			
		minNumText.setText(" " + numPlayerWin + " ");

		TextView maxNumText = (TextView) dialog.findViewById(R.id.dialogMaxNum);
		maxNumText.setText(" " + numCanWin + " ");

		Button button = (Button) dialog.findViewById(R.id.dialogButton);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending music, the countdown and any queued computer move are all cleared, so none of
		// them runs after the activity is gone.
		handler.removeMessages(0);
		mSoundManager.stopBgMusic();
		mSoundManager.cleanup();
		if(countDownTimer != null)
		{
			countDownTimer.cancel();
		}
		virtualPlayerHandler.removeCallbacksAndMessages(null);
	}
	
	//----------------------------------------------------------------------------------
	// End Init SinglePlayerActivity
	//----------------------------------------------------------------------------------
	
	
	//----------------------------------------------------------------------------------
	// Start New Game
	//----------------------------------------------------------------------------------
	
	/**
	 * @function: Start a new game, reset all the data.
	 */
	public void startANewGame()
	{
	
		// Clears the table and the hand views and shows the Ready button again. The play order is
		// rebuilt to start with the previous game's first finisher. For example, seats U, A, B
		// with B ranked first give B, U, A.
		pigCardsOnTable.clear();
		layoutMain.removeAllViews();
		centerLayout.removeAllViews();
		btnReady.setVisibility(View.VISIBLE);
		// Later games skip the opening-play check in useCard, since the leader is now the previous
		// winner.
		isMainPlayFirst = false;
		currentPlayer.setPrevCards(new ArrayList<Card>());
		
		//show player card
		ArrayList<String> arrayListAllPlayer = new ArrayList<String>();
		for(int i= 0; i < listAllPlayer.length; i++ )
		{
			arrayListAllPlayer.add(listAllPlayer[i].getPlayerName());
			if(i!=0){//not main player
				turnOnPlayerCardLayout(listAllPlayer[i].getPlayerName());
			}
		}
		inTurnPlayer.clear();
		outTurnPlayer.clear();
		listPlayerTurn.clear();
		// The rank list is read here before resetRank below clears it; swapping these steps would
		// lose the winner.
		int indexOfFirstGuy = arrayListAllPlayer.indexOf(currentPlayer.getSinglePlayerRank().get(0));
		for(int i = indexOfFirstGuy; i < arrayListAllPlayer.size(); i++)
		{
			inTurnPlayer.add(arrayListAllPlayer.get(i));
		}
		for(int i = 0; i < indexOfFirstGuy; i++)
		{
			inTurnPlayer.add(arrayListAllPlayer.get(i));
		}
		listPlayerTurn.addAll(inTurnPlayer);
		
		int indexOfMainGuy = listPlayerTurn.indexOf(currentPlayer.getPlayerName());
		// Positions are 1-based; in the example above, U at index 1 gets position 2.
		currentPlayer.setPlayingPosition(indexOfMainGuy + 1);
		currentPlayer.resetRank();
	}
	
	//----------------------------------------------------------------------------------
	// End New Game
	//----------------------------------------------------------------------------------
	
	
	//----------------------------------------------------------------------------------
	// Game Related Method
	//----------------------------------------------------------------------------------
	public void leaveTable(){
		// Asks for confirmation; only the OK button finishes the activity, and cancel does
		// nothing.
		new AlertDialog.Builder(this)
          .setMessage(R.string.thongbao_roiphong)
          .setTitle(R.string.thongbaotitle)
          .setCancelable(true)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton){
                PlaySingleActivity.this.finish();
          }
          })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton){
                
          }
        }).show();
	}

	
	//----------------------------------------------------------------------------------
	// End Game Related Method
	//----------------------------------------------------------------------------------
	/**
	 * @function: set user money on game board
	 */
	public void setMainUserMoney(int valUserMoney)
	{
		TextView mainUserMoney = (TextView) findViewById(R.id.user_money);
		// Formats with the default locale's grouping, so 1500000 shows as "1,500,000" in an
		// English locale.
		NumberFormat nf =  NumberFormat.getNumberInstance();
		String moneyOutput =  nf.format(valUserMoney);
		mainUserMoney.setText(moneyOutput);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Authentication auth = new Authentication(this);
		// The balance is reloaded from the logged-in user on every resume, so changes made
		// elsewhere show up on return.
		setMainUserMoney(Authentication.getCurrentLoginUser().getUserMoney());
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
            boolean result=true;      
            // A touch down anywhere on the activity closes the emotion popup and is consumed;
            // other touch actions go to the default handling.
            if (event.getAction()==MotionEvent.ACTION_DOWN) 
            { 
            	mAnimatePopup.popupClose();
            } 
            else
            {
                    result = super.onTouchEvent(event);
            }
            return result;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
            boolean result=true;              	
            // Asks before leaving instead of finishing straight away.
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
            	leaveTable();
            }
     
            else
            {
                    result = super.onKeyDown(keyCode, event);
            }
            return result;
    }
	
    public void emotionPopUp()
    {
		Authentication auth = new Authentication(this);
		final int avatarId = 	Authentication.getCurrentLoginUser().userAvatar;
    	
    	
    	final TransparentPanel popup = (TransparentPanel)findViewById(R.id.popup_window);
		// The popup starts hidden; AnimatePopup links it to the emotion button, the grid and the
		// main avatar, so mainImg must already be set.
		popup.setVisibility(View.GONE);
		TextView showButton = (TextView) findViewById(R.id.emotion);
		mAnimatePopup = new AnimatePopup();
		GridView gridview = (GridView) findViewById(R.id.gridview);
		mAnimatePopup.initPopup(this, popup, showButton, gridview, mainImg, avatarId, this);
	}
	
	private boolean checkPlayerInRank()
	{
		// True once all but one player are ranked: at least 1 of 2, 2 of 3 or 3 of 4. Any other
		// player count never ends the game here.
		boolean result = false;
		int numRankedPlayer = currentPlayer.getSinglePlayerRank().size();
		int totalPlayer = listAllPlayer.length;
		switch (totalPlayer) {
			case 2:
				if(numRankedPlayer > 0)
				{
					result = true;
				}
				break;
			case 3:
				if(numRankedPlayer > 1)
				{
					result = true;
				}
				break;
			case 4:
				if(numRankedPlayer > 2)
				{
					result = true;
				}
				break;
			default:
				break;
			}
		return result;
	}
	
	/**
	 * @function: load user box win from the server, and compare with the current user win.
	 */
	private void loadBoxWinOfPlayer()
	{
		Authentication auth = new Authentication(this);
		// Fetches the two numbers with the user's key pair and shows them in the rank dialog.
		int [] num = currentPlayer.loadBoxWinOfPlayer(auth.getPrivateKey(),auth.getPublicKey());
		 loadDialog(num[0], num[1]);
	}
	
	/**
	 * @function: update the user money on the server after a win or a pig kill, then redraw it
	 */
	public void redrawMainUserMoney(String pigCode)
	{
		Authentication auth = new Authentication(this);
		int [] num = currentPlayer.loadBoxWinOfPlayer(auth.getPrivateKey(),auth.getPublicKey());
		boolean result = false;
		// Money is sent to the server only while the first number from loadBoxWinOfPlayer is below
		// the second. An empty pigCode sends a plain win update, and any other code sends a
		// kill-pig update.
		if(num[0] < num[1])//win still < box win
		{
			if(pigCode.equals(""))
			{
				result = currentPlayer.processUpdateUserMoneyOnServer(Authentication.getCurrentLoginUser().userName,
						Authentication.getCurrentLoginUser().userPass, 
						auth.getPrivateKey(), auth.getPublicKey());
			}
			else
			{
				result = currentPlayer.processUpdateUserKillPigMoneyOnServer(pigCode,
						Authentication.getCurrentLoginUser().userName,
						Authentication.getCurrentLoginUser().userPass, 
						auth.getPrivateKey(), auth.getPublicKey());
			}
			if(result)
			{
				// The balance is read before the device profile is refreshed, so the difference is
				// this update's gain. For example, 10000 rising to 12500 shows "+2,500".
				int moneyBeforePlus = Authentication.getCurrentLoginUser().getUserMoney();
				currentPlayer.updateUserProfileOnDevice(this, auth.getPrivateKey(), auth.getPublicKey());
				setMainUserMoney(currentPlayer.getUserMoney());
				int moneyPlusForUser = currentPlayer.getUserMoney()  - moneyBeforePlus;
					
				drawMoneyEffect(moneyPlusForUser);
				
			}
		}
	}
	public void drawMoneyEffect(int moneyDelta)
	{
		// Each call adds a new centred layout holding the "+amount" text to layout1; when the
		// money animation ends, the text is removed from that layout.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	

			
		newAnimateMoneyLayout  = new RelativeLayout(this);
		TextView moneyText = new TextView(this);
		newAnimateMoneyLayout.setLayoutParams(params);
		layout.addView(newAnimateMoneyLayout);

		moneyText.setTextColor(this.getResources().getColor(R.color.money));
		moneyText.setTextSize(25);					
		moneyText.setText("+" +NumberFormat.getNumberInstance().format(moneyDelta));
		newAnimateMoneyLayout.addView(moneyText);
		
		
		Animation animShow = AnimationUtils.loadAnimation(this, R.anim.anim_money);
		moneyText.setAnimation(animShow);
		animShow.setAnimationListener(new Animation.AnimationListener()
		{
		@Override
			public void onAnimationStart(Animation animation){}
		@Override
			public void onAnimationRepeat(Animation animation){}
		@Override
			public void onAnimationEnd(Animation animation){
			newAnimateMoneyLayout.removeAllViews();
				}
			}); 
		}
	
	
	public void addPigToArrayForCheckKillPig(ArrayList<Card> selectedCard)
	{
		// Only plays of one or two cards are scanned, and their point-2 cards are appended to the
		// table list. A pair of 2s adds both, while a play of three or more cards adds nothing.
		int selectedCardSize = selectedCard.size();
		if(selectedCardSize < 3)
		{
															
			for(int i= 0; i< selectedCardSize;i++)
			{
				if(selectedCard.get(i).getPoint() == 2)
				{
					pigCardsOnTable.add(selectedCard.get(i));
				}
			}	
		}
	}
}
