/*
 * ArrayAdapter for lists sorted by index string that shows a section title on the first row of
 * each group and hides it on the rest. Row content is filled by the AdapterHelper.
 */
package com.pelnerio.faultcode.common.view.cityfastnav.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 可索引列表适配器：索引首字母变化的行显示分组标题
 */
public class BaseListAdapter extends ArrayAdapter<BaseItem> {
	private final int layoutId;
	private final AdapterHelper helper;

	public BaseListAdapter(Context context, int layoutId, List<BaseItem> list, AdapterHelper helper) {
		super(context, layoutId, list);
		this.layoutId = layoutId;
		this.helper = helper;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), layoutId, null);
		}
		BaseItem item = getItem(position);
		String section = sectionOf(item);
		TextView sectionView = helper.getSectionTextView(convertView);
		// Assumes the items are sorted by index: "aodi", "baoma", "benchi" give titles A and B and
		// none on the third row. The else branch matters because a recycled row may still show a
		// title.
		if (position == 0 || !section.equals(sectionOf(getItem(position - 1)))) {
			sectionView.setText(section);
			sectionView.setVisibility(View.VISIBLE);
		} else {
			sectionView.setVisibility(View.GONE);
		}
		populateDataForRow(convertView, item, position);
		return convertView;
	}

	public void populateDataForRow(View parentView, BaseItem item, int position) {
		helper.populateDataForRow(parentView, item, position);
	}

	private static String sectionOf(BaseItem item) {
		String index = item.getItemForIndex();
		// A null or empty index goes into the "#" group; otherwise the first letter is
		// upper-cased.
		return index == null || index.isEmpty() ? "#" : index.substring(0, 1).toUpperCase();
	}
}
