/*
 * Shows one message's time and text, taken from the "time" and "msg" Intent extras, with a back
 * button that finishes the screen.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Message_contentActivity extends Activity {

	private ImageView back;
	private String date;
	private String msg;
	private TextView tv_time;
	private TextView tv_con;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_content);
		init();
		// Runs after init so the text views exist when it sets their text.
		getData();
		Listener();

	}

	/* 初始化组件 */
	private void init() {
		back = (ImageView) findViewById(R.id.back);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_con = (TextView) findViewById(R.id.tv_con);
	}

	/* 获取信息 */
	private void getData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = this.getIntent().getExtras();
			// Missing keys show as empty text, because the two-argument getString returns the
			// default "".
			date = bundle.getString("time", "");
			msg = bundle.getString("msg", "");
			tv_time.setText(date);
			tv_con.setText(msg);
		}
	}

	/* 所有监听事件 */
	private void Listener(){
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
}
