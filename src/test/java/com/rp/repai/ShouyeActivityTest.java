/*
 * Drives the home feed screen, ShouyeActivity, under Robolectric, reading and setting its private
 * fields by reflection because the screen exposes them nowhere else. feed() builds and sets up the
 * activity and hands it to hosted(). It then idles the main looper until both the list adapter and
 * the banner pager adapter exist, so every test starts from a loaded first page. The screen runs a
 * countdown thread that keeps going while its flag field is true, so the After method clears that
 * flag and joins the thread. Calling that method twice, as the countdown test does, only sets the
 * flag again and joins a thread that has already ended.
 */
package com.rp.repai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.vo.ADBean;
import com.rp.repai.adapter.MainContentListViewAdapter;
import com.rp.repai.application.MyApplication;
import com.rp.repai.cache.SharePreference;
import com.rp.repai.myview.MyHorizontalScrollView;
import com.rp.repai.view.PullToRefreshListView;
import com.rp.repai.vo.CatBean;
import com.rp.repai.vo.ProductBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class ShouyeActivityTest extends FeedTestBase {
	/**
	 * Lets the After method reach the last screen built; JUnit makes a new instance per test, so
	 * this stays null when a test never calls feed().
	 */
	private ActivityController<ShouyeActivity> c;

	private ShouyeActivity feed() throws Exception {
		// setup() takes the screen through create, start, postCreate, resume and visible in one
		// call.
		c = Robolectric.buildActivity(ShouyeActivity.class).setup();
		final ShouyeActivity a = hosted(c.get());
		// Both adapters are filled from network answers posted back to the main looper, so the
		// feed is not ready when setup() returns; waiting for both lets the tests index into them.
		idleUntil(() -> adapter(a) != null && ((ViewPager) get(a, "mvpager")).getAdapter() != null);
		return a;
	}

	/** Each screen's countdown thread ticks "down" broadcasts while its flag holds: stop it, so that no tick reaches the next test's screen before its first page sets the time. */
	@After
	public void stopCountdown() throws Exception {
		if (c != null) {
			// The join waits at most 2 s, so a thread that doesn't leave its loop cannot hang the
			// suite.
			ReflectionHelpers.setField(c.get(), "flag", false);
			((Thread) get(c.get(), "countdownThread")).join(2000);
		}
	}

	/**
	 * Gives null until the first page has reached the screen, which is the condition feed() waits
	 * on.
	 */
	static MainContentListViewAdapter adapter(ShouyeActivity a) {
		return ReflectionHelpers.getField(a, "mainContentListViewAdapter");
	}

	/**
	 * Inside the generic method the cast is unchecked, so a field of the wrong type fails with
	 * ClassCastException at the caller's assignment, not here.
	 */
	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String field) {
		return (T) ReflectionHelpers.getField(o, field);
	}

	/**
	 * Throws ClassCastException if the named field does not hold a TextView.
	 */
	static String text(ShouyeActivity a, String field) {
		return ((TextView) get(a, field)).getText().toString();
	}

	@Test
	public void feedShowsHeadCountdownAndPagesUntilTheServerSaysEnd() throws Exception {
		final ShouyeActivity a = feed();
		// The entries test expects this same word to be passed to the search screen as its data
		// extra.
		assertEquals("连衣裙", ((TextView) a.findViewById(R.id.hotText)).getText().toString());
		// The counts match the back end's fixture: three ads in the pager, two entries in
		// recycler_view, and three grid items in gv1, one per entry of catList.
		assertEquals(3, ((ViewPager) get(a, "mvpager")).getAdapter().getCount());
		assertEquals(2, ((RecyclerView) get(a, "recycler_view")).getAdapter().getItemCount());
		assertEquals(3, ((GridView) get(a, "gv1")).getAdapter().getCount());
		assertTrue(text(a, "tvTime").endsWith("点场剩余时间"));
		// The head pictures are fetched off the main thread, so their drawables appear only after
		// further idling.
		idleUntil(() -> ((ImageView) get(a, "huiyuan")).getDrawable() != null && ((ImageView) get(a, "iv3_2")).getDrawable() != null);
		// logged out: no badge, the bar in its logged-out state
		assertEquals(View.GONE, a.findViewById(R.id.rightNumLayout).getVisibility());
		// MyApplicationTest shows that cat_status 0 renders the log-in prompt on the cart bar.
		assertEquals(0, MyApplication.getInstance().cat_status);

		// near the end of page 1 (4 of 6) the next page loads; the server then says no more
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.mylv)).mRefreshableView;
		AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener();
		// The arguments are (first visible, visible count, total). Here first 0 with 2 of 2 items
		// visible puts the end in view, which asks for the next page; afterwards the adapter holds
		// 3 items and page reads 3.
		scroll.onScroll(lv, 0, 2, 2);
		idleUntil(() -> adapter(a).getCount() == 3);
		assertEquals(3, (int) get(a, "page"));
		// A second near-end scroll asks again, but the server has nothing more, so page stays at
		// 3.
		scroll.onScroll(lv, 1, 2, 3);
		// Nothing changes to wait on, so a fixed 300 ms sleep and one idle replace idleUntil and
		// give that request time to answer.
		Thread.sleep(300);
		shadowOf(a.getMainLooper()).idle();
		assertEquals(3, (int) get(a, "page"));
		// the countdown ticks (once the pages are in, nothing else resets it)
		a.sendBroadcast(new Intent("down"));
		shadowOf(a.getMainLooper()).idle();
		long t = get(a, "time");
		// The value splits time t in seconds into hours, minutes and seconds. For example, t =
		// 3725 gives 3725/3600 = 1, 125/60 = 2 and 5, so "010205" must equal the three TextViews
		// joined.
		assertEquals(String.format("%02d%02d%02d", t / 3600, t % 3600 / 60, t % 60), text(a, "tvhour") + text(a, "tvminute") + text(a, "tvmillis"));
	}

	@Test
	public void toggleIsRememberedPullDownReloadsAndACategoryTapLoadsIt() throws Exception {
		// Starts from false, so the single tap below must flip the stored preference to true.
		new SharePreference(MyApplication.getInstance()).setImg2list(false);
		final ShouyeActivity a = feed();
		PullToRefreshListView ptrlv = (PullToRefreshListView) a.findViewById(R.id.mylv);
		// After the tap, the rows the adapter builds are expected to contain tv1.
		tap(a.findViewById(R.id.Ilbtn));
		assertTrue(new SharePreference(a).getImg2list());
		assertNotNull(adapter(a).getView(0, null, ptrlv.mRefreshableView).findViewById(R.id.tv1));

		// Keeping the old adapter lets the wait tell a rebuilt adapter from the old one by
		// reference.
		final MainContentListViewAdapter before = adapter(a);
		a.onPullDownToRefresh(ptrlv);
		idleUntil(() -> adapter(a) != before && adapter(a).getCount() == 3); // both pages again

		((GridView) get(a, "gv1")).performItemClick(null, 2, 2);
		idleUntil(() -> "收纳盒".equals(((ProductBean) adapter(a).getItem(0)).getTitle()));
		assertEquals(1, ((List<CatBean>) get(a, "catList")).get(2).getFlag());
	}

	@Test
	public void bannerDotFollowsThePageAndTheCategoryStripsScrollTogether() throws Exception {
		final ShouyeActivity a = feed();
		ImageView[] dots = get(a, "dots");
		((ViewPager) get(a, "mvpager")).setCurrentItem(1);
		// 3 ads: page p lights dots[2 - p]
		assertEquals(R.drawable.lunbo_dot_white, shadowOf(dots[1].getBackground()).getCreatedFromResId());
		// With p = 1, dots[2 - 1] is white, and dots[2], the dot lit for page 0, is back to the
		// empty dot.
		assertEquals(R.drawable.lunbo_dot_kong, shadowOf(dots[2].getBackground()).getCreatedFromResId());

		final MyHorizontalScrollView m0 = get(a, "mhsv0"), m1 = get(a, "mhsv1");
		m0.setVisibility(View.VISIBLE); // as when the list has scrolled past the strip
		shadowOf(a.getMainLooper()).idle();
		// The other strip must copy the offset; idleUntil allows that copy to happen on a later
		// looper pass.
		m0.scrollTo(80, 0);
		idleUntil(() -> m1.getScrollX() == 80);

		// the rotation task does nothing until the pictures are in, then turns the page
		Runnable scroll = ReflectionHelpers.callConstructor(Class.forName(ShouyeActivity.class.getName() + "$ScrollTask").asSubclass(Runnable.class),
				ReflectionHelpers.ClassParameter.from(ShouyeActivity.class, a));
		((java.util.concurrent.ExecutorService) get(a, "scheduledExecutorService")).shutdownNow();
		// ScrollTask, built above by reflection with the activity as its enclosing instance, is
		// run by hand. The screen's scheduler was shut down first, so its own timed runs cannot
		// turn the page between these reads.
		int page = get(a, "currentPage");
		List<ImageView> pictures = get(a, "imageViews");
		// With imageViews null, the first run must leave the page alone; once the list is
		// restored, one run moves one page.
		ReflectionHelpers.setField(a, "imageViews", null);
		scroll.run();
		ReflectionHelpers.setField(a, "imageViews", pictures);
		scroll.run();
		shadowOf(a.getMainLooper()).idle();
		// The page wraps: from page 2, (2 + 1) % 3 = 0.
		assertEquals((page + 1) % 3, ((ViewPager) get(a, "mvpager")).getCurrentItem());

		// more than 8 ads: no dots, but the pager still shows them all
		List<ADBean> nine = new ArrayList<ADBean>();
		for (int i = 0; i < 9; i++)
			nine.add(new ADBean());
		// Nine ads are sent through handler message 1005; the test checks only that the pager
		// shows all nine.
		ReflectionHelpers.setField(a, "adBeans", nine);
		((Handler) get(a, "handler")).sendEmptyMessage(1005);
		shadowOf(a.getMainLooper()).idle();
		assertEquals(9, ((ViewPager) get(a, "mvpager")).getAdapter().getCount());
	}

	@Test
	public void countdownStartsAgainForTheNextRoundAndStopsWithTheScreen() throws Exception {
		final ShouyeActivity a = feed();
		// Kept so that the wait below can tell a newly started thread from this one.
		Thread first = get(a, "countdownThread");
		// Stopping the first thread by hand ensures that the only live thread afterwards is the
		// one the next round starts.
		stopCountdown();
		shadowOf(a.getMainLooper()).idle();
		// With time at 1, this single broadcast is the last tick of the round.
		ReflectionHelpers.setField(a, "time", 1L);
		a.sendBroadcast(new Intent("down")); // the round ends: the next one loads and ticks
		idleUntil(() -> get(a, "countdownThread") != first && ((Thread) get(a, "countdownThread")).isAlive());

		// Taking the screen to destroy is expected to end the new thread and unregister the "down"
		// receiver; the join waits up to 2 s for the thread to notice.
		c.pause().stop().destroy();
		((Thread) get(a, "countdownThread")).join(2000);
		assertFalse(((Thread) get(a, "countdownThread")).isAlive());
		assertFalse(shadowOf(a.getApplication()).hasReceiverForIntent(new Intent("down")));
	}

	@Test
	public void cartBarAndBadgeComeFromTheCartEndpointWithAToken() throws Exception {
		// Stores the token in AppFlag before the screen exists, so the screen's cart request
		// carries it.
		login("vip", "654321");
		final ShouyeActivity a = feed();
		final MyApplication app = MyApplication.getInstance();
		// cat_status 2 is the state that MyApplicationTest shows as the bar's free-post text.
		idleUntil(() -> app.cat_status == 2);
		assertEquals(1, app.cat_num);
		assertEquals(View.VISIBLE, app.fl.getVisibility());
		// Clearing json and pausing then resuming makes the screen ask for the cart again; json
		// turning non-null shows that the answer has arrived.
		ReflectionHelpers.setField(a, "json", null);
		c.pause().resume();
		idleUntil(() -> get(a, "json") != null); // the cart is asked again; let that answer land here
		// The badge changes after json is set, so a short sleep and an idle let that update land.
		Thread.sleep(100);
		shadowOf(a.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rightNumLayout).getVisibility());
		assertEquals("1", ((TextView) a.findViewById(R.id.rightNum)).getText().toString());
	}

	@Test
	public void entriesOpenLoginSearchListsAndThePersonCentre() throws Exception {
		ShouyeActivity a = feed();
		tap((View) get(a, "qiandao"));
		// While logged out, qiandao is expected to open LoginActivity carrying a url extra for the
		// check-in page.
		Intent i = next(a);
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getStringExtra("url").contains("act_qiandao?isload=load"));
		tap(a.findViewById(R.id.mCLayout));
		// While logged out, mCLayout starts an activity whose flag extra is 4006; after the login
		// below, the same tap leads to PersionCenterActivity.
		assertEquals(4006, next(a).getIntExtra("flag", 0));
		tap(a.findViewById(R.id.sousuoLayout));
		i = next(a);
		assertEquals(SouSuoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("连衣裙", i.getStringExtra("data"));
		tap((View) get(a, "iv1"));
		i = next(a);
		assertEquals(FenLeiActivity.class.getName(), i.getComponent().getClassName());
		// iv1 is expected to open FenLeiActivity with cid "1".
		assertEquals("1", i.getStringExtra("cid"));

		// Logging in mid-test changes only AppFlag and does not rebuild the screen, so the tap
		// below must read the login state at tap time.
		login("demo", "123456");
		tap(a.findViewById(R.id.mCLayout));
		assertEquals(PersionCenterActivity.class.getName(), next(a).getComponent().getClassName());
	}
}
