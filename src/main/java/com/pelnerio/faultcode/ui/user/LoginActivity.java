/*
 * Login screen: it collects phone and password, checks them locally and passes them to
 * LoginEngine, which makes the request and reports back through handMsg. The engine is registered
 * with setEngine so that its messages reach handMsg, where LOGIN_SUCCESS closes the screen. The
 * phone field is prefilled from the "phone" preferences that LoginEngine writes on every attempt.
 * Each input has a clear icon that a TextWatcher shows after any edit and a click hides again.
 * Links open the recovery and registration screens.
 */
package com.pelnerio.faultcode.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbeto.faultcode.R;
import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.ui.base.BaseUiActivity;

/**
 * 登入页面<br>
 * 该页面主要是用于用户登入，忘记密码，以及人性的东西可以跳转到注册界面
 */
public class LoginActivity extends BaseUiActivity implements View.OnClickListener {

	private EditText et_phone;
	private EditText et_pwd;
	private ImageView clear_phone;
	private ImageView clear_pwd;
	private RelativeLayout rl_login;
	private LoginEngine mLoginEngine;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		initView();
		initData();

		// The engine is created after initView, but clicks cannot arrive until onCreate has
		// returned, so login() sees the engine already set.
		mLoginEngine = new LoginEngine(this);
		setEngine(mLoginEngine);
	}

	private void initView() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back_login_activity);
		TextView tv_forget = (TextView) findViewById(R.id.tv_forget_login_activity);
		TextView tv_registor = (TextView) findViewById(R.id.tv_register_login_activity);
		rl_login = (RelativeLayout) findViewById(R.id.rl_login_login_activity);
		et_phone = (EditText) findViewById(R.id.et_telephone_login_activity);
		et_pwd = (EditText) findViewById(R.id.et_password_login_activity);
		clear_phone = (ImageView) findViewById(R.id.clear_phone_login_activity);
		clear_pwd = (ImageView) findViewById(R.id.clear_pwd_login_activity);

		rl_back.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		tv_registor.setOnClickListener(this);
		rl_login.setOnClickListener(this);
		clear_phone.setOnClickListener(this);
		clear_pwd.setOnClickListener(this);
		et_phone.addTextChangedListener(new watcher(et_phone));
		et_pwd.addTextChangedListener(new watcher(et_pwd));

		// The keyboard's action key is set to GO and handled like the login button; returning true
		// consumes it, and other actions fall through to default handling.
		et_pwd.setImeOptions(EditorInfo.IME_ACTION_GO);
		et_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					login();
					return true;
				}
				return false;
			}
		});
	}

	private void initData() {
		// "prephone" is written by LoginEngine.saveMsg on every login attempt, whether or not it
		// succeeds; with nothing stored the field stays empty.
		String prePhone = getSharedPreferences("phone", MODE_PRIVATE)
				.getString("prephone", "");
		if (!"".equals(prePhone)) {
			et_phone.setText(prePhone);
		}
	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case MsgHandCode.LOGIN_SUCCESS: // 登陆成功
			// LOGIN_FAILURE is not handled here; for a wrong password the engine shows its own
			// toast.
			finishActivity();
			Toast.makeText(this, "回到首页 , 登录成功 ", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_back_login_activity:
			finishActivity();
			break;

		case R.id.clear_phone_login_activity:
			// setText also fires afterTextChanged, which makes the icon visible, so it has to be
			// hidden after the text is cleared.
			et_phone.setText("");
			clear_phone.setVisibility(View.GONE);
			break;

		case R.id.clear_pwd_login_activity:
			et_pwd.setText("");
			clear_pwd.setVisibility(View.GONE);
			break;

		case R.id.tv_forget_login_activity:
			intent = new Intent(this, ForgetActivity.class);
			startActivity(intent);
			// Unlike the registration link, going to recovery also closes this screen.
			finishActivity();
			break;

		case R.id.tv_register_login_activity:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_login_login_activity:
			login();
			break;
		}
	}

	private void login() {
		String phone = et_phone.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		// The empty check runs first, so an empty password gets the empty message rather than the
		// length one; both fields are trimmed, so "12345678 " passes with 8 characters.
		if ("".equals(phone) || "".equals(pwd)) {
			Toast.makeText(this, "手机号或密码不能为空。", Toast.LENGTH_SHORT).show();
		} else if (pwd.length() < 8) {
			Toast.makeText(this, "密码长度不能少于8", Toast.LENGTH_SHORT).show();
		} else {
			mLoginEngine.login(phone, pwd);
		}
	}

	private class watcher implements TextWatcher {

		private EditText et = null;

		watcher(EditText et) {
			this.et = et;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// An identity comparison picks which icon to show; the icon becomes visible on every
			// edit, even one that empties the field.
			if (et == et_phone) {
				clear_phone.setVisibility(View.VISIBLE);
			} else {
				clear_pwd.setVisibility(View.VISIBLE);
			}
		}
	}

}
