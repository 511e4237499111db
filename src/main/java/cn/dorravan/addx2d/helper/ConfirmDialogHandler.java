/*
 * Builds and shows a two-button alert dialog when it receives a message, on whatever looper it was
 * created with; AppUtils passes the main looper and sends one empty message. The positive and
 * negative buttons get ConfirmClickListener and CancelClickListener wrappers, and each wrapper
 * dismisses the dialog before calling its ClickCallback.
 */
package cn.dorravan.addx2d.helper;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.obverel.core.Director;

final class ConfirmDialogHandler extends Handler {

	private final String title, msg, positiveText, negativeText;
	private final ClickCallback positiveCallback, negativeCallback;

	ConfirmDialogHandler(Looper looper, String title, String msg, String positiveText, String negativeText,
			ClickCallback positiveCallback, ClickCallback negativeCallback) {
		super(looper);
		this.title = title;
		this.msg = msg;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.positiveCallback = positiveCallback;
		this.negativeCallback = negativeCallback;
	}

	@Override
	public final void handleMessage(Message msg) {
		Builder builder = new Builder(Director.instance); // 创建对话框对象
		builder.setTitle(title); // 设置警告的标题
		// The msg parameter shadows the field, so this.msg is needed to reach the dialog text.
		builder.setMessage(this.msg); // 设置警告的信息内容
		builder.setPositiveButton(positiveText, new ConfirmClickListener(this, positiveCallback));
		builder.setNegativeButton(negativeText, new CancelClickListener(this, negativeCallback));
		AlertDialog dialog = builder.create(); // 创建对话框
		dialog.show(); // 显示对话框
	}
}
