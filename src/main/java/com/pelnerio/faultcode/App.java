/*
 * Runs once per process start. It makes sure the level database exists before any screen opens. It
 * then keeps AppManager's activity list current: activities are added when created or resumed and
 * removed when destroyed. It also keeps the logged-in user in memory only, so after the process
 * restarts the user is null until setUser is called again.
 */
package com.pelnerio.faultcode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelnerio.faultcode.common.db.DBManager;
import com.pelnerio.faultcode.common.entity.User;
import com.solbeto.haohaoxiuchesf.module.base.AppManager;

/**
 * 应用入口：保存登录用户，启动时拷贝level.db，并把每个Activity登记到AppManager
 */
public class App extends Application {
	/**
	 * Held in memory only; written through setUser and read through getCurrentUser.
	 */
	private User user;

	@Override
	public void onCreate() {
		super.onCreate();
		// The copy runs only when the check fails, so an existing database is left untouched on
		// later launches.
		if (!DBManager.checkLevelDb(this)) {
			new DBManager().initDB(this);
		}
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				AppManager.getInstance().addActivity(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Registered again on every resume, so AppManager receives the same activity more
				// than once; AppManager decides how repeats are handled.
				AppManager.getInstance().addActivity(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				AppManager.getInstance().removeActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/** 当前登录用户，未登录时为null */
	public User getCurrentUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
