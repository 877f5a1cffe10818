/*
 * Feeds synthetic touch drags to PullToRefreshListView and counts the refresh callbacks. In
 * PULL_DOWN_TO_REFRESH mode, a second pull during a refresh is ignored until onRefreshComplete,
 * and an upward drag never reaches onPullUpToRefresh.
 */
package com.rp.repai.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	/** Pulling the list down from its top past the header calls onPullDownToRefresh once. */
	@Test
	public void pullDownFromTopRefreshesOncePullUpDoesNotInPullDownMode() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView ptr = new PullToRefreshListView(activity);
		activity.setContentView(ptr);
		ptr.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		ptr.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// One-element arrays let the anonymous listener change counts that the test method then
		// reads.
		final int[] down = new int[1], up = new int[1];
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				down[0]++;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				up[0]++;
			}
		});
		// Lets work posted during setup run before the first drag.
		ShadowLooper.idleMainLooper();

		drag(ptr, 50, 450);
		assertEquals(1, down[0]);
		drag(ptr, 50, 450); // still refreshing: ignored
		assertEquals(1, down[0]);
		ptr.onRefreshComplete();
		drag(ptr, 450, 50);
		// The upward drag fires nothing, because the mode allows only pulling down.
		assertEquals(0, up[0]);
		drag(ptr, 50, 450);
		assertEquals(2, down[0]);
	}

	private static void drag(PullToRefreshListView ptr, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		// Every event uses t as both down and event time, and x stays at 100, so only y moves.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// From 50 to 450 the MOVE events fall at 80, 110, …, 440, thirteen in all, and UP lands at
		// 450.
		int step = toY > fromY ? 30 : -30;
		for (int y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
