/*
 * Lists popular search words, one numbered TextView per row. It uses ViewHolderAdapter's split
 * into inflating a row, wrapping it in a holder and binding a PopularWordModel.ItemModel to it.
 */
package com.pelnerio.faultcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solbeto.faultcode.R;
import com.pelnerio.faultcode.base.ViewHolderAdapter;
import com.pelnerio.faultcode.common.entity.PopularWordModel;

/**
 * @ClassName: HotWordListAdapter
 * @Description: 热门关键字列表适配器
 */
public class HotWordListAdapter extends ViewHolderAdapter<PopularWordModel.ItemModel, HotWordListAdapter.ViewHolder> {

	public HotWordListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View createItemView(LayoutInflater inflater, int position) {
		return inflater.inflate(R.layout.main_hot_word_list_item, null);
	}

	@Override
	public ViewHolder createAndBindViewHolder(View view, int position) {
		ViewHolder vh = new ViewHolder();
		// The row layout's root must itself be a TextView, or this cast throws ClassCastException.
		vh.view = (TextView) view;
		return vh;
	}

	@Override
	public void bindDataToView(ViewHolder viewHolder, PopularWordModel.ItemModel t, int position) {
		// The format string gets a 1-based rank and the word text, so position 0 shows as 1.
		viewHolder.view.setText(mCtx.getString(R.string.main_popular_word_list_txt, position+1, t.scontent));
	}
	
	static class ViewHolder {
		TextView view;
	}

}
