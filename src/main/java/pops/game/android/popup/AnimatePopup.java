/*
 * Builds an emotion picker. initPopup hides the panel and makes the button slide it into view. It
 * fills the grid with the first frame of each status action for the avatar and attaches a click
 * listener. A click plays that action on the main image through StatusAnimation in mode 0,
 * disables the button until the animation's Handler re-enables it, and hides the panel. The two
 * overloads differ only in which activity they keep and which listener they attach; the other
 * activity field stays null.
 */
package pops.game.android.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

import pops.game.android.Animation.StatusAnimation;
import pops.game.android.PlayGameActivity;
import pops.game.android.PlaySingleActivity;
import pops.game.android.R;
import pops.game.authentication.Authentication;
import pops.game.ui.PopupImageAdapter;

public class AnimatePopup {
	private TransparentPanel mPopup;
	private ImageView mainImg;
	private int avatarId;
	private Context mContext;
	private Animation animShow, animHide;
	private TextView mshowButton;
	private Authentication auth;
	private PlayGameActivity playGame;
	private PlaySingleActivity playSingle;
	
	/**
	 * A grid position indexes this array both for thumbnails and for clicks, so their order must
	 * stay in step.
	 */
	private String[] statusAction = new String[]{
			"venhat", 
			"venhi", 
			"veba", 
			"vebet", 
			"bobai", 
			"thuiheo", 
			"chatheo",
			"perfectwin"
		};

	
	public void initPopup(Context context, TransparentPanel popup, TextView showButton, 
						  GridView gridview, ImageView  mainImg,  int avatarId, PlayGameActivity pl){
		playGame=pl;
		mPopup = popup;
		this.mainImg = mainImg;
		mshowButton = showButton;
		this.avatarId = avatarId;
		mContext = context;
		mPopup.setVisibility(View.GONE);
		
        animShow = AnimationUtils.loadAnimation(context, R.anim.popup_show);
        animHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide);

        showButton.setOnClickListener(new View.OnClickListener(){ 
           
            public void onClick(View view) { 
                mPopup.setVisibility(View.VISIBLE);
                mPopup.startAnimation(animShow);
            }
        });

        // getResourceId reads avatarId, which must be assigned above before this loop runs.
        int[] mThumbIds = new int[statusAction.length];
        for(int i=0;i<statusAction.length;i++){
        	mThumbIds[i] = getResourceId(statusAction[i]);
        }
        gridview.setAdapter(new PopupImageAdapter(context, mThumbIds));
        gridview.setOnItemClickListener(itemClickListener);
	}
	
	public void initPopup(Context context, TransparentPanel popup, TextView showButton, 
			  GridView gridview, ImageView  mainImg,  int avatarId, PlaySingleActivity pl){
		playSingle=pl;
		mPopup = popup;
		this.mainImg = mainImg;
		mshowButton = showButton;
		this.avatarId = avatarId;
		mContext = context;
		mPopup.setVisibility(View.GONE);
		
		animShow = AnimationUtils.loadAnimation(context, R.anim.popup_show);
		animHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide);
		
		showButton.setOnClickListener(new View.OnClickListener(){ 
			
			public void onClick(View view) { 
				mPopup.setVisibility(View.VISIBLE);
				mPopup.startAnimation(animShow);
			}
		});
		
		int[] mThumbIds = new int[statusAction.length];
		for(int i=0;i<statusAction.length;i++){
			mThumbIds[i] = getResourceId(statusAction[i]);
		}
		gridview.setAdapter(new PopupImageAdapter(context, mThumbIds));
		gridview.setOnItemClickListener(singleItemClickListener);
	}
	/**
	 * Looks up a drawable field by name, for example "bobai_2_1" for avatar 2. It returns 0 when
	 * no such field exists, after logging the exception.
	 */
	public int getResourceId(String action){
		int mDrawableImageId = 0;
		try
		{
			Class<R.drawable> res = R.drawable.class;
			Field drawableImageField = res.getField(action+"_" + avatarId + "_1");
			mDrawableImageId = drawableImageField.getInt(null);
		} catch (Exception e) {
			Log.e("AnimatePopup", "Failure to get drawable id.", e);
		}
		return mDrawableImageId;
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
			// A new StatusAnimation per click gives each run its own timer and Handler.
			StatusAnimation animate = new StatusAnimation(mContext);
	        animate.showAnimation(mainImg, statusAction[position], avatarId, 0);
	        animate.setEmotionButton(mshowButton);
	        mshowButton.setEnabled(false);
	        
	        mPopup.startAnimation(animHide);
	        mPopup.setVisibility(View.GONE);
	        // playGame is assigned only by the first overload, which is the only one that attaches
	        // this listener.
	        playGame.showAnimationToAnotherUser(statusAction[position], avatarId );
		}
	};
	/**
	 * Same as itemClickListener but without forwarding the action to another user.
	 */
	private AdapterView.OnItemClickListener singleItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
			StatusAnimation animate = new StatusAnimation(mContext);
			animate.showAnimation(mainImg, statusAction[position], avatarId, 0);
			animate.setEmotionButton(mshowButton);
			mshowButton.setEnabled(false);
			
			mPopup.startAnimation(animHide);
			mPopup.setVisibility(View.GONE);
		}
	};
	/**
	 * Hides the panel at once, without the hide animation.
	 */
	public void popupClose(){
		mPopup.setVisibility(View.GONE);
	}

	

}
