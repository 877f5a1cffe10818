/*
 * Checks that MyApplication's floating cart bar, fl, attaches to the next screen and shows the
 * text for each cart status, and that exit() finishes every registered activity.
 */
package com.rp.repai.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void cartBarOnTheScreenShowsLoginShortOfAndFreePostAndExitFinishes() {
		MyApplication app = MyApplication.getInstance();
		// window() runs before the activity exists, yet fl ends up under that activity's content
		// view.
		app.window();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertSame(activity.findViewById(android.R.id.content), app.fl.getParent());
		TextView tv = (TextView) app.fl.findViewById(R.id.cat_bar_tv);

		app.cat_status = 0;
		app.cat_num = 5;
		app.catstatus();
		assertEquals("登录后查看购物车", tv.getText().toString());
		// Status 0 gives the log-in prompt and an mCNumber of 0, even though cat_num is 5.
		assertEquals(0, app.mCNumber);

		app.cat_status = 1;
		app.cat_num = 3;
		app.cat_price = 20.5;
		app.catstatus();
		// A 20.5 total against the 29 free-post line leaves 29 − 20.50 = 8.50 still needed.
		assertEquals("购物车3件 共¥20.50，还差¥8.50包邮", tv.getText().toString());
		assertEquals(3, app.mCNumber);

		app.cat_status = 2;
		app.cat_price = 29;
		app.catstatus();
		assertEquals("购物车3件 共¥29.00，已满29元包邮", tv.getText().toString());

		app.addActivity(activity);
		app.exit();
		assertTrue(activity.isFinishing());
	}
}
