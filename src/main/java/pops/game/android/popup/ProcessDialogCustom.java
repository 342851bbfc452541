/*
 * Wraps one ProgressDialog that cannot be cancelled. Set the title and message with initDialog,
 * then call showDialog. dismissMyDialog does nothing when the dialog is not showing.
 */
package pops.game.android.popup;

import android.app.ProgressDialog;
import android.content.Context;

public class ProcessDialogCustom {

	private ProgressDialog mDialog;

	public ProcessDialogCustom(Context ctx) {
		mDialog = new ProgressDialog(ctx);
		mDialog.setCancelable(false);
	}

	public void initDialog(String title, String msg) {
		mDialog.setTitle(title);
		mDialog.setMessage(msg);
	}

	public void showDialog() {
		mDialog.show();
	}

	public void dismissMyDialog() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
