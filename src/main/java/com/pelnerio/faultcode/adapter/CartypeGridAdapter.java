/*
 * Grid adapter for the brands in one letter group, with a check box per brand. Positions are
 * global: startPos is the index of this group's first brand in the full list, so both the
 * selection lookup and the callback use startPos + position. The selection list is shared with the
 * caller and holds positions as decimal strings. This adapter only reads it and leaves updates to
 * the gridHelper.
 */
package com.pelnerio.faultcode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelnerio.faultcode.common.entity.Cartype;
import com.solbeto.faultcode.R;

import java.util.List;

/**
 * 某一字母分组下的品牌格子；位置以整个品牌列表中的下标计
 */
public class CartypeGridAdapter extends BaseAdapter {

	public interface gridHelper {
		void onChecked(boolean isChecked, int position);
	}

	private final Context context;
	private final List<Cartype> items;
	/**
	 * Offset of this group's first item in the full list; with 12, grid cell 0 stands for brand
	 * 12.
	 */
	private final int startPos;
	/**
	 * Read here only; it holds selected global positions as strings such as "12".
	 */
	private final List<String> selectPos;
	private gridHelper helper;

	public CartypeGridAdapter(Context context, List<Cartype> items, int startPos, List<String> selectPos) {
		this.context = context;
		this.items = items;
		this.startPos = startPos;
		this.selectPos = selectPos;
	}

	public void setHelper(gridHelper helper) {
		this.helper = helper;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_gv_cartype, null);
		}
		// With startPos 12 and position 3 this is 15, used for both the checked state and the
		// callback.
		final int pos = startPos + position;
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_item_gv_cartype);
		// Drops the listener left on a recycled view, so the setChecked below cannot report a
		// false toggle for the previous row.
		cb.setOnCheckedChangeListener(null);
		cb.setText(items.get(position).getName());
		// Compared as a string because selectPos stores positions as text.
		cb.setChecked(selectPos.contains(pos + ""));
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (helper != null) {
					helper.onChecked(isChecked, pos);
				}
			}
		});
		return convertView;
	}
}
