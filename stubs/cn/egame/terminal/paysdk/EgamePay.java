/*
 * Stand-in for China Telecom's game payment SDK, which is not served: no purchase is made, every
 * payment answers unpaid unless a test sets paidNext.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EgamePay {
	/**
	 * Set by tests only: the next payment answers paid.
	 */
	public static boolean paidNext;

	public static void init(Context context) {
	}

	public static void pay(Activity activity, Map<String, String> payArgs, EgamePayListener listener) {
		boolean paid = paidNext;
		paidNext = false;
		// Answers at once, without the real SDK's payment screen.
		if (paid)
			listener.paySuccess(payArgs);
		else
			listener.payFailed(payArgs, -1);
	}
}
