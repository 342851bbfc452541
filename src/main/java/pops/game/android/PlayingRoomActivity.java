/*
 * Lets the player pick a room tier and region, then opens the matching table list. onCreate
 * fetches the rooms on a background thread and posts message 0 to close the progress dialog.
 * Tapping a tier opens a region popup whose buttons call loadIntent, which fills bundle and posts
 * message 1. handler then starts PlayingTableActivity, while tier position 3 goes through
 * handlerSingle to PlayingSingleTableActivity. The screen also drives a sliding settings panel, a
 * sound toggle kept in SoundManager.isOff, and a language picker that restarts the activity.
 */
package pops.game.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import pops.game.android.common.Constant;
import pops.game.android.popup.ProcessDialogCustom;
import pops.game.android.sound.SoundManager;
import pops.game.authentication.Authentication;
import pops.game.inappbilling.PurchaseActivity;
import pops.game.inappbilling.util.GAHelper;

public class PlayingRoomActivity extends MenuActivity {

    /**
     * One map per loaded room, keyed by the three column constants below.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Set by populateList on the worker thread and null until that call returns; loadIntent
     * indexes it by tier position.
     */
    private PlayingRoom[] listRoom;
    private PlayingRoom playingRoom;
    /**
     * Extras for the next screen, written by loadIntent or loadSingleIntentTable just before
     * message 1 is posted and read by the handlers.
     */
    public Bundle bundle;
    private ProcessDialogCustom mProgress;
    public static final String MIN_BET_COLUMN = "Second1";
    public static final String MAX_BET_COLUMN = "Second2";
    public static final String TOTAL_PLAYER_COLUMN = "Third";
    private Animation animHide, animShow;
    private RelativeLayout settingPopup;
    private boolean isSettingOn = false;
    private Button btnShowSetting;
    private Button btnHideSetting;
    private ToggleButton soundToggle;
    /**
     * Shared by the region popup and the language popup; each new popup replaces the previous
     * reference, and onPause and the handlers dismiss the current one.
     */
    Dialog dialog;
    private TextView soundText;
    GAHelper gaHelper;
    /**
     * Created on the main thread, so worker threads post here to touch views. Message 0 means the
     * room list finished loading. Message 1 opens the multiplayer table list.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    mProgress.dismissMyDialog();
                    break;
                case 1:
                    mProgress.dismissMyDialog();
                    // Message 1 is only posted from a region button, so dialog is already set
                    // here.
                    dialog.dismiss();
                    Intent intent = new Intent(PlayingRoomActivity.this,
                            PlayingTableActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Same protocol as handler, but message 1 opens the single-player table screen.
     */
    private Handler handlerSingle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mProgress.dismissMyDialog();
                    break;
                case 1:
                    mProgress.dismissMyDialog();
                    dialog.dismiss();
                    Intent intent = new Intent(PlayingRoomActivity.this,
                            PlayingSingleTableActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        setContentView(R.layout.room);
        
        gaHelper = new GAHelper(this, "TienLen");
        gaHelper.trackPageView("TienLen");

        soundText = (TextView) findViewById(R.id.sound_detail);
        soundToggle = (ToggleButton) findViewById(R.id.sound);
        // The toggle's checked state mirrors "sound off", not "sound on".
        soundToggle.setChecked(SoundManager.isOff);

        playingRoom = new PlayingRoom();

        mProgress = new ProcessDialogCustom(this);
        mProgress.initDialog("", "Load room...");
        mProgress.showDialog();
        // The network call runs off the main thread, because Android rejects network access on the
        // UI thread. Message 0 then closes the progress dialog on the main thread.
        new Thread(new Runnable() {

            public void run() {
                populateList();
                handler.sendEmptyMessage(0);
            }
        }).start();
        // Runs while the fetch may still be in progress; it only wires up views.
        setting();

    }

    /**
     * Flips the global sound flag, updates the label and re-syncs the toggle so checked still
     * equals isOff.
     */
    public void setSound(View v) {

        if (!SoundManager.isOff) {
            SoundManager.isOff = true;
            soundText.setText(R.string.amthanh_off);
        } else {
            SoundManager.isOff = false;
            soundText.setText(R.string.amthanh_on);
        }
        soundToggle.setChecked(SoundManager.isOff);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        // Re-reads the shared flag so the label and toggle match whatever the menu left it at.
        if (SoundManager.isOff) {
            soundText.setText(R.string.amthanh_off);
        } else {
            soundText.setText(R.string.amthanh_on);
        }
        soundToggle.setChecked(SoundManager.isOff);
        super.onOptionsMenuClosed(menu);
    }

    @Override
    protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
        super.onChildTitleChanged(childActivity, title);

    }

    /**
     * The tier buttons map to positions 0 to 3. Positions 0 to 2 index listRoom in server order,
     * while position 3 skips the list and goes to single-player.
     */
    public void vipRoom(View v) {
        loadDialog(0);
    }

    public void mediumRoom(View v) {
        loadDialog(1);
    }

    public void normalRoom(View v) {
        loadDialog(2);
    }

    public void juniorRoom(View v) {
        loadDialog(3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog and any open popup so neither is still showing while the
        // activity is paused.
        mProgress.dismissMyDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Position 3 always opens single-player. Any other position must be below listRoom.length: if
     * the server returned two rooms, normalRoom (position 2) shows the error toast. domain is the
     * region constant from the chosen popup button.
     */
    public void loadIntent(final int roomPosition, int domain) {
        if (roomPosition == 3) {
            loadSingleIntentTable();
        } else if (roomPosition >= listRoom.length) {
            // the rooms did not load
            Toast.makeText(this, Utils.getError("ERR_SERVER_RESULT_1"), Toast.LENGTH_SHORT).show();
        } else {
            bundle = new Bundle();
            // Values travel as strings, so RoomID 5 becomes "5" and the next screen must parse
            // them back.
            bundle.putString("RoomID", listRoom[roomPosition].RoomID + "");
            bundle.putString("RoomMinBet", listRoom[roomPosition].RoomMinBet
                    + "");
            bundle.putString("domain", String.valueOf(domain));
            mProgress.initDialog("", "Load table...");
            mProgress.showDialog();
            // The thread only posts message 1; the activity itself starts on the main thread
            // inside handler.
            new Thread(new Runnable() {

                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }).start();
        }

    }

    /**
     * bundle is left empty here, so the single-player screen receives no room data.
     */
    public void loadSingleIntentTable() {
        bundle = new Bundle();
        mProgress.initDialog("", "Load table...");
        mProgress.showDialog();
        new Thread(new Runnable() {

            public void run() {
                handlerSingle.sendEmptyMessage(1);
            }
        }).start();

    }

    /**
     * Runs on the worker thread. The keys come from Authentication and are passed to listRoom. A
     * failed request yields an empty array, so the loop adds nothing and list stays empty.
     */
    private void populateList() {
        list = new ArrayList<HashMap<String, String>>();
        Authentication authent = new Authentication(this);
        String privateKey = authent.getPrivateKey();
        String publicKey = authent.getPublicKey();
        User userLogin = Authentication.getCurrentLoginUser();
        listRoom = playingRoom.listRoom(privateKey, publicKey, userLogin);

        for (int i = 0, len = listRoom.length; i < len; i++) {
            HashMap<String, String> temp = new HashMap<String, String>();

            temp.put(MIN_BET_COLUMN,
                    Integer.toString(listRoom[i].RoomMinBet));
            temp.put(MAX_BET_COLUMN,
                    Integer.toString(listRoom[i].RoomMaxBet));
            temp.put(TOTAL_PLAYER_COLUMN, listRoom[i].getTotalPlayer() + "");

            list.add(temp);
        }
    }

    /**
     * Builds a new region popup on every tap. roomPosition is final so the click listeners can
     * capture it, and both buttons pass it on with their own region constant.
     */
    public void loadDialog(final int roomPosition) {
        dialog = new Dialog(this, R.style.theme_dialog_translucent);
        dialog.setContentView(R.layout.room_domain_popup);
        dialog.setCanceledOnTouchOutside(true);
        Button btnMienNam = (Button) dialog.findViewById(R.id.miennam);
        Button btnMienBac = (Button) dialog.findViewById(R.id.mienbac);

        btnMienNam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("RoomLog", "test postion = " + roomPosition);
                loadIntent(roomPosition, Constant.MIEN_NAM);
            }
        });
        btnMienBac.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadIntent(roomPosition, Constant.MIEN_BAC);
            }
        });
        dialog.show();
    }

    /**
     * Receives touches no child view handled. Down events are always consumed so the rest of the
     * gesture comes here too, and they close the settings panel if it is open.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed;
        // Consume the down event and close the settings panel if open.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            consumed = true;
            if (isSettingOn) {
                turnOffSettingPanel();
            }
        } else {
            consumed = super.onTouchEvent(event);
        }
        return consumed;
    }

    /**
     * Starts with the panel and its hide button gone. isSettingOn records whether the panel is
     * open so onTouchEvent knows when to close it.
     */
    public void setting() {
        btnShowSetting = (Button) findViewById(R.id.showsetting);
        btnHideSetting = (Button) findViewById(R.id.hidesetting);
        btnHideSetting.setVisibility(View.GONE);
        settingPopup = (RelativeLayout) findViewById(R.id.popup_setting);
        settingPopup.setVisibility(View.GONE);

        animShow = AnimationUtils.loadAnimation(this, R.anim.setting_show);
        animHide = AnimationUtils.loadAnimation(this, R.anim.setting_hide);

        btnShowSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isSettingOn = true;
                btnShowSetting.setVisibility(View.GONE);
                btnHideSetting.setVisibility(View.VISIBLE);
                settingPopup.setVisibility(View.VISIBLE);
                settingPopup.startAnimation(animShow);
            }
        });
        btnHideSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                turnOffSettingPanel();
            }
        });
    }

    /**
     * Resets isSettingOn and swaps the buttons back, then plays the hide animation on the panel.
     */
    public void turnOffSettingPanel() {
        isSettingOn = false;
        btnHideSetting.setVisibility(View.GONE);
        btnShowSetting.setVisibility(View.VISIBLE);
        settingPopup.setVisibility(View.GONE);
        settingPopup.startAnimation(animHide);
    }

    // open support activity
    public void onSupportStart(View v) {
        Intent intent = new Intent(this,
                SupportActivity.class);
        startActivity(intent);
    }

    // set language
    public void onSetLanguage(View v) {
        // Only the first button changes anything, switching to "vi"; the other three show a toast.
        dialog = new Dialog(this, R.style.theme_dialog_translucent);
        dialog.setContentView(R.layout.language_popup);
        dialog.setCanceledOnTouchOutside(true);
        Button lang1 = (Button) dialog.findViewById(R.id.language_1);
        Button lang2 = (Button) dialog.findViewById(R.id.language_2);
        Button lang3 = (Button) dialog.findViewById(R.id.language_3);
        Button lang4 = (Button) dialog.findViewById(R.id.language_4);

        lang1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setLocaleLanguage("vi");
            }
        });

        lang2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Comming soon",
                        Toast.LENGTH_LONG).show();
            }
        });

        lang3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Comming soon",
                        Toast.LENGTH_LONG).show();
            }
        });

        lang4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Comming soon",
                        Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }

    /**
     * Sets the default locale and the base resources configuration. It then starts a fresh copy of
     * this activity and finishes the current one, so every string is reloaded in the new language
     * and the old screen leaves the back stack.
     */
    public void setLocaleLanguage(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(PlayingRoomActivity.this,
                PlayingRoomActivity.class);
        startActivity(intent);
        finish();
    }

    // open in app purchase activity
    public void onPurchaseStart(View v) {
        Intent intent = new Intent(this, PurchaseActivity.class);
        startActivity(intent);
    }

    // choose avatar
    public void onChooseAvatarStart(View v) {
        Intent intent = new Intent(this,
                UserUpdateProfileActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the analytics helper created in onCreate.
        gaHelper.destroy();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Refreshes the label and toggle from the shared flag, since another screen may have
        // changed it.
        if (SoundManager.isOff) {
            soundText.setText(R.string.amthanh_off);
        } else {
            soundText.setText(R.string.amthanh_on);
        }
        soundToggle.setChecked(SoundManager.isOff);

    }
}
