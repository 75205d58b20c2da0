/*
 * Module helpers built on the common EngineUtil. They read the logged-in user from App, build the
 * collection result dialog and parse a response string into one of the module's NetResult
 * subclasses. The three parse methods differ only in the object handed to the inherited fill, and
 * they pass on its JSONException.
 */
package com.solbeto.haohaoxiuchesf.module.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.view.CustomDialog;
import com.solbeto.faultcode.R;
import com.solbeto.haohaoxiuchesf.module.entry.CodeDataResult;
import com.solbeto.haohaoxiuchesf.module.entry.HelpDataResult;
import com.solbeto.haohaoxiuchesf.module.entry.NetResult;

import org.json.JSONException;

/**
 * 模块引擎公用方法，在common.util.EngineUtil之上加登录用户、收藏对话框和模块结果解析
 */
public class EngineUtil extends com.pelnerio.faultcode.common.util.EngineUtil {

	public static User getLoginUser(Context context) {
		// Goes through the application context, so any Context works, but the application object
		// must be App for the cast to succeed.
		return ((App) context.getApplicationContext()).getCurrentUser();
	}

	/** 收藏结果对话框：查看调用clickLook，知道了调用clickKnow，两者都关闭对话框 */
	public static CustomDialog getCollteDialog(Context context, final String msg, final CollteDialogHelper helper) {
		// The dialog is returned without being shown, so the caller must call show. Each button
		// dismisses it before calling the helper.
		final CustomDialog dialog = CustomDialog.createDialog(context, R.layout.collet_show);
		((TextView) dialog.findViewById(R.id.tv_collet_show_desc)).setText(msg);
		dialog.findViewById(R.id.bt_collet_show_look).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				helper.clickLook();
			}
		});
		dialog.findViewById(R.id.bt_collet_show_konw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				helper.clickKnow();
			}
		});
		return dialog;
	}

	public static NetResult getJsonResult(String result) throws JSONException {
		return fill(new NetResult(), result);
	}

	public static CodeDataResult getCodeDataResult(String result) throws JSONException {
		return fill(new CodeDataResult(), result);
	}

	public static HelpDataResult getHelpDataResult(String result) throws JSONException {
		return fill(new HelpDataResult(), result);
	}
}
