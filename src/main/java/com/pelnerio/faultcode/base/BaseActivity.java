/*
 * Base activity for screens: every setContentView variant strips the title bar, sets the layout,
 * then runs xUtils view injection. The class also adds toast, progress dialog and activity-switch
 * helpers, plus Umeng analytics calls tied to resume and pause.
 */
package com.pelnerio.faultcode.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.pelnerio.faultcode.common.util.ToastUtil;
import com.pelnerio.faultcode.common.view.BaseProgressDialog;

/**
 * @ClassName: BaseActivity
 * @Description: Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {
	private BaseProgressDialog mDialog;

	@Override
	public void setContentView(int layoutResID) {
		// requestWindowFeature has to run before any content is set, so it precedes
		// super.setContentView. Injection comes after, so the views it looks up exist.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(layoutResID);
		ViewUtils.inject(this);
	}

	private void hideSystemUI() {
		int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
	}

	private void showSystemUI() {
		int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

		getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
	}

	@Override
	public void setContentView(View view) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(view);
		ViewUtils.inject(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(view, params);
		ViewUtils.inject(this);
	}

	/**
	 * 吐司消息
	 * 
	 * @param content
	 */
	public void toast(int content) {
		// Both toast overloads pass 1000 as the duration to ToastUtil.
		ToastUtil.showToast(this, content, 1000);
	}

	/**
	 * 吐司消息
	 * 
	 * @param content
	 */
	public void toast(String content) {
		ToastUtil.showToast(this, content, 1000);
	}

	/**
	 * 显示进度条
	 * 
	 * @param msg
	 * @param cancelable
	 */
	public void showProgressDialog(String msg, boolean cancelable) {
		// Only one dialog is tracked, so an existing one is dismissed before the field is replaced
		// and does not stay on screen unreferenced.
		if (mDialog != null)
			mDialog.dismiss();

		mDialog = new BaseProgressDialog();
		mDialog.show(this, msg, cancelable);
	}

	public void closeProgressDialog() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	/**
	 * activity跳转
	 * 
	 * @param cls
	 *            跳转activity
	 * @param isfinish
	 *            是否关闭当前actvity
	 */
	public void changedActivity(Class<? extends Activity> cls, boolean isfinish) {
		Intent intent = new Intent(this, cls);
		this.startActivity(intent);
		// The new activity is started before this one finishes.
		if (isfinish) {
			BaseActivity.this.finish();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause are paired for Umeng session statistics; resume runs
		// after super here, and pause runs before it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
