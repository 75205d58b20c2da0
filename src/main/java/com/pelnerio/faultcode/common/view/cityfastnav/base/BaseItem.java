/*
 * List entry with display text and an index string; BaseListAdapter groups by the index's first
 * character, upper-cased.
 */
package com.pelnerio.faultcode.common.view.cityfastnav.base;

/**
 * 可索引列表的一项：显示内容和用于排序、分组的索引串（拼音）
 */
public class BaseItem {
	private final String displayInfo;
	private final String itemForIndex;

	public BaseItem(String displayInfo, String itemForIndex) {
		this.displayInfo = displayInfo;
		this.itemForIndex = itemForIndex;
	}

	public String getDisplayInfo() {
		return displayInfo;
	}

	public String getItemForIndex() {
		return itemForIndex;
	}
}
