package pops.game.inappbilling.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import pops.game.android.PlayGameActivity;

/**
 * Runs while others are ready and the user is not; at the end the user leaves the table.
 */
public class LeaveRoomCountDown extends CountDownTimer {

	private PlayGameActivity activity;
	private TextView mText;

	public LeaveRoomCountDown(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setActivity(PlayGameActivity activity) {
		this.activity = activity;
	}

	public void setTextView(TextView t) {
		mText = t;
	}

	public void stopCountDown() {
		cancel();
		mText.setText("");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mText.setText("" + millisUntilFinished / 1000);
	}

	@Override
	public void onFinish() {
		mText.setText("");
		activity.leaveTableWithoutConfirm();
	}
}
