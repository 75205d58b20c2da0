/*
 * Registration page. The phone field drives both the SMS code request and the final submit. The
 * submit reaches RegisterEngine only when the phone and code are filled, the trimmed password has
 * at least 8 characters and the agreement box is checked. The engine answers through handMsg:
 * LOGIN_SUCCESS closes the page, and every other message goes to SmsCodeActivity for the shared
 * sent and wrong-code toasts.
 */
package com.pelnerio.faultcode.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solbeto.faultcode.R;
import com.pelnerio.faultcode.common.constance.MsgHandCode;

/**
 * 注册页面：获取短信验证码，填写验证码和密码后注册
 */
public class RegisterActivity extends SmsCodeActivity implements View.OnClickListener {

	private EditText et_phone;
	private EditText et_yzm;
	private EditText et_pwd;
	private CheckBox cb_agreement;
	private RegisterEngine engine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registor_activity);
		et_phone = (EditText) findViewById(R.id.et_telephone_registor_activity);
		et_yzm = (EditText) findViewById(R.id.et_identification_registor_activity);
		et_pwd = (EditText) findViewById(R.id.et_password_registor_activity);
		cb_agreement = (CheckBox) findViewById(R.id.cb_agreement_registor_activity);
		findViewById(R.id.rl_back_registor_activity).setOnClickListener(this);
		findViewById(R.id.tv_identification_register_activity).setOnClickListener(this);
		findViewById(R.id.rl_commit_registor_activity).setOnClickListener(this);

		engine = new RegisterEngine(this);
		setEngine(engine);
	}

	@Override
	protected void handMsg(Message msg) {
		switch (msg.what) {
		case MsgHandCode.LOGIN_SUCCESS: // 注册后登录成功
			finishActivity();
			break;
		default:
			super.handMsg(msg);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Read before the switch because both the code button and submit need it. The back case
		// ignores it.
		String phone = et_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.rl_back_registor_activity:
			finishActivity();
			break;
		case R.id.tv_identification_register_activity:
			if ("".equals(phone)) {
				toast("手机号不能为空");
			} else {
				engine.getYzm(phone);
			}
			break;
		case R.id.rl_commit_registor_activity:
			String pwd = et_pwd.getText().toString().trim();
			String yzm = et_yzm.getText().toString().trim();
			if ("".equals(phone) || "".equals(yzm)) {
				toast("手机号或验证码不能为空");
			} else if (pwd.length() < 8) {
				toast("密码的长度不能少于8位");
			} else if (!cb_agreement.isChecked()) {
				toast("请先同意用户协议");
			} else {
				engine.register(phone, pwd, "", yzm);
			}
			break;
		}
	}
}
