/*
 * Tests the discovery screen, whose recycler view shows one section per row and a horizontal
 * product strip inside a section. The screen is opened hosted and laid out, so its view holders
 * exist. The test shows the like as 41, sends the logged-out user to login, raises the like to 42
 * once logged in, and confirms the server kept it on a fresh screen, which it then lowers again.
 * It also checks the strip's product link and the three entry images, one of which needs login.
 */
package com.rp.repai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindActivityTest extends OtherTestBase {

	private static FindActivity open() throws Exception {
		final FindActivity a = hosted(Robolectric.buildActivity(FindActivity.class).setup().get());
		final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerview);
		idleUntil(() -> rv.getAdapter() != null);
		// findViewHolderForAdapterPosition finds only holders that are laid out and bound; without
		// this layout, zan would get null.
		layout(a);
		return a;
	}

	private static TextView zan(FindActivity a, int section) {
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerview);
		return (TextView) rv.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.tvzan);
	}

	@Test
	public void sectionsShowTheirProductsAndTheLikeCountsUpAndDownOnTheServer() throws Exception {
		FindActivity a = open();
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerview);
		assertEquals(2, rv.getAdapter().getItemCount());
		assertEquals("41", zan(a, 0).getText().toString());

		// 未登录：点赞先登录
		((View) zan(a, 0).getParent()).performClick();
		assertEquals(LoginActivity.class.getName(), started(a));

		login("demo", "123456");
		((View) zan(a, 0).getParent()).performClick();
		// The label changes at once on the tap, with no idling; the report to the server happens
		// later.
		assertEquals("42", zan(a, 0).getText().toString());
		Thread.sleep(300); // 上报在后台线程
		// A fresh screen reads 42, which shows the server stored the like. The tap on that screen
		// brings the count back to 41.
		FindActivity again = open();
		assertEquals("42", zan(again, 0).getText().toString());
		((View) zan(again, 0).getParent()).performClick();
		assertEquals("41", zan(again, 0).getText().toString());

		// 横向商品：点击打开商品页
		layout(a);
		RecyclerView strip = (RecyclerView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_view);
		assertEquals(2, strip.getAdapter().getItemCount());
		tap(strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv1));
		Intent web = next(a);
		assertEquals(WebTwoActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("玻璃水杯", web.getStringExtra("titleContent"));

		// 入口图：攻略页直接打开，商城需要登录
		a.findViewById(R.id.iv3).performClick();
		assertEquals("http://m.shop.example/act/act_bzy", next(a).getStringExtra("url"));
		a.findViewById(R.id.iv1).performClick();
		assertEquals(ShopActivity.class.getName(), started(a));
		// The token is cleared only after iv1 is tapped, so iv2 is tried logged out.
		AppFlag.setAccess_token(null);
		a.findViewById(R.id.iv2).performClick();
		Intent login = next(a);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(2, login.getIntExtra("flag", 0));
	}
}
