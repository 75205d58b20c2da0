/*
 * Callback contract for NetEngine: subclasses must handle the raw success text and failures, and
 * may override progress reporting.
 */
package com.pelnerio.faultcode.common.net;

import com.lidroid.xutils.exception.HttpException;

public abstract class NetHelper {

    public abstract void onSuccess(String value);

    public abstract void onFail(HttpException exception, String msg);


    /**
     * Empty by default, so only helpers that want download progress need to override it.
     */
    public void onLoadding(long total, long current, boolean isUploading) {

    }

}
