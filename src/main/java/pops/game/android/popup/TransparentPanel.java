package pops.game.android.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Panel of the emotion popup; its look comes from the layout.
 */
public class TransparentPanel extends LinearLayout {

	public TransparentPanel(Context context) {
		super(context);
	}

	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
