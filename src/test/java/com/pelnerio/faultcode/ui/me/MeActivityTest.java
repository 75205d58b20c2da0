/*
 * Drives the profile screen end to end against the in-process ApiServer. Each test first registers
 * an account by posting straight to the server, then signs in through the real LoginActivity,
 * which sets App's current user. The main test picks a city from a list dialog and brands from a
 * check box dialog, then saves, logs out and logs in again to show that the values come back from
 * the server. Other tests cover a duplicated brand in the profile, a guest who is asked to log in,
 * and the report=1 extra that forwards to CollectionActivity.
 */
package com.pelnerio.faultcode.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.AppTestBase;
import com.pelnerio.faultcode.common.util.EncryptUtil;
import com.pelnerio.faultcode.common.view.cityfastnav.base.BaseItem;
import com.pelnerio.faultcode.ui.collection.CollectionActivity;
import com.pelnerio.faultcode.ui.user.LoginActivity;
import com.solbeto.faultcode.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

public class MeActivityTest extends AppTestBase {
	/**
	 * Both register() and login() use these, so the account the test creates is the one it signs
	 * in with; PWD is nine characters, enough for the eight-character minimum that
	 * LoginActivityTest shows the login screen enforcing.
	 */
	private static final String PHONE = "13800001111", PWD = "password1";

	/**
	 * The current user lives on the App object, so the Robolectric application is cast to App to
	 * read it.
	 */
	private App app() {
		return (App) RuntimeEnvironment.getApplication();
	}

	/** Registers PHONE on the server as the register screen does (15). */
	private void register() throws Exception {
		// Builds the same request ApiServer's code "15" branch expects: the phone goes through
		// encryptPhone and the password through MD5, because the server compares the stored MD5
		// with what the login screen later sends; that branch never reads deviceid.
		JSONObject q = new JSONObject().put("code", "15").put("phone", ApiServer.encryptPhone(PHONE))
				.put("pwd", EncryptUtil.getMD5(PWD)).put("deviceid", "test");
		// ApiServer handles every POST path except /download/, so the root path reaches the same
		// dispatcher as the app's requests.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The body is a urlencoded form whose single field "data" holds the JSON text, which
			// is the shape ApiServer.formField reads.
			out.write(("data=" + URLEncoder.encode(q.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		// 101 means the account was created; a phone that is already registered gets 100, so
		// calling this twice in one test fails here.
		assertEquals(101, new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("code"));
	}

	private void login() {
		// A successful login closes the screen, so waiting for isFinishing is how the helper knows
		// App's current user has been set.
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.et_telephone_login_activity)).setText(PHONE);
		((EditText) login.findViewById(R.id.et_password_login_activity)).setText(PWD);
		login.findViewById(R.id.rl_login_login_activity).performClick();
		waitFor(login::isFinishing);
	}

	private static String text(MeActivity me, int id) {
		return ((TextView) me.findViewById(id)).getText().toString();
	}

	/**
	 * Notes the newest dialog before the click, so the wait below only passes once a different
	 * dialog is showing; otherwise a dialog left over from an earlier step would end the wait at
	 * once.
	 */
	private static Dialog openDialog(MeActivity me, int row) {
		Dialog before = ShadowDialog.getLatestDialog();
		me.findViewById(row).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** The brand check boxes of the dialog, in list order. */
	private static List<CheckBox> boxes(View v, List<CheckBox> out) {
		if (v instanceof CheckBox) {
			out.add((CheckBox) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				boxes(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	@Test
	public void userPicksCityAndBrandsSubmitsAndSeesThemAfterNewLogin() throws Exception {
		register();
		login();
		MeActivity me = start(MeActivity.class, new Intent());
		// A newly registered account shows its server defaults here, experience "0" and "1" in the
		// profession field, before anything is edited.
		assertEquals(PHONE, text(me, R.id.tv_telephone_me_activity));
		assertEquals("0", text(me, R.id.tv_experience_me_activity));
		assertEquals("1", text(me, R.id.tv_profession_me_activity));

		Dialog cities = openDialog(me, R.id.rl_city_me_activity);
		ListView cityList = cities.findViewById(R.id.lv_citylist);
		// The city list fills asynchronously, so the test waits for rows before it reads or clicks
		// any of them.
		waitFor(() -> cityList.getChildCount() > 0);
		screenshot(cities.getWindow().getDecorView(), "me_city_list");
		// The city is found by its display text rather than a fixed index, so reordering the city
		// data does not break the test.
		int shanghai = -1;
		for (int i = 0; i < cityList.getCount(); i++) {
			if ("上海".equals(((BaseItem) cityList.getItemAtPosition(i)).getDisplayInfo())) {
				shanghai = i;
			}
		}
		// performItemClick with a null view still calls the list's item click listener, which sets
		// the city text and closes the dialog.
		cityList.performItemClick(null, shanghai, shanghai);
		assertEquals("上海", text(me, R.id.tv_city_me_activity));

		Dialog brands = openDialog(me, R.id.rl_brand_me_activity);
		// The brand grid loads asynchronously; the test waits for more than two boxes because it
		// then indexes the first two.
		waitFor(() -> boxes(brands.getWindow().getDecorView(), new ArrayList<>()).size() > 2);
		// The list built inside the wait lambda is thrown away, so the boxes are collected again
		// for use.
		List<CheckBox> boxes = boxes(brands.getWindow().getDecorView(), new ArrayList<>());
		assertEquals("奥迪", boxes.get(0).getText().toString());
		assertEquals("宝马", boxes.get(1).getText().toString());
		boxes.get(0).performClick();
		boxes.get(1).performClick();
		brands.getWindow().getDecorView().jumpDrawablesToCurrentState(); // skip the check mark animation
		screenshot(brands.getWindow().getDecorView(), "me_brand_grid");
		brands.findViewById(R.id.rl_goodatcar_commit).performClick();
		// The chosen brands are joined with a comma in grid order.
		assertEquals("奥迪,宝马", text(me, R.id.tv_brand_me_activity));

		// The submit button sends the profile to the server and the exit button clears App's
		// current user, so the second login below must fetch city and brands back from the server.
		me.findViewById(R.id.rl_submit_me_activity).performClick();
		waitForToast("保存成功");
		screenshot(me.getWindow().getDecorView(), "me");
		me.findViewById(R.id.bt_exit_me_activity).performClick();
		assertNull(app().getCurrentUser());

		login();
		me = start(MeActivity.class, new Intent());
		assertEquals("上海", text(me, R.id.tv_city_me_activity));
		assertEquals("奥迪,宝马", text(me, R.id.tv_brand_me_activity));
		Dialog again = openDialog(me, R.id.rl_brand_me_activity);
		waitFor(() -> boxes(again.getWindow().getDecorView(), new ArrayList<>()).size() > 2);
		boxes = boxes(again.getWindow().getDecorView(), new ArrayList<>());
		// The saved brands come back as checked boxes; unticking the first leaves only the second
		// in the text.
		assertTrue(boxes.get(0).isChecked() && boxes.get(1).isChecked());
		boxes.get(0).performClick();
		again.findViewById(R.id.rl_goodatcar_commit).performClick();
		assertEquals("宝马", text(me, R.id.tv_brand_me_activity));
		assertReportOpensCollection();
	}

	@Test
	public void brandListedTwiceInTheProfileIsUncheckedWithOneTap() throws Exception {
		register();
		login();
		// The duplicate is put on the local user object only, before the screen reads it; the
		// server is not involved.
		app().getCurrentUser().setCars("奥迪,奥迪");
		MeActivity me = start(MeActivity.class, new Intent());
		Dialog brands = openDialog(me, R.id.rl_brand_me_activity);
		waitFor(() -> boxes(brands.getWindow().getDecorView(), new ArrayList<>()).size() > 2);
		CheckBox audi = boxes(brands.getWindow().getDecorView(), new ArrayList<>()).get(0);
		assertTrue(audi.isChecked());
		// A single tap has to clear both copies of the brand, so the brand text ends up empty.
		audi.performClick();
		brands.findViewById(R.id.rl_goodatcar_commit).performClick();
		assertEquals("", text(me, R.id.tv_brand_me_activity));
	}

	@Test
	public void guestIsAskedToLogInAndReportOpensCollection() {
		// With no login, the screen shows the login prompt as soon as it starts.
		MeActivity me = start(MeActivity.class, new Intent());
		Dialog dialog = waitForDialog();
		assertEquals("请登录", ((TextView) dialog.findViewById(R.id.tv_alertdialog_title)).getText().toString());
		// After cancel the screen stays open, and tapping a row asks again with a new dialog
		// rather than reusing the first one.
		dialog.findViewById(R.id.bt_alertdialog_cancle).performClick();
		me.findViewById(R.id.rl_city_me_activity).performClick();
		Dialog again = waitForDialog();
		assertTrue(again != dialog);
		again.findViewById(R.id.bt_alertdialog_ok).performClick();
		// Confirming the prompt starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());

		assertReportOpensCollection();
	}

	/** report=1 (ModuleMainFragment's "查看报告") opens the analysis reports and closes the screen. */
	private void assertReportOpensCollection() {
		// Starting with report=1 forwards to CollectionActivity and finishes MeActivity, with or
		// without a signed-in user.
		MeActivity report = start(MeActivity.class, new Intent().putExtra("report", 1));
		assertEquals(CollectionActivity.class.getName(),
				shadowOf(report).getNextStartedActivity().getComponent().getClassName());
		assertTrue(report.isFinishing());
	}
}
