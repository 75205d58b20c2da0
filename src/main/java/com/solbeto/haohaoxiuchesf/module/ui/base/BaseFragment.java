/*
 * Fragment base for the module. An engine bound with setEngine gets a helper over this fragment's
 * main-looper handler, so its messages reach handMsg on the UI thread. fragmentHelper is the
 * outgoing side; the parent supplies it through setFragmentHelper, and it is null until then.
 */
package com.solbeto.haohaoxiuchesf.module.ui.base;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelnerio.faultcode.base.HandlerMsgHelper;
import com.pelnerio.faultcode.base.MsgHelper;
import com.pelnerio.faultcode.common.util.ToastUtil;
import com.solbeto.haohaoxiuchesf.module.engine.base.BaseEngine;

/**
 * 模块fragment基类：引擎消息交给handMsg，fragmentHelper把消息发往上层引擎
 */
public abstract class BaseFragment extends Fragment {
	protected MsgHelper fragmentHelper;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handMsg(msg);
		}
	};

	public void setEngine(BaseEngine engine) {
		// Replaces whatever helper the engine had, so the engine reports to the last fragment
		// bound to it.
		engine.engineHelper = new HandlerMsgHelper(handler);
	}

	public void setFragmentHelper(MsgHelper helper) {
		this.fragmentHelper = helper;
	}

	public abstract void handMsg(Message msg);

	public void toast(String msg) {
		ToastUtil.showToast(getActivity(), msg);
	}
}
