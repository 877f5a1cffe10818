/*
 * Lists stored push messages, newest first, with a top-right icon that toggles between a read view
 * and an edit view. Both views query DataHelper again, reverse the result with getDaoxuData and
 * bind a new adapter. The edit adapter also receives the ListView and the empty-state image. A
 * null query result shows that image instead of the list.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixmerex.tiantiantejia.adapter.MessageListViewAdapter;
import com.ixmerex.tiantiantejia.adapter.Message_editListViewAdapter;
import com.ixmerex.tiantiantejia.db.DataHelper;
import com.ixmerex.tiantiantejia.vo.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends Activity {

	private ImageView back;

	private String msg = null;
	private String date = null;
	private DataHelper dataHelper = null;// 数据库对象
	private ListView lv = null;// 显示的ListView

	private LinearLayout.LayoutParams params = null;
	private MessageListViewAdapter mListViewAdapter = null;
	private Message_editListViewAdapter mEditListViewAdapter = null;
	private List<MessageBean> mBeans;// 全部的数据集合
	private List<MessageBean> mBeans2;// 逆序的数据集合
	private ImageView message_right; // 右上角删除图片
	private ImageView no_iv;// 无消息显示的图片
	/**
	 * False while the read view is shown. Each tap on the top-right icon flips it and rebuilds the
	 * list in the other mode.
	 */
	private boolean is_right = false;// 判断删除图标是否有被点击了

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		init();
		Listener();
	}

	/* 初始化组件 */
	private void init() {
		back = (ImageView) findViewById(R.id.back);
		message_right = (ImageView) findViewById(R.id.message_right);
		no_iv = (ImageView) findViewById(R.id.no_iv);
		lv = (ListView) findViewById(R.id.lv);// ListView
		// The views must be found before getData, because it changes their visibility.
		getData(); // 获取数据
	}

	// 获取数据
	private void getData() {
		dataHelper = new DataHelper(MessageActivity.this);
		// Only null counts as having no messages. A non-null empty list is still bound to an
		// adapter.
		mBeans = dataHelper.selectMessage();
		if (mBeans == null) {
			no_iv.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else {
			mBeans2 = getDaoxuData(mBeans);
			lv.setVisibility(View.VISIBLE);
			no_iv.setVisibility(View.GONE);
			mListViewAdapter = new MessageListViewAdapter(MessageActivity.this,
					mBeans2);
			lv.setAdapter(mListViewAdapter);
		}
	}

	private void getData_edit() {
		// Unlike getData, the helper here is built with the application context.
		dataHelper = new DataHelper(
				MessageActivity.this.getApplicationContext());
		mBeans = dataHelper.selectMessage();
		if (mBeans == null) {
			no_iv.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else {
			mBeans2 = getDaoxuData(mBeans);
			lv.setVisibility(View.VISIBLE);
			no_iv.setVisibility(View.GONE);
			mEditListViewAdapter = new Message_editListViewAdapter(
					MessageActivity.this, mBeans2, lv, no_iv);
			lv.setAdapter(mEditListViewAdapter);
		}
	}

	/**
	 * 将数据库中的内容进行倒序,最新的数据排在最前面
	 * mBeans为数据库查询出的结果
	 * */
	private List<MessageBean> getDaoxuData(List<MessageBean> mBeans) {
		// Builds a new list of fresh beans holding only the date and message, in reverse order.
		// For example, a query result [a, b, c] becomes [c, b, a], so the last stored message is
		// shown first.
		List<MessageBean> listBean = new ArrayList<MessageBean>();
		int n = mBeans.size();
		for (int i = n - 1; i >= 0; i--) {
			MessageBean mBean = new MessageBean(mBeans.get(i).getDate(),
					mBeans.get(i).getMsg());
			listBean.add(mBean);
		}
		return listBean;

	}

	// 监听
	private void Listener() {
		// 返回键监听
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 右上角删除图标监听
		message_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// In edit mode, a tap restores the delete icon and goes back to the read view.
				// Otherwise it shows the save icon and switches to edit mode.
				if (is_right) {
					message_right
							.setBackgroundResource(R.drawable.message_delete_bg_selector);
					is_right = false;
					getData();
				} else {
					message_right
							.setBackgroundResource(R.drawable.message_save_bg_selector);
					is_right = true;
					getData_edit();
				}

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
