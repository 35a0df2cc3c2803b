/*
 * Stand-in for China Unicom's payment SDK, which is not served: no purchase is made, every
 * payment answers unpaid unless a test sets paidNext.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	private static final Utils instance = new Utils();
	/**
	 * Set by tests only: the next payment answers paid.
	 */
	public static boolean paidNext;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int resultCode, int resultFlag, String message);
	}

	public static Utils getInstances() {
		return instance;
	}

	public boolean isInit() {
		return true;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		// Answers at once, without the real SDK's payment screen; resultFlag is always 0 here.
		int result = paidNext ? 1 : 2;
		paidNext = false;
		listener.PayResult(payCode, result, 0, result == 1 ? "paid" : "unpaid");
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}
}
