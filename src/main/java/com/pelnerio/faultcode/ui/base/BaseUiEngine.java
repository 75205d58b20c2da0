/*
 * Engine base that keeps at most one progress dialog and sends messages to its screen through
 * engineHelper, set by BaseUiActivity.setEngine.
 */
package com.pelnerio.faultcode.ui.base;

import android.app.Activity;

import com.pelnerio.faultcode.base.MsgHelper;
import com.pelnerio.faultcode.common.view.BaseProgressDialog;

/**
 * 界面引擎基类：通过engineHelper把消息发回所属界面
 */
public class BaseUiEngine {
	public MsgHelper engineHelper;
	private BaseProgressDialog mDialog;

	public void showProgressDialog(Activity activity, String msg, boolean cancelable) {
		// Any earlier dialog is dismissed first so dialogs never stack.
		closeProgressDialog();
		mDialog = new BaseProgressDialog();
		mDialog.show(activity, msg, cancelable);
	}

	public void closeProgressDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
