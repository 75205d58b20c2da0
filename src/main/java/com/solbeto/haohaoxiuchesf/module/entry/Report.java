/*
 * Holds two Fault objects, phe and fault, with getters only. Nothing here sets them.
 */
package com.solbeto.haohaoxiuchesf.module.entry;

/**
 * 分析报告：现象和故障
 */
public class Report {
	private Fault phe;
	private Fault fault;

	public Fault getPhe() {
		return phe;
	}

	public Fault getFault() {
		return fault;
	}
}
