/*
 * Drives `SearchResultActivity` through the fault-code flow against the stub server. `open` starts
 * it with the extras `MainActivity` sends, `waitForCode` waits until a code's fault list has
 * loaded, and detail, rating, error report and saving are reached by clicking through it. The
 * activity keeps earlier searches as hidden children of `fl_module_main`, so `find` looks in the
 * topmost visible one first, and `text`, `click` and `faults` all go through it. Tests needing a
 * user call `signIn` first, which registers over a direct connection and then logs in through
 * `LoginActivity`.
 */
package com.pelnerio.faultcode.ui.codesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.AppTestBase;
import com.pelnerio.faultcode.common.util.EncryptUtil;
import com.pelnerio.faultcode.ui.collection.CollectionActivity;
import com.pelnerio.faultcode.ui.user.LoginActivity;
import com.solbeto.faultcode.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Fault code lookup, fault detail, rating and correction, saving, from SearchResultActivity as MainFragment starts it. */
public class FaultCodeLookupTest extends AppTestBase {
	private SearchResultActivity activity;
	private View root;

	private void open(String content) {
		// Same extras as `MainActivity`'s search intent: code 2, type 4 and the keyword.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		intent.putExtra("code", 2);
		intent.putExtra("type", 4);
		intent.putExtra("content", content);
		activity = start(SearchResultActivity.class, intent);
		root = activity.getWindow().getDecorView();
	}

	private App app() {
		return (App) RuntimeEnvironment.getApplication();
	}

	/** Registers on the server (15), then signs in through LoginActivity (64). */
	private void signIn() throws Exception {
		// Registration request: the phone is encrypted with the server's own helper and the
		// password sent as its MD5, matching what the login screen sends later.
		JSONObject q = new JSONObject().put("code", "15").put("phone", ApiServer.encryptPhone("13800000001"))
				.put("pwd", EncryptUtil.getMD5("secret123")).put("deviceid", "t");
		// `Proxy.NO_PROXY` posts straight to the stub's port instead of going through the proxy
		// properties.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/")
				.openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// Form body with one field, "data", holding the URL-encoded JSON.
			out.write(("data=" + URLEncoder.encode(q.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		// Only checks that the reply text contains 101.
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("101"));
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.et_telephone_login_activity)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_password_login_activity)).setText("secret123");
		login.findViewById(R.id.rl_login_login_activity).performClick();
		// Login finishes asynchronously; App's current user is set once it succeeds.
		waitFor(() -> app().getCurrentUser() != null);
	}

	/** The view in the fault code list now showing (earlier searches stay hidden below it), else in the screen. */
	private View find(int id) {
		// Walks from the last, most recent child down; a child counts only if visible and holding
		// the id, otherwise the whole screen is searched, e.g. for the search box or the no-data
		// panel outside the stack.
		ViewGroup stack = (ViewGroup) root.findViewById(R.id.fl_module_main);
		for (int i = stack.getChildCount() - 1; i >= 0; i--) {
			View v = stack.getChildAt(i).findViewById(id);
			if (stack.getChildAt(i).getVisibility() == View.VISIBLE && v != null) {
				return v;
			}
		}
		return root.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	private void click(int id) {
		find(id).performClick();
	}

	private ListView faults() {
		return (ListView) find(R.id.lv_fault_list);
	}

	private void waitForCode(String code) {
		// Waits until the adapter exists, the title shows the code and the count text matches the
		// adapter, e.g. two faults give "相关故障(2)". The title check keeps the previous code's list
		// from passing.
		waitFor(() -> faults().getAdapter() != null && code.equals(text(R.id.tv_fault_codetitle))
				&& text(R.id.tv_fault_count).equals("相关故障(" + faults().getAdapter().getCount() + ")"));
	}

	private boolean detailShown() {
		// Detail counts as shown only when its include is visible and the list panel is gone.
		return find(R.id.il_faultlist_detail).getVisibility() == View.VISIBLE
				&& find(R.id.ll_faultlist_show).getVisibility() == View.GONE;
	}

	/** Picks the first fault of P1078 and opens its detail through "了解详情". */
	private void openFirstFaultDetail() {
		open("P1078");
		waitForCode("P1078");
		// No row view is needed; position 0 selects the first fault.
		faults().performItemClick(null, 0, 0);
		click(R.id.tv_module_next);
		waitFor(this::detailShown);
	}

	private void pressBackKey() {
		// Only the down event is sent; idling the looper lets the resulting finish or panel change
		// take effect before the asserts.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog in front once it holds the view (progress dialogs come and go before it). */
	private static Dialog waitForDialogWith(int id) {
		// `waitForDialog` inside the condition re-reads the latest dialog on each poll, so a
		// progress dialog shown first is passed over once the wanted one appears.
		waitFor(() -> waitForDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String dialogTitle() {
		return ((TextView) waitForDialogWith(R.id.tv_alertdialog_title).findViewById(R.id.tv_alertdialog_title)).getText()
				.toString();
	}

	@Test
	public void codeSearchShowsCodesDetailAndRelatedFaults() {
		// "p03" matches two codes, and P0300 is loaded first.
		open("p03");
		waitForCode("P0300");
		LinearLayout codes = (LinearLayout) find(R.id.ll_faultlist_items);
		assertEquals(2, codes.getChildCount());
		assertEquals("适用范围：通用（所有OBD-II车型）", text(R.id.tv_fault_syfw));
		assertEquals("所属系统：点火系统", text(R.id.tv_fault_bjxt));
		assertTrue(text(R.id.tv_fault_english).contains("Misfire"));
		assertTrue(text(R.id.tv_faultlist_codedesc).contains("失火"));
		assertTrue(text(R.id.tv_faultlist_jjfa).startsWith("解决方案："));
		assertEquals("相关故障(2)", text(R.id.tv_fault_count));
		assertEquals("了解详情", text(R.id.tv_module_next));
		// the fault titles carry the code's keys in red
		View row = faults().getAdapter().getView(0, null, faults());
		CharSequence title = ((TextView) row.findViewById(R.id.tv_item_fault_title)).getText();
		assertEquals("火花塞老化导致失火", title.toString());
		// Exactly one red span marks the code's key in the title.
		assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class).length);
		screenshot(root, "faultcode_list");

		// The second code in the row loads P0340's faults.
		codes.getChildAt(1).performClick();
		waitForCode("P0340");

		// no match: the faultcode_nodata panel
		((EditText) root.findViewById(R.id.et_main_content)).setText("XYZ999");
		click(R.id.bt_main_search);
		waitFor(() -> root.findViewById(R.id.rl_module_main_show_nodata).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.faultcode_nodata), text(R.id.tv_module_main_show_msg));

		// empty box on this screen searches the sample code
		((EditText) root.findViewById(R.id.et_main_content)).setText("");
		click(R.id.bt_main_search);
		assertEquals("P1078", text(R.id.et_main_content));
		waitForCode("P1078");
		// The no-data panel is hidden as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, root.findViewById(R.id.rl_module_main_show_nodata).getVisibility());

		// back key on the list leaves the screen
		pressBackKey();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickedFaultShowsDetailAndStepsBackWithoutSecondRequest() throws Exception {
		signIn();
		open("p03");
		waitForCode("P0300");
		// a fault picked in one code's list is not kept when another code is loaded
		faults().performItemClick(null, 1, 1);
		((LinearLayout) find(R.id.ll_faultlist_items)).getChildAt(1).performClick();
		waitForCode("P0340");
		click(R.id.tv_module_next);
		waitForToast("请单击选中某一项");
		assertFalse(detailShown());

		faults().performItemClick(null, 0, 0);
		click(R.id.tv_module_next);
		waitFor(this::detailShown);
		assertEquals("凸轮轴位置传感器损坏", text(R.id.tv_fault_title));
		assertEquals("故障部件：凸轮轴位置传感器", text(R.id.tv_fault_part));
		assertTrue(text(R.id.tv_fault_bjbk).startsWith("部件百科："));
		assertTrue(text(R.id.tv_solu_desc).contains("步骤(3)"));
		// A fresh account has rated nothing, so both ratings read 0.
		assertEquals("故障评分 0", text(R.id.bt_failures_pj));
		assertEquals("方案评分 0", text(R.id.bt_solution_pj));
		assertEquals("重选故障", text(R.id.tv_module_pre));
		assertEquals("保存信息", text(R.id.tv_module_next));
		screenshot(root, "fault_detail");

		// back key: detail -> list; "了解详情" shows the loaded detail again with the server gone
		pressBackKey();
		assertFalse(detailShown());
		assertEquals("了解详情", text(R.id.tv_module_next));
		// With the server stopped, the detail can only come from what was already loaded.
		server.stop();
		click(R.id.tv_module_next);
		waitFor(this::detailShown);
		assertEquals("凸轮轴位置传感器损坏", text(R.id.tv_fault_title));

		// back button: detail -> list -> leave
		click(R.id.iv_bt_main_back);
		waitFor(() -> !detailShown());
		assertFalse(activity.isFinishing());
		click(R.id.iv_bt_main_back);
		waitFor(activity::isFinishing);
	}

	@Test
	public void guestAndStaleSessionGetLoginDialogs() throws Exception {
		open("P1078");
		waitForCode("P1078");
		faults().performItemClick(null, 0, 0);
		click(R.id.tv_module_next);
		// A guest gets a login dialog instead of the detail.
		assertEquals("请登录", dialogTitle());
		assertFalse(detailShown());
		// Clears the guest dialog so that the next `dialogTitle` finds only new dialogs.
		ShadowDialog.reset();

		signIn();
		// An openid the server no longer accepts makes the list request fail as soon as the screen
		// opens.
		app().getCurrentUser().setOpenid("stale");
		open("P1078");
		assertEquals("验证失败！", dialogTitle());
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_alertdialog_ok).performClick();
		// The dialog's OK button starts `LoginActivity`.
		assertEquals(LoginActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
	}

	/** Opens a star dialog, picks a star and submits it. */
	private void rate(int button, int star) {
		click(button);
		Dialog stars = waitForDialogWith(R.id.tv_commit_star);
		((RadioButton) stars.findViewById(star)).setChecked(true);
		stars.findViewById(R.id.tv_commit_star).performClick();
		waitForToast("评分已经提交");
	}

	@Test
	public void ratingsAndErrorReportReachTheServer() throws Exception {
		signIn();
		openFirstFaultDetail();

		rate(R.id.bt_failures_pj, R.id.rb_4);
		// Both ratings end with the same toast text, and `waitForToast` looks only at the newest,
		// so the old one is cleared first.
		ShadowToast.reset();
		rate(R.id.bt_solution_pj, R.id.rb_2);

		click(R.id.bt_solution_jc);
		Dialog report = waitForDialogWith(R.id.bt_recovery_error_commit);
		report.findViewById(R.id.bt_recovery_error_commit).performClick();
		// An empty report is refused on the device with a toast.
		waitForToast("内容不能为空");
		((EditText) report.findViewById(R.id.et_recovery_error_content)).setText("第二步顺序不对");
		report.findViewById(R.id.bt_recovery_error_commit).performClick();
		waitForToast("错误已经提交");
		JSONObject stored = server.errorReports().get(0);
		// Type "2" is an error report; fid 6 is the first P1078 fault, the one
		// `openFirstFaultDetail` opens.
		assertEquals("2", stored.getString("type"));
		assertEquals("6", stored.getString("fid"));
		assertEquals("第二步顺序不对", stored.getString("content"));

		// the ratings come back with the fault's detail
		activity.finish();
		openFirstFaultDetail();
		assertEquals("故障评分 4", text(R.id.bt_failures_pj));
		assertEquals("方案评分 2", text(R.id.bt_solution_pj));
	}

	@Test
	public void savedReportOffersCollection() throws Exception {
		signIn();
		openFirstFaultDetail();
		// On the detail, the next button reads "保存信息" and saves the report, answered by a dialog
		// whose look button opens `CollectionActivity`.
		click(R.id.tv_module_next);
		Dialog saved = waitForDialogWith(R.id.tv_collet_show_desc);
		assertTrue(((TextView) saved.findViewById(R.id.tv_collet_show_desc)).getText().toString().contains("分析报告"));
		saved.findViewById(R.id.bt_collet_show_look).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
	}
}
