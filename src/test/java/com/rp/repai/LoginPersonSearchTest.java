/*
 * Runs the login, person-centre and search screens against the stub back end. A login helper types
 * the user name and a password and taps the button; the tests check that the token is saved and
 * handed to the waiting URL, that a wrong password keeps the screen open, that the person centre
 * shows the user and logs out, and that a hot search word opens a matching product list.
 */
package com.rp.repai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.adapter.MainContentListViewAdapter;
import com.rp.repai.application.MyApplication;
import com.rp.repai.vo.ProductBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LoginPersonSearchTest extends FeedTestBase {

	/**
	 * The user name is fixed and only the password varies; the intent decides what happens after a
	 * successful login.
	 */
	private LoginActivity typeAndLogin(Intent i, String pwd) {
		LoginActivity a = start(LoginActivity.class, i);
		((EditText) a.findViewById(R.id.etUser)).setText("demo");
		((EditText) a.findViewById(R.id.etPwd)).setText(pwd);
		tap(a.findViewById(R.id.btnLogin));
		return a;
	}

	@Test
	public void loginSavesTheTokenAndOpensTheWaitingUrlWithIt() throws Exception {
		String url = "http://m.shop.example/act/act_vip?isload=load&app_id=8&access_token=null";
		// The waiting URL holds access_token=null; a successful login is expected to put the new
		// token in that place and open it in WebTwoActivity.
		final LoginActivity a = typeAndLogin(new Intent().putExtra("url", url).putExtra("isweb", 0), "123456");
		idleUntil(() -> a.isFinishing());
		String token = AppFlag.getAccess_token();
		// The token kept in memory must equal the one written to the login_info preferences.
		assertEquals(token, a.getSharedPreferences("login_info", 0).getString("rp_access_token", null));
		Intent web = next(a);
		assertEquals(WebTwoActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(url.replace("access_token=null", "access_token=" + token), web.getStringExtra("url"));
	}

	@Test
	public void aWrongPasswordShowsTheServersReason() throws Exception {
		LoginActivity a = typeAndLogin(new Intent(), "bad");
		// The toast shows the server's reason, and no token is kept.
		idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertNull(AppFlag.getAccess_token());
	}

	@Test
	public void personCentreShowsTheUserAndLogsOut() throws Exception {
		login("demo", "123456");
		final PersionCenterActivity a = start(PersionCenterActivity.class, new Intent());
		idleUntil(() -> "小明".equals(((TextView) a.findViewById(R.id.tvName)).getText().toString()));
		assertEquals("积分：120", ((TextView) a.findViewById(R.id.tvScore)).getText().toString());
		tap(a.findViewById(R.id.btnLogout));
		// Logout needs no idling. It finishes the screen, clears the token in memory and in
		// preferences, and sets cat_status back to 0.
		assertTrue(a.isFinishing());
		assertNull(AppFlag.getAccess_token());
		assertNull(a.getSharedPreferences("login_info", 0).getString("rp_access_token", null));
		assertEquals(0, MyApplication.getInstance().cat_status);
	}

	@Test
	public void searchShowsHotWordsAndAQueryShowsMatchingProducts() throws Exception {
		final SouSuoActivity a = start(SouSuoActivity.class, new Intent().putExtra("data", "连衣裙"));
		final GridView hot = (GridView) a.findViewById(R.id.hotGv);
		idleUntil(() -> hot.getAdapter() != null);
		assertEquals(3, hot.getAdapter().getCount());
		// The data extra appears as the search box hint.
		assertEquals("连衣裙", ((EditText) a.findViewById(R.id.etSearch)).getHint().toString());
		// Position 1 of the hot words gives its own word as the list title.
		hot.performItemClick(null, 1, 1);
		Intent i = next(a);
		assertEquals("T恤", i.getStringExtra("title"));

		// The intent from the search screen goes straight to start, which points it at
		// FenleiItemActivity.
		final FenleiItemActivity list = start(FenleiItemActivity.class, i);
		// The adapter field is private and stays null until the list has loaded, so it is read by
		// reflection and polled.
		idleUntil(() -> ReflectionHelpers.getField(list, "mainContentListViewAdapter") != null);
		MainContentListViewAdapter adapter = ReflectionHelpers.getField(list, "mainContentListViewAdapter");
		assertEquals(1, adapter.getCount());
		assertEquals("纯棉T恤", ((ProductBean) adapter.getItem(0)).getTitle());
		assertEquals("T恤", ((TextView) list.findViewById(R.id.title)).getText().toString());
	}
}
