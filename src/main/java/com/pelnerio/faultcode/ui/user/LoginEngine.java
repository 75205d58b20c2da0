/*
 * Makes the login request for LoginActivity. It stores the phone and password in preferences,
 * encrypts the phone with AESCrypt, hashes the password with EncryptUtil.getMD5 and posts them
 * with the device id through NetEngine. On success the first entry of the reply's data array fills
 * a User, which is placed on the App object before LOGIN_SUCCESS goes to the attached screen
 * through engineHelper. RegisterEngine also uses this class after registering and hands it its own
 * engineHelper. The progress dialog opened before the request is closed in both callbacks.
 */
package com.pelnerio.faultcode.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.common.entity.NetResult;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.net.NetEngine;
import com.pelnerio.faultcode.common.net.NetHelper;
import com.pelnerio.faultcode.common.net.NetInterface;
import com.pelnerio.faultcode.common.util.AESCrypt;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.common.util.EncryptUtil;
import com.pelnerio.faultcode.common.util.EngineUtil;
import com.pelnerio.faultcode.ui.base.BaseUiEngine;

import java.security.GeneralSecurityException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginEngine extends BaseUiEngine {

	private Context context;
	private User user;
	private String pwd;

	public LoginEngine(Context context) {
		this.context = context;
	}

	public void login(String phone, String pwd) {
		// A new User is built for each attempt so that no field from an earlier login carries
		// over; the callback fills this same instance.
		user = new User();
		user.setPhone(phone);

		// Saved before the request, so the phone and password are stored even when the login later
		// fails.
		saveMsg(phone, pwd);

		String phoneAes = "";
		try {
			// An encryption error is only logged, and the request still goes out with phoneAes
			// unchanged.
			phoneAes = AESCrypt.encrypt(NetInterface.AES_KEY, phone);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		String pwdMd5 = EncryptUtil.getMD5(pwd);
		showProgressDialog((Activity) context, "正在初始化...", true);

		// Concatenating with "" turns a null device id into the text "null" instead of passing
		// null.
		String deviceid = "" + AppUtil.getdeviceid(context);
		NetEngine.getEngine().login(phoneAes, pwdMd5, deviceid,
				new NetHelper() {
					@Override
					public void onSuccess(String result) {
						handLogin(result);
						closeProgressDialog();
					}

					@Override
					public void onFail(HttpException e, String err) {
						toast("联网登录出现网络异常错误！");
						closeProgressDialog();
					}
				});
	}

	private void handLogin(String result) {
		try {
			NetResult netResult = EngineUtil.getJsonResult(result);

			switch (netResult.getCode()) {
			case 101:

				JSONArray dataArray = new JSONArray(netResult.getData());
				// Only the first element of the data array is read; an empty array throws
				// JSONException, and the outer catch reports LOGIN_FAILURE.
				JSONObject obj = dataArray.getJSONObject(0);
				// The fields are set in order inside one try, so a missing or mistyped key stops
				// the filling there and leaves later fields unset, yet the login still counts as
				// successful.
				try {
					user.setUid(obj.getInt("uid"));
					user.setOpenid(obj.getString("openid"));
					user.setImage(obj.getString("image"));
					user.setNick(obj.getString("nick"));
					user.setGrade(obj.getString("grade"));
					user.setScore(obj.getString("score"));
					user.setCity(obj.getString("city"));
					user.setCars(obj.getString("cars"));
					user.setJob(obj.getString("job"));
					user.setLevel(obj.getString("level"));
					user.setExperience(obj.getString("experience"));
					user.setPercent(obj.getString("percent"));
					user.setNeedscore(obj.getString("needscore"));
				} catch (Exception e) {
				}
				
				((App) context.getApplicationContext()).setUser(user);
				// Sent after setUser so that the screen receiving LOGIN_SUCCESS can already read
				// the user from App.
				engineHelper.sendEmpteyMsg(MsgHandCode.LOGIN_SUCCESS);
				break;

			case 100:
				// Codes other than 100 and 101 send no message and show nothing.
				toast("账号或者密码错误");
				engineHelper.sendEmpteyMsg(MsgHandCode.LOGIN_FAILURE);
				break;
			}

		} catch (JSONException e) {
			// Parse errors are reported as LOGIN_FAILURE with no toast.
			e.printStackTrace();
			engineHelper.sendEmpteyMsg(MsgHandCode.LOGIN_FAILURE);
		}
	}

	private void saveMsg(String phone, String pwd) {
		// 保存prePhone
		SharedPreferences preSp = context.getSharedPreferences("phone",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor preEdit = preSp.edit();
		// commit() writes synchronously, so LoginActivity.initData sees this value the next time
		// the screen opens.
		preEdit.putString("prephone", phone).commit();

		// 保存用户的手机号和密码
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("phone", phone);
		edit.putString("pwd", pwd);
		edit.commit();
	}

	private void toast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
