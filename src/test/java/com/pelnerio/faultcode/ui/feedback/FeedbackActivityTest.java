/*
 * Tests `FeedbackActivity`'s submit button against the stub server, using the stored feedback list
 * the server exposes to see what arrived. `submit` starts a fresh activity, fills the box and
 * clicks. An empty box is refused with a toast before any request, and a signed-in user's text is
 * stored with their uid. A guest gets the "请登录" dialog and a session replaced by a later login
 * gets "验证失败！"; both lead to `LoginActivity` with nothing stored.
 */
package com.pelnerio.faultcode.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.ui.FeedbackActivity;
import com.pelnerio.faultcode.ui.user.LoginActivity;
import com.pelnerio.faultcode.ui.user.UserTestBase;
import com.solbeto.faultcode.R;

import org.json.JSONObject;
import org.junit.Test;

public class FeedbackActivityTest extends UserTestBase {

	private static FeedbackActivity submit(String text) {
		// Each call builds a new activity, so state from an earlier submit cannot carry over.
		FeedbackActivity act = start(FeedbackActivity.class, new Intent());
		((EditText) act.findViewById(R.id.et_content_feedback_activity)).setText(text);
		act.findViewById(R.id.rl_submit_feedback_activity).performClick();
		return act;
	}

	private static String title(Dialog d) {
		return ((TextView) d.findViewById(R.id.tv_alertdialog_title)).getText().toString();
	}

	@Test
	public void signedInUserFeedbackReachesServer() throws Exception {
		User user = signIn("13800000005", "password1");
		FeedbackActivity act = submit("");
		waitForToast("内容不能为空");
		// The empty check happens on the device, so the server has received nothing.
		assertTrue(server.feedback().isEmpty());

		((EditText) act.findViewById(R.id.et_content_feedback_activity)).setText("搜索结果里希望显示车型");
		screenshot(act.getWindow().getDecorView(), "feedback");
		act.findViewById(R.id.rl_submit_feedback_activity).performClick();
		waitForToast("提交成功,感谢您的宝贵意见");
		JSONObject stored = server.feedback().get(0);
		assertEquals("搜索结果里希望显示车型", stored.getString("content"));
		// The stored uid must be the signed-in user's.
		assertEquals(user.getUid(), stored.getInt("uid"));
	}

	@Test
	public void guestAndStaleSessionAreAskedToLogIn() throws Exception {
		FeedbackActivity guest = submit("意见");
		Dialog dialog = waitForDialog();
		assertEquals("请登录", title(dialog));
		dialog.findViewById(R.id.bt_alertdialog_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		signIn("13800000005", "password1");
		// Logging in again elsewhere changes the server's openid, so the app's copy is now stale.
		account("64", "13800000005", "password1"); // signed in elsewhere
		FeedbackActivity stale = submit("意见");
		// The stale-session screen finishes itself and then shows its dialog, so both are awaited
		// in that order.
		waitFor(stale::isFinishing);
		dialog = waitForDialog();
		assertEquals("验证失败！", title(dialog));
		dialog.findViewById(R.id.bt_alertdialog_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
		// Neither the guest nor the stale attempt reached the server's feedback list.
		assertTrue(server.feedback().isEmpty());
	}
}
