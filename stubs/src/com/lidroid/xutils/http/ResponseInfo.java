// Stand-in for the xUtils 2 library: only the members this app calls.
package com.lidroid.xutils.http;

/** Successful result of an HttpUtils request. */
public class ResponseInfo<T> {
	/**
	 * Result only; xUtils also carries the status code and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
