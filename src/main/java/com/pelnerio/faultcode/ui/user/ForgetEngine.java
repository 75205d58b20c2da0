/*
 * Drives the first password-recovery screen. It asks the SMS SDK to send a code to a phone,
 * submits the code the user types, and asks the server whether that phone has an account. SDK
 * callbacks are repacked as Messages for the Handler, so handMsg runs on the thread that built the
 * engine and turns them into MsgHandCode messages for the screen through engineHelper. A
 * successful phone check stores valcode, which the screen reads through getValcode for the next
 * step. getYzm must run before yzYzm and checkPhoneExit because it records checkedPhone.
 */
package com.pelnerio.faultcode.ui.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.common.net.NetEngine;
import com.pelnerio.faultcode.common.net.NetHelper;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.ui.base.BaseUiEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面第一个界面的引擎<br>
 * 用于处理验证码的发送，验证码的检验以及手机号是否存在的验证！
 */
public class ForgetEngine extends BaseUiEngine {

	private Context context;
	private boolean isCommit = false;
	private String checkedPhone;
	private String valcode;

	public ForgetEngine(Context context) {
		this.context = context;
		initSmsSdk();
	}

	private void initSmsSdk() {
		SMSSDK.initSDK(context, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// Event type goes in arg1, result in arg2 and the SDK payload in obj, which is the
				// order handMsg unpacks them in.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eh);
	}

	/** smssdk的监听，主要用来回调短信接口的一些数据,进而执行一些 对应操作的操作 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handMsg(msg);
		}
	};

	public void getYzm(String phone) {
		checkedPhone = phone;
		SMSSDK.getVerificationCode("86", phone);
	}

	private void handMsg(Message msg) {
		int event = msg.arg1;
		int result = msg.arg2;
		Object obj = msg.obj;
		// Any result other than RESULT_COMPLETE, for sending or for checking, becomes YZM_ERROR;
		// complete results for other event types send nothing.
		if (result == SMSSDK.RESULT_COMPLETE) {
			// 验证码验证成功
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				isCommit = true;
				engineHelper.sendEmpteyMsg(MsgHandCode.YZM_SUCCESS); // 验证验证码
			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				engineHelper.sendEmpteyMsg(MsgHandCode.GET_YZM_SUCCESS);
			}
		} else {
			engineHelper.sendEmpteyMsg(MsgHandCode.YZM_ERROR);
		}
	}

	/** 验证验证码和手机号是否匹配的网络请求 */
	public void yzYzm(String yzm) {
		SMSSDK.submitVerificationCode("86", checkedPhone, yzm);
	}

	/** 查看手机是否存在的网络请求 */
	public void checkPhoneExit(String phone) {
		String deviceid = AppUtil.getdeviceid(context);
		showProgressDialog((Activity) context, "处理中...", true);
		// The phone sent is checkedPhone, which getYzm sets; it is null until getYzm has run.
		NetEngine.getEngine().checkPhone(checkedPhone, deviceid,
				new NetHelper() {

					@Override
					public void onSuccess(String result) {
						handPhoneResult(result);
						// The progress dialog is closed on both the success and failure paths,
						// after the result has been handled.
						closeProgressDialog();
					}

					@Override
					public void onFail(HttpException e, String err) {
						Toast.makeText(context, "网路异常", Toast.LENGTH_SHORT)
								.show();
						closeProgressDialog();
					}
				});

	}

	private void handPhoneResult(String result) {
		JSONObject jsonObject;
		int code;
		try {
			jsonObject = new JSONObject(result);
			// Code 100 reports PHONE_NOT_EXIT, and 101 stores valcode and reports PHONE_OK; other
			// codes and JSON errors send no message, so the screen gets no reply.
			code = Integer.parseInt(jsonObject.getString("code"));
			switch (code) {
			case 100:

				/** 手机号不存在、、、要注册 */
				engineHelper.sendEmpteyMsg(MsgHandCode.PHONE_NOT_EXIT);
				break;
			case 101:
				/** 手机号存在 获取到valcode值、、、在这里保存，，下个界面会要用 */
				valcode = jsonObject.getString("valcode");
				engineHelper.sendEmpteyMsg(MsgHandCode.PHONE_OK);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null until a 101 reply has been handled.
	 */
	public String getValcode() {
		return valcode;
	}
}
