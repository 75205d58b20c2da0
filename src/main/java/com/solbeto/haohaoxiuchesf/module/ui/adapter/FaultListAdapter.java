/*
 * List adapter for the faults related to a code. Each row shows the title with every occurrence of
 * each key in red, the part name, and a pressed background on the one selected row. Rows are
 * recycled through convertView, so every call sets all three parts again. Changing the selection
 * redraws the list.
 */
package com.solbeto.haohaoxiuchesf.module.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeto.faultcode.R;
import com.solbeto.haohaoxiuchesf.module.entry.Fault;

import java.util.List;

/**
 * 故障码关联故障列表：标题中的关键字标红，选中项高亮
 */
public class FaultListAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> keys;
	private final List<Fault> list;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectPos is called.
	 */
	private int selectPos = -1;

	public FaultListAdapter(Context context, List<String> keys, List<Fault> list) {
		this.context = context;
		this.keys = keys;
		this.list = list;
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks getItem and getView for no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_lv_faultlist, null);
		}
		Fault fault = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_item_fault_title)).setText(markKeys(fault.getTitle()));
		((TextView) convertView.findViewById(R.id.tv_item_fault_partname)).setText(fault.getPartname());
		// The background is set in both branches, so a recycled row that was selected loses its
		// highlight.
		convertView.findViewById(R.id.ll_item_faultlist_show).setBackgroundResource(
				position == selectPos ? R.color.listview_item_pressed : R.color.listview_item_normal);
		return convertView;
	}

	private CharSequence markKeys(String title) {
		SpannableString text = new SpannableString(title);
		if (keys != null) {
			for (String key : keys) {
				// An empty key is skipped, because with length 0 the loop below would find it at
				// the same index forever.
				int start = key.isEmpty() ? -1 : title.indexOf(key);
				while (start >= 0) {
					text.setSpan(new ForegroundColorSpan(Color.RED), start, start + key.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The search resumes after the match, so overlapping matches aren't marked:
					// key "aa" in "aaa" colours only indexes 0 to 1.
					start = title.indexOf(key, start + key.length());
				}
			}
		}
		return text;
	}
}
