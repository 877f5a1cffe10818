/*
 * Drives the main screens end to end: splash, home, side menu, category list, store web page,
 * settings, the all-categories page and search. Every activity is started through HomeTestBase
 * against the stub back end, whose HomeRoutes.data the tests edit before starting a screen.
 * Launches are read in order with next(), and asynchronous loads are awaited with waitFor(), which
 * moves the main looper clock on a frame at a time. Network loss is simulated by clearing the
 * shadow ConnectivityManager's active network.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.cache.FileCache;
import com.ixmerex.tiantiantejia.cache.FileDataCache;
import com.ixmerex.tiantiantejia.db.DataHelper;
import com.ixmerex.tiantiantejia.myview.MyViewPager;
import com.ixmerex.tiantiantejia.myview.SlidingMenu;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.util.SomeFlagCode;
import com.rp.repai.WebTwoActivity;
import com.rp.repai.WelcomeActivity;
import com.umeng.fb.ConversationActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.HomeRoutes;

public class HomeScreensTest extends HomeTestBase {

	/**
	 * Both times come from the same uptime clock, so every event looks like it begins a new
	 * gesture at the current moment.
	 */
	private static MotionEvent ev(int action, float x, float y) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
	}

	/**
	 * Reads a TextView's text straight from the activity's layout.
	 */
	private static String text(android.app.Activity root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// 1. 启动页：读出token，显示当前启动图并倒计时，到1时进入首页；点图打开链接
	@Test
	public void splashShowsCurrentPictureCountsDownThenOpensHome() throws Exception {
		// The token is stored before the splash starts, because the splash reads it during setup
		// into AppFlag.
		app.getSharedPreferences("login_info", 0).edit().putString("rp_access_token", "tok1").commit();
		final WelcomeActivity w = start(WelcomeActivity.class, new Intent());
		assertEquals("tok1", AppFlag.getAccess_token());
		// The picture and the countdown show only after the stub data arrives, so the clock is
		// moved on and the test then polls for the countdown row.
		clock(2000);
		waitFor(() -> w.findViewById(R.id.lldaojishi).getVisibility() == View.VISIBLE);
		// This start photo counts down from 3; at 1 the splash opens TabbarActivity and finishes
		// itself.
		assertEquals("3", text(w, R.id.textView));
		clock(1000);
		assertEquals("2", text(w, R.id.textView));
		clock(1000);
		assertEquals(TabbarActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(w.isFinishing());

		// A second launch, to test a tap: a clickable picture opens its link in WebTwoActivity
		// with HttpUrl.mainFix appended.
		WelcomeActivity w2 = start(WelcomeActivity.class, new Intent());
		clock(2000);
		waitFor(() -> w2.findViewById(R.id.lldaojishi).getVisibility() == View.VISIBLE);
		w2.findViewById(R.id.logoimage).performClick();
		clock(1000);
		Intent web = next();
		assertEquals(WebTwoActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.shop.example/huodong/spring" + HttpUrl.mainFix, web.getStringExtra("url"));
	}

	// 1. 没有当前启动图时直接进入首页；没有网络时提示去设置或读缓存
	@Test
	public void splashWithoutPictureGoesOnAndOfflineOffersSettingsOrCache() throws Exception {
		// With no start photos, the splash goes straight to the home screen once the data loads.
		HomeRoutes.data.put("start_photos", new JSONArray());
		final WelcomeActivity w = start(WelcomeActivity.class, new Intent());
		clock(2000);
		waitFor(() -> w.isFinishing());
		assertEquals(TabbarActivity.class.getName(), next().getComponent().getClassName());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the next splash ask the user first, through an alert dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		WelcomeActivity off = start(WelcomeActivity.class, new Intent());
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未打开！", shadowOf(d).getTitle().toString());
		// The positive button opens the wireless settings; the negative button shows the cache
		// toast, and the splash still moves on afterwards.
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		clock(10);
		assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, next().getAction());
		d.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		clock(10);
		assertEquals("网络未打开，使用历史缓存进行浏览……", ShadowToast.getTextOfLatestToast());
		clock(2000);
		assertTrue(off.isFinishing());
	}

	// 1. 启动页：倒计时只有1秒、提前点不可点的图、数据有误、提前返回，都照常进入首页或不再跳转
	@Test
	public void splashCopesWithShortCountdownEarlyTapBadEntryAndBack() throws Exception {
		JSONObject spring = HomeRoutes.data.getJSONArray("start_photos").getJSONObject(0);
		// The picture is made non-clickable with a one-second countdown, so the early tap below
		// must launch nothing.
		spring.put("isclick", "0").put("countdown", "1");
		final WelcomeActivity w = start(WelcomeActivity.class, new Intent());
		w.findViewById(R.id.logoimage).performClick();
		clock(2000);
		waitFor(() -> "1".equals(text(w, R.id.textView)));
		clock(1000);
		assertEquals(TabbarActivity.class.getName(), next().getComponent().getClassName());
		clock(2000);
		// After the jump, the handler read by reflection holds no message with what 8888, so
		// nothing more fires.
		assertFalse(((android.os.Handler) ReflectionHelpers.getField(w, "handler")).hasMessages(8888));

		// An entry without start_time counts as bad data, and the splash goes on to the home
		// screen as if there were no picture.
		spring.remove("start_time");
		final WelcomeActivity bad = start(WelcomeActivity.class, new Intent());
		clock(2000);
		waitFor(() -> bad.isFinishing());
		assertEquals(TabbarActivity.class.getName(), next().getComponent().getClassName());

		final WelcomeActivity left = start(WelcomeActivity.class, new Intent());
		// After back is pressed, the test waits until the data has loaded into the json field,
		// then checks that no screen was opened late.
		left.onBackPressed();
		clock(2000);
		idleUntil(() -> ReflectionHelpers.getField(left, "json") != null);
		clock(10);
		assertNull(next());
	}

	/**
	 * Starts the home screen and waits until both the product list and the banner pager have
	 * adapters, which means the home data has been parsed.
	 */
	private TabbarActivity home() throws Exception {
		final TabbarActivity t = start(TabbarActivity.class, new Intent());
		final ListView lv = (ListView) t.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null && ((MyViewPager) t.findViewById(R.id.vPager)).getAdapter() != null);
		return t;
	}

	// 2. 首页：开机广告(已安装其应用时立即隐藏)、轮播、分类按钮、商品列表、下拉刷新、活动图标、退出对话框
	@Test
	public void homeShowsAdsCategoriesProductsActivityAndExitDialog() throws Exception {
		TabbarActivity t = home();
		View adb = t.findViewById(R.id.adb_rl);
		assertEquals(View.VISIBLE, adb.getVisibility());
		t.findViewById(R.id.adblink_iv).performClick();
		Intent ad = next();
		// A tap on the boot ad launches a screen carrying flag 2003 and the ad's own URL.
		assertEquals(2003, ad.getIntExtra("flag", 0));
		assertEquals("http://m.shop.example/ad/boot", ad.getStringExtra("url"));

		ListView lv = (ListView) t.findViewById(R.id.lv);
		// 2个列表头 + 九块九的7件商品两两一行
		assertEquals(2 + 4, lv.getAdapter().getCount());
		View top = t.findViewById(R.id.top);
		// Scrolling down to row 4 brings up the back-to-top button, and a tap on it scrolls back
		// to the headers and hides it again.
		lv.setSelection(4);
		waitFor(() -> top.getVisibility() == View.VISIBLE);
		top.performClick();
		waitFor(() -> top.getVisibility() == View.GONE && lv.getFirstVisiblePosition() <= 1);
		MyViewPager vp = (MyViewPager) t.findViewById(R.id.vPager);
		// Three banner pages come from the two ad sources together; only the dot views for that
		// count are shown.
		assertEquals(3, vp.getAdapter().getCount());
		assertEquals(View.VISIBLE, t.findViewById(R.id.dot6).getVisibility());
		assertEquals(View.GONE, t.findViewById(R.id.dot5).getVisibility());
		// The pager turns pages on its own; a down and up in the same spot acts as a tap and opens
		// the current page's ad.
		waitFor(() -> vp.getCurrentItem() == 1);
		vp.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 50, 20));
		vp.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 50, 20));
		assertEquals("http://m.shop.example/ad/digital", next().getStringExtra("url"));

		t.findViewById(R.id.cat_men).performClick();
		// The category buttons launch different targets: a category list by CatFlag, the top-up
		// store by URL, and the all-categories page.
		assertEquals(3, next().getIntExtra("CatFlag", -1));
		t.findViewById(R.id.cat_celluler).performClick();
		assertEquals(HttpUrl.store_chongzhi, next().getStringExtra("url"));
		t.findViewById(R.id.cat_more).performClick();
		assertEquals(CategoryPageActivity.class.getName(), next().getComponent().getClassName());

		// 活动：第一次点后去掉新标记并记住
		t.findViewById(R.id.iv_huodong).performClick();
		assertEquals("http://m.shop.example/huodong/h2026", next().getStringExtra("url"));
		// The flag is stored under the activity id, so that id's new mark stays off across
		// launches.
		assertTrue(new com.ixmerex.tiantiantejia.myhelper.UserInfoSPHelper().isHuodongClickFlag("h2026", t));

		// 下拉刷新重新加载
		HomeRoutes.data.getJSONArray("products").getJSONObject(2).put("title", "新款数据线");
		// 按在轮播图上往下拉：竖拉时轮播图交还给列表
		lv.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 100, 10));
		for (int y : new int[] { 40, 50, 60, 400 })
			lv.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, y));
		lv.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 100, 400));
		// Scanning starts at index 2 to skip the two headers, and both slots of each pair are
		// checked, because the edited product may land in either one.
		waitFor(() -> {
			for (int i = 2; i < lv.getAdapter().getCount(); i++) {
				com.ixmerex.tiantiantejia.vo.ProductBean p = (com.ixmerex.tiantiantejia.vo.ProductBean) lv.getAdapter().getItem(i);
				if ("新款数据线".equals(p.getTitle()) || "新款数据线".equals(p.getTitle2()))
					return true;
			}
			return false;
		});

		// Back on the home screen, with the menu closed, asks to quit through a dialog instead of
		// finishing at once.
		t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("退出 天天特价？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	// 两个来源都没有广告时轮播隐藏
	@Test
	public void withNoAdsTheBannerIsHidden() throws Exception {
		// Both ad arrays are emptied, so neither source has a banner to show.
		HomeRoutes.data.put("banners", new JSONArray()).put("mi_banners", new JSONArray());
		TabbarActivity t = start(TabbarActivity.class, new Intent());
		View banner = t.findViewById(R.id.ll_vPager);
		waitFor(() -> banner.getVisibility() == View.GONE);
	}

	// 推送的自定义消息存入消息列表
	@Test
	public void pushedMessageIsStored() throws Exception {
		TabbarActivity t = home();
		// A custom message arrives as this broadcast; the receiver stores it, with a prefix and a
		// trailing newline added.
		t.sendBroadcast(new Intent(TabbarActivity.MESSAGE_RECEIVED_ACTION).putExtra(TabbarActivity.KEY_MESSAGE, "新品上架"));
		waitFor(() -> new DataHelper(t).selectMessage() != null);
		assertEquals("message : 新品上架\n", new DataHelper(t).selectMessage().get(0).getMsg());
	}

	// 2. 开机广告推广的应用已安装时不显示
	@Test
	public void bootAdHiddenAtOnceWhenItsAppIsInstalled() throws Exception {
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.example.partner.calendar";
		// Registering the advertised package with the shadow package manager makes the home screen
		// hide the boot ad as soon as its data is checked.
		shadowOf(app.getPackageManager()).installPackage(pi);
		TabbarActivity t = home();
		waitFor(() -> t.findViewById(R.id.adb_rl).getVisibility() == View.GONE);
	}

	// 3. 侧滑菜单：人像按钮和左边缘拖动打开；各行打开对应页面；积分墙随开关显示；无网提示
	@Test
	public void sideMenuOpensByIconAndEdgeSwipeAndItsRowsOpenPages() throws Exception {
		TabbarActivity t = home();
		SlidingMenu sm = t.getSlidingMenu();
		t.findViewById(R.id.personal).performClick();
		assertTrue(sm.isMenuShowing());
		// Back closes an open side menu, before any exit dialog would come up.
		t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(sm.isMenuShowing());
		// An edge drag starting at x 5 opens the menu through the same margin rule checked in
		// HomeRulesTest.
		sm.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 5, 300));
		sm.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 200, 300));
		sm.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 400, 300));
		sm.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 400, 300));
		assertTrue(sm.isMenuShowing());

		// The offer-wall row appears only after the server's switch, which is on by default in the
		// stub data, has loaded.
		waitFor(() -> t.findViewById(R.id.ll_jifen).getVisibility() == View.VISIBLE);
		t.findViewById(R.id.tv_1).performClick();
		Intent order = next();
		assertEquals(WebTwoActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(HttpUrl.me_book_path, order.getStringExtra("url"));
		t.findViewById(R.id.tv_4).performClick();
		assertEquals(CollectActivity.class.getName(), next().getComponent().getClassName());
		t.findViewById(R.id.tv_set).performClick();
		assertEquals(SetActivity.class.getName(), next().getComponent().getClassName());
		t.findViewById(R.id.tv_lianxi).performClick();
		assertEquals(ConversationActivity.class.getName(), next().getComponent().getClassName());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network, this row opens nothing and shows a toast, while the rows tapped above
		// work regardless.
		shadowOf(cm).setActiveNetworkInfo(null);
		t.findViewById(R.id.tv_2).performClick();
		assertNull(next());
		assertEquals("目前网络不稳定，请稍后再试...", ShadowToast.getTextOfLatestToast());
	}

	// 4. 分类商品：按分类加载，加载失败提示
	@Test
	public void categoryListShowsItsProductsOrAToastOnFailure() throws Exception {
		final Category_ShoppersActivity c = start(Category_ShoppersActivity.class, extra("CatFlag", 3));
		assertEquals("男装", text(c, R.id.title));
		final ListView lv = (ListView) c.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null);
		// Category 3's three products make two rows; scrolling to the last row asks for more, and
		// the empty reply gives the toast.
		assertEquals(2, lv.getAdapter().getCount());
		lv.setSelection(1);
		waitFor(() -> "没有更多数据了……".equals(ShadowToast.getTextOfLatestToast()));
		c.findViewById(R.id.top).performClick();
		waitFor(() -> lv.getFirstVisiblePosition() == 0);

		// CatFlag 12 only checks its title mapping; CatFlag 11 has no data in the stub, so the
		// load fails with a toast.
		Category_ShoppersActivity value = start(Category_ShoppersActivity.class, extra("CatFlag", 12));
		assertEquals("超值购", text(value, R.id.title));

		start(Category_ShoppersActivity.class, extra("CatFlag", 11));
		waitFor(() -> "抱歉，目前没有加载到数据....".equals(ShadowToast.getTextOfLatestToast()));
	}

	// 5. 话费充值页：显示页面，点链接在网页界面打开
	@Test
	public void storePageShowsItsPageAndOpensLinksInTheWebScreen() throws Exception {
		Intent i = extra("name", "手机充值").putExtra("url", HttpUrl.store_chongzhi);
		StoreWebActivity s = start(StoreWebActivity.class, i);
		assertEquals("手机充值", text(s, R.id.title));
		WebView web = (WebView) s.findViewById(R.id.webView);
		assertEquals(HttpUrl.store_chongzhi, shadowOf(web).getLastLoadedUrl());
		// Returning true means the store page handles the link itself by starting WebTwoActivity,
		// instead of loading it in place.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/item/chongzhi50"));
		Intent link = next();
		assertEquals(WebTwoActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://m.shop.example/item/chongzhi50", link.getStringExtra("url"));
	}

	// 6. 设置：分享、清除缓存、关于
	@Test
	public void settingsShareClearCacheAndAbout() throws Exception {
		SetActivity s = start(SetActivity.class, new Intent());
		// Sharing wraps a text intent in a chooser; the app name is expected in the shared text.
		s.findViewById(R.id.tv_3).performClick();
		Intent share = next();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("天天特价"));

		// One file is planted in the image cache and one entry in the data cache, so the clear
		// action can be seen removing both.
		File img = new FileCache(s).getFile("http://img.shop-two.example/p/1.png");
		new FileOutputStream(img).close();
		FileDataCache data = new FileDataCache(s);
		data.save("http://x.example/a", "{}");
		s.findViewById(R.id.tv_4).performClick();
		assertFalse(img.exists());
		assertNull(data.read("http://x.example/a"));

		s.findViewById(R.id.tv_2).performClick();
		Intent about = next();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity a = start(AboutActivity.class, about);
		assertEquals("天天特价", text(a, R.id.about_name));
		assertEquals("版本 1.0", text(a, R.id.about_version));
	}

	// 7. 全部分类和搜索
	@Test
	public void categoryPageOpensACategoryRemembersItAndSearches() throws Exception {
		final CategoryPageActivity c = start(CategoryPageActivity.class, new Intent());
		final ListView lv = (ListView) c.findViewById(R.id.lv_cat);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(12, lv.getAdapter().getCount());
		// Tapping position 1 opens that category and records it as the newest entry in the guess
		// table, which is shown first in the row of recent picks.
		lv.performItemClick(null, 1, 1);
		assertEquals(1, next().getIntExtra("CatFlag", -1));
		assertEquals("数码", new DataHelper(c).selectGuessAll().get(0).getName());
		LinearLayout guess = (LinearLayout) c.findViewById(R.id.ll_guess);
		assertEquals("数码", ((TextView) guess.getChildAt(0)).getText().toString());

		((EditText) c.findViewById(R.id.et_search)).setText("耳机");
		c.findViewById(R.id.bt_search).performClick();
		Intent search = next();
		assertEquals(SomeFlagCode.WEB_SEARCH, search.getIntExtra("flag", 0));
		// The search term is percent-encoded as UTF-8 before it is appended to the search path.
		assertEquals(HttpUrl.shopping_search_path + "%E8%80%B3%E6%9C%BA", search.getStringExtra("url"));
	}
}
