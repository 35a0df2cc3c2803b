/*
 * Stand-in for China Telecom's game statistics agent, which is not served: it records nothing.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {
	/**
	 * Records nothing, unlike the real agent.
	 */
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
