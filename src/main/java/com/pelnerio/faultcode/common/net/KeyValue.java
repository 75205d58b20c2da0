/*
 * Public mutable pair used as one request parameter; the no-arg constructor leaves both fields
 * null.
 */
package com.pelnerio.faultcode.common.net;

/**
 * 辅助类：用来存储网络请求时的两个参数，一个Key,一个Value
 */
public class KeyValue<K, V> {

	public K	mKey;
	public V	mValue;

	public KeyValue() {
	}

	public KeyValue(K key, V value) {
		this.mKey = key;
		this.mValue = value;
	}
}
