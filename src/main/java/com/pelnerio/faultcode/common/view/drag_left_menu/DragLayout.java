/*
 * Side menu on a FrameLayout: the first child is the menu and the second the main content. Opening
 * slides the main view right by 70 percent of the width and shows the menu. Closing slides it back
 * and hides the menu. While open, touches right of that edge are intercepted, and lifting a finger
 * closes the menu.
 */
package com.pelnerio.faultcode.common.view.drag_left_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：第一个子视图为菜单，第二个为主界面；打开时主界面右移露出菜单，点击主界面关闭
 */
public class DragLayout extends FrameLayout {
	private static final float OPEN_RATIO = 0.7f;
	private boolean isOpen;

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The menu starts hidden, so it cannot be seen or tapped behind the main view before the
		// first open.
		getChildAt(0).setVisibility(INVISIBLE);
	}

	public void open(boolean animate) {
		move(true, animate);
	}

	public void close(boolean animate) {
		move(false, animate);
	}

	public boolean isOpen() {
		return isOpen;
	}

	private void move(boolean open, boolean animate) {
		// The state changes at once, even while the animation is still running.
		isOpen = open;
		View main = getChildAt(1);
		// A 1080-pixel-wide layout moves the main view to 756.
		float x = open ? getWidth() * OPEN_RATIO : 0;
		getChildAt(0).setVisibility(open ? VISIBLE : INVISIBLE);
		if (animate) {
			main.animate().translationX(x).setDuration(200).start();
		} else {
			main.setTranslationX(x);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isOpen && ev.getX() > getWidth() * OPEN_RATIO;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isOpen && event.getAction() == MotionEvent.ACTION_UP) {
			close(true);
		}
		// While open, every touch this view receives is consumed.
		return isOpen || super.onTouchEvent(event);
	}
}
