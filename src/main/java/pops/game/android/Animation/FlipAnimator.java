package pops.game.android.Animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view half a round about its Y axis. At half way, when the view is edge-on,
 * fromView is hidden and toView shown.
 */
public class FlipAnimator extends Animation {

	private Camera mCamera = new Camera();
	private View mFrom;
	private View mTo;
	private float mCenterX;
	private float mCenterY;
	private boolean mSwapped = false;

	public FlipAnimator(View fromView, View toView, float centerX, float centerY, long duration) {
		mFrom = fromView;
		mTo = toView;
		mCenterX = centerX;
		mCenterY = centerY;
		setDuration(duration);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = 180f * interpolatedTime;
		if (interpolatedTime >= 0.5f) {
			degrees -= 180f;
			if (!mSwapped) {
				mSwapped = true;
				mFrom.setVisibility(View.GONE);
				mTo.setVisibility(View.VISIBLE);
			}
		}
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
