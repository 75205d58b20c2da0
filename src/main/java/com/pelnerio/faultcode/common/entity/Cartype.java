/*
 * Brand entry with a display name and its pinyin, both set only through the constructor.
 */
package com.pelnerio.faultcode.common.entity;

/**
 * 汽车品牌
 */
public class Cartype {
	private String name;
	private String pinyin;

	public Cartype(String name, String pinyin) {
		this.name = name;
		this.pinyin = pinyin;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}
}
