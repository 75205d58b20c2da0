/*
 * Engine base for the module. Messages sent through msgHelper are posted to a main-looper handler
 * and reach the subclass's handMsg on the UI thread, whatever thread sent them.
 */
package com.solbeto.haohaoxiuchesf.module.engine.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelnerio.faultcode.base.HandlerMsgHelper;
import com.pelnerio.faultcode.base.MsgHelper;
import com.pelnerio.faultcode.ui.base.BaseUiEngine;

/**
 * 模块引擎基类：engineHelper发往上层，msgHelper把下层（子fragment）的消息交给handMsg
 */
public abstract class BaseEngine extends BaseUiEngine {
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handMsg(msg);
		}
	};

	protected MsgHelper msgHelper = new HandlerMsgHelper(handler);

	public abstract void handMsg(Message msg);
}
