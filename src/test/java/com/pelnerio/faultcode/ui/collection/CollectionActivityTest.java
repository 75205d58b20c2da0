/*
 * Tests `CollectionActivity`, the saved-report list, with accounts set up by `UserTestBase`'s
 * `signIn`, `post` and `account` helpers. One test saves a report straight on the server with code
 * 31 and the user's uid and openid, then checks the list row and its expand and collapse. The
 * other covers the three failure paths: no user, a session replaced by a second login, and an
 * unreachable proxy.
 */
package com.pelnerio.faultcode.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.ui.user.LoginActivity;
import com.pelnerio.faultcode.ui.user.UserTestBase;
import com.solbeto.faultcode.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CollectionActivityTest extends UserTestBase {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void savedReportIsListedAndItsRowOpensAndCloses() throws Exception {
		User user = signIn("13800000004", "password1");
		// Saves fault 6 for search P1078 as the signed-in user; the row checked below must show
		// that fault's title.
		assertEquals(101, post(new JSONObject().put("code", "31").put("uid", "" + user.getUid())
				.put("openid", user.getOpenid()).put("type", "1").put("search", "P1078").put("fid", "6"))
				.getInt("code"));

		CollectionActivity act = start(CollectionActivity.class, new Intent());
		ListView list = (ListView) act.findViewById(R.id.xlv_list_collection_activity);
		// The row's arrow exists only once the list has been filled from the server reply.
		waitFor(() -> list.findViewById(R.id.ll_arrow_collection_activity) != null);
		// The adapter counts header and footer views too, so they are subtracted to get the single
		// saved row.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		View arrow = list.findViewById(R.id.ll_arrow_collection_activity);
		View content = list.findViewById(R.id.ll_content_collection_activity);
		assertEquals("P1078", text(list, R.id.tv_search_collection_activity));
		assertEquals("凸轮轴调节电磁阀卡滞", text(list, R.id.tv_title_collection_activity));
		// The save time is shown to the minute, e.g. "2024-01-31 09:05" in shape.
		assertTrue(text(list, R.id.tv_savetime_collection_activity).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals(View.GONE, content.getVisibility());

		// The arrow expands the row: content shows and the arrow hides; clicking the content
		// reverses both.
		arrow.performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(View.GONE, arrow.getVisibility());
		assertEquals("凸轮轴调节电磁阀", text(list, R.id.tv_part_collection_activity));
		assertTrue(text(list, R.id.tv_baike_collection_activity).length() > 0);
		String steps = text(list, R.id.tv_solution_collection_activity);
		// Steps are listed with headings "步骤(1)" to at least "步骤(3)", each on its own line.
		assertTrue(steps, steps.startsWith("步骤(1)\n") && steps.contains("\n步骤(3)\n"));
		// Waits for a real layout height so the screenshot shows the expanded row.
		waitFor(() -> content.getHeight() > 0);
		screenshot(act.getWindow().getDecorView(), "collection");

		content.performClick();
		assertEquals(View.GONE, content.getVisibility());
		assertEquals(View.VISIBLE, arrow.getVisibility());
	}

	private static Dialog waitForLoginDialog(String title) {
		// Matches on the title too, because a different dialog may be showing first.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& title.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_alertdialog_title)));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void guestStaleSessionAndNoNetwork() throws Exception {
		CollectionActivity guest = start(CollectionActivity.class, new Intent());
		waitForToast("您的账号还没登录");
		// A guest sees a toast, then the login dialog; OK starts `LoginActivity` and finishes the
		// list screen.
		waitForLoginDialog("请登录").findViewById(R.id.bt_alertdialog_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guest.isFinishing());

		signIn("13800000004", "password1");
		// A second login for the same phone changes the server's openid, leaving the app's stored
		// one stale.
		assertEquals(101, account("64", "13800000004", "password1").getInt("code")); // signed in elsewhere
		CollectionActivity stale = start(CollectionActivity.class, new Intent());
		waitForToast("账号验证失败,您的账号已在别的设备上登录");
		waitForLoginDialog("请重新登录").findViewById(R.id.bt_alertdialog_cancle).performClick();
		assertTrue(stale.isFinishing());

		// Overrides the base class's proxy port with one where nothing listens, so the request
		// fails with the network error toast.
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		start(CollectionActivity.class, new Intent());
		waitForToast("网络出错");
	}
}
