/*
 * Collects the feedback text and posts it from a worker thread. The result comes back on the main
 * thread through the handler, which toasts the server's reason and closes the page only on
 * success.
 */
package com.rp.repai;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.myhelper.AppInfoHelper;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpHelper;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 意见反馈：把输入的文字发给服务器，成功后关闭
 */
public class FedBackActivity extends Activity {
	public static final String FEEDBACK_URL = "http://service.example/newuser/feedback/";
	private EditText content;
	/**
	 * The worker writes this just before it sends a message, and the handler reads it, so the
	 * toast shows the text the worker set last.
	 */
	private String reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fedback);
		content = (EditText) findViewById(R.id.content);
		findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = content.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(FedBackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
				} else {
					send(text);
				}
			}
		});
	}

	private void send(final String text) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the content is URL-encoded; the token and app_oid are appended as they
					// are. If the reply lacks "status" or "reason", the JSON getters throw and the
					// catch shows the network message instead.
					JSONObject js = new JSONObject(HttpHelper.post(FEEDBACK_URL,
							"content=" + URLEncoder.encode(text, "UTF-8")
							+ "&access_token=" + AppFlag.getAccess_token()
							+ "&app_oid=" + AppInfoHelper.getAppoid(getApplicationContext())));
					reason = js.getString("reason");
					// Status "1" maps to what 1, which finishes the page. Any other status keeps
					// the page open so the user can edit the text and send again.
					handler.sendEmptyMessage(js.getString("status").equals("1") ? 1 : 0);
				} catch (Exception e) {
					reason = "提交失败，请检查网络";
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * This handler is created on the main thread, so handleMessage runs there and can show toasts
	 * and call finish.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(FedBackActivity.this, reason, Toast.LENGTH_SHORT).show();
			if (msg.what == 1) {
				finish();
			}
		}
	};
}
