/*
 * Drives the app screen by screen and asserts nothing. `launch` builds the splash activity, and
 * `follow` idles for three seconds, saves a screenshot, then polls the shadow for the next started
 * activity and builds it from the intent's class name, repeating until `AppTestBase.waitFor` gives
 * up. The `screens` counter carries across both `follow` calls, so numbering continues after the
 * optional search. The proxy properties are set before the first activity is built so that its
 * HTTP goes to the stub server.
 */
package com.pelnerio.faultcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelnerio.faultcode.ui.splash.SplashActivity;
import com.solbeto.faultcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (its host here) against a running stub server (-Dstub.port, default 8089):
 * launches the manifest's launcher activity, follows every activity it starts and saves a PNG of each screen in
 * target/screens/launch-N-Name.png. With -Dlaunch.search=KEYWORD it then types the keyword on the main screen
 * and presses search. Not part of the test run; started by the README command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	/**
	 * Shared by both `follow` calls, so file names keep counting up, e.g. launch-3-MainActivity
	 * then launch-4-MainActivity for the same screen after typing.
	 */
	private int screens;

	@Test
	public void launch() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", System.getProperty("stub.port", "8089"));
		// `setup` runs the splash activity through create, start and resume before `follow` starts
		// waiting on it.
		Activity activity = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
		String keyword = System.getProperty("launch.search", "");
		// The search runs only when the chain ended on `MainActivity`; `follow(activity)`
		// screenshots that activity again, now with the keyword typed, before following the
		// activity the click starts.
		if (activity instanceof MainActivity && !keyword.isEmpty()) {
			((EditText) activity.findViewById(R.id.id_main_search_edit)).setText(keyword);
			activity.findViewById(R.id.id_main_search_btn).performClick();
			follow(activity);
		}
	}

	/** Shows the activity, then each activity started after it, until none starts within ten seconds. */
	private Activity follow(Activity first) {
		Activity activity = first;
		while (true) {
			// Effectively final copy for the lambda below, because `activity` is reassigned on
			// each pass.
			Activity shown = activity;
			// Idles the main looper for at least three wall-clock seconds so pending replies and
			// animations settle before the picture is taken.
			AppTestBase.waitFor(elapsed(3000));
			AppTestBase.screenshot(activity.getWindow().getDecorView(),
					"launch-" + (++screens) + "-" + activity.getClass().getSimpleName());
			System.out.println("screen " + screens + ": " + activity.getClass().getName());
			// A one-slot array lets the lambda hand the intent out, since captured locals must be
			// effectively final.
			Intent[] next = new Intent[1];
			try {
				AppTestBase.waitFor(() -> (next[0] = shadowOf(shown).getNextStartedActivity()) != null);
			} catch (AssertionError timeout) {
				return activity;
			}
			// Outside the try, so an `AssertionError` from a missing class fails the run instead
			// of ending the loop quietly.
			activity = startComponent(next[0]);
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity startComponent(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			// The intent is passed on, so its extras reach the new activity as they would on a
			// device.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The deadline is fixed when the supplier is made: `elapsed(3000)` made at time T answers true
	 * from T+3000 ms onward.
	 */
	private static java.util.function.BooleanSupplier elapsed(long millis) {
		long end = System.currentTimeMillis() + millis;
		return () -> System.currentTimeMillis() >= end;
	}
}
