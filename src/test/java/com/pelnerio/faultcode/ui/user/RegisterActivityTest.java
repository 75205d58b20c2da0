package com.pelnerio.faultcode.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solbeto.faultcode.R;

import org.junit.Test;

public class RegisterActivityTest extends UserTestBase {

	@Test
	public void registerWithSmsCodeThenPhoneIsTaken() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_register_login_activity).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		RegisterActivity reg = start(RegisterActivity.class, next);

		((EditText) reg.findViewById(R.id.et_telephone_registor_activity)).setText("13800000002");
		reg.findViewById(R.id.tv_identification_register_activity).performClick();
		waitForToast("验证码已发送");
		String code = smsCode();
		((EditText) reg.findViewById(R.id.et_password_registor_activity)).setText("password1");
		((CheckBox) reg.findViewById(R.id.cb_agreement_registor_activity)).setChecked(true);
		((EditText) reg.findViewById(R.id.et_identification_registor_activity)).setText("0000");
		reg.findViewById(R.id.rl_commit_registor_activity).performClick();
		waitForToast("验证码错误");

		((EditText) reg.findViewById(R.id.et_identification_registor_activity)).setText(code);
		reg.getWindow().getDecorView().jumpDrawablesToCurrentState();
		screenshot(reg.getWindow().getDecorView(), "register");
		reg.findViewById(R.id.rl_commit_registor_activity).performClick();
		waitForToast("注册成功");
		assertEquals(101, account("64", "13800000002", "password1").getInt("code"));

		reg.findViewById(R.id.rl_commit_registor_activity).performClick();
		waitForToast("注册失败:该手机号已注册");
	}
}
