/*
 * Forwards MsgHelper calls to a single Handler, so messages are handled on that Handler's looper
 * thread rather than on the sender's thread.
 */
package com.pelnerio.faultcode.base;

import android.os.Handler;
import android.os.Message;

/**
 * 把消息发到指定Handler的MsgHelper
 */
public class HandlerMsgHelper implements MsgHelper {
	private final Handler handler;

	public HandlerMsgHelper(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void sendEmpteyMsg(int what) {
		handler.sendEmptyMessage(what);
	}

	@Override
	public void sendMsg(Message msg) {
		handler.sendMessage(msg);
	}
}
