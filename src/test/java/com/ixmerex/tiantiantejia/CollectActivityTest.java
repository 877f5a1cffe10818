/*
 * Checks the favourites screen through Robolectric, filling the favourites table with DataHelper
 * before the activity is built. It covers the empty picture, the two-to-a-row list, the mark that
 * deletes and re-inserts a product, and a cell tap that launches WebTwoActivity. Each test expects
 * the table to start empty, and it must be filled before open(), because the list is read when the
 * screen is set up.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.db.DataHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.WebTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 本地收藏: 列表一行两件, 无收藏时的图片, 格子的收藏标记, 点格子进商品页 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

	/**
	 * Runs the full create, start and resume cycle, so the list has already been built from
	 * whatever the table holds at this moment.
	 */
	private CollectActivity open() {
		return Robolectric.buildActivity(CollectActivity.class).setup().get();
	}

	/**
	 * Reads a TextView inside one list row, which may be either the left or the right cell of a
	 * pair.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void noFavouritesShowsTheEmptyPicture() {
		// With nothing inserted, the empty picture is shown and the list is hidden.
		CollectActivity a = open();
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_collect_iv).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.lv).getVisibility());
	}

	@Test
	public void savedProductsShowTwoToARowAndACellOpensTheProduct() {
		DataHelper db = new DataHelper(RuntimeEnvironment.getApplication());
		// Three saved products become two rows: ids 1 and 2 share row 0, and id 3 sits alone in
		// row 1.
		for (int i = 1; i <= 3; i++) {
			db.insert("id" + i, "title" + i, "", "9.9", "19.9", "5.0折");
		}
		CollectActivity a = open();
		ListView lv = (ListView) a.findViewById(R.id.lv);
		assertEquals(View.GONE, a.findViewById(R.id.no_collect_iv).getVisibility());
		assertEquals(2, lv.getAdapter().getCount());

		// Passing a null convertView makes the adapter inflate a fresh row, so the fields are read
		// from a new view rather than a recycled one.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("title1", text(row, R.id.tv_title));
		assertEquals("title2", text(row, R.id.tv_title2));
		// The adapter puts the yuan sign in front of the stored price strings; the discount text
		// is shown as stored.
		assertEquals("￥9.9", text(row, R.id.tv_now_price));
		assertEquals("￥19.9", text(row, R.id.tv_origin_price));
		assertEquals("5.0折", text(row, R.id.tv_discount));
		View last = lv.getAdapter().getView(1, null, lv);
		assertEquals("title3", text(last, R.id.tv_title));
		// A row holding a single product keeps the right cell's space but hides it.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.ll2).getVisibility());

		// The right cell of row 0 holds id2, so the launched URL is HttpUrl.pItem followed by that
		// id.
		row.findViewById(R.id.ll2).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(WebTwoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(HttpUrl.pItem + "id2", started.getStringExtra("url"));
	}

	@Test
	public void theMarkRemovesAndSavesTheProduct() {
		DataHelper db = new DataHelper(RuntimeEnvironment.getApplication());
		db.insert("id1", "title1", "", "9.9", "19.9", "5.0折");
		ListView lv = (ListView) open().findViewById(R.id.lv);
		// A product read from the favourites table shows its mark selected.
		View mark = lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_collect);
		assertTrue(mark.isSelected());

		// The first click deletes the row and clears the mark; the second click inserts it again
		// and selects it, each time with its own toast.
		mark.performClick();
		assertNull(db.select("id1"));
		assertFalse(mark.isSelected());
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

		mark.performClick();
		assertNotNull(db.select("id1"));
		assertTrue(mark.isSelected());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}
}
