/*
 * Callback that BaseListAdapter uses to fill a row and to find that row's section title view.
 */
package com.pelnerio.faultcode.common.view.cityfastnav.base;

import android.view.View;
import android.widget.TextView;

/**
 * 可索引列表行的填充方式
 */
public interface AdapterHelper {
	void populateDataForRow(View parentView, BaseItem item, int position);

	TextView getSectionTextView(View cell);
}
