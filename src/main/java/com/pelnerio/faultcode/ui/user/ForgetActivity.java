/*
 * First step of password recovery: the user requests an SMS code for a phone number and enters it.
 * The page moves on only after the engine reports the code valid and the number registered. Clicks
 * call ForgetEngine, and its answers come back as messages to handMsg, which chains them.
 * YZM_SUCCESS triggers the registration check, and PHONE_OK opens Forget2Activity with the phone
 * and the engine's valcode. Sent-code and wrong-code messages fall through to SmsCodeActivity.
 */
package com.pelnerio.faultcode.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solbeto.faultcode.R;
import com.pelnerio.faultcode.common.constance.MsgHandCode;

/**
 * 忘记密码第一步：短信验证码验证手机号，手机号已注册则进入修改密码页面
 */
public class ForgetActivity extends SmsCodeActivity implements View.OnClickListener {

	private EditText et_phone;
	private EditText et_yzm;
	private ForgetEngine engine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_activity);
		et_phone = (EditText) findViewById(R.id.et_telephone_forget_activity);
		et_yzm = (EditText) findViewById(R.id.et_identification_forget_activity);
		findViewById(R.id.rl_back_forget_activity).setOnClickListener(this);
		findViewById(R.id.tv_identification_forget_activity).setOnClickListener(this);
		findViewById(R.id.rl_next_forget_activity).setOnClickListener(this);

		engine = new ForgetEngine(this);
		// Registered so that the engine's result messages reach handMsg.
		setEngine(engine);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back_forget_activity:
			finishActivity();
			break;
		case R.id.tv_identification_forget_activity:
			String phone = et_phone.getText().toString().trim();
			if ("".equals(phone)) {
				toast("手机号不能为空");
			} else {
				engine.getYzm(phone);
			}
			break;
		case R.id.rl_next_forget_activity:
			String yzm = et_yzm.getText().toString().trim();
			if ("".equals(yzm)) {
				toast("验证码不能为空");
			} else {
				engine.yzYzm(yzm);
			}
			break;
		}
	}

	@Override
	protected void handMsg(Message msg) {
		switch (msg.what) {
		case MsgHandCode.YZM_SUCCESS:
			// The phone is read from the field again at this point, so the number checked is
			// whatever the field holds now, even if it was edited after the code was requested.
			engine.checkPhoneExit(et_phone.getText().toString().trim());
			break;
		case MsgHandCode.PHONE_NOT_EXIT:
			Toast.makeText(this, "该手机号未注册", Toast.LENGTH_SHORT).show();
			break;
		case MsgHandCode.PHONE_OK:
			Intent intent = new Intent(this, Forget2Activity.class);
			intent.putExtra("phone", et_phone.getText().toString().trim());
			intent.putExtra("valcode", engine.getValcode());
			startActivity(intent);
			finishActivity();
			break;
		default:
			super.handMsg(msg);
			break;
		}
	}
}
