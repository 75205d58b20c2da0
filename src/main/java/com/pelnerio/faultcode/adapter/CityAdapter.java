/*
 * Binds city rows for a sectioned list adapter: each row's city name TextView sits inside
 * infoRowContainer, and section headers use sectionTextView.
 */
package com.pelnerio.faultcode.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbeto.faultcode.R;
import com.pelnerio.faultcode.common.view.cityfastnav.base.AdapterHelper;
import com.pelnerio.faultcode.common.view.cityfastnav.base.BaseItem;
import com.pelnerio.faultcode.common.view.cityfastnav.base.BaseListAdapter;

import java.util.List;

public class CityAdapter extends BaseListAdapter{

	public CityAdapter(Context context, int layoutId, List<BaseItem> list) {
		// The helper passed to the base fills the name from getItemForIndex and supplies the
		// section header view.
		super(context, layoutId, list, new AdapterHelper() {
			
			@Override
			public void populateDataForRow(View parentView, BaseItem item, int position) {
				View rl=parentView.findViewById(R.id.infoRowContainer);
				TextView cityNameTextView = (TextView) rl.findViewById(R.id.cityName);
				cityNameTextView.setText(item.getItemForIndex());
				
			}
			
			@Override
			public TextView getSectionTextView(View cell) {

				return (TextView) cell.findViewById(R.id.sectionTextView);
			}
		});
	}

	@Override
	public void populateDataForRow(View parentView, BaseItem item, int position) {
		View rl=parentView.findViewById(R.id.infoRowContainer);
		TextView cityNameTextView = (TextView) rl.findViewById(R.id.cityName);
		cityNameTextView.setText(item.getDisplayInfo());
		
	}

	

}
