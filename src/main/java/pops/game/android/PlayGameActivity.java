/*
 * Runs one card table on screen: it reads room, table, bet, seat and initial player records from
 * the launching intent, then draws every seat and the player's own hand. It also keeps a socket
 * open to the game server. On each resume a new socket and a SocketReaderTask are created. The
 * task reads lines on a background thread and hands each one to handle on the UI thread, which
 * checks and decrypts the line and then dispatches on the first pipe-separated token. Requests go
 * out through currentPlayer with the current uSocket. Turn state lives in fields shared by the
 * handlers: inTurnPlayer, outTurnPlayer, moneyCode, playerLastTurn and timesPlay. A Timer checks
 * the connection every Constant.STEP_RETRY ms and reconnects when it drops.
 */
package pops.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import pops.game.android.Animation.FlipAnimator;
import pops.game.android.Animation.PopAnimation;
import pops.game.android.Animation.StatusAnimation;
import pops.game.android.GameCard.Card;
import pops.game.android.GameCard.GameCard;
import pops.game.android.common.Constant;
import pops.game.android.popup.AnimatePopup;
import pops.game.android.popup.TransparentPanel;
import pops.game.android.sound.SoundManager;
import pops.game.android.transfer.ThreadServerListening;
import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsSocket;
import pops.game.authentication.Authentication;
import pops.game.inappbilling.util.B52CountDown;
import pops.game.inappbilling.util.LeaveRoomCountDown;

/**
 * Seat views are looked up by the id arrays that currentPlayer.calculateLayoutPosition returns.
 * Index 0 is the avatar, 1 the name, 2 the status image, 3 the card back and 4 the time text, as
 * every caller here uses them.
 */
public class PlayGameActivity extends Activity {
    String responseLine;
    Socket cSocket;
    RelativeLayout[] arrLayout;
    ImageView[] imgViewCard;
    Button danhbai;
    Button btnNext;
    Button btnReady;
    private Card pCard;
    /**
     * The hand as last drawn at the bottom; index i matches arrLayout[i] and imgViewCard[i], and
     * card clicks pass that same index to currentPlayer.
     */
    private Card[] cards;
    private SocketReaderTask readerTask;
    public Player currentPlayer;
    private String nextPlayerName;
    BufferedReader buffReader;
    ImageView[] userAvatar;
    TextView[] userName;
    LinearLayout centerLayout;
    LinearLayout linLayout2;
    ImageView mainImg;
    TextView userMain;
    RelativeLayout layoutMain;
    int mainPosition;
    String[] socketResult;
    ImageView[] playingUserStatus;
    /**
     * The last name in the in-turn list of the latest played-cards message; when a turn change
     * names this player first again, the table is cleared for a new round.
     */
    private String playerLastTurn = "";
    /**
     * Count of other players whose playing status is 2; drawPositionForPlayer resets it to zero
     * and recounts it on every redraw.
     */
    private int totalReadyUser = 0;
    /**
     * While this is 0, useCard only accepts a selection that contains the first card of the hand;
     * any played-card or turn-change message raises it to 1, and startANewGame adds one more.
     */
    private int timesPlay = 0;
    String initUsers = "";
    /**
     * Every player from the latest seat list except this client, matched by name; the lookups by
     * name in hideUserCard, showStatusInGame and showUserStatus search it and fall back to
     * position 0 on no match.
     */
    Player[] remainPlayer;
    private Player[] allPlayer;
    int roomId;
    int tableId;
    int tablePosition;
    private int betMoney = 0;
    ImageView[] userCardLayout;
    /**
     * Comma-separated name lists from the server; the first in-turn name is the player to act, and
     * both lists are sent back unchanged with useCard and changeTurn.
     */
    String inTurnPlayer = "0";
    String outTurnPlayer = "0";
    TextView timeView = null;
    ImageView[] cardImg;
    ImageView[] cardImgFlip;
    /**
     * Names of players whose played-cards message carried DAHETBAI, in arrival order; startGame
     * empties it, and setTurnForPlayer passes the turn on when its first name is in here.
     */
    ArrayList<String> arrRankingUserName = new ArrayList<String>();
    LeaveRoomCountDown leaveRoomCountDown = null;
    private UtilsSocket uSocket;
    private ThreadServerListening thServer;
    private boolean isReady = false;
    private AnimationDrawable lightAnimation = null;
    ImageView imgViewLight;
    ImageView imgReady;
    RelativeLayout newAnimateMoneyLayout;
    TextView leaveCountText;
    RelativeLayout[] cardImgLayout;
    Authentication auth;
    private AnimatePopup mAnimatePopup;
    B52CountDown countDownTimer;
    ImageView autoStatusImg;
    int domain;
    private SoundManager mSoundManager;
	/**
	 * Comma-joined codes sent with useCard and changeTurn; useCard appends codes from
	 * getMoneyKillPig, the server replaces it through str[4] or str[8], and a new round clears it.
	 */
	private String moneyCode = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game);

        leaveCountText = (TextView) findViewById(R.id.leave_room_count);
        autoStatusImg = (ImageView) findViewById(R.id.auto_animation);
        this.centerLayout = (LinearLayout) findViewById(R.id.center_layout);
        this.danhbai = (Button) findViewById(R.id.danhbai);
        this.danhbai.setEnabled(false);
        mSoundManager = new SoundManager(getBaseContext());
        this.imgViewLight = (ImageView) findViewById(R.id.light);
        // Each extra arrives as a decimal string; a missing or non-numeric one makes
        // Integer.valueOf throw, so the activity cannot start without all five.
        this.roomId = Integer.valueOf(this.getIntent().getStringExtra("RoomID"));
        this.tableId = Integer.valueOf(this.getIntent().getStringExtra("TableID"));
        this.initUsers = String.valueOf(this.getIntent().getStringExtra("InitUsers"));
        this.betMoney = Integer.valueOf(this.getIntent().getStringExtra("BetMoney"));
        this.tablePosition = Integer.valueOf(this.getIntent().getStringExtra("TablePosition"));
        this.domain = Integer.valueOf(this.getIntent().getStringExtra("domain"));

        ImageView imgViewBetMoney = (ImageView) findViewById(R.id.game_money);
        // Integer division picks the bet picture, so 5000 and 5500 both load "bet_5"; a name with
        // no drawable gives id 0 from getIdentifier.
        int imgBetMoneyId = this.getResources().getIdentifier("bet_" + betMoney / 1000, "drawable", this.getString(R.string.package_str));
        imgViewBetMoney.setBackgroundResource(imgBetMoneyId);

        // Each JSON element's UserName field holds one pipe-separated player record. currentPlayer
        // is first assigned through drawPositionForPlayer here, and onResume relies on it; a parse
        // failure is only logged.
        try {
            JSONArray js = new JSONArray(this.initUsers);
            String[] listAction = new String[js.length()];

            for (int i = 0; i < js.length(); i++) {
                listAction[i] = js.getJSONObject(i).getString("UserName");
            }
            this.drawPositionForPlayer(listAction);
        } catch (Exception e1) {
            Log.e("err", e1.toString());
        }

        this.btnNext = (Button) findViewById(R.id.next);
        this.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Next button only acts on the player's own turn; changeTurn checks the same
                // flag again before sending.
                if (currentPlayer.getIsTurn() == 1)
                {
                    changeTurn();
                }
            }
        });

        TextView btnLeave = (TextView) findViewById(R.id.leavetable);

        btnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                leaveTable();
            }
        });

        this.btnReady = (Button) findViewById(R.id.chiabai);
        this.btnReady.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fewer than two entries in allPlayer nothing is sent and the button stays
                // visible; on success the button is swapped for the selected marker.
                isReady = changeStatusToReady();
                if (isReady) {

                    btnReady.setVisibility(View.GONE);
                    ImageView img = ((ImageView) findViewById(R.id.main_selected));
                    img.setVisibility(View.VISIBLE);
                }
            }
        });
        this.pCard = new Card();
        this.pCard.setSelected(false);
        // Starts background music 2 s later through message 0; startGame and onDestroy remove that
        // message if it is still pending.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Only message 0 is handled, and it starts the background music.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)  {
            switch(msg.what) {
                case 0:
                    mSoundManager.playBgMusic();
                    break;
            }
        }
    };

	@Override
	protected void onPause() {
        super.onPause();
        // Closing the socket ends the reader's blocked readLine; onResume opens a new one.
        isRunning = false;
        // cancel(false) does not interrupt the read; the loop ends through the cleared flag or the
        // closed socket.
        readerTask.cancel(false);
        if (cSocket != null) {
            try {
                cSocket.close();
            } catch (IOException e) {
            }
        }
        // Stops checkStillAlive so no reconnect happens while paused; onResume schedules a fresh
        // Timer.
        if(reconnectTimer != null) {
            reconnectTimer.cancel();
        }
	}

	@Override
	protected void onDestroy() {
		isRunning = false;
        mSoundManager.cleanup();
        // Removes the pending music message so playback cannot start after the sound manager has
        // been cleaned up.
        handler.removeMessages(0);
        mSoundManager.stopBgMusic();
		super.onDestroy();
	}
	
	
    @Override
    protected void onResume() {
        super.onResume();
        // A new Authentication is built on each resume; handle and checkStillAlive read their keys
        // from this field.
        auth = new Authentication(this);
        // set money
        this.setMainUserMoney(Authentication.getCurrentLoginUser().getUserMoney());
        // create a client thread
        isRunning = true;
        this.handleSocket();
        // Sends the initial request for this room and table on the new socket; the server's
        // replies arrive through the reader task.
        currentPlayer.processInitSocket(auth.getPrivateKey(), auth.getPublicKey(), this.roomId, this.tableId, uSocket);

        reconnectTimer = new Timer();
        // A delay of 0 runs the first connection check immediately, then every Constant.STEP_RETRY
        // ms on the Timer's own thread.
        reconnectTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				checkStillAlive();
			}
        }, 0, Constant.STEP_RETRY);
    }
    

    /**
     * Replaces uSocket, cSocket and readerTask, so every later request and read uses the newest
     * socket; it is called from onResume and from the reconnect path.
     */
    public void handleSocket(){
        uSocket = new UtilsSocket();
        uSocket.publicKey = auth.getPublicKey();
        uSocket.privateKey = auth.getPrivateKey();
        cSocket = uSocket.createAnSocket();
        readerTask = new SocketReaderTask();
        readerTask.execute();
    }
    
    final Handler mainHandler = new Handler();

    final Runnable runnableProcessUserRequest = new Runnable() {
        @Override
        public void run() {
            handle(responseLine);
        }
    };

    /**
     * Volatile because the UI thread writes it and the background reader loop reads it.
     */
    volatile Boolean isRunning = false;

    /**
     * A server line is ciphertext followed by a 32-character public key. The key must match this
     * client's key. The rest is decrypted with the private key into "message<=||=>object", and
     * when the TransferResult message is "OK", the object is parsed as a JSON array of records.
     */
    public void handle(String msg) {
        String publicKey = auth.getPublicKey();
        String privateKey = auth.getPrivateKey();
        Utils util = new Utils();

        boolean isOk = true;
        TransferResult result = new TransferResult("", "");
        String keyError, value;

        // A null or empty line becomes an ERR result with value ERR_SERVER_RESULT_1, so it is
        // never dispatched.
        if (msg == null) {
            isOk = false;
        } else if (msg.equals("")) {
            isOk = false;
        }

        if (!isOk) {
            keyError = "ERR";
            value = "ERR_SERVER_RESULT_1";
            result = new TransferResult(keyError, value);
        } else {
            // Takes the last 32 characters; for a 100-character line that is characters 68 through
            // 99.
            String publicKeyServer = msg.substring(msg.length() - 32, msg.length());
            if (!publicKeyServer.equals(publicKey)) {
                keyError = "ERR";
                value = "FAILKEY";
                result = new TransferResult(keyError, value);
            } else {
                Log.d("b52", "msg: " + msg);
                // replace removes every occurrence of the key text, not just the trailing one,
                // before the remainder is trimmed and decrypted.
                String decrypted = util.decrypt(privateKey, msg.replace(publicKeyServer, "").trim());
                // Without the separator, result keeps its initial empty values, so the dispatch
                // below is not reached for that line.
                if (decrypted.contains("<=||=>")) {
                    String[] resultData = util.split(decrypted, "<=||=>");
                    keyError = resultData[0].trim();
                    value = resultData[1].trim();
                    result = new TransferResult(keyError, value);
                }
            }
        }

        if (result != null) {
            try {
                String message = result.getMessage();
                if (message.equals("OK")) {
                    String json = result.getObject().toString();

                    JSONArray js = new JSONArray(json);
                    String[] listAction = new String[js.length()];

                    for (int i = 0; i < js.length(); i++) {
                        JSONObject jo = js.getJSONObject(i);
                        listAction[i] = jo.getString("UserName");
                    }

                    // Only the first record picks the command: its UserName is split on "|", token
                    // 0 is the command name and the later tokens are fields each handler reads by
                    // index.
                    String[] valueArr = util.split(listAction[0], "|");
                    String keyValue = valueArr[0];

                    // VAOPHONG and SANSANG both redraw all seats from the records; TOITRANG and
                    // DANHBAI both go to processCardFromAnother.
                    if (keyValue.equals("VAOPHONG")) {
                        this.drawPositionForPlayer(listAction);
                    } else if (keyValue.equals("ROIPHONG")) {
                        // A ROIPHONG naming another player clears that seat; one naming this
                        // player closes the activity.
                        if (!valueArr[1].equals(currentPlayer.getPlayerName())) {
                            this.processLeaveTable(listAction);
                        }
                        else {
                        	finish();
                        }
                    } else if (keyValue.equals("TOITRANG")) {
                        this.processCardFromAnother(listAction);
                    } else if (keyValue.equals("CHIABAI")) {
                        this.startGame(listAction);
                    } else if (keyValue.equals("SANSANG")) {
                        this.drawPositionForPlayer(listAction);
                    } else if (keyValue.equals("DANHBAI")) {
                        processCardFromAnother(listAction);
                    } else if (keyValue.equals("BOLUOT")) {
                        this.processUserChangeTurn(listAction);
                    } else if (keyValue.equals("KETTHUC")) {
                        this.processEndGame(listAction);
                    } else if (keyValue.equals("EMOTION")) {
                        this.showUserStatus(listAction);
                    }
                    return;
                }
            } catch (Exception e) {
                Log.d("e", e.toString());
            }
        }
    }

    /**
     * allPlayer holds every seat from the latest seat list, including this player, so at least one
     * other entry is needed before the request is sent.
     */
    public boolean changeStatusToReady() {
        // if all player < 2
        if (this.allPlayer.length < 2) {
            return false;
        }
        else {
        	Authentication auth = new Authentication(this);
            return this.currentPlayer.changeStatusToReady(auth.getPublicKey(), auth.getPrivateKey(), this.roomId, this.tableId, uSocket);
        }
    }

    public void exitCurrentGame()
    {
    	Authentication auth = new Authentication(this);
        // Unlike the other requests, this call is given the table position and no socket.
        this.currentPlayer.exitCurrentGame(auth.getPublicKey(), auth.getPrivateKey(), this.roomId, this.tableId, this.tablePosition);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventConsumed = false;
         
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mAnimatePopup.popupClose();
            eventConsumed = true;
            return eventConsumed;
        } else {
            eventConsumed = super.onTouchEvent(event);
            return eventConsumed;
        }
    }
    
    /**
     * Builds the hand at game start. The leave-room countdown is stopped first because play has
     * begun.
     */
    public void userCard() {
    	this.stopCountDown();
        cards = this.currentPlayer.getCurrentCard();

        int cardsLength = cards.length;

        layoutMain = (RelativeLayout) findViewById(R.id.layoutmain);
        arrLayout = new RelativeLayout[cardsLength];
        imgViewCard = new ImageView[cardsLength];

        for (int i = 0; i < cardsLength; i++) {
            // Adding relative layout
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Card layouts get ids 100, 101 and so on; each one after the first is placed right of
            // the previous id with a -10 margin, so the cards overlap.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            if (i > 0) {
                params.leftMargin = -10;
                params.addRule(RelativeLayout.RIGHT_OF, i + 100 - 1);
            }
            arrLayout[i] = new RelativeLayout(this);
            arrLayout[i].setId(i + 100);
            arrLayout[i].setLayoutParams(params);

            // Adding image
            imgViewCard[i] = new ImageView(this);

            // Drawable names follow card_<point>_<type>; a card with point 3 and type 2 loads
            // "card_3_2".
            int cardIdRes = this.getResources().getIdentifier(
                    "card_" + cards[i].getPoint() + "_" + cards[i].getType(),
                    "drawable", this.getString(R.string.package_str));

            imgViewCard[i].setImageResource(cardIdRes);

            // hide all card at first time
            imgViewCard[i].setVisibility(View.GONE);

            // add card layout
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            param1.topMargin = 10;
            imgViewCard[i].setLayoutParams(param1);
            arrLayout[i].addView(imgViewCard[i]);
            layoutMain.addView(arrLayout[i]);
            // A final copy of the loop index is captured, so each listener toggles its own card.
            final int cardIndex = i;

            imgViewCard[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSoundManager.playSound(1);
                    cardClickHandler(cardIndex);
                }
            });
        }
    }

    /**
     * Toggles the card's selection inside currentPlayer first, then reads the new state back so
     * the animation matches it.
     */
    public void cardClickHandler(int cardIndex) {
        this.currentPlayer.changeSelectionStateOnCard(cardIndex);

        boolean isSelected = this.currentPlayer.isCardSelected(cardIndex);

        PopAnimation popAnimation = new PopAnimation();
        if (isSelected) {
            // A selected card is raised 20 px; a deselected one moves back by the offsets the new
            // PopAnimation reports.
            popAnimation.moveCardY(imgViewCard[cardIndex], 0, -20);
        } else {
            popAnimation.moveCardNegativeY(imgViewCard[cardIndex], popAnimation.getMoveX(), popAnimation.getMoveY());
        }
    }

    /**
     * Acts only on the player's own turn. The selection is checked against the previous play with
     * GameCard, the play and moneyCode are sent, and the hand is redrawn without the played cards.
     */
    public void useCard(View v) {
        if (this.currentPlayer.getIsTurn() == 1){
        	// First play of a game: the selection must contain the first card of the current hand,
        	// otherwise a toast is shown and nothing is sent.
        	if(this.timesPlay == 0){
                if(!this.currentPlayer.selectedCard.contains(this.currentPlayer.getCurrentCard()[0])) {
                	Toast.makeText(this.getApplicationContext(),
                            R.string.thongbao_card_hople, Toast.LENGTH_LONG).show();
                	return;
                }
                this.timesPlay = this.timesPlay + 1;
            }

        	// Both lists are copied into arrays because GameCard compares arrays.
        	Card[] prevCards = new Card[this.currentPlayer.getPrevCards().size()];
        	Card[] selectedCard = new Card[this.currentPlayer.selectedCard.size()];
        	this.currentPlayer.getPrevCards().toArray(prevCards);
        	this.currentPlayer.selectedCard.toArray(selectedCard);
        	
        	GameCard mGameCard = new GameCard();
        	// GameCard's rules depend on the domain taken from the launching intent.
        	mGameCard.domain = this.domain;
        	this.checkCard(this.currentPlayer.getPrevCards(), "pre");
        	this.checkCard(this.currentPlayer.selectedCard, "sl");
            if (mGameCard.checkPlayCardContinue(prevCards, selectedCard)) {
            	String localMoneyCode = mGameCard.getMoneyKillPig(prevCards, selectedCard);
            	
            	// "NO-MONEY" or an empty code clears moneyCode. Any other code is first shown to
            	// the table as an animation and then appended, so "" plus "money_2" gives
            	// "money_2", and a later "money_3" gives "money_2,money_3".
            	if(localMoneyCode.equals("NO-MONEY") || localMoneyCode.equals("")){
            		this.moneyCode = "";
            	}else{
            		this.showAnimationToAnotherUser(localMoneyCode, this.currentPlayer.getPlayerAvatar());
            		
            		if(!this.moneyCode.equals("")){
                		this.moneyCode = this.moneyCode + ","+localMoneyCode;
                	}else{
                		this.moneyCode = this.moneyCode+ localMoneyCode;
                	}
            	}
            	
            	Authentication auth = new Authentication(this);
            	// The request is sent before the views are rebuilt. A valid play always removes
            	// the cards locally, whatever the send returns.
            	this.currentPlayer.useCard(this.roomId, this.tableId, auth.getPrivateKey(), auth.getPublicKey(), this.inTurnPlayer, this.outTurnPlayer,this.moneyCode, uSocket);
            	
                // remove card when current player is used successfully
                for (int i = 0; i < cards.length; i++) {
                    // Removes every old card layout while cards and arrLayout still hold the old
                    // hand, before removeCardFromCurrentCard shrinks it.
                    this.clearRelLayout(arrLayout[i]);
                    layoutMain.invalidate();
                }

                this.currentPlayer.removeCardFromCurrentCard();
                cards = this.currentPlayer.getCurrentCard();

                int cardsLength = cards.length;

                layoutMain = (RelativeLayout) findViewById(R.id.layoutmain);

                arrLayout = new RelativeLayout[cardsLength];
                imgViewCard = new ImageView[cardsLength];

                // Rebuilds the remaining hand the same way userCard does, with ids from 100 and
                // overlapping placement, but without hiding the cards.
                for (int i = 0; i < cardsLength; i++) {
                    // Adding relative layout
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    if (i > 0) {
                        params.leftMargin = -10;
                        params.addRule(RelativeLayout.RIGHT_OF, i + 100 - 1);
                    }
                    arrLayout[i] = new RelativeLayout(this);
                    arrLayout[i].setId(i + 100);
                    arrLayout[i].setLayoutParams(params);

                    // Adding image
                    imgViewCard[i] = new ImageView(this);

                    int cardIdRes = this.getResources().getIdentifier(
                            "card_" + cards[i].getPoint() + "_"
                                    + cards[i].getType(), "drawable",
                            this.getString(R.string.package_str));

                    imgViewCard[i].setImageResource(cardIdRes);

                    // add card layout
                    RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param1.topMargin = 10;
                    imgViewCard[i].setLayoutParams(param1);
                    arrLayout[i].addView(imgViewCard[i]);
                    layoutMain.addView(arrLayout[i]);
                    final int cardIndex = i;
                    imgViewCard[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSoundManager.playSound(1);

                            cardClickHandler(cardIndex);
                        }
                    });
                }

                // reset selected card
                this.currentPlayer.selectedCard = new ArrayList<Card>();

            } else {
                Toast.makeText(this.getApplicationContext(),
                        R.string.thongbao_card_hople, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void clearRelLayout(RelativeLayout layout) {
        layoutMain.removeView(layout);
    }

    /**
     * Sends a skip for this player with the current turn lists and moneyCode, and clears the
     * countdown text; it returns false without sending when it is not this player's turn.
     */
    public boolean changeTurn() {
        if (this.currentPlayer.getIsTurn() == 1)
        {
        	Authentication auth = new Authentication(this);
            boolean sendSkipTurn = this.currentPlayer.changeTurn(auth.getPrivateKey(), auth.getPublicKey(), this.roomId,
            		this.tableId , this.inTurnPlayer, this.outTurnPlayer, this.moneyCode, uSocket);
            if (this.timeView != null){
            	this.timeView.setText("");
            }
            return sendSkipTurn;
        }
        else
        {
        	return false;
        }
    }

    /**
     * Record fields: str[2] is the new in-turn list, str[3] the out-turn list and str[4] a money
     * code.
     */
    public void processUserChangeTurn(String[] result) {
        Utils mUtils = new Utils();
        String[] str = mUtils.split(result[0], "|");
        String[] arrUserName = mUtils.split(str[2], ",");
        
        // When the turn comes back to whoever played last, for example playerLastTurn "A" and
        // in-turn list "A,B,C", the round is over. The center cards and previous cards are
        // cleared, and a pending moneyCode other than "0" triggers a balance refresh.
        if (this.playerLastTurn.equals(arrUserName[0])){
        	this.centerLayout.removeAllViews();
        	this.currentPlayer.setPrevCards(new ArrayList<Card>());
        	if(!this.moneyCode.equals("") && !this.moneyCode.equals("0")) {
        		this.redrawMainUserMoney();
            }
        	this.moneyCode = "";
        }else{
        	// Otherwise the round goes on, and the server's money code replaces the local one.
        	this.moneyCode = str[4];
        }
        if(this.timesPlay == 0){
        	this.timesPlay = this.timesPlay + 1;
        }
        this.setTurnForPlayer(str[2],str[3]);
    }

    /**
     * Asks for confirmation first. When leaveTable returns false the activity closes at once; when
     * it returns true, closing is left to the ROIPHONG message naming this player, which handle
     * answers with finish.
     */
    public void leaveTable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayGameActivity.this)
                .setMessage(R.string.thongbao_roiphong).setTitle(R.string.thongbaotitle)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                Authentication auth = new Authentication(PlayGameActivity.this);
                                if (!currentPlayer.leaveTable(auth.getPrivateKey(), auth.getPublicKey(), roomId, tableId, tablePosition, uSocket)) {
                                    finish();
                                }
                            }
                        }).setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        });
        builder.show();
    }

    /**
     * Used when the balance drops below the bet; here a true return from leaveTable closes the
     * activity at once.
     */
    public void leaveTableWithoutConfirm() {
        Authentication auth = new Authentication(this);
        if (this.currentPlayer.leaveTable(auth.getPrivateKey(), auth.getPublicKey(), this.roomId, this.tableId, this.tablePosition, uSocket)) {
            this.finish();
        }
    }

    /**
     * str[1] names the leaving player. The seat's views are blanked and the allPlayer entry is
     * replaced with an empty Player, so the array keeps its length and seat order.
     */
    public void processLeaveTable(String[] result) {
        Utils mUtils = new Utils();

        int mainPlayingPosition = this.currentPlayer.getPlayingPosition();

        String[] str = mUtils.split(result[0], "|");
        for (int i = 0; i < allPlayer.length; i++) {
            if (str[1].equals(allPlayer[i].getPlayerName())) {

                int[] layoutPosition = this.currentPlayer.calculateLayoutPosition(mainPlayingPosition, allPlayer[i].getPlayingPosition());
                ImageView leaveUserAvatar = (ImageView) findViewById(layoutPosition[0]);
                ImageView leaveUserCard = (ImageView) findViewById(layoutPosition[3]);
                ImageView leaveUserStatus = (ImageView) findViewById(layoutPosition[2]);
                TextView leaveUserName = (TextView) findViewById(layoutPosition[1]);
                TextView leaveUserTime = (TextView) findViewById(layoutPosition[4]);

                leaveUserAvatar.setBackgroundResource(R.drawable.blank);
                leaveUserCard.setVisibility(View.GONE);
                leaveUserStatus.setBackgroundResource(R.drawable.blank);
                leaveUserName.setText("");
                leaveUserTime.setText("");

                allPlayer[i] = new Player();
            }
        }
    }

    /**
     * Creates a new AnimatePopup tied to the emotion button and grid, showing this player's
     * avatar, each time the seats are redrawn.
     */
    public void emotionPopUp() {
        Authentication auth = new Authentication(this);
        int avatarId = this.currentPlayer.getPlayerAvatar();

        TransparentPanel popup = (TransparentPanel) findViewById(R.id.popup_window);
        TextView showButton = ((TextView) findViewById(R.id.emotion));

        this.mAnimatePopup = new AnimatePopup();
        GridView gridview = (GridView) findViewById(R.id.gridview);
        this.mAnimatePopup.initPopup(this, popup, showButton, gridview,
                this.mainImg, avatarId, this);
    }

    /**
     * An empty list leaves the center as it is; otherwise the previous play is replaced by the new
     * cards, overlapped with a -20 margin.
     */
    public void drawCard(ArrayList<Card> card) {
        int cardCount = card.size();

        if (cardCount > 0) {
            this.centerLayout.removeAllViews();
            for (int i = 0; i < cardCount; i++) {
                int cardPoint = card.get(i).getPoint();
                int cardImgId = this.getResources().getIdentifier(
                        "card_" + cardPoint + "_" + card.get(i).getType(),
                        "drawable", this.getString(R.string.package_str));

                ImageView cardDrawImg = new ImageView(this);
                cardDrawImg.setBackgroundResource(cardImgId);

                TableRow.LayoutParams params = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                params.leftMargin = -20;
                cardDrawImg.setLayoutParams(params);
                this.centerLayout.addView(cardDrawImg, i);
            }
        }
    }

    public void turnVibration() {
    	Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    public void vibration() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        // Notification vibrate patterns alternate off and on durations in ms, starting with off: 0
        // off, 0 on, 100 off, then 500 on.
        notification.vibrate = new long[] {0,0,100,500};
        notificationManager.notify(0, notification);
    }

    /**
     * Returns the first matching player's playing position, or 0 when the name is not in
     * allPlayer.
     */
    public int getPlayerPositionTurn(String userName) {
        int playingPosition = 0;
        for (int i = 0; i < allPlayer.length; i++) {
            Player p = allPlayer[i];
            if (p.getPlayerName().equals(userName)) {
                playingPosition = p.getPlayingPosition();
                break;
            }
        }
        return playingPosition;
    }

    public void startGame(String[] result) {
    	// Drops any pending music start and stops the music before dealing.
    	handler.removeMessages(0);
    	mSoundManager.stopBgMusic();
        // save card
        this.currentPlayer.processStartedCard(result);

        this.userCard();
        this.btnReady.setVisibility(View.GONE);
        this.danhbai.setEnabled(true);

        Utils mUtils = new Utils();
        if (result.length > 0) {
            // Field 4 of the first record is the first in-turn list; the out-turn list is passed
            // as empty, so no status marker is hidden.
            String[] str = mUtils.split(result[0], "|");
            this.inTurnPlayer = str[4];
            this.arrRankingUserName = new ArrayList<String>();

            this.setTurnForPlayer(str[4], "");
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // set flip effect
                    int duration = 450;
                    for (int i = 0; i < cards.length; i++) {
                        FlipAnimator animator = new FlipAnimator(imgViewCard[i], imgViewCard[i], imgViewCard[i].getWidth()/2, imgViewCard[i].getHeight()/2, duration + i*100);
                        arrLayout[i].startAnimation(animator);
                    }
                } catch (Exception e) {
                }
            }
        });
        this.mSoundManager.playSound(0);
    }

    /**
     * Record fields: str[2] a status tag, str[3] a rank number, str[5] the played cards, str[6]
     * and str[7] the in-turn and out-turn lists, and str[8] the money code.
     */
    public void processCardFromAnother(String[] result) {
        if(this.timesPlay == 0){
            this.timesPlay = this.timesPlay + 1;
        }

        Utils mUtils = new Utils();
        String[] str = mUtils.split(result[0], "|");
        String[] arrCardString = mUtils.split(str[5], ",");

        ArrayList<Card> playedCards = new ArrayList<Card>();
        for(int i=0; i<arrCardString.length; i++){
            String[] cardStr = mUtils.split(arrCardString[i], "_");
            // Each card token is split on "_" and its two numbers go to Card in reverse order, so
            // "3_12" becomes new Card(12, 3).
            playedCards.add(new Card(Integer.parseInt(cardStr[1]), Integer.parseInt(cardStr[0])));
        }

        // The played cards become the previous play that useCard checks the next selection
        // against.
        this.currentPlayer.setPrevCards(playedCards);

        this.drawCard(playedCards);
        setTurnForPlayer(str[6], str[7]);

        String arrUserName[] = mUtils.split(str[6], ",");

        // The last name in the in-turn list is recorded as the player who just played.
        // processUserChangeTurn compares against it.
        this.playerLastTurn = arrUserName[arrUserName.length - 1];

        this.moneyCode = str[8];

        String lastPlayerName = arrUserName[arrUserName.length - 1];
        // DAHETBAI hides that player's card back and adds the name to the ranking, so later turns
        // pass over that player.
        if (str[2].equals("DAHETBAI")) {
            this.hideUserCard(lastPlayerName);
            this.arrRankingUserName.add(lastPlayerName);
        }

        // Only the client that made this play sends the rank animation: "1" to "4" map to money_1
        // to money_4, and any other value sends nothing.
        if (this.currentPlayer.getPlayerName().equals(lastPlayerName)) {
            if (str[3].equals("1")) {
                this.showAnimationToAnotherUser("money_1", this.currentPlayer.getPlayerAvatar());
            } else if (str[3].equals("2")) {
                this.showAnimationToAnotherUser("money_2", this.currentPlayer.getPlayerAvatar());
            } else if (str[3].equals("3")) {
                this.showAnimationToAnotherUser("money_3", this.currentPlayer.getPlayerAvatar());
            } else if (str[3].equals("4")) {
                this.showAnimationToAnotherUser("money_4", this.currentPlayer.getPlayerAvatar());
            }
        }
    }

    /**
     * Clears the old hand and the center cards before the next deal; timesPlay rises again, so it
     * never returns to 0 here.
     */
    private void startANewGame(){
        layoutMain = (RelativeLayout) findViewById(R.id.layoutmain);
        for (int i = 0; i < this.currentPlayer.getCurrentCard().length; i++) {
            this.clearRelLayout(arrLayout[i]);
            layoutMain.invalidate();
        }
        this.centerLayout.removeAllViews();
        this.timesPlay = this.timesPlay + 1;
    }

    public void processEndGame(String[] result) {
        // The end message carries the final play, so it goes through the same handling as a
        // played-cards message first.
        processCardFromAnother(result);
        this.danhbai.setEnabled(false);
        this.btnNext.setEnabled(false);

        this.redrawMainUserMoney();
        // With a refreshed balance below the bet, the player leaves the table without a dialog;
        // otherwise the ready button is shown for the next game.
        if (this.currentPlayer.getUserMoney() < this.betMoney) {
            this.leaveTableWithoutConfirm();
        } else {
            this.startANewGame();
            this.btnReady = (Button) findViewById(R.id.chiabai);
            this.btnReady.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks the user up in remainPlayer only, so a name that does not match there resolves to
     * position 0.
     */
    public void hideUserCard(String userName) {

        int userPlayingPosition = 0;
        for (int i = 0; i < remainPlayer.length; i++) {
            if (remainPlayer[i].getPlayerName().equals(userName)) {
                userPlayingPosition = remainPlayer[i].getPlayingPosition();
                break;
            }
        }

        int mainPlayingPosition = this.currentPlayer.getPlayingPosition();

        int[] layoutPosition = this.currentPlayer.calculateLayoutPosition(mainPlayingPosition, userPlayingPosition);

        ImageView userCardBack = (ImageView) findViewById(layoutPosition[3]);
        userCardBack.setVisibility(View.GONE);
    }

    public void showStatusInGame(String userName,String moneyCode) {
        int userPlayingPosition = 0;
        for (int i = 0; i < remainPlayer.length; i++) {
            if (remainPlayer[i].getPlayerName().equals(userName)) {
                userPlayingPosition = remainPlayer[i].getPlayingPosition();
                break;
            }
        }

        int mainPlayingPosition = this.currentPlayer.getPlayingPosition();

        int[] layoutPosition = this.currentPlayer.calculateLayoutPosition(mainPlayingPosition, userPlayingPosition);

        ImageView imgViewAvatar = (ImageView) findViewById(layoutPosition[0]);
        StatusAnimation animate = new StatusAnimation(this);
        // The animation always uses the logged-in user's avatar id, whichever seat it is drawn on.
        animate.showAnimation(imgViewAvatar, moneyCode, Authentication.getCurrentLoginUser().userAvatar, 0);
    }

    public void changePlayerStatus(String playerName) {

    }

    /**
     * Rebuilds all seat state from the records: allPlayer, currentPlayer and remainPlayer are
     * replaced. Every other seat's avatar, name, card back and status marker is then redrawn
     * relative to this player's position.
     */
    public void drawPositionForPlayer(String[] result) {

        Player mPlayer = new Player();
        mPlayer.addPlayer(result);

        this.allPlayer = mPlayer.getListAllPlayer();
        this.currentPlayer = mPlayer.getCurrentPlayer();

        // remove current player out of remaining player
        ArrayList<Player> playerList = new ArrayList<Player>();
        for (int j = 0; j < this.allPlayer.length; j++) {
            if (!this.allPlayer[j].getPlayerName().equals(this.currentPlayer.getPlayerName())) {
                playerList.add(this.allPlayer[j]);
            }
        }

        remainPlayer = new Player[playerList.size()];
        playerList.toArray(remainPlayer);

        // draw position for main user
        TextView mainUserName = (TextView) findViewById(R.id.main_username);
        mainUserName.setText(this.currentPlayer.getPlayerName());


        // The drawable name is "avatar_" plus the avatar number; the bitmap is decoded only to
        // read its size for scaling.
        int mainAvatarId = this.getResources().getIdentifier(
                "avatar_" + this.currentPlayer.getPlayerAvatar(), "drawable", this.getString(R.string.package_str));

        mainImg = (ImageView) findViewById(R.id.main_avatar);

        // scale the avatar by AVATAR_HEIGHT_WIDTH percent of the bitmap size
        Bitmap mainAvBitmap = BitmapFactory.decodeResource(this.getResources(), mainAvatarId);
        // Multiplying before dividing keeps integer precision. With AVATAR_HEIGHT_WIDTH 25 and a
        // 200 px bitmap this gives 25*200/100 = 50, where 25/100*200 would give 0.
        mainImg.getLayoutParams().height = Constant.AVATAR_HEIGHT_WIDTH*mainAvBitmap.getHeight()/100;
        mainImg.getLayoutParams().width = Constant.AVATAR_HEIGHT_WIDTH*mainAvBitmap.getWidth()/100;

        mainImg.setBackgroundResource(mainAvatarId);

        // Playing status 2 shows the selected marker and hides the ready button; any other status
        // hides the marker.
        if (this.currentPlayer.getPlayingStatus() != 2) {

            ((ImageView) findViewById(R.id.main_selected)).setVisibility(View.GONE);
        }
        else {

            ((ImageView) findViewById(R.id.main_selected)).setVisibility(View.VISIBLE);
            this.btnReady = (Button) findViewById(R.id.chiabai);
            this.btnReady.setVisibility(View.GONE);
        }
        // The popup is rebuilt here because it needs mainImg, which was just assigned.
        this.emotionPopUp();
        // get remaining players
        totalReadyUser = 0;
        userAvatar = new ImageView[remainPlayer.length];
        userName = new TextView[remainPlayer.length];
        playingUserStatus = new ImageView[remainPlayer.length];
        userCardLayout = new ImageView[remainPlayer.length];
        for (int i = 0; i < remainPlayer.length; i++) {
            // draw avatar
            int[] layoutPosition = this.currentPlayer.calculateLayoutPosition(this.currentPlayer.getPlayingPosition(), remainPlayer[i].getPlayingPosition());
            userAvatar[i] = (ImageView) findViewById(layoutPosition[0]);

            int id = this.getResources().getIdentifier("avatar_" + remainPlayer[i].getPlayerAvatar(), "drawable", this.getString(R.string.package_str));
            userAvatar[i].setBackgroundResource(id);

            // scale the avatar by AVATAR_HEIGHT_WIDTH percent of the bitmap size
            Bitmap avBitmap = BitmapFactory.decodeResource(this.getResources(), id);
            userAvatar[i].getLayoutParams().height = Constant.AVATAR_HEIGHT_WIDTH*avBitmap.getHeight()/100;
            userAvatar[i].getLayoutParams().width = Constant.AVATAR_HEIGHT_WIDTH*avBitmap.getWidth()/100;

            // user name
            userName[i] = (TextView) findViewById(layoutPosition[1]);
            userName[i].setText(remainPlayer[i].getPlayerName());

            // card layout
            userCardLayout[i] = (ImageView) findViewById(layoutPosition[3]);
            // The card back is shown for every other seat; hideUserCard hides it again when that
            // player finishes.
            userCardLayout[i].setVisibility(View.VISIBLE);
            
            // status
            playingUserStatus[i] = (ImageView) findViewById(layoutPosition[2]);
            if (remainPlayer[i].getPlayingStatus() != 2) {
                playingUserStatus[i].setVisibility(View.GONE);
            } else {
                totalReadyUser++;
                playingUserStatus[i].setVisibility(View.VISIBLE);
            }

            // Checked inside the loop after each seat, so when this player is not at status 2 and
            // two others are, the leave-room countdown is stopped and restarted twice, and the
            // last one is kept.
            if (this.currentPlayer.getPlayingStatus() != 2 && totalReadyUser > 0) {
                //kill count down
            	this.stopCountDown();
                //leave room count down
            	this.leaveCountDown(leaveCountText);
            }
        }
    }

    public void resetPlayerInGame() {

    }

    public void chooseUserStatus() {

    }

    /**
     * Sends the code to the table through currentPlayer; other clients receive it as an EMOTION
     * message.
     */
    public void showAnimationToAnotherUser(String emotionCode, int avatarId) {
        Authentication auth = new Authentication(this);
        this.currentPlayer.showAnimationToUser(auth.getPrivateKey(), auth.getPublicKey(), this.roomId, this.tableId, emotionCode, avatarId, uSocket);
    }

    /**
     * Record fields: str[1] the sender, str[2] the code and str[3] an avatar number. The sender's
     * own echo is ignored.
     */
    public void showUserStatus(String[] result) {
        Utils mUtils = new Utils();
        String[] str = mUtils.split(result[0], "|");

        String emotionCode = str[2];
        if (!str[1].equals(this.currentPlayer.getPlayerName())) {

            int userPlayingPosition = 0;
            for (int i = 0; i < remainPlayer.length; i++) {
                if (remainPlayer[i].getPlayerName().equals(str[1])) {
                    userPlayingPosition = remainPlayer[i].getPlayingPosition();
                    break;
                }
            }

            // draw user status
            int mainPlayingPosition = this.currentPlayer.getPlayingPosition();

            int[] layoutPosition = this.currentPlayer.calculateLayoutPosition(mainPlayingPosition, userPlayingPosition);

            ImageView imgViewAvatar = (ImageView) findViewById(layoutPosition[0]);

            ArrayList<String> autoCode = new ArrayList<String>();
            autoCode.add("money_1");
            autoCode.add("money_2");
            autoCode.add("money_3");
            autoCode.add("money_4");
            autoCode.add("money_5");
            autoCode.add("money_6");
            autoCode.add("money_7");
            autoCode.add("money_8");
            autoCode.add("money_9");
            autoCode.add("money_10");
            autoCode.add("money_11");
            
            ArrayList<String> rankCode = new ArrayList<String>();
            rankCode.add("money_1");
            rankCode.add("money_2");
            rankCode.add("money_3");
            rankCode.add("money_4");

            StatusAnimation animate = new StatusAnimation(this);
            // Codes are compared in lower case, so "MONEY_7" becomes "money_7" and plays on
            // autoStatusImg in mode 1.
            emotionCode = emotionCode.toLowerCase();
            if (autoCode.contains(emotionCode)) {
            	// money_1 to money_4 play on the sender's avatar in mode 2, money_5 to money_11 on
            	// the shared autoStatusImg in mode 1, and any other code on the avatar in mode 0.
            	if (rankCode.contains(emotionCode)){
                    animate.showAnimation(imgViewAvatar, emotionCode, Integer.parseInt(str[3]), 2);
                }
            	else{
                    animate.showAnimation(autoStatusImg, emotionCode, Integer.parseInt(str[3]), 1);
                }
            }
            else {
                animate.showAnimation(imgViewAvatar, emotionCode, Integer.parseInt(str[3]), 0);            	
            }

        }
    }
    
    /**
     * The timer is kept in countDownTimer, so setTurnForPlayer can cancel it when the turn moves.
     */
    public void countDown(TextView t, boolean isMain) {
        this.countDownTimer = new B52CountDown(Constant.COUNT_DOWN_MAX, Constant.COUNT_DOWN_STEP, isMain, false);
        this.countDownTimer.setActivity(this);
        this.countDownTimer.setTextView(t);
        this.countDownTimer.start();
    }

    /**
     * Stops only the leave-room countdown; the turn countdown is cancelled in setTurnForPlayer.
     */
    private void stopCountDown() {
    	if(this.leaveRoomCountDown != null){
    		this.leaveRoomCountDown.stopCountDown();
    	}
    }
    
    /**
     * Replaces leaveRoomCountDown, so stopCountDown later acts on the newest one.
     */
    public void leaveCountDown(TextView t) {
        this.leaveRoomCountDown = new LeaveRoomCountDown(Constant.COUNT_DOWN_MAX, Constant.COUNT_DOWN_STEP);
        this.leaveRoomCountDown.setActivity(this);
        this.leaveRoomCountDown.setTextView(t);
        this.leaveRoomCountDown.start();
    }

    Timer reconnectTimer;
    
    /**
     * Runs on the Timer thread. A failed check opens a new socket and reader on the UI thread and
     * re-sends the initial request for this room and table.
     */
    public void checkStillAlive(){
    	// The check runs on the Timer thread, so the reconnect and the init request are posted to
    	// the UI thread.
    	boolean connected = this.uSocket.checkConnectionStatus();
    	Log.d("b52", "retry: " + connected);
    	if(!connected){
    		runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				handleSocket();
    				currentPlayer.processInitSocket(auth.getPrivateKey(), auth.getPublicKey(), roomId, tableId, uSocket);
    			}
    		});
    	}
    }

    /**
     * Cancels the previous turn timer and stores both lists for later requests. Turn markers are
     * drawn only for an in-turn list with more than one name. Its first name is the player to act,
     * who gets the marker, the timer and, if it is this client, the enabled controls and light.
     */
    public void setTurnForPlayer(String inTurnPlayer, String outTurnPlayer ) {

    	if(this.countDownTimer != null){
    		this.countDownTimer.cancel();
    	}

    	Utils mUtils = new Utils();
    	this.inTurnPlayer = inTurnPlayer;
    	this.outTurnPlayer = outTurnPlayer;

    	ImageView img ;

    	// set turn for player.
    	String[] arrUserName = mUtils.split(inTurnPlayer, ",");
    	boolean isMain;
    	// For "B,C,A" on client A, B's status and time are shown with a fresh countdown, while C's
    	// and A's are hidden.
    	if(arrUserName.length > 1){
    		for(int i=0; i <arrUserName.length; i++){
    			if(!this.currentPlayer.getPlayerName().equals(arrUserName[i])){
    				int pos = this.getPlayerPositionTurn(arrUserName[i]);

    				int[] layoutPos = this.currentPlayer.calculateLayoutPosition(this.currentPlayer.getPlayingPosition(), pos);
    				img = (ImageView) findViewById(layoutPos[2]);

    				this.timeView = (TextView) findViewById(layoutPos[4]);
    			}else{
    				img = ((ImageView) findViewById(R.id.main_selected));
    				this.timeView = (TextView) findViewById(R.id.main_time);
    			}

    			if(i==0){
    				// A first name that already finished makes this client send a skip through
    				// changeTurn and stop; that send happens only when this client holds the turn.
    				if(this.arrRankingUserName.contains(arrUserName[i])){
    					// player already finished: skip the turn
    					this.changeTurn();
    					return;
    				}

    				if (this.currentPlayer.getPlayerName().equals(arrUserName[i])){
    					isMain = true;
    					this.currentPlayer.setIsTurn(1);
    					this.danhbai.setEnabled(true);
    					this.turnVibration();

    					this.imgViewLight.setVisibility(View.VISIBLE);
    					this.imgViewLight.setBackgroundResource(R.drawable.frame_den);

    			    	// The light's background is the frame_den drawable, started as an
    			    	// AnimationDrawable; it is stopped and blanked when the turn goes to
    			    	// someone else.
    			    	this.lightAnimation = (AnimationDrawable) this.imgViewLight.getBackground();
    			    	this.lightAnimation.start();
		    	        this.btnNext.setEnabled(true);
    				}else{
    					isMain = false;
    					this.danhbai.setEnabled(false);
    					this.currentPlayer.setIsTurn(0);

    					if(this.lightAnimation != null){
    						this.lightAnimation.stop();
    						this.imgViewLight.setBackgroundResource(R.drawable.blank);
    					}
    		            this.btnNext.setEnabled(false);
    				}

    				// timeView was set to the acting player's view in this pass, so the countdown
    				// runs there; later passes point timeView at other seats.
    				this.countDown(this.timeView,isMain);
    				img.setVisibility(View.VISIBLE);
    				this.timeView.setVisibility(View.VISIBLE);
    			}else{
    				img.setVisibility(View.GONE);
    				this.timeView.setVisibility(View.GONE);
    			}
    		}
    	}


        // Every named out-turn player loses the status marker; "" and "0" entries are skipped, and
        // this client's own name hides the main marker.
        String[] outTurnArrUserName = mUtils.split(outTurnPlayer, ",");
        for (int i = 0; i < outTurnArrUserName.length; i++) {
            if (!this.currentPlayer.getPlayerName().equals(outTurnArrUserName[i])) {
                if (!outTurnArrUserName[i].equals("") && !outTurnArrUserName[i].equals("0")) {
                    //cancel img turn
                    int pos = this.getPlayerPositionTurn(outTurnArrUserName[i]);
                    int[] layoutPos = this.currentPlayer.calculateLayoutPosition(this.currentPlayer.getPlayingPosition(), pos);
                    img = (ImageView) findViewById(layoutPos[2]);
                    img.setVisibility(View.GONE);
                }
            } else {
                img = ((ImageView) findViewById(R.id.main_selected));
                img.setVisibility(View.GONE);
            }
        }

    }

    public void checkCard(ArrayList<Card> cards, String tag){
    	for(int i=0; i<cards.size(); i++){
    		
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key opens the same confirm dialog as the leave button instead of closing the
    	// activity.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		this.leaveTable();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    public void setMainUserMoney(int userMoney) {
        TextView mainUserMoney = (TextView) findViewById(R.id.user_money);
        // Formats with the default locale's grouping, so 1234567 shows as "1,234,567" in an
        // English locale.
        NumberFormat nf = NumberFormat.getNumberInstance();
        mainUserMoney.setText(nf.format(userMoney));
    }

    public void redrawMainUserMoney() {
        Authentication auth = new Authentication(this);
        // The old balance is read before the profile refresh; for 10000 before and 12500 after,
        // the effect shows "+2,500".
        int moneyBeforePlus = Authentication.getCurrentLoginUser().getUserMoney();

        this.currentPlayer.updateUserProfileOnDevice(this, auth.getPrivateKey(), auth.getPublicKey());

        this.setMainUserMoney(this.currentPlayer.getUserMoney());

        int moneyPlusForUser = this.currentPlayer.getUserMoney() - moneyBeforePlus;

        this.drawMoneyEffect(moneyPlusForUser);
    }
    
    /**
     * Floats the change in money over the table. Zero and positive amounts get a "+" prefix, and
     * negative ones carry their own minus sign from the formatter, so -2500 shows "-2,500".
     */
    public void drawMoneyEffect(int moneyDelta) {

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        this.newAnimateMoneyLayout = new RelativeLayout(this);
        TextView moneyText = new TextView(this);

        this.newAnimateMoneyLayout.setLayoutParams(params);
        // A new layout is added on each call, and newAnimateMoneyLayout points to the latest one.
        layout.addView(this.newAnimateMoneyLayout);

        moneyText.setTextColor(this.getResources().getColor(R.color.money));
        moneyText.setTextSize(25);

        if (moneyDelta >= 0) {
        	NumberFormat nf = NumberFormat.getNumberInstance();
            moneyText.setText("+"+ nf.format(moneyDelta));
        } else {
        	NumberFormat nf = NumberFormat.getNumberInstance();
        	moneyText.setText(nf.format(moneyDelta));
        }

        this.newAnimateMoneyLayout.addView(moneyText);

        Animation animShow = AnimationUtils.loadAnimation(this, R.anim.anim_money);
        moneyText.setAnimation(animShow);

        animShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            	// Removes the text from the newest money layout when its animation ends.
            	PlayGameActivity.this.newAnimateMoneyLayout.removeAllViews();
            }
        });
    }

    /**
     * Reads the socket line by line on a background thread and hands each line to handle on the UI
     * thread through publishProgress.
     */
    private class SocketReaderTask extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... params) {

            String line = "";
            try {
                // Wraps the socket current when the task starts; a later reconnect starts a new
                // task with its own reader.
                buffReader = new BufferedReader(new InputStreamReader(cSocket.getInputStream()));

                // Stops when isRunning is cleared, the server ends the stream (null) or it throws.
                while (isRunning) {

                    line = buffReader.readLine();

                    if (line != null) {
                        publishProgress(line);
                    } else {
                        break;
                    }
                }
                // The returned line is the last one read, which is null when the server ended the
                // stream; nothing uses it after the task finishes.
                return line;
            } catch (IOException e1) {
                // Read errors, including those from a socket closed in onPause, end the loop and
                // are only printed.
                e1.printStackTrace();
            } catch (Throwable e) {
            }
            return line;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // receive server data
            PlayGameActivity.this.handle(values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }
}
