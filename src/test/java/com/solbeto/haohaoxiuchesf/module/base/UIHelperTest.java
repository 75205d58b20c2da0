/*
 * Checks two UIHelper functions against the activities AppManager tracks. showToastShort shows its
 * text while the newest started activity is at the front, and sendAppCrashReport opens an error
 * dialog whose OK and cancel buttons both finish every open activity. The loop runs the whole
 * check once for each button, starting fresh activities each time because the previous pass
 * finished them.
 */
package com.solbeto.haohaoxiuchesf.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelnerio.faultcode.AppTestBase;
import com.pelnerio.faultcode.MainActivity;
import com.pelnerio.faultcode.ui.user.LoginActivity;
import com.solbeto.faultcode.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UIHelperTest extends AppTestBase {

	@Test
	public void toastGoesToTheFrontActivityAndCrashDialogButtonsExitTheApp() {
		for (int button : new int[] { R.id.bt_alertdialog_ok, R.id.bt_alertdialog_cancle }) {
			MainActivity main = start(MainActivity.class, new Intent());
			LoginActivity login = start(LoginActivity.class, new Intent());
			// The activity started last is the one AppManager reports as current.
			assertSame(login, AppManager.getInstance().getCurrentActivity());
			UIHelper.showToastShort("请单击选中某一项");
			assertEquals("请单击选中某一项", ShadowToast.getTextOfLatestToast());

			UIHelper.sendAppCrashReport(login, "trace");
			Dialog crash = waitForDialog();
			assertEquals("程序异常", ((TextView) crash.findViewById(R.id.tv_alertdialog_title)).getText().toString());
			// The dialog is laid out asynchronously, so the test waits for a non-zero width before
			// taking the screenshot.
			waitFor(() -> crash.getWindow().getDecorView().getWidth() > 0);
			screenshot(crash.getWindow().getDecorView(), "crash_dialog");
			crash.findViewById(button).performClick();
			assertFalse(crash.isShowing());
			// Either button finishes MainActivity as well as the activity the dialog was shown
			// for.
			assertTrue(main.isFinishing());
			assertTrue(login.isFinishing());
		}
	}
}
