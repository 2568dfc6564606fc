/*
 * Handles the confirm tap of DialogUtils.showCheckDialog: it invokes the callback set through
 * DialogUtils.setCallback, then dismisses the dialog.
 */
package com.calnenix.yeju.util;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final AlertDialog dialog;

	ConfirmClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		DialogUtils.callback.onConfirm();
		dialog.dismiss();
	}
}
