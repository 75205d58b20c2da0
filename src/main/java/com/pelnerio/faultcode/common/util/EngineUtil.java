/*
 * Shared helpers for screens. It builds two-button alert dialogs and shows login prompts that open
 * LoginActivity. It also parses server JSON into NetResult. getDialog only routes the buttons to
 * the helper and leaves dismissing to it, as showLogin does. fill expects a JSON object with an
 * integer code; msg and data are optional.
 */
package com.pelnerio.faultcode.common.util;

import android.content.Context;
import android.content.Intent;

import com.pelnerio.faultcode.common.entity.NetResult;
import com.pelnerio.faultcode.common.view.CustomAlertDialog;
import com.pelnerio.faultcode.common.view.CustomDialog;
import com.pelnerio.faultcode.ui.user.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引擎公用方法：对话框、登录提示、结果解析
 */
public class EngineUtil {

	public interface CollteDialogHelper {
		void clickLook();

		void clickKnow();
	}

	/** 标题、内容和两个按钮的对话框，确定调用clickLook，取消调用clickKnow */
	public static CustomDialog getDialog(Context context, String title, String msg, String okText,
			String cancelText, final CollteDialogHelper helper) {
		CustomAlertDialog dialog = new CustomAlertDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setButtonText(okText, cancelText);
		dialog.setListener(new CustomAlertDialog.customAlertDialogHelper() {
			@Override
			public void clickOk() {
				// The dialog stays open unless the helper dismisses it.
				helper.clickLook();
			}

			@Override
			public void clickCancle() {
				helper.clickKnow();
			}
		});
		return dialog;
	}

	/** 未登录提示，确定后打开登录页 */
	public static void ShowLoginDialog(Context context) {
		showLogin(context, "请登录", "您还没登录,是否登录?");
	}

	/** 账号验证失败（已在别处登录）提示，确定后打开登录页 */
	public static void ShowOpenidLoginDialog(Context context) {
		showLogin(context, "验证失败！", "您的账号已在别的手机上登录,是否重新登录?");
	}

	private static void showLogin(final Context context, String title, String msg) {
		// The one-element array lets the anonymous callbacks reach the dialog that the same
		// getDialog call creates.
		final CustomDialog[] dialog = new CustomDialog[1];
		dialog[0] = getDialog(context, title, msg, "马上登录", "稍后再说", new CollteDialogHelper() {
			@Override
			public void clickLook() {
				dialog[0].dismiss();
				context.startActivity(new Intent(context, LoginActivity.class));
			}

			@Override
			public void clickKnow() {
				dialog[0].dismiss();
			}
		});
		dialog[0].show();
	}

	public static NetResult getJsonResult(String result) throws JSONException {
		return fill(new NetResult(), result);
	}

	/** 解析code、msg和data（data保留原文） */
	protected static <T extends NetResult> T fill(T netResult, String result) throws JSONException {
		JSONObject obj = new JSONObject(result);
		// getInt throws JSONException when code is missing or not convertible to a number, so such
		// a reply fails to parse.
		netResult.setCode(obj.getInt("code"));
		netResult.setMsg(obj.optString("msg"));
		// optString gives an empty string when data is absent, and a nested object or array comes
		// back as its JSON text.
		netResult.setData(obj.optString("data"));
		return netResult;
	}
}
