// Stand-in for the Meiqia chat SDK's conversation screen: the chat service can't be had, so this
// plain screen only lists what the user types; it sends nothing.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final TextView messages = new TextView(this);
		messages.setText("在线客服（替身，消息不会发出）");
		final EditText input = new EditText(this);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (input.length() > 0) {
					messages.append("\n我：" + input.getText());
					input.setText("");
				}
			}
		});
		root.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(input);
		root.addView(send);
		setContentView(root);
	}
}
