/*
 * Prints to standard output, but only in debug builds.
 */
package com.pelnerio.faultcode.common.util;

import com.solbeto.faultcode.BuildConfig;

/**
 * 控制台输出，仅在DEBUG时输出
 */
public class LogUtils {
	public static void sysout(String msg) {
		if (BuildConfig.DEBUG) {
			System.out.println(msg);
		}
	}
}
