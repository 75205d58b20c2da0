/*
 * Record of one fault code. Only id has a setter; the other fields are set by the all-fields
 * constructor or stay null with the empty one. FaultCodeListFragment labels fanwei as the
 * applicable range, xitong as the system, miaoshu as the description and fangan as the solution.
 */
package com.solbeto.haohaoxiuchesf.module.entry;

/**
 * 故障码
 */
public class Obdcode {
	private int id;
	private String obdcode;
	private String fanwei;
	private String miaoshu;
	private String xitong;
	private String english;
	private String fangan;

	public Obdcode() {
	}

	public Obdcode(int id, String obdcode, String fanwei, String miaoshu, String xitong, String english,
			String fangan) {
		this.id = id;
		this.obdcode = obdcode;
		this.fanwei = fanwei;
		this.miaoshu = miaoshu;
		this.xitong = xitong;
		this.english = english;
		this.fangan = fangan;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getObdcode() {
		return obdcode;
	}

	public String getFanwei() {
		return fanwei;
	}

	public String getMiaoshu() {
		return miaoshu;
	}

	public String getXitong() {
		return xitong;
	}

	public String getEnglish() {
		return english;
	}

	public String getFangan() {
		return fangan;
	}
}
