/*
 * Sets up every home test: it resets HomeRoutes.data around each test and grants READ_PHONE_STATE
 * before any screen starts. It also gives short helpers for starting activities, building extras,
 * reading launched intents and moving the main looper clock.
 */
package com.ixmerex.tiantiantejia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.BackendTestBase;
import stub.server.HomeRoutes;

/** Shared setup of the home tests: the stub back end with its home data reset, the phone permission granted. */
public abstract class HomeTestBase extends BackendTestBase {
	/**
	 * Set fresh in each setup; tests use it for preferences, services and launched intents.
	 */
	protected Application app;

	@Before
	public void homeSetUp() {
		// The reset comes first so that edits made by a previous test can never leak into this
		// one.
		HomeRoutes.reset();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void homeTearDown() {
		// Resetting again after the test undoes in-place edits to HomeRoutes.data for suites that
		// do not extend this class.
		HomeRoutes.reset();
	}

	/**
	 * Runs the whole create, start and resume cycle with the given intent, so loads started in
	 * onCreate are already under way.
	 */
	protected static <T extends Activity> T start(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Only Integer and String values are handled; any other type fails the String cast with a
	 * ClassCastException.
	 */
	protected static Intent extra(String key, Object value) {
		Intent i = new Intent();
		if (value instanceof Integer)
			i.putExtra(key, (Integer) value);
		else
			i.putExtra(key, (String) value);
		return i;
	}

	/**
	 * Takes the oldest launch not yet read, or gives null when nothing was started, so each launch
	 * is asserted once and in order.
	 */
	protected Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Like idleUntil, moving the main clock on by a frame each round (layout, delayed posts). */
	protected static void waitFor(final java.util.concurrent.Callable<Boolean> cond) throws Exception {
		idleUntil(() -> {
			clock(16);
			return cond.call();
		});
	}

	/**
	 * Moves the main looper's clock on by ms and runs every task that comes due within that time.
	 */
	protected static void clock(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
