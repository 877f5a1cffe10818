/*
 * Exercises DataParsing against the stub back end, along with the touch rules of SlidingMenu. The
 * parsing test cuts the stub off by clearing the HttpHelper.BACKEND property, then restarts the
 * server in a finally block, so later tests still reach it. The flag test edits HomeRoutes.data in
 * place; the base class resets it before and after every test.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixmerex.tiantiantejia.dataload.DataParsing;
import com.ixmerex.tiantiantejia.myview.SlidingMenu;
import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.vo.ProductBean;

import java.util.List;

import org.junit.Test;

import stub.server.HomeRoutes;
import stub.server.StubServer;

public class HomeRulesTest extends HomeTestBase {
	/**
	 * One parser instance per test; it is given the application as the context for its fetches and
	 * cache.
	 */
	private DataParsing dp = new DataParsing();

	// 商品两件一组；取不到时读历史缓存，没有缓存时抛出
	@Test
	public void productsComeInPairsAndFallBackToTheCacheWhenOffline() throws Exception {
		List<ProductBean> men = dp.getProductBean(HttpUrl.today_path + "3", app);
		// Two beans with the second one unpaired means category 3 has three products, paired in
		// the order they are served.
		assertEquals(2, men.size());
		assertTrue(men.get(0).isIs2());
		assertEquals("休闲裤", men.get(0).getTitle2());
		assertFalse(men.get(1).isIs2());
		// With the property gone, HttpHelper.map no longer routes requests to the stub, so the
		// fetch fails and the parser falls back to the copy it cached just above.
		System.clearProperty(HttpHelper.BACKEND);
		try {
			assertEquals("连帽卫衣", dp.getProductBean(HttpUrl.today_path + "3", app).get(1).getTitle());
			try {
				// Category 4 was never fetched, so there is no cache to fall back on, and the call
				// has to throw.
				dp.getProductBean(HttpUrl.today_path + "4", app);
				fail();
			} catch (Exception expected) {
			}
		} finally {
			StubServer.start();
		}
	}

	// 开机广告只给本app_id；活动flag为0时没有活动；积分墙开关
	@Test
	public void bootAdActivityAndOfferWallSwitchFollowTheServer() throws Exception {
		assertEquals("开机特卖", dp.getAdBlinkData(app, "8").getAdName());
		// The boot ad is returned only for app id "8"; another id gives null rather than an empty
		// ad.
		assertNull(dp.getAdBlinkData(app, "9"));
		assertEquals("h2026", dp.getHuodongFlag(app, HttpUrl.huodongFlag).getHuodong_id());
		// The stub serves HomeRoutes.data live, so this edit affects the very next request.
		HomeRoutes.data.getJSONObject("huodong").put("flag", 0);
		assertNull(dp.getHuodongFlag(app, HttpUrl.huodongFlag));
		assertTrue(dp.getJifengqiang(app));
		HomeRoutes.data.put("jifenqiang", 0);
		assertFalse(dp.getJifengqiang(app));
	}

	/**
	 * Sends down, a midpoint move, an end move and up, all at y 100 with one timestamp, so only
	 * the horizontal path matters.
	 */
	private static void drag(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 100, 0));
	}

	// 侧滑菜单：边缘模式只从左边缘拖出，全屏模式哪里都可以；打开时点内容关闭；禁用时拖不动
	@Test
	public void slidingMenuOpensFromTheEdgeOnlyInMarginModeAndClosesOnATap() {
		SlidingMenu sm = new SlidingMenu(app);
		sm.setContent(new View(app));
		sm.setMenu(new View(app));
		// After measuring at 500 px, the menu is 400 wide: the full width less the offset of 100.
		sm.setBehindOffsetRes(100);
		sm.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		sm.layout(0, 0, 500, 800);
		assertEquals(400, sm.getMenu().getMeasuredWidth());
		// In the default margin mode, a drag that starts mid-screen is ignored.
		drag(sm, 250, 480);
		assertFalse(sm.isMenuShowing());
		drag(sm, 10, 300);
		assertTrue(sm.isMenuShowing());
		// A drag with no movement acts as a tap on the content while the menu is open, and it
		// closes the menu.
		drag(sm, 450, 450);
		assertFalse(sm.isMenuShowing());
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		drag(sm, 250, 480);
		assertTrue(sm.isMenuShowing());
		sm.showContent();
		// Once sliding is disabled, even an edge drag does not open the menu.
		sm.setSlidingEnabled(false);
		drag(sm, 10, 300);
		assertFalse(sm.isMenuShowing());
	}
}
