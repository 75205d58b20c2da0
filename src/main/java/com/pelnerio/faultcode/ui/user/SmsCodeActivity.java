/*
 * Base for the SMS-code pages. It shows toasts for the sent-code and wrong-code messages and drops
 * every SMSSDK event handler when the page is destroyed.
 */
package com.pelnerio.faultcode.ui.user;

import android.os.Message;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.ui.base.BaseUiActivity;

/**
 * 短信验证码页面（注册、忘记密码）的共同部分：验证码已发送和验证码错误的提示，离开页面时注销短信回调
 */
public abstract class SmsCodeActivity extends BaseUiActivity {

	@Override
	protected void onDestroy() {
		// The engine's SMS handler would outlive this screen and act on later screens' SMS results.
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}

	@Override
	protected void handMsg(Message msg) {
		// Any other message is ignored here, so subclasses must handle their own codes before
		// delegating.
		switch (msg.what) {
		case MsgHandCode.GET_YZM_SUCCESS:
			Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
			break;
		case MsgHandCode.YZM_ERROR:
			Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
