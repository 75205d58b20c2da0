// Stand-in for the Umeng push library: only the members this app calls; no push service.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

/** Push agent that only logs the app start. */
public class PushAgent {
	private static PushAgent instance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/**
	 * Only logs; Umeng counts the app start for push statistics.
	 */
	public void onAppStart() {
		Log.d("PushAgent", "onAppStart");
	}
}
