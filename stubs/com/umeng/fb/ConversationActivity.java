// Stand-in for the Umeng feedback SDK's feedback screen: the feedback service can't be had, so
// this plain screen takes the text and closes; it sends nothing.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ConversationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		EditText text = new EditText(this);
		text.setHint("意见反馈（替身，不会发出）");
		Button done = new Button(this);
		done.setText("提交");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(text);
		root.addView(done);
		setContentView(root);
	}
}
