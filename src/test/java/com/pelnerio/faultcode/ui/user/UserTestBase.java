/*
 * Helpers shared by the user-screen tests. post sends a form request straight to the ApiServer,
 * account and registerOnServer build on it to create accounts, submitLogin and signIn drive
 * LoginActivity, and smsCode reads the code the SMS step logged. Accounts must exist on the server
 * before a login through the app can succeed.
 */
package com.pelnerio.faultcode.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.AppTestBase;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.util.EncryptUtil;
import com.solbeto.faultcode.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import stubserver.ApiServer;

/** Accounts for tests: users registered on the stub server, sign-in through LoginActivity. */
public abstract class UserTestBase extends AppTestBase {

	/** Sends one request straight to the stub server (not through the app). */
	protected JSONObject post(JSONObject data) throws Exception {
		// Proxy.NO_PROXY makes this request go straight to the server, whatever proxy properties a
		// test has set for the app's own traffic.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/service")
				.openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("data=" + URLEncoder.encode(data.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/**
	 * Sends the request code with the phone encrypted by ApiServer.encryptPhone and the password
	 * as MD5; tests use "15" to register and "64" to log in.
	 */
	protected JSONObject account(String code, String phone, String pwd) throws Exception {
		return post(new JSONObject().put("code", code).put("phone", ApiServer.encryptPhone(phone))
				.put("pwd", EncryptUtil.getMD5(pwd)));
	}

	protected void registerOnServer(String phone, String pwd) throws Exception {
		// 101 means the account was created; registering a phone twice answers 100 and fails here.
		assertEquals(101, account("15", phone, pwd).getInt("code"));
	}

	/** Types phone and password into a new LoginActivity and presses the login button. */
	protected static LoginActivity submitLogin(String phone, String pwd) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.et_telephone_login_activity)).setText(phone);
		((EditText) login.findViewById(R.id.et_password_login_activity)).setText(pwd);
		login.findViewById(R.id.rl_login_login_activity).performClick();
		return login;
	}

	/** Registers on the server, signs in through the app and returns the App's user. */
	protected User signIn(String phone, String pwd) throws Exception {
		registerOnServer(phone, pwd);
		LoginActivity login = submitLogin(phone, pwd);
		// A successful login closes the screen, so the user is read only after that.
		waitFor(login::isFinishing);
		return ((App) login.getApplication()).getCurrentUser();
	}

	/** The code the SMS stand-in logged last ("... <code>"). */
	protected static String smsCode() {
		// Reads the newest entry under the SMSSDK tag and keeps the text after its last space; a
		// message "... 123456" gives "123456". With no entries yet, logs.get(-1) throws.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		String msg = logs.get(logs.size() - 1).msg;
		return msg.substring(msg.lastIndexOf(' ') + 1);
	}
}
