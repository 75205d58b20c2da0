/*
 * Walks the forgot-password flow from the login screen to a second login with the new password.
 * askCode fills the phone field, asks for an SMS code and submits a code, and newPassword opens
 * the second screen with the intent produced by the first. The test checks the refusals for an
 * unknown phone, a wrong code, a short password and a valcode that has already been used.
 */
package com.pelnerio.faultcode.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelnerio.faultcode.App;
import com.solbeto.faultcode.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ForgetActivityTest extends UserTestBase {

	/**
	 * A null code means the real one, read from the last SMS log entry after the "get code" tap.
	 */
	private static void askCode(ForgetActivity forget, String phone, String code) {
		((EditText) forget.findViewById(R.id.et_telephone_forget_activity)).setText(phone);
		forget.findViewById(R.id.tv_identification_forget_activity).performClick();
		((EditText) forget.findViewById(R.id.et_identification_forget_activity))
				.setText(code == null ? smsCode() : code);
		forget.findViewById(R.id.rl_next_forget_activity).performClick();
	}

	/**
	 * Each call builds a new Forget2Activity from the same intent, so the phone and valcode extras
	 * are the same every time; this is what lets the test reuse a spent valcode.
	 */
	private static Forget2Activity newPassword(Intent intent, String pwd) {
		Forget2Activity f2 = start(Forget2Activity.class, intent);
		((EditText) f2.findViewById(R.id.et_newpwd_forget_2_activity)).setText(pwd);
		f2.findViewById(R.id.rl_commit_forget_2_activity).performClick();
		return f2;
	}

	@Test
	public void resetPasswordThenLogInWithTheNewOne() throws Exception {
		registerOnServer("13800000003", "password1");
		LoginActivity login = start(LoginActivity.class, new Intent());
		// a register screen left after "get code" must not act on this screen's SMS results
		login.findViewById(R.id.tv_register_login_activity).performClick();
		ActivityController<RegisterActivity> reg = Robolectric
				.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		((EditText) reg.get().findViewById(R.id.et_telephone_registor_activity)).setText("13800000003");
		reg.get().findViewById(R.id.tv_identification_register_activity).performClick();
		reg.get().findViewById(R.id.rl_back_registor_activity).performClick();
		// The register screen is fully torn down before the forgot-password screen is used.
		reg.pause().stop().destroy();

		login.findViewById(R.id.tv_forget_login_activity).performClick();
		// Tapping the forgot-password link closes the login screen and starts ForgetActivity.
		assertTrue(login.isFinishing());
		ForgetActivity forget = start(ForgetActivity.class, shadowOf(login).getNextStartedActivity());

		askCode(forget, "13900000009", null);
		waitForToast("该手机号未注册");
		askCode(forget, "13800000003", "0000");
		waitForToast("验证码错误");
		askCode(forget, "13800000003", null);
		screenshot(forget.getWindow().getDecorView(), "forget");
		Intent next = waitForStarted(forget);
		assertEquals(Forget2Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000003", next.getStringExtra("phone"));
		assertNotNull(next.getStringExtra("valcode"));
		// Passing the code check closes the first screen and hands the phone and valcode on as
		// extras.
		assertTrue(forget.isFinishing());

		newPassword(next, "short");
		waitForToast("密码的长度不能少于8位");
		Forget2Activity f2 = newPassword(next, "password2");
		waitForToast("密码修改成功");
		assertTrue(f2.isFinishing());
		newPassword(next, "password3"); // the valcode is spent
		waitForToast("密码修改失败");

		LoginActivity relogin = submitLogin("13800000003", "password2");
		waitFor(relogin::isFinishing);
		// uid is 1 because this is the first account registered in this test, and ApiServer
		// numbers users from the count of existing users plus one.
		assertEquals(1, ((App) relogin.getApplication()).getCurrentUser().getUid());
	}
}
