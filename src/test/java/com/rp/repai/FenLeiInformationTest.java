/*
 * Tests the tag detail screen and the places that open it. The first test loads a tag, checks its
 * header and grid, opens a product, and toggles the like while logged out and then logged in,
 * reopening the tag to see what the server stored. It also makes a failing load and checks that
 * the spinner stops. The second test builds a shopping-list row straight from QingdanAdapter,
 * checks that the row opens the tag and sends a like, and then checks that the weixin fragment
 * asks for login until a token is set.
 */
package com.rp.repai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.adapter.QingdanAdapter;
import com.rp.repai.myfragment.DollaVpFragmentTwo;
import com.rp.repai.view.HeaderGridView;
import com.rp.repai.vo.QingdanBean;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FenLeiInformationTest extends OtherTestBase {

	private static FenLeiInformation open(String id) throws Exception {
		final FenLeiInformation a = Robolectric.buildActivity(FenLeiInformation.class,
				new Intent().putExtra("id", id)).setup().get();
		// The grid adapter is set only after the tag data arrives, so its presence means the page
		// has loaded.
		idleUntil(() -> ((HeaderGridView) a.findViewById(R.id.gridview)).getAdapter() != null);
		return a;
	}

	private static String likes(FenLeiInformation a) {
		return ((TextView) a.findViewById(R.id.tvzan)).getText().toString();
	}

	@Test
	public void aTagShowsItsItemsAndTheLikeCounterTogglesOnTheServer() throws Exception {
		final FenLeiInformation a = open("31");
		assertEquals("夏日好物", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
		assertEquals("草编遮阳帽", ((TextView) a.findViewById(R.id.tvjingxi1)).getText().toString());
		assertEquals("剩余36件", ((TextView) a.findViewById(R.id.tvnumber2)).getText().toString());
		assertEquals("12", likes(a));
		HeaderGridView grid = (HeaderGridView) a.findViewById(R.id.gridview);
		// Because of this, positions 0 and 1 are header cells, position 1 is disabled, and
		// products start at position 2.
		assertEquals(2 + 4, grid.getAdapter().getCount()); // 头部一整行占两格
		assertFalse(grid.getAdapter().isEnabled(1));
		// Position 2 is the first product. Its URL carries access_token=null because the test
		// starts logged out.
		grid.performItemClick(null, 2, 2);
		assertEquals("http://m.shop.example/item/view/id/2002?from=app" + HttpUrl.mainFix + "&access_token=null",
				next(a).getStringExtra("url"));

		// 未登录：服务器不接受，计数不变
		a.findViewById(R.id.llzan).performClick();
		// The like is sent from a background thread. The sleep gives that thread time to finish,
		// and idleUntil(() -> true) then runs whatever it posted, so the count is checked after
		// the refusal arrives.
		Thread.sleep(300);
		idleUntil(() -> true);
		assertEquals("12", likes(a));

		login("demo", "123456");
		a.findViewById(R.id.llzan).performClick();
		idleUntil(() -> likes(a).equals("13"));
		// A fresh load of the same tag reads 13, which shows that the server kept the like and not
		// only the label.
		assertEquals("13", likes(open("31")));
		// A second tap takes the count back from 13 to 12, so the stored state is restored.
		a.findViewById(R.id.llzan).performClick();
		idleUntil(() -> likes(a).equals("12"));

		// a page that fails to load stops its spinner
		System.setProperty(HttpHelper.BACKEND, base + "/down");
		final FenLeiInformation failed = Robolectric.buildActivity(FenLeiInformation.class,
				new Intent().putExtra("id", "31")).setup().get();
		idleUntil(() -> failed.findViewById(R.id.pb).getVisibility() == View.GONE);
	}

	@Test
	public void shoppingListRowsOpenTheirTagAndLikeAndTheWeixinEntryNeedsLogin() throws Exception {
		// The adapter is used outside any screen, so a bare host activity gets a parent through
		// hosted.
		FragmentActivity host = hosted(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		QingdanBean tag = new QingdanBean();
		tag.setId("32");
		tag.setCate("3");
		tag.setTitle("宿舍必备");
		tag.setIsLike("0");
		tag.setLikeNum("3");
		ArrayList<QingdanBean> rows = new ArrayList<QingdanBean>();
		rows.add(tag);
		ListView parent = new ListView(host);
		// getView is called directly with an unlaid ListView as parent, so the row's own listeners
		// can be clicked without laying out a list.
		final LinearLayout row = (LinearLayout) new QingdanAdapter(host, rows).getView(0, null, parent);
		row.findViewById(R.id.iv2).performClick();
		Intent open = next(host);
		assertEquals(FenLeiInformation.class.getName(), open.getComponent().getClassName());
		assertEquals("32", open.getStringExtra("id"));
		login("vip", "654321");
		row.findViewById(R.id.llzan).performClick();
		idleUntil(() -> ((TextView) row.findViewById(R.id.tvzan)).getText().toString().equals("4"));
		// The like also updates the bean: isLike goes from 0 to 1 and the shown count from 3 to 4.
		assertEquals("1", tag.getIsLike());

		AppFlag.setAccess_token(null);
		DollaVpFragmentTwo weixin = new DollaVpFragmentTwo(host);
		// commitNow makes the fragment's view exist before the next line looks it up.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, weixin).commitNow();
		ImageView entry = (ImageView) weixin.getView().findViewById(R.id.weixin);
		tap(entry);
		Intent login = next(host);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(HttpUrl.weixin, login.getStringExtra("url"));
		AppFlag.setAccess_token("tok-weixin");
		// onResume runs after the token is set; the expected URL with the token shows that the
		// next tap sees the logged-in state.
		weixin.onResume();
		tap(entry);
		assertEquals(HttpUrl.weixin + "&access_token=tok-weixin", next(host).getStringExtra("url"));
	}
}
