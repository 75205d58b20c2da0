/*
 * Tests registration with SMS codes, reached from the login screen. A phone that is already taken
 * is refused by the server even with the right code, a code asked for one phone is refused for
 * another, and a fresh code for a new phone signs the new account in and closes the screen.
 */
package com.pelnerio.faultcode.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelnerio.faultcode.App;
import com.solbeto.faultcode.R;

import org.junit.Test;

public class RegisterActivityTest extends UserTestBase {

	@Test
	public void registerWithSmsCodeSignsInAndCloses() throws Exception {
		// The phone is registered in advance, so the screen's own registration of it must fail on
		// the server.
		registerOnServer("13800000002", "password1");
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_register_login_activity).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		RegisterActivity reg = start(RegisterActivity.class, next);

		// a taken phone: wrong code, then the right one and the server's refusal
		String code = requestCode(reg, "13800000002");
		((EditText) reg.findViewById(R.id.et_password_registor_activity)).setText("password1");
		((CheckBox) reg.findViewById(R.id.cb_agreement_registor_activity)).setChecked(true);
		submitCode(reg, "0000");
		waitForToast("验证码错误");
		submitCode(reg, code);
		waitForToast("注册失败:该手机号已注册");

		// another phone needs its own code: the first verification does not carry over
		((EditText) reg.findViewById(R.id.et_telephone_registor_activity)).setText("13800000003");
		// The code from the first phone is refused for the new phone.
		submitCode(reg, code);
		waitForToast("验证码错误");
		// A login attempt (code "64") answers 100, which shows the refused attempt did not create
		// the account.
		assertEquals(100, account("64", "13800000003", "password1").getInt("code"));

		submitCode(reg, requestCode(reg, "13800000003"));
		reg.getWindow().getDecorView().jumpDrawablesToCurrentState();
		screenshot(reg.getWindow().getDecorView(), "register");
		waitForToast("注册成功");
		// the new account is signed in and the screen closes
		waitFor(reg::isFinishing);
		assertEquals("13800000003", ((App) reg.getApplication()).getCurrentUser().getPhone());
	}

	/**
	 * Waits for the "code sent" toast before reading the log, so smsCode returns the entry for
	 * this request and not an older one.
	 */
	private static String requestCode(RegisterActivity reg, String phone) {
		((EditText) reg.findViewById(R.id.et_telephone_registor_activity)).setText(phone);
		reg.findViewById(R.id.tv_identification_register_activity).performClick();
		waitForToast("验证码已发送");
		return smsCode();
	}

	private static void submitCode(RegisterActivity reg, String code) {
		((EditText) reg.findViewById(R.id.et_identification_registor_activity)).setText(code);
		reg.findViewById(R.id.rl_commit_registor_activity).performClick();
	}
}
