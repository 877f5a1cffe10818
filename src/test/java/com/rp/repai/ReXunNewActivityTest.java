/*
 * Tests the two-page screen with scenes and categories and the weixin fragment. The first test
 * opens scene and tag lists, switches to the category page, checks the category grid shown as the
 * list header and the product rows, reloads to check the grid is replaced, and checks that the
 * person button needs login. The second test rebuilds each page's view with detach and attach and
 * checks that the data comes back, then sends the handler a load with no products. The third
 * recreates the weixin host and checks that its button still works.
 */
package com.rp.repai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.myfragment.DollaVpFragmentTwo;
import com.rp.repai.view.PullToRefreshListView;
import com.rp.repai.view.WordWrapView;
import com.rp.repai.vo.ZhutiBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class ReXunNewActivityTest extends OtherTestBase {

	@Test
	public void scenesAndCategoriesShowAndOpenTheirListsAndTheCartButtonNeedsLogin() throws Exception {
		final ReXunNewActivity a = Robolectric.buildActivity(ReXunNewActivity.class).setup().get();
		// Laying out before waiting lets the pager and the tag views get measured.
		layout(a);
		final WordWrapView tags = (WordWrapView) a.findViewById(R.id.wordWrapView);
		idleUntil(() -> tags.getChildCount() == 3);
		// Each tag's text gets a "#" and two spaces in front of it.
		assertEquals("#  小户型", ((TextView) tags.getChildAt(1)).getText().toString());
		a.findViewById(R.id.img1).performClick();
		Intent scene = next(a);
		assertEquals(FenleiItemActivity.class.getName(), scene.getComponent().getClassName());
		assertEquals("居家收纳", scene.getStringExtra("title"));
		assertEquals("http://m.shop.example/api/scene/items?sid=12", scene.getStringExtra("url"));
		tags.getChildAt(2).performClick();
		assertEquals("学生党", next(a).getStringExtra("title"));

		// 分类页：标题切换；类目格子（第一项用作头部图片）与商品列表
		a.findViewById(R.id.title_tv1).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(View.VISIBLE, a.findViewById(R.id.view2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.view1).getVisibility());
		final PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.mPullToRefreshListView);
		idleUntil(() -> lv.mRefreshableView.getAdapter() != null);
		// The grid sits in the list header and exists only after the adapter is set and the list
		// has been laid out.
		layout(a);
		idleUntil(() -> a.findViewById(R.id.GridView) != null);
		GridView grid = (GridView) a.findViewById(R.id.GridView);
		assertEquals(3, grid.getAdapter().getCount());
		// A fresh cell from getView is clicked directly; its own listener starts the category
		// list.
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent cat = next(a);
		assertEquals(FenleiItemActivity.class.getName(), cat.getComponent().getClassName());
		assertEquals("家居", cat.getStringExtra("title"));
		ListAdapter products = lv.mRefreshableView.getAdapter();
		assertEquals(1 + 3, products.getCount()); // 头部 + 3件
		assertEquals("帆布托特包", ((ZhutiBean) products.getItem(2)).getTitle());
		// Row 2 is the product checked above; its URL carries access_token=null because the test
		// is logged out.
		tap(products.getView(2, null, lv.mRefreshableView));
		assertEquals("http://m.shop.example/item/view/id/2002?from=app&app_id=8&app_version=4510&access_token=null",
				next(a).getStringExtra("url"));

		// 重新加载后类目格子是新的一份，仍是3个
		Object fenlei = ((List<?>) ReflectionHelpers.getField(a, "fragments")).get(1);
		// loadData is private and is called by reflection; a finished reload puts in a new
		// adapter, which the identity check below detects.
		ReflectionHelpers.callInstanceMethod(fenlei, "loadData");
		idleUntil(() -> lv.mRefreshableView.getAdapter() != products);
		// The grid is rebuilt by posted work, so the looper is run before the grid is counted.
		shadowOf(a.getMainLooper()).idle();
		// Had the reload added to the old category list, the grid would show 6 cells.
		assertEquals(3, ((GridView) a.findViewById(R.id.GridView)).getAdapter().getCount());

		((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.view1).getVisibility());

		tap(a.findViewById(R.id.mCLayout));
		Intent login = next(a);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Logged out, the button opens login with flag 4006.
		assertEquals(4006, login.getIntExtra("flag", 0));
		AppFlag.setAccess_token("tok-rexun");
		// onResume runs after the token is set, and the same button then opens the person centre.
		a.onResume();
		tap(a.findViewById(R.id.mCLayout));
		assertEquals(PersionCenterActivity.class.getName(), started(a));
	}

	private static void remake(FragmentManager fm, Fragment f) {
		// Detaching and then attaching destroys and rebuilds the fragment's view while keeping the
		// instance and its fields. Each commitNow finishes before the next transaction starts.
		fm.beginTransaction().detach(f).commitNow();
		fm.beginTransaction().attach(f).commitNow();
	}

	@Test
	public void pagesMadeAgainKeepTheirTagsAndCategoriesAndNoProductsShowsNone() throws Exception {
		final ReXunNewActivity a = Robolectric.buildActivity(ReXunNewActivity.class).setup().get();
		layout(a);
		List<?> pages = (List<?>) ReflectionHelpers.getField(a, "fragments");
		final Fragment scenes = (Fragment) pages.get(0), fenlei = (Fragment) pages.get(1);
		idleUntil(() -> ((WordWrapView) a.findViewById(R.id.wordWrapView)).getChildCount() == 3);
		remake(a.getSupportFragmentManager(), scenes);
		// The rebuilt scenes view hides its spinner once the tags are drawn again from the kept
		// data.
		idleUntil(() -> scenes.getView().findViewById(R.id.pblayout).getVisibility() == View.GONE);
		assertEquals(3, ((WordWrapView) scenes.getView().findViewById(R.id.wordWrapView)).getChildCount());

		a.findViewById(R.id.title_tv1).performClick();
		layout(a);
		idleUntil(() -> a.findViewById(R.id.GridView) != null);
		// The category grid lives in a child fragment of the category page, so that child fragment
		// is the one rebuilt.
		remake(fenlei.getChildFragmentManager(), fenlei.getChildFragmentManager().getFragments().get(0));
		assertEquals(3, ((GridView) a.findViewById(R.id.GridView)).getAdapter().getCount());

		List<?> cats = (List<?>) ReflectionHelpers.getField(fenlei, "categoryList");
		// mlist is replaced with the existing categories and an empty product list. Posting 4012
		// to the page's handler then leaves the list with only its header row.
		ReflectionHelpers.setField(fenlei, "mlist", Arrays.asList(cats, new ArrayList<ZhutiBean>()));
		((Handler) ReflectionHelpers.getField(fenlei, "handler")).sendEmptyMessage(4012);
		shadowOf(a.getMainLooper()).idle();
		assertEquals(1, ((PullToRefreshListView) a.findViewById(R.id.mPullToRefreshListView)).mRefreshableView.getAdapter().getCount());
	}

	@Test
	public void theWeixinPageWorksAfterItsScreenIsMadeAgain() throws Exception {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The fragment is built with the first activity instance, and recreate then gives it a new
		// one.
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DollaVpFragmentTwo(c.get())).commitNow();
		// hosted is applied after recreate because the new instance has no parent.
		FragmentActivity b = hosted(c.recreate().get());
		tap(b.findViewById(R.id.weixin));
		assertEquals(LoginActivity.class.getName(), started(b));
	}
}
