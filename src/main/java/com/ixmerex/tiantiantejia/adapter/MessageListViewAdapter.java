package com.ixmerex.tiantiantejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.Message_contentActivity;
import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.vo.MessageBean;

import java.util.List;

/**
 * 消息列表: 每行显示时间和内容, 点击打开消息详情
 */
public class MessageListViewAdapter extends BaseAdapter {
	private Context context;
	private List<MessageBean> mBeans;

	public MessageListViewAdapter(Context context, List<MessageBean> mBeans) {
		this.context = context;
		this.mBeans = mBeans;
	}

	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
		}
		final MessageBean bean = mBeans.get(position);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getDate());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(bean.getMsg());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Message_contentActivity.class);
				intent.putExtra("time", bean.getDate());
				intent.putExtra("msg", bean.getMsg());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
