/*
 * Lets a logged-in user send free-text feedback. The submit button checks for a current user,
 * rejects blank text, then posts the trimmed text with the user's uid, openid and device id
 * through NetEngine. The reply's JSON is parsed in handDataFromNet, which shows a success or
 * failure toast, or, when verification failed, offers a fresh login and closes the screen. The
 * user field is set by isLogin and must be non-null before submit runs, which the click handler
 * ensures.
 */
package com.pelnerio.faultcode.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solbeto.faultcode.R;
import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.net.NetEngine;
import com.pelnerio.faultcode.common.net.NetHelper;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.common.util.EngineUtil;
import com.pelnerio.faultcode.ui.base.BaseUiActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseUiActivity implements View.OnClickListener {

	private EditText et_content;
	/**
	 * Refreshed from the App on every submit click by isLogin; submit reads uid and openid from
	 * it.
	 */
	private User user;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		initView();
	}

	private void initView() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back_feedback_activity);
		et_content = (EditText) findViewById(R.id.et_content_feedback_activity);
		RelativeLayout rl_submit = (RelativeLayout) findViewById(R.id.rl_submit_feedback_activity);
		rl_back.setOnClickListener(this);
		rl_submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back_feedback_activity:
			finish();
			break;
		case R.id.rl_submit_feedback_activity:
			// When no user is logged in, isLogin has already shown the login dialog, so nothing
			// else happens here.
			if (isLogin()) {
				// An empty (or blank) box sends nothing and only shows a toast.
				if ("".equals(et_content.getText().toString().trim())) {
					// 提示用户详细填写错误描述
					Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					submit();
				}
			}
			break;
		}
	}

	private boolean isLogin() {
		user = ((App) getApplicationContext()).getCurrentUser();
		if (user == null) {
			EngineUtil.ShowLoginDialog(this);
			return false;
		}
		return true;
	}

	private void submit() {
		String deviceid = AppUtil.getdeviceid(this);
		showProgressDialog("正在处理,请稍后..", true);
		NetEngine.getEngine().upUserQuestion(user.getUid(), user.getOpenid(),
				et_content.getText().toString().trim(), deviceid,
				new NetHelper() {

					@Override
					public void onSuccess(String result) {
						System.out.println(result);
						handDataFromNet(result);
						// The box is cleared after any successful HTTP reply, even when the
						// server's code reports a failure.
						et_content.setText("");
						closeProgressDialog();
					}

					@Override
					public void onFail(HttpException e, String err) {
						Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
						closeProgressDialog();
					}
				});
	}

	protected void handDataFromNet(String result) {
		 try {
			JSONObject jsonObject = new JSONObject(result);
			// A missing or non-numeric code throws JSONException, which is only logged below, so
			// the user sees no toast.
			int code = jsonObject.getInt("code");
			// Any code other than 100 or 101 is ignored without feedback.
			switch (code) {
			case 100:
				String msg = jsonObject.getString("msg");
				if ("验证失败！".equals(msg)) {
					// 提示验证失败 是否重新登陆
					EngineUtil.ShowOpenidLoginDialog(this);
					// Runs only when msg matches the verification-failure text exactly; any other
					// msg under code 100 gets the plain failure toast.
					finishActivity();
				} else {
					Toast.makeText(FeedbackActivity.this, "提交失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 101:
				Toast.makeText(FeedbackActivity.this, "提交成功,感谢您的宝贵意见",
						Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void handMsg(Message msg) {
		
	}

}
