/*
 * Tests the product list screens. The helper loaded waits for the private adapter, and lv gets the
 * inner list so rows can be built and clicked directly. The tests cover showing a list, switching
 * its display mode and pulling to refresh; opening a product, its tag and that tag's rows; adding
 * to the cart through the popup; and the cart state the application keeps, including after the
 * token expires.
 */
package com.rp.repai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.adapter.MainContentListViewAdapter;
import com.rp.repai.application.MyApplication;
import com.rp.repai.cache.SharePreference;
import com.rp.repai.myview.CatPopupWindow;
import com.rp.repai.view.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ProductListTest extends FeedTestBase {
	/**
	 * The cid value is added on by each test; 1 and 2 pick different lists from the stub data.
	 */
	static final String LIST = "http://m.shop.example/api/main/list?cid=";

	static MainContentListViewAdapter loaded(final FenleiItemActivity a) throws Exception {
		idleUntil(() -> ReflectionHelpers.getField(a, "mainContentListViewAdapter") != null);
		// The field stays null until the first page arrives, so polling it tells when the list has
		// loaded.
		return ReflectionHelpers.getField(a, "mainContentListViewAdapter");
	}

	static ListView lv(FenleiItemActivity a) {
		// mRefreshableView is the ListView inside the pull-to-refresh wrapper, and rows are built
		// against it.
		return ((PullToRefreshListView) a.findViewById(R.id.pcListView)).mRefreshableView;
	}

	@Test
	public void listScreensShowTheirProductsToggleAndReload() throws Exception {
		// The mode is set to true before the screen starts, so the tap below must flip it to
		// false.
		new SharePreference(MyApplication.getInstance()).setImg2list(true);
		// ReXunFenLeiDetailActivity is assigned to a FenleiItemActivity variable, so the same
		// helpers apply. Here the title comes from the text extra.
		final FenleiItemActivity a = start(ReXunFenLeiDetailActivity.class, new Intent().putExtra("url", LIST + 2).putExtra("text", "居家好物"));
		MainContentListViewAdapter adapter = loaded(a);
		assertEquals("居家好物", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(2, adapter.getCount());
		tap(a.findViewById(R.id.Ilbtn));
		assertFalse(new SharePreference(a).getImg2list());
		// The reference is kept because a refresh puts in a new list object; comparing identity
		// detects the reload even though the count stays at 2.
		final List<?> before = ReflectionHelpers.getField(a, "productBeans");
		a.onPullDownToRefresh((PullToRefreshListView) a.findViewById(R.id.pcListView));
		idleUntil(() -> ReflectionHelpers.getField(a, "productBeans") != before);
		assertEquals(2, adapter.getCount());
	}

	@Test
	public void aProductCellOpensItsPageItsTagAndAddsToTheCart() throws Exception {
		// login returns the token, which is expected at the end of the product URL.
		String token = login("buyer", "888888");
		new SharePreference(MyApplication.getInstance()).setImg2list(false);
		FenleiItemActivity a = start(FenleiItemActivity.class, new Intent().putExtra("title", "女装").putExtra("url", LIST + 1));
		MainContentListViewAdapter adapter = loaded(a);
		View row = adapter.getView(0, null, lv(a));
		tap(row.findViewById(R.id.leftLayout));
		assertEquals("http://m.shop.example/item/view/id/1001" + HttpUrl.mainFix + "&access_token=" + token, next(a).getStringExtra("url"));
		tap(row.findViewById(R.id.tag1));
		Intent tag = next(a);
		assertEquals("夏日清单", tag.getStringExtra("title"));

		// The tag intent is passed to start as it is, which opens the tag's item list.
		final ObjectsInfoActivity info = start(ObjectsInfoActivity.class, tag);
		final ListView items = (ListView) info.findViewById(R.id.listview);
		idleUntil(() -> items.getAdapter() != null);
		assertEquals(3, items.getAdapter().getCount());
		tap(items.getAdapter().getView(0, null, items).findViewById(R.id.tvtag));
		assertEquals("7", next(info).getStringExtra("id"));

		tap(row.findViewById(R.id.ivshopcat1));
		// The popup is a private field of the adapter and is created by the cart tap.
		final CatPopupWindow pop = ReflectionHelpers.getField(adapter, "catpop");
		assertTrue(pop.isShowing());
		// One plus before adding; afterwards cat_num is expected to read 2.
		tap(pop.getContentView().findViewById(R.id.btnPlus));
		tap(pop.getContentView().findViewById(R.id.btnAdd));
		idleUntil(() -> !pop.isShowing());
		MyApplication app = MyApplication.getInstance();
		assertEquals(2, app.cat_num);
		// As the test names put it, status 2 is the 29-or-more state, 1 the under-29 state and 0
		// the logged-out state.
		assertEquals(2, app.cat_status);
		assertEquals(View.VISIBLE, app.fl.getVisibility());
	}

	@Test
	public void cartStateIsUnder29Or29AndMoreOrLoggedOutWithTheReason() throws Exception {
		login("demo", "123456");
		ActivityController<FenleiItemActivity> c = Robolectric.buildActivity(FenleiItemActivity.class,
				new Intent().putExtra("url", LIST + 1)).setup();
		final MyApplication app = MyApplication.getInstance();
		// Status 1 with a cart price of 9.9 is the under-29 case.
		idleUntil(() -> app.cat_status == 1);
		assertEquals(9.9, app.cat_price, 0.001);
		com.ixmerex.tiantiantejia.util.AppFlag.setAccess_token("expired");
		// pause then resume makes the screen query the cart again; the server turns down the stale
		// token, the status falls to 0 and the reason is shown as a toast.
		c.pause().resume();
		idleUntil(() -> app.cat_status == 0);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
