/*
 * Process-wide list of live activities in which the last entry counts as the current one. Adding
 * an activity again moves it to the end, removing drops it, and exitApp finishes all of them.
 */
package com.solbeto.haohaoxiuchesf.module.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理：最后登记（最近显示）的Activity为当前Activity
 */
public class AppManager {
	private static AppManager instance;
	private final List<Activity> activityStack = new ArrayList<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 登记Activity，已登记的移到栈顶 */
	public void addActivity(Activity activity) {
		activityStack.remove(activity);
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public Activity getCurrentActivity() {
		return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
	}

	/** 结束所有Activity，退出应用 */
	public void exitApp(Context context) {
		// Finishes a copy of the list, so removals during the loop can't disturb the iteration.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
