/*
 * Drives the customer-service screen and the feedback screen under Robolectric against the stub
 * back end. The first test waits for the tab strip and first answers to arrive, switches tabs to
 * reload the question list and recolour the strip, makes one tab fail, then presses each service
 * button in turn. The second test checks that feedback is refused when empty and accepted once
 * there is text. Both tests use OtherTestBase's tap, next and started helpers and its logged-out
 * start.
 */
package com.rp.repai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.rp.repai.vo.CSQA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomerServiceActivityTest extends OtherTestBase {

	@Test
	public void tabsLoadTheirAnswersAndTheServiceButtonsOpenChatLoginHotlineAndFeedback() throws Exception {
		final CustomerServiceActivity a = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
		final LinearLayout tabs = (LinearLayout) a.findViewById(R.id.horizontalScrollView);
		final ListView list = (ListView) a.findViewById(R.id.mlistview);
		// The tabs and the first tab's answers come in asynchronously, so three tab views is the
		// signal that loading is done and the list can be read.
		idleUntil(() -> tabs.getChildCount() == 3);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("如何注册账号？", ((CSQA) list.getAdapter().getItem(0)).getQuestion());
		TextView third = (TextView) tabs.getChildAt(2).findViewById(R.id.horizontaltext);
		assertEquals("退换货", third.getText().toString());

		tap(third);
		idleUntil(() -> ((CSQA) list.getAdapter().getItem(0)).getQuestion().equals("怎样申请退货？"));
		// Only the tapped tab takes viewpage_select; the others go back to kefuzhongxin, so one
		// tab of each colour is checked.
		assertEquals(a.getResources().getColor(R.color.viewpage_select), third.getCurrentTextColor());
		assertEquals(a.getResources().getColor(R.color.kefuzhongxin),
				((TextView) tabs.getChildAt(0).findViewById(R.id.horizontaltext)).getCurrentTextColor());
		// a tab whose answers fail to load stops the spinner
		System.setProperty(HttpHelper.BACKEND, base + "/down");
		tap(tabs.getChildAt(1).findViewById(R.id.horizontaltext));
		final View spinner = a.findViewById(R.id.pblayout);
		// This check runs before any idling, so it sees the request still in flight.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		idleUntil(() -> spinner.getVisibility() == View.GONE);
		// Putting the working back end back keeps the rest of this test off the failing path.
		System.setProperty(HttpHelper.BACKEND, base);

		// 在线联系：没有令牌先登录，有令牌打开聊天（替身）
		tap(a.findViewById(R.id.online_img));
		// next removes the recorded intent, so the started call after the second tap sees only the
		// intent from that tap.
		Intent login = next(a);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(4002, login.getIntExtra("flag", 0));
		// A token set directly, with no login round trip, is enough to send the button down the
		// chat path.
		AppFlag.setAccess_token("tok-cs");
		tap(a.findViewById(R.id.online_img));
		assertEquals(MQConversationActivity.class.getName(), started(a));

		tap(a.findViewById(R.id.phone_img));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("欢迎致电" + a.getString(R.string.app_name) + "客服",
				org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
		// The click's work is posted to the main looper; idle runs it before the call intent is
		// read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = next(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:(400)555-0100", call.getData().toString());

		tap(a.findViewById(R.id.suggest_img));
		assertEquals(FedBackActivity.class.getName(), started(a));
	}

	@Test
	public void feedbackIsSentOnlyWithTextAndClosesWithTheServersThanks() throws Exception {
		final FedBackActivity f = Robolectric.buildActivity(FedBackActivity.class).setup().get();
		f.findViewById(R.id.send).performClick();
		// An empty send is refused with a toast, and the screen stays open.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(f.isFinishing());

		((EditText) f.findViewById(R.id.content)).setText("  希望多些家居特价  ");
		f.findViewById(R.id.send).performClick();
		// The screen finishes only after the server's reply arrives, so the test waits for that
		// before reading the toast.
		idleUntil(() -> f.isFinishing());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}
}
