/*
 * Stand-in for the analytics service: it only writes page views to the log.
 */
package pops.game.inappbilling.util;

import android.app.Activity;
import android.util.Log;

public class GAHelper {

	private static final String TAG = "GAHelper";
	private String mPage;

	public GAHelper(Activity activity, String page) {
		mPage = page;
	}

	public void trackPageView(String page) {
		Log.i(TAG, "page view: " + page);
	}

	public void destroy() {
		Log.i(TAG, "destroy: " + mPage);
	}
}
