// Stand-in for the xUtils 2 library: only the members this app calls.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Callbacks of an HttpUtils request; all are called on the main thread. */
public abstract class RequestCallBack<T> {
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	/**
	 * There is no onStart and no rate here, unlike xUtils' RequestCallBack.
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}
}
