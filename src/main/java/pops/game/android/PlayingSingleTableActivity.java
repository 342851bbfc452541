/*
 * Shows the single-player tables in a grid and launches a game from one of them. onCreate builds
 * the local table list and its adapter on a worker thread, then posts message 0 so the main thread
 * attaches the adapter. Tapping a cell stores the player count and table ID in bundle and posts
 * message 1, which opens PlaySingleActivity. onResume fills the win-count header and schedules
 * background music as message 2 after two seconds. onStop cancels a pending message 2 and stops
 * any music already playing.
 */
package pops.game.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import pops.game.android.popup.ProcessDialogCustom;
import pops.game.android.sound.SoundManager;
import pops.game.authentication.Authentication;
import pops.game.ui.ListSingleTableAdapter;

public class PlayingSingleTableActivity extends MenuActivity {
    private ArrayList<HashMap<String, String>> list;
    private PlayingTable[] listTable;
    private PlayingTable playingTable;
    public static final String TABLE_NAME_COLUMN = "Name";
    public Bundle bundle;
    private ProcessDialogCustom mProgress;
    public ListSingleTableAdapter adapter;
    private Player currentPlayer;
    private SoundManager mSoundManager = null;
    public GridView gridview;

    /**
     * Message 0 attaches the adapter, message 1 starts the game and message 2 starts the
     * background music.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    mProgress.dismissMyDialog();
                    gridview.setAdapter(adapter);
                    break;
                case 1:
                    mProgress.dismissMyDialog();
                    Intent intent = new Intent(PlayingSingleTableActivity.this,
                            PlaySingleActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 2:
                    // A new SoundManager is created each time message 2 arrives, which happens
                    // once per onResume unless onStop cancels it first.
                    mSoundManager = new SoundManager(PlayingSingleTableActivity.this);
                    mSoundManager.playBgMusic();
                    
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table_single);

        gridview = (GridView) findViewById(R.id.gridview);

        playingTable = new PlayingTable();
        mProgress = new ProcessDialogCustom(this);
        mProgress.initDialog("Working...", "Wait...");
        mProgress.showDialog();

        new Thread(new Runnable() {

            public void run() {
                populateList();
                // The adapter is built on the worker thread but only attached to the grid on the
                // main thread, through message 0.
                adapter = new ListSingleTableAdapter(
                        PlayingSingleTableActivity.this, list);
                handler.sendEmptyMessage(0);
            }
        }).start();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position,
                    long id) {
                // Grid positions follow listTable order because list is built from it in sequence.
                // The table at position 0 has TotalPlayer 1, so numPlayer is "2".
                int numPlayerOfRoom = listTable[position].TotalPlayer + 1;
                bundle = new Bundle();
                bundle.putString("numPlayer", numPlayerOfRoom + "");
                bundle.putString("TableID", listTable[position].getTableId()
                        + "");
                mProgress.initDialog("Working...", "Load game...");
                mProgress.showDialog();
                new Thread(new Runnable() {

                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        mProgress.dismissMyDialog();
    }

    /**
     * A null result from Player shows the fallback message. Otherwise num[0] and num[1] fill the
     * two text views, so {3, 10} shows " 3 " and "/10 ".
     */
    private void loadBoxWinOfPlayer() {
        Authentication auth = new Authentication(this);
        currentPlayer = new Player();
        int[] num = currentPlayer.loadBoxWinOfPlayer(auth.getPrivateKey(),
                auth.getPublicKey());
        TextView text1 = (TextView) findViewById(R.id.thongbao1);
        TextView text2 = (TextView) findViewById(R.id.thongbao2);
        TextView defaultText1 = (TextView) findViewById(R.id.singleTextView1);
        TextView defaultText2 = (TextView) findViewById(R.id.singleTextView2);
        
        if (num != null) {
            defaultText1.setText(R.string.play_single_join_msg1);
            defaultText2.setText(R.string.play_single_join_msg2);
            text1.setText(" "+num[0]+" ");
            text2.setText("/" + num[1] +" ");
        }else{
            defaultText1.setText(R.string.cant_get_single_mode_data);
        }
    }

    private void populateList() {
        list = new ArrayList<HashMap<String, String>>();
        // listSingleTable builds its tables locally, so this step makes no server request.
        listTable = playingTable.listSingleTable();
        for (int i = 0, len = listTable.length; i < len; i++) {
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put(TABLE_NAME_COLUMN, listTable[i].TableID + "");
            temp.put("TOTAL_PLAYER", listTable[i].TotalPlayer + "");
            list.add(temp);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing message 2 stops music from starting if the screen stops within two seconds of
        // resuming.
        handler.removeMessages(2);
        if (mSoundManager != null) {
            mSoundManager.stopBgMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 2000 ms delay before message 2 starts the music.
        handler.sendEmptyMessageDelayed(2, 2000);
        loadBoxWinOfPlayer();
    }
}
