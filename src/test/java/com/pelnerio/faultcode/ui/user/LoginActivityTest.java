/*
 * Tests sign-in through the login screen: a correct login sets App's current user with an openid
 * and closes the screen, a later login screen prefills the last phone, and empty, short or wrong
 * passwords are refused with a toast while the screen stays open.
 */
package com.pelnerio.faultcode.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.common.entity.User;
import com.solbeto.faultcode.R;

import org.junit.Test;

public class LoginActivityTest extends UserTestBase {

	@Test
	public void loginSetsUserClosesScreenAndPrefillsPhone() throws Exception {
		registerOnServer("13800000001", "password1");
		LoginActivity login = submitLogin("13800000001", "password1");
		screenshot(login.getWindow().getDecorView(), "login");
		waitFor(login::isFinishing);
		User user = ((App) login.getApplication()).getCurrentUser();
		// The first account registered in the test gets uid 1.
		assertEquals(1, user.getUid());
		// The openid is issued by the server at login and must be non-empty.
		assertFalse(user.getOpenid().isEmpty());

		// A new login screen prefills the phone used at the last successful login.
		LoginActivity again = start(LoginActivity.class, new Intent());
		assertEquals("13800000001",
				((EditText) again.findViewById(R.id.et_telephone_login_activity)).getText().toString());
	}

	@Test
	public void emptyShortOrWrongPasswordIsRefused() throws Exception {
		registerOnServer("13800000001", "password1");
		// The three refusals are checked in order on one screen: empty, too short, then wrong;
		// none of them closes the screen or sets a user.
		LoginActivity login = submitLogin("13800000001", "");
		waitForToast("手机号或密码不能为空。");
		((EditText) login.findViewById(R.id.et_password_login_activity)).setText("short");
		login.findViewById(R.id.rl_login_login_activity).performClick();
		waitForToast("密码长度不能少于8");
		((EditText) login.findViewById(R.id.et_password_login_activity)).setText("password2");
		login.findViewById(R.id.rl_login_login_activity).performClick();
		waitForToast("账号或者密码错误");
		assertFalse(login.isFinishing());
		assertNull(((App) login.getApplication()).getCurrentUser());
	}
}
