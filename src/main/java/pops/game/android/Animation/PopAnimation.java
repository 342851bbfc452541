/*
 * Shifts a card view by an offset and back; moveCardY records the offset that the getters return,
 * which is (0, -20) before any call.
 */
package pops.game.android.Animation;

import android.view.View;

/**
 * Raises a selected card by (x, y) and puts it back.
 */
public class PopAnimation {

	private int moveX = 0;
	private int moveY = -20;

	public void moveCardY(View view, int x, int y) {
		moveX = x;
		moveY = y;
		view.setTranslationX(view.getTranslationX() + x);
		view.setTranslationY(view.getTranslationY() + y);
	}

	/**
	 * Subtracts the offset, so passing the same x and y undoes a moveCardY call.
	 */
	public void moveCardNegativeY(View view, int x, int y) {
		view.setTranslationX(view.getTranslationX() - x);
		view.setTranslationY(view.getTranslationY() - y);
	}

	public int getMoveX() {
		return moveX;
	}

	public int getMoveY() {
		return moveY;
	}
}
