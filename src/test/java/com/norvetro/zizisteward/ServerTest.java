/*
 * Base for the server-backed tests. Each test gets a fresh StandInServer on the address in
 * R.string.host, started before it runs and stopped after. A test may call stopServer early to
 * make the app's requests fail. The class also holds the shared helpers: polling with the main
 * looper advanced, saving preferences, a pull-down gesture, reading a TextView and taking the next
 * started intent.
 */
package com.norvetro.zizisteward;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/**
 * Runs each test with the stand-in server on the app's host setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	private StandInServer server;

	@Before
	public void startServer() throws IOException {
		// The address is read from the app's own string resource, so the server listens exactly
		// where the app sends its requests.
		server = StandInServer.start(RuntimeEnvironment.getApplication().getString(R.string.host));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets time pass, on the main thread too, until the condition holds; at most 10 s. */
	static void waitFor(BooleanSupplier condition) {
		// Up to 200 rounds, each a 50 ms real sleep so background threads can deliver, plus 50 ms
		// of looper time so posted callbacks run: 200 × 50 ms gives the 10 s limit. A condition
		// that is already true skips the loop.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt fails the test rather than being swallowed.
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// Checked once more after the loop, so a condition that never held fails with "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Saves a value as sign-in does. */
	static void save(String key, String value) {
		// commit writes synchronously, so the value is in place before the next activity is built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	/** A finger pulling the view down from near its top. */
	static void pullDown(View view) {
		// All three events share one time stamp: down at y 10, a move to 300 and a release at 500,
		// in the view's own coordinates, make a downward drag from near the top.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 500, 0));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Intent started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so consecutive calls see
		// consecutive starts, and null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
