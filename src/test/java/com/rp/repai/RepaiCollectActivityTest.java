/*
 * Tests the collections screen, a pager with a collections page and a footprints page. Each test
 * opens the screen laid out at phone size. The tests check the collection rows when logged in and
 * the empty picture when logged out or offline; the tab switch, with its colour, underline and
 * footprint display toggle; and that the footprints page still loads after its view is rebuilt.
 * This screen uses framework fragments, not support ones.
 */
package com.rp.repai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.rp.repai.cache.SharePreference;
import com.rp.repai.view.PullToRefreshListView;
import com.rp.repai.vo.ProductBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RepaiCollectActivityTest extends OtherTestBase {

	private static CollectActivity open() throws Exception {
		CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
		layout(a);
		return a;
	}

	@Test
	public void collectionsAndFootprintsShowByTabAndTheFootprintModeToggles() throws Exception {
		login("demo", "123456");
		final CollectActivity a = open();
		final PullToRefreshListView mine = (PullToRefreshListView) a.findViewById(R.id.mylv);
		idleUntil(() -> mine.mRefreshableView.getAdapter() != null);
		ListAdapter rows = mine.mRefreshableView.getAdapter();
		// Logged in, the stub back end returns three collected products, and the empty picture
		// stays hidden.
		assertEquals(3, rows.getCount());
		assertEquals("帆布托特包", ((ProductBean) rows.getItem(0)).getTitle());
		assertEquals(View.GONE, a.findViewById(R.id.no_shoucang).getVisibility());
		// A row view from getView is tapped directly to open the product page.
		tap(rows.getView(0, null, mine.mRefreshableView));
		assertEquals(WebTwoActivity.class.getName(), started(a));

		a.findViewById(R.id.rlzuji).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
		// The selected tab text turns this red, and only its underline is shown.
		assertEquals(Color.parseColor("#d32626"), ((TextView) a.findViewById(R.id.tvzuji)).getCurrentTextColor());
		assertEquals(View.VISIBLE, a.findViewById(R.id.vzuji).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.vshoucan).getVisibility());
		final View toggle = a.findViewById(R.id.Ilbtn);
		// The toggle appears only once the footprints page has loaded, so the test waits for it.
		idleUntil(() -> toggle.getVisibility() == View.VISIBLE);
		boolean before = new SharePreference(a).getImg2list();
		toggle.performClick();
		assertNotEquals(before, new SharePreference(a).getImg2list());
		// The background becomes the drawable for the new mode. ConstantState is compared because
		// separate getDrawable calls return different Drawable objects.
		assertEquals(a.getResources().getDrawable(before ? R.drawable.list_btn : R.drawable.img_btn).getConstantState(),
				toggle.getBackground().getConstantState());

		// 足迹页的视图重建后列表仍有数据
		FragmentManager fm = a.getFragmentManager();
		// FragmentPagerAdapter tags its pages "android:switcher:" followed by the pager id and the
		// position, so position 1 finds the footprints page.
		Fragment zuji = fm.findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
		// Detach and attach rebuild only the page's view; the list adapter must then be set again
		// on the new view.
		fm.beginTransaction().detach(zuji).commitNow();
		fm.beginTransaction().attach(zuji).commitNow();
		final PullToRefreshListView steps = (PullToRefreshListView) zuji.getView().findViewById(R.id.pcListView);
		idleUntil(() -> steps.mRefreshableView.getAdapter() != null);

		((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.vshoucan).getVisibility());
	}

	@Test
	public void loggedOutTheCollectionsShowTheEmptyPicture() throws Exception {
		final CollectActivity a = open();
		idleUntil(() -> a.findViewById(R.id.no_shoucang).getVisibility() == View.VISIBLE);
		// Logged out, the adapter is still set but holds no rows.
		assertEquals(0, ((PullToRefreshListView) a.findViewById(R.id.mylv)).mRefreshableView.getAdapter().getCount());
	}

	@Test
	public void offlineBothPagesStopLoadingAndTheCollectionsShowTheEmptyPicture() throws Exception {
		// Nothing listens on port 1 locally, so every request fails straight away.
		System.setProperty(HttpHelper.BACKEND, "http://127.0.0.1:1");
		final CollectActivity a = open();
		// Each page has its own spinner: relativeLayoutPB for collections and pbLayout for
		// footprints. Both must stop even though every load failed.
		idleUntil(() -> a.findViewById(R.id.relativeLayoutPB).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_shoucang).getVisibility());
		idleUntil(() -> a.findViewById(R.id.pbLayout).getVisibility() == View.GONE);
	}
}
