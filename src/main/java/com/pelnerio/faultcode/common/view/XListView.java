/*
 * ListView whose clickable text header and footer stand in for pull-to-refresh and load-more. A
 * click shows the loading text and calls the listener. The caller must then call stopRefresh or
 * stopLoadMore to restore the normal hint. Disabling either one hides it and resets its text. The
 * header hint is followed by the refresh time set by the caller.
 */
package com.pelnerio.faultcode.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.faultcode.R;

/**
 * 带刷新头和加载更多脚的列表：点击头部刷新，点击脚部加载更多
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private final TextView mHeader;
	private final TextView mFooter;
	private String mRefreshTime = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new TextView(context);
		mFooter = new TextView(context);
		mHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHeader.setText(R.string.xlistview_header_hint_loading);
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		});
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The footer shows the header's loading string, not a footer string of its own.
				mFooter.setText(R.string.xlistview_header_hint_loading);
				if (mListener != null) {
					mListener.onLoadMore();
				}
			}
		});
		// a list keeps the room of a gone header or footer itself, so each sits in a holder that shrinks with it
		addHeaderView(holder(mHeader), null, false);
		// Neither holder is selectable as a list item, so taps reach the text views' own click
		// listeners.
		addFooterView(holder(mFooter), null, false);
		// These calls also set the starting hint texts through stopRefresh and stopLoadMore.
		setPullRefreshEnable(true);
		setPullLoadEnable(true);
	}

	private View holder(TextView view) {
		LinearLayout holder = new LinearLayout(getContext());
		holder.addView(view);
		return holder;
	}

	public void setPullRefreshEnable(boolean enable) {
		mHeader.setVisibility(enable ? VISIBLE : GONE);
		stopRefresh();
	}

	public void setPullLoadEnable(boolean enable) {
		mFooter.setVisibility(enable ? VISIBLE : GONE);
		stopLoadMore();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		// The time text is joined after a space, so it reads as the hint followed by the caller's
		// time.
		mHeader.setText(getContext().getString(R.string.xlistview_header_hint_normal) + " " + mRefreshTime);
	}

	public void stopLoadMore() {
		mFooter.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
		stopRefresh();
	}
}
