/*
 * Shows cars grouped into lettered sections: each list row is one section header with a GridView
 * of that section's cars beneath it. The constructor takes the section titles, the start index of
 * each section in the flat car list, and the list itself, and getView slices the list between
 * consecutive starts. selectPos holds the selected cars as stringified indices into that flat
 * list. It is filled by setSelectPos and by check callbacks from each grid, and read back through
 * getSelectPos.
 */
package com.pelnerio.faultcode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.faultcode.R;
import com.pelnerio.faultcode.common.entity.Cartype;
import com.pelnerio.faultcode.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 汽车品牌适配器
 */
public class CartypeAdapter extends BaseAdapter {

	private List<String> sections;
	/**
	 * Start index in list of each section. It must be ascending and line up with sections, since
	 * section k covers list[pos[k], pos[k+1]).
	 */
	private List<Integer> pos;
	private List<Cartype> list;
	private Context context;
	/**
	 * Because the entries are Strings, selectPos.remove(position + "") removes by value, not by
	 * index; e.g. "12" for the car at list index 12.
	 */
	private List<String> selectPos;
	/**
	 * Grid row height and vertical gap in dp; getView converts them to pixels.
	 */
	private static int itemHeight = 35;
	private static int itemVeriSpac = 10;
	
	class ViewHolder{
		TextView tv_index;
		GridView gv_items;
	}

	/**
	 * 设置选中位置
	 * @param cars 以逗号分隔的车型名称
	 */
	public void setSelectPos(String cars) {

		// Matching indexes are added to the current selection, which is not cleared first; an index
		// already selected, or a name listed twice, is kept once.
		String[] carStr = cars.split(",");

		for (int i = 0; i < list.size(); i++) {
			String car = list.get(i).getName();
			for (int j = 0; j < carStr.length; j++) {
				if(car.equals(carStr[j]) && !this.selectPos.contains(i + "")){
					this.selectPos.add(i + "");
				}
			}
		}
	}
	
	/**
	 * 获取选中车辆信息
	 */
	public List<String> getSelectPos() {
		return this.selectPos;
	}
	
	public CartypeAdapter(Context context,
			List<String> sections, List<Integer> pos, List<Cartype> list) {
		super();
		this.sections = sections;
		this.pos = pos;
		this.list = list;
		this.context = context;
		selectPos = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return sections.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_lv_cartype, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_item_cartype_index);
			viewHolder.gv_items = (GridView) convertView.findViewById(R.id.gv_item_lv_cartype);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		viewHolder.tv_index.setText(sections.get(position));
		final int startPos=pos.get(position).intValue();
		
		int endPos;
		// The last section runs to the end of list, and the others end where the next section
		// starts. subList throws if a start exceeds its end.
		if(position==sections.size()-1){
			endPos=list.size();
		}else{
			endPos=pos.get(position+1).intValue();
		}
		
		List<Cartype> items=list.subList(startPos,endPos);
		
		//计算GRIDVIEW的高度
		int heightCount;
		// Rows = ceil(items / 4), with four cars per row; e.g. 9 cars give 3 rows and a height of
		// 3*35 + 3*10 = 135 dp.
		if(items.size() % 4 > 0){
			heightCount = items.size()/4 + 1;
		}else{
			heightCount = items.size()/4;
		}
		
		int height = heightCount*CartypeAdapter.itemHeight + heightCount * itemVeriSpac;
		
		// Sets the computed height in pixels. An empty section gives 0 rows and a zero-height
		// grid.
		viewHolder.gv_items.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				DensityUtil.dip2px(context, height)));
		// A fresh grid adapter is built on each getView call. It receives the section's slice, its
		// start offset in list and the shared selectPos list.
		final CartypeGridAdapter gvAdapter = new CartypeGridAdapter(context, items,startPos,selectPos);
		
		gvAdapter.setHelper(new CartypeGridAdapter.gridHelper() {
			
			@Override
			public void onChecked(boolean isChecked, int position) {
				
				if(isChecked){
					if(!selectPos.contains(position+"")){
						selectPos.add(position+"");
					}
				}else{
					if(selectPos.contains(position+"")){
						selectPos.remove(position+"");
					}
				}
				
			}
		});
		viewHolder.gv_items.setAdapter(gvAdapter);
		return convertView;
	}

}
