/*
 * Sends the entered account and password as a form POST on a worker thread. The reply passes to
 * the handler through the json field, and the handler hides the progress view and checks the JSON
 * status. On success, loggedIn stores the token and decides which page opens next.
 */
package com.rp.repai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.util.SomeUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：成功后保存access_token（AppFlag和login_info），有等待打开的"url"时带上token打开，
 * "flag"为4006（个人中心按钮）时打开个人中心，否则返回
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	public static final String LOGIN_PATH = "http://m.shop.example/api/user/login?android=1" + HttpUrl.mainFix;
	private EditText etUser, etPwd;
	private LinearLayout pb;
	/**
	 * Raw login reply, set by the worker before it sends what 1 and parsed only in the handler.
	 */
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		etUser = (EditText) findViewById(R.id.etUser);
		etPwd = (EditText) findViewById(R.id.etPwd);
		pb = (LinearLayout) findViewById(R.id.pb);
		findViewById(R.id.btnLogin).setOnClickListener(this);
		((ImageView) findViewById(R.id.titleBack)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This one listener serves both the back button and the login button, told apart by view
		// id.
		if (v.getId() == R.id.titleBack) {
			finish();
			return;
		}
		// The account is trimmed, but the password is sent exactly as typed, spaces included.
		final String user = etUser.getText().toString().trim();
		final String pwd = etPwd.getText().toString();
		if (user.length() == 0 || pwd.length() == 0) {
			Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Checked after the empty-field test, so repeated taps on an empty form still show the
		// prompt.
		if (SomeUtil.isFastClick()) {
			return;
		}
		pb.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Both fields are URL-encoded as UTF-8, so "a b&c" is sent as "a+b%26c" and
					// cannot split the form.
					json = HttpHelper.post(LOGIN_PATH, "username=" + URLEncoder.encode(user, "UTF-8") + "&password=" + URLEncoder.encode(pwd, "UTF-8"));
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pb.setVisibility(View.GONE);
			// what 0 means the request itself failed. A reply that arrived with a status other
			// than 1 is handled below with the server's reason, or with "登录失败" when the reply
			// gives none.
			if (msg.what == 0) {
				Toast.makeText(LoginActivity.this, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject js = new JSONObject(json);
				if (js.optInt("status") != 1) {
					Toast.makeText(LoginActivity.this, js.optString("reason", "登录失败"), Toast.LENGTH_SHORT).show();
					return;
				}
				// A status-1 reply without access_token throws here. The exception is only logged,
				// and the page stays open with the progress view already hidden.
				loggedIn(js.getString("access_token"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private void loggedIn(String token) {
		AppFlag.setAccess_token(token);
		// commit writes synchronously, so the "rp_access_token" entry is stored before the next
		// page is started.
		getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putString("rp_access_token", token).commit();
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			// 等待的链接里没有token（或是"access_token=null"）
			url = url.contains("access_token=null") ? url.replace("access_token=null", "access_token=" + token) : url + "&access_token=" + token;
			Intent intent = new Intent(this, WebTwoActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (getIntent().getIntExtra("flag", 0) == 4006) {
			startActivity(new Intent(this, PersionCenterActivity.class));
		}
		// Reached on every success path, so the login page closes whether or not another page was
		// opened.
		finish();
	}
}
