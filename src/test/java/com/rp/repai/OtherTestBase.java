/*
 * Base class for the other repai screen tests. It clears the access token before each test and
 * provides helpers that subclasses combine: tap clicks past the fast-click guard, hosted gives an
 * activity a parent, idle runs queued main-thread work, next and started report launched intents,
 * and layout gives the window a real phone size so that list rows are bound.
 */
package com.rp.repai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.util.SomeUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stub.server.BackendTestBase;

/** The other repai screens against the stub back end (data: stubs/stub/server/data/other.json). */
public abstract class OtherTestBase extends BackendTestBase {
	@Before
	public void loggedOut() {
		AppFlag.setAccess_token(null);
	}

	/** A tap that SomeUtil.isFastClick lets through. */
	static void tap(View v) {
		// A lastClickTime this old means the guard always sees a long pause before the click.
		ReflectionHelpers.setStaticField(SomeUtil.class, "lastClickTime", -10000L);
		v.performClick();
	}

	/** These screens were written for a tab host and call getParent(): the host's part. */
	static <T extends Activity> T hosted(T a) {
		shadowOf(a).setParent(Robolectric.buildActivity(Activity.class).setup().get());
		return a;
	}

	static void idle() {
		// Runs only what is already queued on the main looper. Work still on background threads is
		// not waited for, which is why tests pair this with idleUntil or a sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String started(Activity a) {
		Intent i = next(a);
		// Gives null when nothing was started or when the intent names no component, such as an
		// implicit call intent.
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}

	/** Measures and lays out the window as a 1080 x 1920 phone would. */
	static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		// EXACTLY specs force a 1080 by 1920 size whatever the content asks for, so list and pager
		// children get measured and bound.
		root.layout(0, 0, 1080, 1920);
	}
}
