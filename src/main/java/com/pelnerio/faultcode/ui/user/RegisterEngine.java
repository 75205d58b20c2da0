/*
 * Runs sign-up in two passes through register: the first submits the SMS code, and the second,
 * started from the SDK callback, makes the server request. The isCommit flag carries the state
 * between the passes. While it is false, register only stores phone, password and key and submits
 * the code; a confirmed code sets the flag and calls register again with the stored values. A 101
 * reply starts a LoginEngine that shares this engine's engineHelper, so the registering screen
 * receives its LOGIN_SUCCESS. getYzm sends the code to the phone before any of this.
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

public class RegisterEngine extends BaseUiEngine {

	private boolean isCommit = false;
	private Context context;
	private String phone;
	private String pwd;
	private String key;

	public RegisterEngine(Context context) {
		this.context = context;
		initSmsSdk();
	}

	private void initSmsSdk() {
		SMSSDK.initSDK(context, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// handMsg reads the event from arg1, the result from arg2 and the payload from
				// obj.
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

	/** 向该手机号发送验证码 */
	public void getYzm(String phone) {
		this.phone = phone;
		SMSSDK.getVerificationCode("86", phone);
	}

	private void handMsg(Message msg) {
		int event = msg.arg1;
		int result = msg.arg2;
		Object obj = msg.obj;
		if (result == SMSSDK.RESULT_COMPLETE) {
			// 验证码验证成功
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				isCommit = true;
				// The values stored by the first register call are reused; the code argument is
				// empty because, with isCommit now true, it is not read.
				register(phone, pwd, key, "");
			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				engineHelper.sendEmpteyMsg(MsgHandCode.GET_YZM_SUCCESS);
			}
		} else {
			// A failure in either sending or checking the code ends here; isCommit stays false, so
			// the next register call submits the code again.
			engineHelper.sendEmpteyMsg(MsgHandCode.YZM_ERROR);
		}
	}

	public void register(String number, String pwd, String key, String yzm) {
		this.phone = number;
		this.pwd = pwd;
		this.key = key;
		// While isCommit is false nothing goes to the server yet; the fields saved above are what
		// handMsg passes back once the SDK confirms the code.
		if (!isCommit)
			yzYzm(yzm);
		else {
			// 验证一次只注册一次，重试或换号需重新验证
			isCommit = false;
			String deviceid = "" + AppUtil.getdeviceid(context);

			showProgressDialog((Activity) context, "正在处理，请稍后...", true);
			NetEngine.getEngine().register(number, pwd, deviceid,
					new NetHelper() {

						@Override
						public void onSuccess(String result) {
							handRegisterResult(result);
							closeProgressDialog();
						}

						@Override
						public void onFail(HttpException e, String err) {
							Toast.makeText(context, "联网注册出现网络异常错误！", Toast.LENGTH_SHORT).show();
							closeProgressDialog();
						}
					});
		}
	}

	private void yzYzm(String yzm) {
		SMSSDK.submitVerificationCode("86", phone, yzm);
	}


	private void handRegisterResult(String result) {
		try {
			JSONObject resultJson = new JSONObject(result);
			int code = Integer.parseInt(resultJson.getString("code"));
			switch (code) {
			case 100:
				// On failure the server's msg text is shown after the prefix.
				String msg = resultJson.getString("msg");
				Toast.makeText(context, "注册失败:" + msg, Toast.LENGTH_SHORT).show();
				break;
			case 101:
				Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
				// 用新账号登录，登录成功后注册页收到LOGIN_SUCCESS并关闭
				LoginEngine loginEngine = new LoginEngine(context);
				// Handing over engineHelper sends the new engine's messages to whoever listens to
				// this one.
				loginEngine.engineHelper = engineHelper;
				// Uses the phone and password kept by register, so the new account logs in with
				// the credentials it was created with.
				loginEngine.login(phone, pwd);

				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
