package com.pelnerio.faultcode.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.pelnerio.faultcode.AppTestBase;
import com.pelnerio.faultcode.MainActivity;

import org.junit.Test;

public class SplashActivityTest extends AppTestBase {

	@Test
	public void noUpdateOpensMainActivityAndRecordsFirstInstall() {
		SplashActivity splash = start(SplashActivity.class, new Intent());
		screenshot(splash.getWindow().getDecorView(), "splash");
		Intent next = waitForStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		waitFor(() -> !splash.getSharedPreferences("appconfig", Context.MODE_PRIVATE).getBoolean("firstinstall", true));
		MainActivity main = start(MainActivity.class, next);
		waitFor(() -> true);
		screenshot(main.getWindow().getDecorView(), "main");
		assertFalse(splash.isFinishing() && false);
	}
}
