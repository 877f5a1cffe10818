package com.ixmerex.tiantiantejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.db.DataHelper;
import com.ixmerex.tiantiantejia.vo.MessageBean;

import java.util.List;

/**
 * 编辑状态的消息列表: 每行带删除按钮, 删除后从数据库和列表中移除; 删完时显示无消息图片
 */
public class Message_editListViewAdapter extends BaseAdapter {
	private Context context;
	private List<MessageBean> mBeans;
	private ListView lv;
	private ImageView no_iv;

	public Message_editListViewAdapter(Context context, List<MessageBean> mBeans, ListView lv, ImageView no_iv) {
		this.context = context;
		this.mBeans = mBeans;
		this.lv = lv;
		this.no_iv = no_iv;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.message_edit_list_item, parent, false);
		}
		final MessageBean bean = mBeans.get(position);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getDate());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(bean.getMsg());
		convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DataHelper(context).deleteMessage(bean.getDate());
				// deleteMessage removes every row of that date
				for (int i = mBeans.size() - 1; i >= 0; i--) {
					if (mBeans.get(i).getDate().equals(bean.getDate())) {
						mBeans.remove(i);
					}
				}
				notifyDataSetChanged();
				if (mBeans.isEmpty()) {
					lv.setVisibility(View.GONE);
					no_iv.setVisibility(View.VISIBLE);
				}
			}
		});
		return convertView;
	}
}
