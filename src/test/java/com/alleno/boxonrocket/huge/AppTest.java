/*
 * Gives the test classes helpers that drive the app through Robolectric. launch builds the
 * manifest's launcher activity, and idle advances the main looper's clock so the engine's posted
 * updates and timers run. touch and tap send motion events into the content view, and field reads
 * a private field by name anywhere in the class chain. Tests use them in order: start, idle past
 * the logo, tap, idle while the game runs, then read fields to check state.
 */
package com.alleno.boxonrocket.huge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Runs the app as a user does: landscape 800x480, started from the launcher, touched on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class AppTest {

	/** Starts the activity that the manifest names as launcher, as the launcher does. */
	static Carrier2D launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity is read from the manifest, so its class must be Carrier2D or the
		// cast below fails.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start, resume and visible before it is
		// returned.
		return (Carrier2D) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Starts the app and lets the 3 s start logo pass. */
	static Carrier2D startMenu() throws Exception {
		Carrier2D menu = launch();
		// 3100 ms passes the 3 s logo with 100 ms to spare; MenuTest shows that the logo is still
		// up at 2800.
		idle(3100);
		return menu;
	}

	static void idle(long millis) {
		// Moves the paused main looper's clock forward and runs every message due by then,
		// including the engine's 10 ms updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A touch at the given screen pixel, which is also the camera unit at 800x480. */
	static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single event whose down time and event time are equal, with metaState 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// Sent to the content view, the same entry point a finger on the screen uses.
		activity.findViewById(android.R.id.content).dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// Starts at the runtime class and climbs, so fields declared in superclasses, such as
		// mEngine, are found too.
		for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The unchecked cast only fails where the caller uses the result, if the type is
				// wrong.
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// Rethrows only after Object has been searched as well.
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}
}
