/*
 * Base list adapter that builds each row view once, stores its holder in the view's tag and
 * rebinds data whenever the view is reused. Subclasses supply three hooks. createItemView and
 * createAndBindViewHolder run only for new rows, while bindDataToView runs for every row shown.
 */
package com.pelnerio.faultcode.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带ViewHolder的列表适配器基类
 */
public abstract class ViewHolderAdapter<T, VH> extends BaseAdapter {
	protected Context mCtx;
	private List<T> mData = new ArrayList<T>();

	public ViewHolderAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public void setData(List<T> data) {
		// Null becomes an empty list so getCount never throws; a non-null list is stored by
		// reference, and no change notification is sent here.
		mData = data == null ? new ArrayList<T>() : data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH holder;
		if (convertView == null) {
			convertView = createItemView(LayoutInflater.from(mCtx), position);
			holder = createAndBindViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			// Relies on every recycled view having been created by this adapter, which tagged it
			// with a VH.
			holder = (VH) convertView.getTag();
		}
		bindDataToView(holder, getItem(position), position);
		return convertView;
	}

	public abstract View createItemView(LayoutInflater inflater, int position);

	public abstract VH createAndBindViewHolder(View view, int position);

	public abstract void bindDataToView(VH viewHolder, T t, int position);
}
