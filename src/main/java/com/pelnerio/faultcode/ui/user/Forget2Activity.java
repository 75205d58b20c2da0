/*
 * Last step of password recovery. It takes the phone and valcode passed in the launching Intent,
 * lets the user type a new password, and sends all three with the device id through NetEngine. The
 * click handler checks the length before any request is made. The network callback parses the
 * reply's code: 101 closes the screen and 100 shows a failure toast. No engine is attached, so
 * handMsg stays empty.
 */
package com.pelnerio.faultcode.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solbeto.faultcode.R;
import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.common.net.NetEngine;
import com.pelnerio.faultcode.common.net.NetHelper;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.ui.base.BaseUiActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class Forget2Activity extends BaseUiActivity implements View.OnClickListener {

	private String checkedPhone;
	private String valcode;

	private EditText et_newPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_2_activity);

		// Both extras are read once here and kept for the life of the screen; a missing extra
		// leaves its field null.
		Intent intent = getIntent();
		checkedPhone = intent.getStringExtra("phone");
		valcode = intent.getStringExtra("valcode");

		initView();
	}

	private void initView() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back_forget_2_activity);
		RelativeLayout rl_commit = (RelativeLayout) findViewById(R.id.rl_commit_forget_2_activity);
		et_newPwd = (EditText) findViewById(R.id.et_newpwd_forget_2_activity);

		rl_back.setOnClickListener(this);
		rl_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back_forget_2_activity:
			finishActivity();
			break;

		case R.id.rl_commit_forget_2_activity:
			String pwd = et_newPwd.getText().toString().trim();
			// Length is counted after trim(), so " 1234567 " (7 characters once trimmed) is
			// rejected with a toast and no request is made.
			if (pwd.length() < 8) {
				Toast.makeText(this, "密码的长度不能少于8位", Toast.LENGTH_SHORT).show();
			} else {
				changPwd(pwd);
			}
			break;
		}
	}

	/** 修改密码 */
	private void changPwd(String pwd) {
		String deviceid = AppUtil.getdeviceid(this);
		NetEngine.getEngine().changePhonePWD(checkedPhone, valcode, pwd,
				deviceid, new NetHelper() {

					@Override
					public void onSuccess(String result) {
						handResult(result);
					}

					@Override
					public void onFail(HttpException e, String err) {
						// A transport failure only shows a toast; the screen stays open so the
						// user can press commit again.
						Toast.makeText(Forget2Activity.this, "网路异常",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void handResult(String result) {
		int code;
		try {
			// The code arrives as a JSON string and is converted with Integer.parseInt; codes
			// other than 100 and 101 fall through the switch with no feedback.
			code = Integer.parseInt(new JSONObject(result).getString("code"));
			switch (code) {
			case 101:
				Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
				finishActivity();
				break;
			case 100:
				Toast.makeText(this, "密码修改失败", Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing "code" key is only logged, and the user sees nothing.
			e.printStackTrace();
		}
	}

	@Override
	protected void handMsg(Message msg) {
	}

}
