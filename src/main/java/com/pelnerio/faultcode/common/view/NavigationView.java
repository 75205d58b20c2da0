/*
 * Title bar inflated from navigation_bar into itself. setShowMenuButton shows either the menu
 * button or the back button. It also has a title and an optional right image button. Click
 * listeners are kept in fields as well as set on the buttons. That lets callers check whether one
 * is already set and install a default only when none is.
 */
package com.pelnerio.faultcode.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeto.faultcode.R;

/**
 * 导航栏：菜单/返回按钮、标题和右侧按钮（布局navigation_bar）
 */
public class NavigationView extends RelativeLayout {
	private View mMenuBtn;
	private View mBackBtn;
	private ImageView mRightBtn;
	private TextView mTitle;
	private View.OnClickListener mMenuListener;
	private View.OnClickListener mBackListener;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching to this view puts the layout's children inside it, so the findViewById calls
		// below can find them.
		LayoutInflater.from(context).inflate(R.layout.navigation_bar, this, true);
		mMenuBtn = findViewById(R.id.id_nav_menu_btn);
		mBackBtn = findViewById(R.id.id_nav_back_btn);
		mRightBtn = (ImageView) findViewById(R.id.id_nav_right_btn);
		mTitle = (TextView) findViewById(R.id.id_nav_title);
	}

	public void setNavTitle(String title) {
		mTitle.setText(title);
	}

	/** 显示菜单按钮时隐藏返回按钮 */
	public void setShowMenuButton(boolean show) {
		mMenuBtn.setVisibility(show ? VISIBLE : GONE);
		mBackBtn.setVisibility(show ? GONE : VISIBLE);
	}

	public void setShowRightButton(boolean show) {
		mRightBtn.setVisibility(show ? VISIBLE : GONE);
	}

	public void setNavBackgroundColorRes(int colorRes) {
		// Takes a color resource id, not a color value, and paints this view's own background.
		setBackgroundColor(getResources().getColor(colorRes));
	}

	public void setNavBackgroundImageRes(int resId) {
		// Unlike the color setter, this sets the image on the inner background view, not on this
		// view.
		findViewById(R.id.id_nav_background).setBackgroundResource(resId);
	}

	public ImageView getRightButton() {
		return mRightBtn;
	}

	public boolean checkMenuClickListenerIsNull() {
		return mMenuListener == null;
	}

	public void setOnMenuClickListener(View.OnClickListener listener) {
		mMenuListener = listener;
		// Passing null clears both the stored listener and the button's handler.
		mMenuBtn.setOnClickListener(listener);
	}

	public boolean checkBackClickListenerIsNull() {
		return mBackListener == null;
	}

	public void setOnBackClickListener(View.OnClickListener listener) {
		mBackListener = listener;
		mBackBtn.setOnClickListener(listener);
	}
}
