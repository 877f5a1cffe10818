/*
 * Checks DataHelper's three tables directly: favourites, the recent-category guess list, and
 * messages, through the select helpers. Each test makes its own helper on the Robolectric
 * application and expects the tables to be empty at the start.
 */
package com.ixmerex.tiantiantejia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixmerex.tiantiantejia.vo.CatBean;
import com.ixmerex.tiantiantejia.vo.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
	/**
	 * A field initializer runs once per test instance, so each test gets its own helper.
	 */
	private final DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());

	@Test
	public void emptyTablesGiveNull() {
		// The select helpers give null for an empty table, not an empty list; callers must check
		// for null.
		assertNull(dataHelper.selectMessage());
		assertNull(dataHelper.selectAll());
		assertNull(dataHelper.selectGuessAll());
		assertNull(dataHelper.select("1"));
	}

	@Test
	public void favouritesArePairedTwoToABean() {
		// Three favourites are read back two to a bean, with the second item's fields held in the
		// *2 getters.
		for (int i = 1; i <= 3; i++) {
			dataHelper.insert("" + i, "title" + i, "pic" + i, "9.9", "19.9", "5折");
		}
		List<ProductBean> beans = dataHelper.selectAll();
		assertEquals(2, beans.size());
		assertTrue(beans.get(0).isIs2());
		assertEquals("1", beans.get(0).getNum_iid());
		assertEquals("2", beans.get(0).getNum_iid2());
		assertEquals("title2", beans.get(0).getTitle2());
		assertFalse(beans.get(1).isIs2());
		assertEquals("3", beans.get(1).getNum_iid());
		assertEquals("title3", dataHelper.select("3").getTitle());

		// Deleting id 3 removes the unpaired bean and leaves only the first pair.
		dataHelper.delete("3");
		assertNull(dataHelper.select("3"));
		assertEquals(1, dataHelper.selectAll().size());
	}

	@Test
	public void guessListKeepsTenAndMovesARepeatLast() {
		// Ten names fill the list; inserting cat0 again moves it to the end without growing the
		// list.
		for (int i = 0; i < 10; i++) {
			dataHelper.insertGuessForTen("cat" + i);
		}
		dataHelper.insertGuessForTen("cat0");
		List<CatBean> guess = dataHelper.selectGuessAll();
		assertEquals(10, guess.size());
		assertEquals("cat1", guess.get(0).getName());
		assertEquals("cat0", guess.get(9).getName());

		// A new name on a full list drops the oldest entry, which is cat1 after the move, so the
		// list stays at ten.
		dataHelper.insertGuessForTen("new");
		guess = dataHelper.selectGuessAll();
		assertEquals(10, guess.size());
		assertEquals("cat2", guess.get(0).getName());
		assertEquals("new", guess.get(9).getName());
	}
}
