// Stand-in for the Umeng analytics library: only the members this app calls; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Analytics hooks reduced to debug log lines. */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	/**
	 * Every method here only logs, while Umeng records session and page events.
	 */
	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context);
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "onPageEnd " + page);
	}
}
