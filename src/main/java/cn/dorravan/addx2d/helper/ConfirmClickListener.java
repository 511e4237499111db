/*
 * Positive-button listener for the confirm dialog: it dismisses the dialog first, then runs the
 * positive callback; a null callback only dismisses.
 */
package cn.dorravan.addx2d.helper;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialogHandler handler;
	private final ClickCallback callback;

	ConfirmClickListener(ConfirmDialogHandler handler, ClickCallback callback) {
		this.handler = handler;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (callback != null) {
			callback.onClick();
		}
	}
}
