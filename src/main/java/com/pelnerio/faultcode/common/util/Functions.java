/*
 * Static helpers: a view lookup that tolerates null, network state, a blank-string test and a box
 * blur for bitmaps.
 */
package com.pelnerio.faultcode.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/**
 * 常用方法
 */
public class Functions {

	public static View findViewById(View parent, int id) {
		return parent == null ? null : parent.findViewById(id);
	}

	/** 网络状态：0 无网络，1 WIFI，2 移动网络 */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing active network both count as state 0.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static boolean isEmpty(String str) {
		// Strings of only whitespace, such as "  ", count as empty.
		return str == null || str.trim().length() == 0;
	}

	/** 均值模糊：每个像素取半径radius内像素的平均值 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// Without reuse, a mutable copy is blurred and the input bitmap stays unchanged.
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Reading from pix and writing to out keeps already-blurred pixels out of their
		// neighbours' averages.
		int[] pix = new int[w * h];
		int[] out = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges, so n shrinks there: with radius 1 a corner
				// pixel averages 4 pixels, not 9.
				for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
					for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
						int p = pix[dy * w + dx];
						a += p >>> 24;
						r += (p >> 16) & 0xff;
						g += (p >> 8) & 0xff;
						b += p & 0xff;
						n++;
					}
				}
				// Each channel is averaged on its own; the work per pixel grows with (2*radius+1)
				// squared.
				out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		bitmap.setPixels(out, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
