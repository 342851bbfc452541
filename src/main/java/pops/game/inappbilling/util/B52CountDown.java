/*
 * Counts down a turn, writing the whole seconds left to the view given by setTextView, which must
 * be set before the timer starts. When time runs out it clears the text. Only for the user's own
 * turn does it call changeTurn, on the practice or the online activity chosen by isSingle, and
 * that activity must have been given with the matching setActivity.
 */
package pops.game.inappbilling.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import pops.game.android.PlayGameActivity;
import pops.game.android.PlaySingleActivity;

/**
 * Turn timer: shows the seconds left; when the user's own turn (isMain) runs out, it passes.
 */
public class B52CountDown extends CountDownTimer {

	private boolean isMain;
	private boolean isSingle;
	private PlayGameActivity pGame;
	private PlaySingleActivity pSingle;
	private TextView mText;

	public B52CountDown(long millisInFuture, long countDownInterval, boolean isMain, boolean isSingle) {
		super(millisInFuture, countDownInterval);
		this.isMain = isMain;
		this.isSingle = isSingle;
	}

	public void setActivity(PlayGameActivity p) {
		pGame = p;
	}

	public void setActivity(PlaySingleActivity p) {
		pSingle = p;
	}

	public void setTextView(TextView t) {
		mText = t;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates: 4999 ms left shows 4.
		mText.setText("" + millisUntilFinished / 1000);
	}

	@Override
	public void onFinish() {
		mText.setText("");
		if (isMain) {
			if (isSingle) {
				pSingle.changeTurn(true);
			} else {
				pGame.changeTurn();
			}
		}
	}
}
