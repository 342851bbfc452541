/*
 * Shows the tables of one room in a grid and lets the player choose one to join. onResume sets
 * isRunning and calls drawUI, which reads RoomID, RoomMinBet and domain from the intent extras and
 * loads the table list on a worker thread. It then posts message 0, and the handler sets the
 * adapter, opens the socket, starts SocketReaderTask and schedules checkStillAlive on a Timer.
 * Each line the reader receives goes to handle, which checks the trailing key, decrypts the rest,
 * and either refreshes one table (RoomTableChange) or opens the game screen through message 1
 * (VAOPHONG). onPause clears isRunning, cancels the reader, closes the socket and cancels the
 * timer.
 */
package pops.game.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import pops.game.android.common.ConnectionCountDown;
import pops.game.android.common.Constant;
import pops.game.android.popup.ProcessDialogCustom;
import pops.game.android.sound.SoundManager;
import pops.game.android.transfer.ThreadServerListening;
import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsSocket;
import pops.game.authentication.Authentication;
import pops.game.ui.ListTableAdapter;

public class PlayingTableActivity extends MenuActivity
{

	private int domain;
	private int RoomID;
	private int RoomMinBet;
	private int moneyOfUser = 0;
	/**
	 * Rows for the grid adapter, one map per table holding its one-based name, player count and
	 * bet; rebuilt whole by populateList and processChangeTable.
	 */
	private ArrayList<HashMap<String, String>> list;
	/**
	 * Indexed by grid position, so the item clicked at position p is listTable[p].
	 */
	private PlayingTable[] listTable;
	private PlayingTable playingTable;
	public Player currentLoginPlayer;
	/**
	 * betMoney and position keep the last table and bet passed to requestPlayGame, so
	 * processUserRequestToGame can build the game bundle when the server answers later.
	 */
	private int betMoney;
	private int position;

	public GridView gridview;
	private UtilsSocket uSocket;
	Authentication auth;

	private ThreadServerListening thServer = null;
	SoundManager mSoundManager = null;
	SocketReaderTask readerTask = null;
	/**
	 * Written on the UI thread and read in the reader's background loop, hence volatile.
	 */
	private volatile Boolean isRunning = false;
	Dialog dialog;
	ConnectionCountDown cCountDown = null;

	BufferedReader buffReader;
	private Socket cSocket;
	Timer reconnectTimer;
	public static final String TABLE_NAME_COLUMN = "Name";

	public Bundle bundle;

	String responseLine;
	private ProcessDialogCustom mProgress;
	public ListTableAdapter adapter;
	LinearLayout moneyLayout;
	String[] socketResult;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table);

		gridview = (GridView) findViewById(R.id.gridview);
	}

	/**
	 * Updates one table from a server line and rebuilds every grid row from listTable. The line's
	 * "|" fields give the zero-based table index at [5], status at [3], player count at [4] and
	 * bet at [6]. For example, fields [3]=1, [4]=3, [5]=5 and [6]=2000 set table 5 to status 1, 3
	 * players and a 2000 bet, and the grid shows it as row "6".
	 */
	public void processChangeTable(String[] result)
	{
		Utils utils = new Utils();
		String[] fields = utils.split(result[0], "|");

		listTable[Integer.parseInt(fields[5])].setTableStatus(Integer
				.parseInt(fields[3]));
		listTable[Integer.parseInt(fields[5])].TotalPlayer = Integer
				.parseInt(fields[4]);
		listTable[Integer.parseInt(fields[5])].BetMoney = Integer
				.parseInt(fields[6]);

		int tableCount = listTable.length;
		list = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < tableCount; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(TABLE_NAME_COLUMN, "" + (i + 1));
			map.put("TOTAL_PLAYER", "" + listTable[i].TotalPlayer);
			map.put("BET_MONEY", "" + listTable[i].getBetMoney());
			list.add(map);
		}
		((ListTableAdapter) gridview.getAdapter()).setTableData(list);
		gridview.invalidate();

	}

	/**
	 * Runs on every onResume, so the dialog, Authentication, player and table list are all rebuilt
	 * each time the screen comes back.
	 */
	public void drawUI()
	{

		mProgress = new ProcessDialogCustom(this);
		playingTable = new PlayingTable();
		auth = new Authentication(this);
		final User currentUser = Authentication.getCurrentLoginUser();
		currentLoginPlayer = new Player(User.userName, currentUser.userAvatar,
				currentUser.getUserMoney(), 0, 0, 0);

		bundle = this.getIntent().getExtras();
		RoomID = Integer.parseInt(bundle.getString("RoomID"));
		RoomMinBet = Integer.parseInt(bundle.getString("RoomMinBet"));
		domain = Integer.parseInt(bundle.getString("domain"));

		currentLoginPlayer.setCurrentPlayer(currentLoginPlayer);
		currentLoginPlayer.updateUserProfileOnDevice(this, auth.getPrivateKey(),
				auth.getPublicKey());

		mProgress.initDialog("Working...", "Wait...");
		mProgress.showDialog();

		// Listing the tables goes to the server, so it runs off the UI thread; message 0 brings
		// the result back to the UI thread.
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				PlayingTableActivity.this.populateList();
				PlayingTableActivity.this.adapter = new ListTableAdapter(
						PlayingTableActivity.this, list);
				handler.sendEmptyMessage(0);
			}
		}).start();

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{

				int totalPlayerInTable = listTable[position].TotalPlayer;
				int statusTable = listTable[position].getTableStatus();
				int betMoney = listTable[position].getBetMoney();

				// A table that already has players and a bet is joined at that bet; otherwise the
				// player picks a bet in the popup.
				if (betMoney > 0 && totalPlayerInTable > 0)
				{
					requestPlayGame(totalPlayerInTable, statusTable, position,
							betMoney);
				}
				else
				{
					loadDialog(totalPlayerInTable, statusTable, position);
				}

			}
		});

	}

	@Override
	protected void onPause()
	{
		super.onPause();

		mProgress.dismissMyDialog();

		// Stops the reader loop and makes a pending message 0 skip connecting.
		isRunning = false;

		if (readerTask != null)
		{
			readerTask.cancel(false);
		}

		// ends the reader's blocked readLine; onResume lists the tables and connects again
		if (cSocket != null)
		{
			try
			{
				cSocket.close();
			}
			catch (IOException e)
			{
			}
		}

		if (dialog != null)
		{
			dialog.dismiss();
		}

		if (reconnectTimer != null)
		{
			reconnectTimer.cancel();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Set before drawUI so that message 0, once the list loads, goes on to connect.
		isRunning = true;

		drawUI();
		// 2: start background music
		handler.sendEmptyMessageDelayed(2, 2000);
	}

	/**
	 * Runs on the Timer thread every Constant.STEP_RETRY milliseconds, starting at once. When the
	 * check reports no connection, it builds a new socket and reader and sends the init again.
	 */
	public void checkStillAlive()
	{

		boolean connected = uSocket.checkConnectionStatus();
		Log.d("connection", "rs: " + connected);
		if (!connected)
		{
			// the socket fields and the reader task belong to the UI thread
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					handleSocket();
					processInitSocket();
				}
			});
		}
	}

	/**
	 * Replaces uSocket and cSocket on each call; the new reader task reads from the socket just
	 * created, so the two calls must stay in this order.
	 */
	public void handleSocket()
	{
		uSocket = new UtilsSocket();
		uSocket.publicKey = auth.getPublicKey();
		uSocket.privateKey = auth.getPrivateKey();

		cSocket = uSocket.createAnSocket();

		readerTask = new SocketReaderTask();
		readerTask.execute();
	}

	/**
	 * A message is the ciphertext followed by a 32-character key, so anything shorter is dropped.
	 * result stays ("", "") when the key matches but the decrypted text lacks the separator, and
	 * in that case nothing is acted on.
	 */
	public void handle(String msg)
	{
		if (msg.length() >= 32)
		{
			String publicKey = auth.getPublicKey();
			String privateKey = auth.getPrivateKey();
			String decrypted = "";
			Utils util = new Utils();
			TransferResult result = new TransferResult("", "");
			boolean isOk = false;
			if (msg != null)
			{
				if (!msg.equals(""))
				{
					isOk = true;
				}
			}
			if (!isOk)
			{
				result = new TransferResult("ERR", "ERR_SERVER_RESULT_1");
			}

			// the last 32 characters carry the server's copy of the public key
			String publicKeyServer = msg.substring(msg.length() - 32, msg.length());

			if (!publicKeyServer.equals(publicKey))
			{
				result = new TransferResult("ERR", "FAILKEY");
			}
			else
			{
				// replace drops every occurrence of the key, not only the trailing one.
				msg = msg.replace(publicKeyServer, "").trim();
				decrypted = util.decrypt(privateKey, msg);
				if (decrypted.contains("<=||=>"))
				{
					// Element 0 is the status message and element 1 is the JSON payload.
					String[] resultData = util.split(decrypted, "<=||=>");
					result = new TransferResult(resultData[0].trim(),
							resultData[1].trim());
				}
			}

			try
			{
				if (result != null)
				{
					String message = result.getMessage();
					if (message.equals("OK"))
					{
						String json = result.getObject().toString();
						// The payload is an array of objects whose UserName values are
						// "|"-separated; the first value's leading field chooses the action. An
						// empty array makes listAction[0] throw, and the catch below logs it.
						JSONArray js = new JSONArray(json);
						JSONObject jo;
						String[] listAction = new String[js.length()];
						for (int i = 0; i < js.length(); i++)
						{
							jo = js.getJSONObject(i);
							listAction[i] = jo.getString("UserName");
						}

						String keyValue = util.split(listAction[0], "|")[0];

						if (keyValue.equals("VAOPHONG"))
						{

							// The whole payload is handed on, becoming the InitUsers extra of the
							// game screen.
							processUserRequestToGame(result.getObject()
									.toString());
						}
						else
						{
							if (keyValue.equals("RoomTableChange"))
							{
								processChangeTable(listAction);
							}
						}

					}
				}
			}
			catch (Exception e)
			{
				Log.d("e", e.toString());
			}
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Drops a pending music start, so music does not begin after the screen has stopped.
		handler.removeMessages(2);
		if (mSoundManager != null)
		{
			mSoundManager.stopBgMusic();
		}
	}

	/**
	 * Needs handleSocket to have run first, since it sends through uSocket.
	 */
	public void processInitSocket()
	{
		currentLoginPlayer.processInitSocket(auth.getPrivateKey(),
				auth.getPublicKey(), RoomID, 0, uSocket);
	}


	/**
	 * Runs when the server confirms entry; it uses the position and betMoney saved by
	 * requestPlayGame. Clearing isRunning stops the reader from passing on further lines, and
	 * message 1 then starts PlayGameActivity with this bundle.
	 */
	public void processUserRequestToGame(String valueResult)
	{
		this.isRunning = false;
		bundle = new Bundle();
		bundle.putString("RoomID", "" + RoomID);
		bundle.putString("TableID", "" + listTable[position].getTableId());
		bundle.putString("InitUsers", valueResult);
		bundle.putString("BetMoney", "" + betMoney);
		bundle.putString("TablePosition", Integer.toString(position));
		bundle.putString("domain", Integer.toString(domain));
		mProgress.initDialog("Working...", "Load game...");
		mProgress.showDialog();

		mProgress.dismissMyDialog();
		// 1: open the game screen
		handler.sendEmptyMessage(1);
	}

	/**
	 * Runs on the worker thread started in drawUI; it also stores the user's money in moneyOfUser.
	 */
	private void populateList()
	{
		list = new ArrayList<HashMap<String, String>>();
		playingTable.setRoomId(RoomID);
		playingTable.setDomain(domain);

		Authentication authent = new Authentication(this);
		String privateKey = authent.getPrivateKey();
		String publicKey = authent.getPublicKey();
		User userLogin = Authentication.getCurrentLoginUser();
		moneyOfUser = userLogin.getUserMoney();

		listTable = playingTable.listTable(privateKey, publicKey, userLogin);
		int tableCount = listTable.length;
		for (int i = 0; i < tableCount; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(TABLE_NAME_COLUMN, "" + (i + 1));
			map.put("TOTAL_PLAYER", "" + listTable[i].TotalPlayer);
			map.put("BET_MONEY", "" + listTable[i].getBetMoney());
			list.add(map);
		}
	}

	/**
	 * The bet offered depends on the room: room 1 has four buttons for 10000 to 40000, room 2
	 * offers 6000 or 8000, and room 3 offers 2000 or 4000. Any other room leaves both bets at 0.
	 * Each button calls requestPlayGame with its bet; the dialog is dismissed in onPause.
	 */
	public void loadDialog(final int totalPlayerInTable,
	                       final int statusTable, final int position)
	{

		dialog = new Dialog(this, R.style.theme_dialog_translucent);

		if (RoomID == 1)
		{
			dialog.setContentView(R.layout.table_popup_money_vip);

			Button but_popup_money_vip1 = (Button) dialog.findViewById(R.id.but_popup_money_vip1);
			Button but_popup_money_vip2 = (Button) dialog.findViewById(R.id.but_popup_money_vip2);
			Button but_popup_money_vip3 = (Button) dialog.findViewById(R.id.but_popup_money_vip3);
			Button but_popup_money_vip4 = (Button) dialog.findViewById(R.id.but_popup_money_vip4);

			but_popup_money_vip1.setBackgroundResource(R.drawable.bet_10);
			but_popup_money_vip2.setBackgroundResource(R.drawable.bet_20);
			but_popup_money_vip3.setBackgroundResource(R.drawable.bet_30);
			but_popup_money_vip4.setBackgroundResource(R.drawable.bet_40);

			but_popup_money_vip1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					requestPlayGame(totalPlayerInTable, statusTable, position,
							10000);

				}
			});

			but_popup_money_vip2.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					requestPlayGame(totalPlayerInTable, statusTable, position,
							20000);

				}
			});

			but_popup_money_vip3.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					requestPlayGame(totalPlayerInTable, statusTable, position,
							30000);

				}
			});

			but_popup_money_vip4.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					requestPlayGame(totalPlayerInTable, statusTable, position,
							40000);

				}
			});

		}
		else
		{
			dialog.setContentView(R.layout.table_popup_money);

			Button but_popup_money1 = (Button) dialog.findViewById(R.id.but_popup_money1);
			Button but_popup_money2 = (Button) dialog.findViewById(R.id.but_popup_money2);

			int betMoney1 = 0;
			int betMoney2 = 0;

			if (RoomID == 2)
			{
				betMoney1 = 6000;
				betMoney2 = 8000;
				but_popup_money1.setBackgroundResource(R.drawable.bet_6);
				but_popup_money2.setBackgroundResource(R.drawable.bet_8);
			}
			else if (RoomID == 3)
			{
				betMoney1 = 2000;
				betMoney2 = 4000;
				but_popup_money1.setBackgroundResource(R.drawable.bet_2);
				but_popup_money2.setBackgroundResource(R.drawable.bet_4);
			}
			// The listeners below are anonymous classes, which can only capture final locals.
			final int betMoneyTemp1 = betMoney1;
			final int betMoneyTemp2 = betMoney2;
			but_popup_money1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					requestPlayGame(totalPlayerInTable, statusTable, position,
							betMoneyTemp1);

				}
			});

			but_popup_money2.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					requestPlayGame(totalPlayerInTable, statusTable, position,
							betMoneyTemp2);

				}
			});

		}

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Checks run in order (table status, room minimum money, money for the bet, player count), and
	 * the first that fails shows its toast and stops. Position and bet are saved before the checks
	 * so a later server reply uses them. On success the join request goes through uSocket and a
	 * progress dialog is shown. The game screen itself opens only when the server's VAOPHONG reply
	 * reaches handle, which rebuilds the bundle.
	 */
	public void requestPlayGame(int totalPlayerInTable, int statusTable,
	                            final int position, int betMoney)
	{
		this.position = position;
		this.betMoney = betMoney;
		if (!playingTable.checkStatusTable(statusTable))
		{
			Toast.makeText(this, R.string.table_msg_check1, Toast.LENGTH_SHORT)
					.show();
		}
		else
		{
			if (!playingTable.checkValidMoneyToJoin(
					currentLoginPlayer.getUserMoney(), RoomMinBet))
			{
				Toast.makeText(this, R.string.table_msg_check2,
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				if (!playingTable.checkValidMoneyToBet(
						currentLoginPlayer.getUserMoney(), betMoney))
				{
					Toast.makeText(this, R.string.table_msg_check3,

							Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (!playingTable
							.checkTotalPlayerInTable(totalPlayerInTable))
					{
						Toast.makeText(this, R.string.table_msg_check4,
								Toast.LENGTH_SHORT).show();
					}
					else
					{
						// This local shadows the auth field.
						Authentication auth = new Authentication(this);
						boolean isOk = currentLoginPlayer.jumpIntoGame(
								auth.getPrivateKey(), auth.getPublicKey(),
								RoomID, listTable[position].getTableId(),
								betMoney, position, uSocket);

						if (isOk)
						{
							bundle = new Bundle();
							bundle.putString("RoomID", "" + RoomID);
							bundle.putString("TableID", ""
                                    + listTable[position].getTableId());
							bundle.putString("InitUsers", ""
                                    + currentLoginPlayer.socketResult);
							bundle.putString("BetMoney", "" + betMoney);
							bundle.putString("TablePosition", Integer.toString(position));
							bundle.putString("domain", Integer.toString(domain));
							mProgress.initDialog("Working...", "Load game...");
							mProgress.showDialog();

						}

					}
				}
			}

		}

	}

	/**
	 * Message 0 finishes loading and connects, message 1 opens the game screen, and message 2
	 * starts background music.
	 */
	public final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					mProgress.dismissMyDialog();
					// Set even when paused, so the grid is filled when the screen returns.
					gridview.setAdapter(PlayingTableActivity.this.adapter);
					// paused while the list loaded: onResume loads it and connects again
					if (!isRunning)
					{
						break;
					}

					handleSocket();
					processInitSocket();

					// Delay 0 makes the first connection check run right after connecting.
					reconnectTimer = new Timer();
					reconnectTimer.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							checkStillAlive();

						}
					}, 0, Constant.STEP_RETRY);

					break;
				case 1:
					mProgress.dismissMyDialog();
					Intent intent = new Intent(PlayingTableActivity.this,
							PlayGameActivity.class);
					intent.putExtras(PlayingTableActivity.this.bundle);
					startActivity(intent);

					break;
				case 2:
					mSoundManager = new SoundManager(PlayingTableActivity.this);
					mSoundManager.playBgMusic();
					break;
			}
		}
	};

	final Handler logHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if ((msg.obj != null))
			{
				Log.d("b52", msg.obj.toString());
			}

		}
	};
	final Handler mHandler = new Handler();

	final Runnable runnableProcessUserRequest = new Runnable()
	{
		@Override
		public void run()
		{
			handle(responseLine);
		}
	};

	/**
	 * Reads server lines on a background thread and delivers each one to handle on the UI thread
	 * through publishProgress.
	 */
	private class SocketReaderTask extends AsyncTask<Void, String, String>
	{

		@Override
		protected String doInBackground(Void... params)
		{
			String response = "";
			try
			{
				try
				{
					buffReader = new BufferedReader(new InputStreamReader(
							cSocket.getInputStream()));

					// The loop ends when isRunning is cleared, when readLine returns null, or when
					// an IOException is thrown, for example after onPause closes the socket.
					while (isRunning)
					{
						response = buffReader.readLine();
						if (response != null)
						{

							// Checked again after the blocking read, so a line that arrives after
							// a pause is not handled.
							if (isRunning)
							{
								publishProgress(response);
							}

						}
						else
						{
							// the server closed the connection
							break;
						}
					}

					return response;

				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			catch (Throwable e)
			{

			}

			return response;

		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			super.onProgressUpdate(values);
			// Runs on the UI thread, where handle may touch views and the table list.
			handle(values[0]);
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();

		}
	}
}
