/*
 * Base class for the feed-screen tests. Before each test it clears the access token, and it gives
 * subclasses a few helpers they combine: tap gets a click past the fast-click guard, hosted gives
 * an activity a parent, start launches an activity from an intent, and next reads what that
 * activity launched.
 */
package com.rp.repai;

import android.app.Activity;
import android.content.Intent;

import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.util.SomeUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stub.server.BackendTestBase;

import static org.robolectric.Shadows.shadowOf;

/** Feed screens against the stub back end (data: stubs/stub/server/data/feed.json). */
public abstract class FeedTestBase extends BackendTestBase {
	@Before
	public void loggedOut() {
		AppFlag.setAccess_token(null);
	}

	/** Lets the next tap through SomeUtil.isFastClick. */
	static void tap(android.view.View v) {
		// With lastClickTime far in the past, the guard always sees a long gap since the last
		// click, whatever the clock reads.
		ReflectionHelpers.setStaticField(SomeUtil.class, "lastClickTime", -10000L);
		v.performClick();
	}

	/** The screens written for a tab host call getParent(); the host's part: give them one. */
	static <T extends Activity> T hosted(T a) {
		shadowOf(a).setParent(Robolectric.buildActivity(Activity.class).setup().get());
		return a;
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> cls, Intent i) {
		// setClass overwrites the intent's component, so an intent returned by next can be passed
		// in as it is. The given intent is changed in place.
		return Robolectric.buildActivity(cls, i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get();
	}
}
