// Stand-in for the billing SDK's GameInterface (the SDK can't be had here): only the members the game calls.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** Result codes as PayResultCallback reads them. */
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;

	private static volatile boolean paying;

	/** Tests call this to make doBilling answer paid (true) or unpaid (false, the default). */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	public static void initializeApp(Activity activity) {
	}

	/** Answers on the main looper: paid if a test has called setPaying(true), else unpaid. */
	public static void doBilling(Context context, boolean useSim, boolean repeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		final int result = paying ? PAY_SUCCESS : PAY_FAILED;
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result, billingIndex, null));
	}

	/** Asks the player on the main looper with a plain dialog. */
	public static void exit(final Context context, final GameExitCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(context)
				.setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", (d, w) -> callback.onConfirmExit())
				.setNegativeButton("取消", (d, w) -> callback.onCancelExit())
				.setCancelable(false)
				.show());
	}
}
