/*
 * Checks the message list screen against messages stored directly through DataHelper. It covers
 * newest-first order, the empty picture, the edit mode toggled by message_right, where delete
 * removes every message with the same time, and a row tap that opens Message_contentActivity with
 * the time and text.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.db.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/**
	 * Runs the full lifecycle, so the list reflects the table as it stands at this call.
	 */
	private MessageActivity start() {
		return Robolectric.buildActivity(MessageActivity.class).setup().get();
	}

	/**
	 * Gets the row through the adapter with no recycled view and reads its message text.
	 */
	private static String msgAt(ListView lv, int i) {
		View row = lv.getAdapter().getView(i, null, lv);
		return ((TextView) row.findViewById(R.id.tv_msg)).getText().toString();
	}

	@Test
	public void listsStoredMessagesNewestFirstAndBackCloses() {
		DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
		// The later insert comes first in the list; the order is asserted, not the time strings.
		dataHelper.insertMessage("2026-12-01 10:00", "first");
		dataHelper.insertMessage("2026-12-02 10:00", "second");
		MessageActivity activity = start();
		ListView lv = activity.findViewById(R.id.lv);
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.no_iv).getVisibility());
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("second", msgAt(lv, 0));
		assertEquals("first", msgAt(lv, 1));

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withNoMessagesShowsThePicture() {
		MessageActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_iv).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lv).getVisibility());
	}

	@Test
	public void editModeDeletesAndPlainListShowsTheChange() {
		// Two messages share time t2, and the newer of them is at index 0, so its delete button
		// removes both.
		DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
		dataHelper.insertMessage("t1", "one");
		dataHelper.insertMessage("t2", "two");
		dataHelper.insertMessage("t2", "two again");
		MessageActivity activity = start();
		ListView lv = activity.findViewById(R.id.lv);
		View right = activity.findViewById(R.id.message_right);

		right.performClick();
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.delete).performClick();
		// both messages of that time are gone
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(1, dataHelper.selectMessage().size());

		// A second press leaves edit mode, and the plain list shows the one message left.
		right.performClick();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("one", msgAt(lv, 0));

		// Deleting the last message switches the screen to the empty picture.
		right.performClick();
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.delete).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_iv).getVisibility());
		assertEquals(View.GONE, lv.getVisibility());
	}

	@Test
	public void tapOpensTheMessageInFull() {
		new DataHelper(RuntimeEnvironment.getApplication()).insertMessage("2026-12-03 08:30", "full text");
		MessageActivity activity = start();
		ListView lv = activity.findViewById(R.id.lv);
		// The row's click listener starts the detail screen; that intent is then used to build the
		// screen and check the fields it carried.
		lv.getAdapter().getView(0, null, lv).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Message_contentActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<Message_contentActivity> content = Robolectric.buildActivity(Message_contentActivity.class, next).setup();
		assertEquals("2026-12-03 08:30", ((TextView) content.get().findViewById(R.id.tv_time)).getText().toString());
		assertEquals("full text", ((TextView) content.get().findViewById(R.id.tv_con)).getText().toString());
	}
}
