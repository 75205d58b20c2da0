/*
 * Activity base that receives engine messages on the main thread and hands them to handMsg.
 * setEngine gives the engine a HandlerMsgHelper built on this handler.
 */
package com.pelnerio.faultcode.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelnerio.faultcode.base.BaseActivity;
import com.pelnerio.faultcode.base.HandlerMsgHelper;

/**
 * 带引擎的Activity基类：引擎的消息经handler交给handMsg
 */
public abstract class BaseUiActivity extends BaseActivity {

	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handMsg(msg);
		}
	};

	public void setEngine(BaseUiEngine engine) {
		engine.engineHelper = new HandlerMsgHelper(handler);
	}

	protected abstract void handMsg(Message msg);

	public void finishActivity() {
		// Dropping queued messages first keeps handMsg from running after the activity finishes.
		handler.removeCallbacksAndMessages(null);
		finish();
	}
}
