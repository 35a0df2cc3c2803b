/*
 * Stand-in for Umeng's game analytics agent, which is not served: it sends nothing, and only keeps
 * the imprint through u.aly.f, loaded on resume and saved on pause.
 */
package com.umeng.analytics.game;

import android.content.Context;

import u.aly.f;

public class UMGameAgent {
	/**
	 * Only loads the imprint; no session is tracked or sent.
	 */
	public static void onResume(Context context) {
		f.a(context);
	}

	public static void onPause(Context context) {
		f.a(context).d();
	}

	public static void onKillProcess(Context context) {
		f.a(context).d();
	}
}
