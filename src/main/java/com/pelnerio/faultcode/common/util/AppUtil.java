/*
 * Reads this app's package info and device ID, and opens the system installer for an apk file.
 */
package com.pelnerio.faultcode.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

/**
 * 应用信息：版本、设备标识与安装
 */
public class AppUtil {

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Callers must be ready for null here.
			return null;
		}
	}

	/** 设备标识（ANDROID_ID） */
	public static String getdeviceid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 打开系统安装界面安装apk */
	public static void install(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// Needed because the context may not be an activity, and starting an activity from another
		// kind of context without this flag can fail.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
