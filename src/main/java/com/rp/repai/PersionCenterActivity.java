/*
 * Loads the profile on a worker thread with the stored access token, and shows name, mobile and
 * score when the server answers with status 1. The logout button clears the token in AppFlag and
 * in login_info, resets the cart state held by MyApplication, and closes the page.
 */
package com.rp.repai;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.DataParsing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心：服务器返回的用户信息，退出登录
 */
public class PersionCenterActivity extends Activity {
	/**
	 * The URL ends with "&access_token=", so the current token is concatenated at request time; a
	 * null token becomes the text "null".
	 */
	public static final String USER_PATH = "http://m.shop.example/api/user/info?android=1" + HttpUrl.mainFix + "&access_token=";
	private TextView tvName, tvMobile, tvScore;
	private DataParsing dataParsing = new DataParsing();
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persion_center);
		tvName = (TextView) findViewById(R.id.tvName);
		tvMobile = (TextView) findViewById(R.id.tvMobile);
		tvScore = (TextView) findViewById(R.id.tvScore);
		findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 退出登录：清除token和购物车状态
				AppFlag.setAccess_token(null);
				// Removes the same "rp_access_token" key that LoginActivity writes on a successful
				// login.
				getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().remove("rp_access_token").commit();
				MyApplication.getInstance().cat_status = 0;
				MyApplication.getInstance().catstatus();
				finish();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					json = dataParsing.getjson(getApplicationContext(), USER_PATH + AppFlag.getAccess_token());
					// Only success sends a message. If the fetch throws, the exception is logged,
					// the handler never runs, and the fields keep their layout values.
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				JSONObject js = new JSONObject(json);
				// Any status other than 1 shows the server's reason, which is empty when "reason"
				// is absent, and fills nothing.
				if (js.optInt("status") != 1) {
					Toast.makeText(PersionCenterActivity.this, js.optString("reason"), Toast.LENGTH_SHORT).show();
					return;
				}
				// A status-1 reply without a "data" object throws and is only logged. A missing
				// nickname, mobile or score shows as an empty string.
				JSONObject user = js.getJSONObject("data");
				tvName.setText(user.optString("nickname"));
				tvMobile.setText(user.optString("mobile"));
				tvScore.setText("积分：" + user.optString("score"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
