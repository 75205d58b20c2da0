/*
 * Mutable bean for one saved analysis report: search text, title, save time, part, baike text and
 * a list of strings. The list starts empty rather than null, though setList can replace it with
 * null. getList returns the live list, so a caller's changes show up here.
 */
package com.pelnerio.faultcode.ui.collection;

import java.util.ArrayList;

/**
 * 一条分析报告（收藏）
 */
public class CollectionEntry {
	private String search;
	private String title;
	private String savetime;
	private String part;
	private String baike;
	private ArrayList<String> list = new ArrayList<String>();

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSavetime() {
		return savetime;
	}

	public void setSavetime(String savetime) {
		this.savetime = savetime;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public String getBaike() {
		return baike;
	}

	public void setBaike(String baike) {
		this.baike = baike;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}
}
