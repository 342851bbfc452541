/*
 * Shows a screen with 13 card slots and plays two kinds of card animation on them, plus a
 * start/stop count-down shown in a text view. onCreate looks up each slot's container and two
 * image views by generated resource names and hides the images. One button flips all slots with
 * staggered FlipAnimator instances. The other toggles the timer. launchOutAnimation slides the
 * cardView1 images using a shared listener that counts finished animations in total, and
 * launchInAnimation runs its own staggered flip only when that count equals 6.
 */
package pops.game.android.Animation;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pops.game.android.R;
import pops.game.android.common.Constant;

public class CardAnimActivity extends Activity {

	Button but_click,but_click1;
	/**
	 * Index-aligned with cardView and layout_img, so entry i of each array belongs to the same
	 * slot. cardView[i] shows drawable card_i, while every cardView1[i] shows card_filp2.
	 */
	ImageView[] cardView;
	ImageView[] cardView1;
	
	/**
	 * Static so that the static nested MyCountDown, which has no reference to the activity, can
	 * write to it.
	 */
	static TextView txtTimer;
	CountDownTimer countDownTimer;
	/**
	 * Decides whether the next click on but_click1 starts or cancels the timer. Calling start()
	 * again after cancel() counts down from the full duration again.
	 */
	private boolean timerHasStarted = false;
	
	RelativeLayout[] layout_img;
	
	private Runnable mLaunchSecondAnimation = new Runnable () {
		public void run() {
			launchInAnimation();
		}
	};
	
	/**
	 * One listener instance is shared by every slide animation, so all of them update the same
	 * total.
	 */
	LocalAnimationListener animationListener = new LocalAnimationListener();
	
	/**
	 * Number of animation ends since the most recent animation start. launchInAnimation acts only
	 * when it reaches exactly 6.
	 */
	int total=0;
	
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.anim_card);
        
        but_click = (Button)findViewById(R.id.but_test);
        but_click1 = (Button)findViewById(R.id.but_test1);
        
     // initialise the variables
        txtTimer = (TextView) findViewById(R.id.text_timer);

        // initialise the Countdown class
        countDownTimer = new MyCountDown(Constant.COUNT_DOWN_MAX, Constant.COUNT_DOWN_STEP);
        
        Log.d("devtag","create");
        
        cardView = new ImageView[13];
        cardView1 = new ImageView[13];
        layout_img = new RelativeLayout[13];
        
        // Views are found by names built from the index, such as layout_img_3, card_3 and card1_3,
        // so the layout needs all 13 of each or findViewById returns null and the next call
        // throws.
        for(int i=0;i<13;i++){
        	int id_layout = getResources().getIdentifier("layout_img_"+i, "id", getString(R.string.package_str));
        	layout_img[i] = (RelativeLayout)findViewById(id_layout);
 
        	int id = getResources().getIdentifier("card_"+i, "id", getString(R.string.package_str));
        	int cardId = getResources().getIdentifier("card_"+i, "drawable",getString(R.string.package_str));
        	cardView[i] = (ImageView)findViewById(id);
        	cardView[i].setImageResource(cardId);
        	cardView[i].setVisibility(View.GONE);
        	
        	int id1 = getResources().getIdentifier("card1_"+i, "id", getString(R.string.package_str));
        	cardView1[i] = (ImageView)findViewById(id1);
        	cardView1[i].setImageResource(R.drawable.card_filp2);     	
        	cardView1[i].setVisibility(View.GONE);
        	
        } 
        
        but_click.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				int duration=450;
				// Width and height are read at click time, after layout, so the centre passed in
				// is real rather than 0. The last argument grows by 100 per slot: 450, 550 and so
				// on up to 1650 for slot 12.
				for(int i=0;i<cardView.length;i++){
					FlipAnimator animator =  new FlipAnimator(cardView1[i], cardView[i], cardView[i].getWidth() / 2,
                            cardView[i].getHeight() / 2 , i*100 + duration);                      
                    layout_img[i].startAnimation(animator);                        
				}
				
			
			}
		});
        
        but_click1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// The flag is not cleared when the count-down finishes on its own, so after a full
				// run the next click cancels rather than starts.
				if(!timerHasStarted)
		        {
					Log.d("devtag","start time");
		        	countDownTimer.start();
		        	timerHasStarted = true;
		        }
				else
				{
					Log.d("devtag","cancel time");
					countDownTimer.cancel();
					timerHasStarted = false;
					
				}
			}
		});
        
        
        
	 }

	@Override
	protected void onDestroy() {
		// the count-down would go on writing to the static txtTimer of a closed screen
		countDownTimer.cancel();
		super.onDestroy();
	}
	
	public void launchInAnimation(){
		
		// Any other count, including 7 or more, does nothing.
		if(total == 6){
			
			int offset=0;
			int duration=50;
				
			// The last argument steps by 50 per slot, 0 through 600, with offset and i always
			// equal.
			for(int i=0;i<cardView.length;i++){
				FlipAnimator animator = new FlipAnimator(cardView1[i], cardView[i], cardView[i].getWidth() / 2,
						cardView[i].getHeight() / 2, offset++ * duration);                      
	            layout_img[i].startAnimation(animator);                           
								
			}
		}
		
	}
	
	public void launchOutAnimation(){
		
		Log.d("devtag","run first anim");
		
		int offset = 0;
		for (int i = 0; i < cardView1.length; i++) {

			// Made visible first so that the view takes part in layout and the slide shows.
			cardView1[i].setVisibility(View.VISIBLE);
			
			int[] handLocation = new int[2];// create an array
			cardView1[i].getLocationInWindow(handLocation);// Returns position on the screen and save in the array
			
			int[] deckLocation = new int[2];// create an array
			cardView[i].getLocationInWindow(deckLocation);// Returns position on the screen and save in the array

			// ABSOLUTE values are pixel offsets from cardView1[i]'s own layout position. Here they
			// are taken from the window coordinates of cardView[i] at the start and of
			// cardView1[i] at the end.
			final TranslateAnimation animation = new TranslateAnimation(
					Animation.ABSOLUTE, deckLocation[0], Animation.ABSOLUTE,
					handLocation[0], Animation.ABSOLUTE, deckLocation[1],
					Animation.ABSOLUTE, handLocation[1]);
			animation.setDuration(100);// duration in ms
			animation.setAnimationListener(animationListener);
			// Starts are staggered 100 ms apart, 0 through 1200, and each lasts 100 ms.
			animation.setStartOffset(offset++*100);
			
			cardView1[i].startAnimation(animation);

		}
		
	}
	
	
	class LocalAnimationListener implements Animation.AnimationListener
	{
		/**
		 * Each start resets total to 0, so total only counts ends that follow the latest start.
		 */
		public void onAnimationEnd(Animation animation) 
		{
			total ++;
		}
		public void onAnimationRepeat(Animation animation) {}
		public void onAnimationStart(Animation animation) {
			
			total = 0;
		}
	}

	public static class MyCountDown extends CountDownTimer{

		public MyCountDown(long millisInFuture, long countDownInterval) {
			
			// param 1. Amount of time to count down (in millis)
			// param 2. Time interval (in millis)
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			txtTimer.setText("And Halt!");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// setting the text of the textview
			txtTimer.setText("Time Remaining: " + (millisUntilFinished / Constant.COUNT_DOWN_STEP) );
		}
		
	}
	
}
