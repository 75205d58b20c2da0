/*
 * Log wrappers that print only in debug builds; i takes the caller's tag and e uses a fixed one.
 */
package com.pelnerio.faultcode.common.util;

import android.util.Log;

import com.solbeto.faultcode.BuildConfig;

/**
 * 日志，仅在DEBUG时输出
 */
public class LogUtil {
	private static final String TAG = "faultcode";

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void e(String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(TAG, msg);
		}
	}
}
