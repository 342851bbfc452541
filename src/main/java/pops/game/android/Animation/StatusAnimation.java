/*
 * Plays a frame animation for a status action on a supplied ImageView, then either puts the user's
 * avatar back or hides the view. showAnimation stores the target view, action code, avatar number
 * and mode, then dispatches to one of three routines. Each routine builds field names on
 * R.drawable and looks them up by reflection, sets the animation as the view's background, starts
 * it and schedules a one-shot Timer. When the timer fires on its own thread, it stops the
 * animation and posts a message to the Handler, which changes the view on the thread that built
 * this object. The Handler reads the same fields that showAnimation sets, so a second call before
 * the timer fires changes what it shows.
 */
package pops.game.android.Animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pops.game.android.R;
import pops.game.android.common.Constant;

public class StatusAnimation extends View {
	 private Context mContext;
	 private int userAvatar;
	 Timer myTimer;
	 private String  TAG = "StatusAnimation";
	 private ImageView imgView;
	 private String actionCode;
	 private String lastCode = "";
	 private int statusType = 1;
	 TimerTask timerTask = null;
	 private TextView emotionBtn = null;
	 public StatusAnimation (Context context) {
		super(context);
		mContext = context;
		
	}
	

	/**
	 * Keeps the caller's spelling in lastCode but lowercases actionCode, so newActionCode must not
	 * be null. Mode 0 uses avatar-specific frames and restores the avatar after 3 s. Mode 1 maps
	 * the code and hides the view after 2 s. Mode 2 maps the code and restores the avatar after 2
	 * s. Any other mode only stores the fields.
	 */
	public void showAnimation(ImageView newImgView, String newActionCode,int newUserAvatar,int newStatusType){
		lastCode = newActionCode;
		imgView = newImgView;
		actionCode = newActionCode.toLowerCase();
		userAvatar = newUserAvatar;
		statusType = newStatusType;	
		switch (statusType) {
			case 0: // chosen status
				
				chosenStatus();
				
				break;
			case 1: // auto status
				autoStatus();
				break;
			case 2:
				singleAutoStatus();
				break;
			default:
				break;
		}	
	}
	/**
	 * The Handler reads this only when the timer fires, so setting it after showAnimation still
	 * takes effect.
	 */
	public void setEmotionButton(TextView emotionBtn){
		this.emotionBtn = emotionBtn;
	}
	
	/*
	 * auto status
	 */
	private void autoStatus(){
		// If the mapped code names no drawable, getField throws, and the catch logs the error. The
		// view stays visible with no animation started. For example, "money_1" becomes "venhat",
		// and the field looked up is "frame_venhat".
		try {
			imgView.setVisibility(View.VISIBLE);
			Class<R.drawable> res = R.drawable.class;
			String newActionCode = convertActionCode(actionCode);
			Field drawableFrameField = res.getField("frame_" + newActionCode);
			int drawableFrameId = drawableFrameField.getInt(null);
			
			
			// The resource must be an animation list, or the cast on the next line throws
			// ClassCastException, which is caught below.
			imgView.setBackgroundResource(drawableFrameId);
			// Get the background, which has been compiled to an AnimationDrawable object.
			final AnimationDrawable animation = (AnimationDrawable) imgView.getBackground();
			Log.e("Tester", "avatar ="+ userAvatar);
			// Start the animation.
			animation.start();
			// run executes on the timer thread, so it does not touch the view itself; message 1
			// makes the Handler hide it. Cancelling the timer ends that thread after this single
			// task.
			myTimer = new Timer();
			timerTask= new TimerTask() {
		        public void run() {
		        	animation.stop();
		        	handler.sendEmptyMessage(1);
		        	myTimer.cancel();
		        }
			};
		    myTimer.schedule(timerTask, 2000); // END: 2s

		}catch (Exception e) {
	        Log.e(TAG, "Failure to get drawable id.", e);
	    }
	}
	
	/*
	 * chosen status
	 */
	public void chosenStatus(){
		// For example, action "veba" with avatar 3 needs the fields "frame_veba_3" for the
		// animation and "veba_3_1" for its first frame. A missing field throws, the catch logs it,
		// and no timer is scheduled.
		try {
			Class<R.drawable> res = R.drawable.class;
			Field drawableFrameField = res.getField("frame_" + actionCode + "_" + userAvatar);
			int drawableFrameId = drawableFrameField.getInt(null);
			
			Field drawableImageField = res.getField(actionCode + "_" + userAvatar + "_1");
			int mDrawableImageId = drawableImageField.getInt(null);
			
			
			
			// The first frame is decoded only to read its size, and the view is scaled to
			// ANIMATION_SIZE percent of it. With a 200×160 bitmap at 50, the view becomes 100×80.
			// Multiplying before dividing keeps small results from truncating to 0 early.
			Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), mDrawableImageId);
			ViewGroup.LayoutParams frame= imgView.getLayoutParams();
			frame.width =  Constant.ANIMATION_SIZE * mBitmap.getWidth()/100;
			frame.height =  Constant.ANIMATION_SIZE * mBitmap.getHeight()/100;
			imgView.setLayoutParams(frame);
			imgView.setBackgroundResource(drawableFrameId);
			// Get the background, which has been compiled to an AnimationDrawable object.
			final AnimationDrawable animation = (AnimationDrawable) imgView.getBackground();
			// Start the animation.
			
			animation.start();
			myTimer = new Timer();
			timerTask= new TimerTask() {
		        public void run() {
		        	animation.stop();
		        	// Message 0 swaps the avatar image back in once the 3 s run ends.
		        	handler.sendEmptyMessage(0);
		        	myTimer.cancel();
		        }
			};
		    myTimer.schedule(timerTask, 3000); // END: 3s
			
			
		} catch (Exception e) {
	        Log.e(TAG, "Failure to get drawable id.", e);
	    }
	}
	 /**
	  * A Handler built with no arguments is bound to the Looper of the thread that constructs this
	  * object. Case 0 loads "avatar_" plus userAvatar and sizes the view to AVATAR_HEIGHT_WIDTH
	  * percent of the bitmap, so a 200-pixel side becomes 50. It then sets the bitmap as the
	  * background. Case 1 only hides the view.
	  */
	 private Handler handler = new Handler() {
         public void handleMessage(Message msg) {
             switch (msg.what) {
                 case 0:
                     try {
             			Class<R.drawable> res = R.drawable.class;
             			Field avatarField = res.getField("avatar_" + userAvatar);
             			int drawableFrameId = avatarField.getInt(null);
             			Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), drawableFrameId);
             			ViewGroup.LayoutParams frame= imgView.getLayoutParams();
             			frame.width =   Constant.AVATAR_HEIGHT_WIDTH  * mBitmap.getWidth()/100;
             			frame.height =  Constant.AVATAR_HEIGHT_WIDTH  * mBitmap.getHeight()/100;
             			imgView.setLayoutParams(frame);
             			imgView.setBackgroundResource(drawableFrameId);
             			// Only chosen-status runs (mode 0) re-enable the button.
             			if(emotionBtn != null && statusType ==0 ){
             				emotionBtn.setEnabled(true);
             			}
             		} catch (Exception e) {
             	        Log.e(TAG, "Failure to get drawable id.", e);
             	    }
                     break;
                 case 1:
                     imgView.setVisibility(View.GONE);
                     break;

             }
       }
    };
	
    /**
     * The table is rebuilt on every call. Its keys are lowercase, matching the lowered actionCode.
     * A code not in the table returns "". "money_5" and "money_6" pick one of three names at
     * random. "money_7", "money_8" and "money_11" pick one of two. "money_9" and "money_10" map to
     * themselves.
     */
    public String convertActionCode(String actionCode){
    	String returnCode = "";
    	Map<String,String> map=new HashMap<String, String>();
    	map.put("money_1", "venhat");
    	map.put("money_2", "venhi");
    	map.put("money_3", "veba");
    	map.put("money_4", "vebet");
    	map.put("money_5", "chatheo");
    	map.put("money_6", "chatheo");
    	map.put("money_7", "money_7");
    	map.put("money_8", "money_8");
    	map.put("money_9", "money_9");
    	map.put("money_10", "money_10");
    	map.put("money_11", "money_11");
    	
    	if(map.containsKey(actionCode)){
    		returnCode = map.get(actionCode);
    		if(returnCode.equals("chatheo")){
    			returnCode = getRandomChatHeo();
    		}else if(returnCode.equals("money_7") || returnCode.equals("money_8") || returnCode.equals("money_11")){
    			returnCode = getRandomMoneyCode();
    		}
    	}
    	
    	return returnCode;
    }
    
    /**
     * Picks one of the two names with equal chance.
     */
    private String getRandomMoneyCode(){
    	String[] arrRandomChatHeo = new String[]{"chatheo_a", "chatheo_b"};
    	Random generator = new Random();
    	int rnd = generator.nextInt(arrRandomChatHeo.length);
    	return arrRandomChatHeo[rnd];
    }
    /**
     * Picks each of the three names with a 1-in-3 chance.
     */
    public String getRandomChatHeo(){
    	String[] arrRandomChatHeo = new String[]{"chatheo", "chatheo_a", "chatheo_b"};
    	Random generator = new Random();
    	int rnd = generator.nextInt(arrRandomChatHeo.length);
    	return arrRandomChatHeo[rnd];
    }
    
    /*
	 * singleAutoStatus
	 */
    
    public void singleAutoStatus(){
		// Works like autoStatus, but also sizes the view from the mapped code's first frame, for
		// example "venhat_1" for "money_1". It sends message 0, so the avatar is restored rather
		// than the view hidden. It does not change the view's visibility.
		try {
			Class<R.drawable> res = R.drawable.class;
			String newActionCode = convertActionCode(actionCode);
			
			Field drawableFrameField = res.getField("frame_" + newActionCode);
			int drawableFrameId = drawableFrameField.getInt(null);
			
			Field drawableImageField = res.getField(newActionCode + "_1");
			int mDrawableImageId = drawableImageField.getInt(null);
							
			
			Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), mDrawableImageId);
			ViewGroup.LayoutParams frame= imgView.getLayoutParams();
			frame.width =   Constant.ANIMATION_SIZE * mBitmap.getWidth()/100;
			frame.height =  Constant.ANIMATION_SIZE * mBitmap.getHeight()/100;
			imgView.setLayoutParams(frame);
			imgView.setBackgroundResource(drawableFrameId);
			// Get the background, which has been compiled to an AnimationDrawable object.
			final AnimationDrawable animation = (AnimationDrawable) imgView.getBackground();
			// Start the animation.
			
			animation.start();
			myTimer = new Timer();
			timerTask= new TimerTask() {
		        public void run() {
		        	animation.stop();
		        	handler.sendEmptyMessage(0);
		        	myTimer.cancel();
		        }
			};
		    myTimer.schedule(timerTask, 2000); // END: 2s
		} catch (Exception e) {
	        Log.e(TAG, "Failure to get drawable id.", e);
	    }
	}
}
