/*
 * Stand-in for China Mobile's game billing SDK, which is not served: no purchase is made, every
 * bill answers unpaid unless a test sets paidNext. Exit is a plain confirm dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	/**
	 * Set by tests only: the next bill answers paid.
	 */
	public static boolean paidNext;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		// Makes no purchase and calls back at once on the calling thread, while the real SDK first
		// asks the player to confirm the charge.
		int result = paidNext ? 1 : 2;
		paidNext = false;
		callback.onResult(result, billingIndex, String.valueOf(result));
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
