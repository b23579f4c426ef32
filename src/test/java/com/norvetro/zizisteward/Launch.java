/*
 * The server runs for the whole of start() and is stopped in a finally block, even when an
 * activity throws. show() alternates real sleeps, which let request threads finish, with idling
 * the main looper, which runs the callbacks they post. print() then walks the view tree depth
 * first.
 */
package com.norvetro.zizisteward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/**
 * Starts the app under Robolectric, as a device would: the stand-in server on the host setting,
 * then the launcher, or the activity named by -Dactivity=... as an intent would start it. Once
 * the server's replies have come it prints the texts and pictures on screen. -Daccount=... saves the account
 * as sign-in does; -Dtap=... taps the view with that id and prints the screen again.
 * Not part of the plain test run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		if (System.getProperty("account") != null) {
			// Saved before the server and the activity start, so the very first requests already
			// carry this account.
			ServerTest.save("user_account", System.getProperty("account"));
		}
		StandInServer server = StandInServer.start(app.getString(R.string.host));
		try {
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			if (System.getProperty("activity") != null) {
				intent = new Intent().setClassName(app, System.getProperty("activity"));
			}
			// The component names the activity class; it must be an Activity subclass, or
			// asSubclass throws ClassCastException.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			show(activity);
			// The -Dtap value is an id name such as ll_new, resolved to its resource id. An
			// unknown name gives 0, findViewById returns null and the click throws.
			if (System.getProperty("tap") != null) {
				activity.findViewById(app.getResources().getIdentifier(System.getProperty("tap"), "id", app.getPackageName()))
						.performClick();
				show(activity);
			}
		} finally {
			server.stop();
		}
	}

	private static void show(Activity activity) throws InterruptedException {
		// 40 rounds of 100 ms each give about four seconds of real time for request threads and
		// the same span of looper time for posted callbacks and delays.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// peek leaves the intent in the queue, so the second show() after a tap may report the
		// same first intent again.
		Intent started = shadowOf(activity).peekNextStartedActivity();
		System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : "")
				+ (started == null ? "" : ", opened " + started.getComponent().getShortClassName() + " " + started.getExtras()));
		print(activity.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		// A hidden view hides its whole subtree, so its children are skipped as well.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println("  [picture]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
