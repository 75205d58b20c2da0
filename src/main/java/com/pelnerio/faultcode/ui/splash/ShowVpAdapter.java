/*
 * Pager adapter for the three-page splash guide. Each page is a freshly created ImageView that
 * stretches the drawable at that position with FIT_XY; it is added to the container on instantiate
 * and removed on destroy.
 */
package com.pelnerio.faultcode.ui.splash;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solbeto.faultcode.R;

/**
 * 引导页适配器：三张引导图
 */
public class ShowVpAdapter extends PagerAdapter {
	private static final int[] PAGES = { R.drawable.show_vp_1, R.drawable.show_vp_2, R.drawable.show_vp_3 };
	private final Context context;

	public ShowVpAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the ImageView itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(PAGES[position]);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
