/*
 * Tests the splash screen's start-up path against the in-process ApiServer. On start it shows a
 * running loading animation, asks the server for updates, and opens MainActivity no sooner than
 * two seconds later. The server's answer about the device id decides the "firstinstall" flag kept
 * in the "appconfig" preferences. When the server offers a newer version, a confirm dialog leads
 * to a progress dialog, an APK download and an install intent; refusing, a failed download, a
 * server that is down, or a reply without data all fall back to MainActivity.
 */
package com.pelnerio.faultcode.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnerio.faultcode.AppTestBase;
import com.pelnerio.faultcode.MainActivity;
import com.solbeto.faultcode.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestBase {

	/**
	 * Set again by every start, so prefs() always reads through the latest splash instance.
	 */
	private SplashActivity splash;

	private SharedPreferences prefs() {
		return splash.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
	}

	/** Starts the splash screen and returns the activity it opens next. */
	private String splashToNext() {
		splash = start(SplashActivity.class, new Intent());
		return waitForStarted(splash).getComponent().getClassName();
	}

	@Test
	public void noUpdateOpensMainActivityAfterTwoSecondsAndRecordsFirstInstall() {
		// t0 is taken before the activity starts, so the check below measures from start to the
		// next activity.
		long t0 = SystemClock.uptimeMillis();
		splash = start(SplashActivity.class, new Intent());
		assertTrue(((AnimationDrawable) splash.findViewById(R.id.iv_splash_loadding).getBackground()).isRunning());
		screenshot(splash.getWindow().getDecorView(), "splash");
		assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
		// At least 2000 ms of uptime must pass, even though the server answers at once.
		assertTrue(SystemClock.uptimeMillis() - t0 >= 2000);
		assertTrue(splash.isFinishing());
		// new device id: the server answers 100 and the app notes the first install as done
		waitFor(() -> !prefs().getBoolean("firstinstall", true));
	}

	@Test
	public void knownDeviceIdKeepsFirstInstallSet() {
		splashToNext();
		waitFor(() -> !prefs().getBoolean("firstinstall", true));
		// reinstall: the app's data is gone but the server knows the device (101)
		prefs().edit().clear().commit();
		splashToNext();
		waitFor(() -> prefs().getBoolean("firstinstall", false));
	}

	@Test
	public void serverDownOpensMainActivity() {
		server.stop();
		assertEquals(MainActivity.class.getName(), splashToNext());
		// With no reply the app never writes the flag.
		assertFalse(prefs().contains("firstinstall"));
	}

	@Test
	public void updateReplyWithoutDataOpensMainActivity() throws Exception {
		// Port 0 binds any free port; this server answers every request with code 101 and no data
		// field, the code that for an update check means a newer version exists.
		HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bad.createContext("/", exchange -> {
			byte[] body = "{\"code\":\"101\",\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		bad.start();
		// The app's requests are sent to this server through the http.proxyPort property;
		// UserTestBase.post passes Proxy.NO_PROXY, so its direct requests are not affected by
		// this.
		System.setProperty("http.proxyPort", String.valueOf(bad.getAddress().getPort()));
		try {
			assertEquals(MainActivity.class.getName(), splashToNext());
		} finally {
			// Stopping in finally frees the port even when the assertion fails.
			bad.stop(0);
		}
	}

	private Dialog updateDialog() {
		// ApiServer offers an update only when the app's version is below currentVersion, so
		// raising it to 2 makes the update check return version 2 with the file name
		// faultcode-2.apk.
		server.setCurrentVersion(2);
		splash = start(SplashActivity.class, new Intent());
		Dialog update = waitForDialog();
		assertEquals("更新应用", ((TextView) update.findViewById(R.id.tv_alertdialog_title)).getText().toString());
		return update;
	}

	@Test
	public void updateConfirmedDownloadsTheApkAndInstallsIt() throws Exception {
		Dialog update = updateDialog();
		screenshot(update.getWindow().getDecorView(), "update_dialog");
		update.findViewById(R.id.bt_alertdialog_ok).performClick();
		assertFalse(update.isShowing());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("正在为您下载最新版应用，请稍候..",
				((TextView) progress.findViewById(R.id.tv_downfile_dialog_desc)).getText().toString());
		ProgressBar bar = progress.findViewById(R.id.mpg_donwnload_show);
		// The bar starts at 0 and must reach 100 once the install intent is sent.
		assertEquals(0, bar.getProgress());
		Intent install = waitForStarted(splash);
		assertEquals(100, bar.getProgress());
		screenshot(progress.getWindow().getDecorView(), "download_dialog");
		assertFalse(progress.isShowing());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file named in the install intent must hold exactly the bytes the server serves from
		// its download folder.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/download/faultcode-2.apk")),
				Files.readAllBytes(apk.toPath()));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void failedDownloadClosesItsDialogAndOpensMainActivity() {
		Dialog update = updateDialog();
		// The server is stopped after the dialog appears, so the check succeeds and only the
		// download fails.
		server.stop();
		update.findViewById(R.id.bt_alertdialog_ok).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
		assertFalse(progress.isShowing());
	}

	@Test
	public void updateRefusedOpensMainActivity() {
		Dialog update = updateDialog();
		update.findViewById(R.id.bt_alertdialog_cancle).performClick();
		assertFalse(update.isShowing());
		assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
	}
}
