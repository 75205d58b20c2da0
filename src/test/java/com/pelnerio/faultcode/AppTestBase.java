/*
 * Shared base for the Robolectric tests. Before each test it starts an `ApiServer` on a free port
 * and points the JVM http proxy properties at it, so the app's requests reach the stub; after each
 * test it stops it. The static helpers all build on `waitFor`, which advances the paused main
 * looper by 50 ms of its clock and sleeps 10 ms of real time, in turn, until a condition holds.
 * This lets background HTTP threads post their results, and it fails after 15 seconds.
 */
package com.pelnerio.faultcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Starts the stub API server for each test and points the app's HTTP at it through the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which `port()` reports for the proxy setting
		// below.
		server = ApiServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (and its clock) until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		// `nanoTime` is monotonic, so the 15-second limit is unaffected by wall-clock changes.
		long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
		while (!condition.getAsBoolean()) {
			// Times out with `AssertionError` so that it fails a test like any assert;
			// `AppLauncher` catches exactly this to end its loop.
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			// `idleFor` moves the looper clock forward, so delayed messages and timers fire; the
			// short sleep gives network threads real time to post.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		// Only the newest toast is compared, so a matching toast from earlier in the test already
		// satisfies it; callers reset `ShadowToast` when they need a new one.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static Dialog waitForDialog() {
		// Requires the dialog to be showing, since the latest dialog may already be dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	protected static Intent waitForStarted(Activity activity) {
		Intent[] next = new Intent[1];
		// `getNextStartedActivity` removes the intent from the shadow's queue, so each started
		// activity is returned once.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// `setup` takes the activity through create, start, postCreate, resume and visible before
		// it is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Saves what the view shows as target/screens/NAME.png. */
	public static void screenshot(View view, String name) {
		try {
			// At least 1×1 because a bitmap cannot have a zero side, as with a view not yet laid
			// out.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
					Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			// Relative to the working directory; `mkdirs` is harmless when the folder exists.
			File dir = new File("target/screens");
			dir.mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
