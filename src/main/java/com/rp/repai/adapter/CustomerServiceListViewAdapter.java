/*
 * ListView adapter that fills an item_customerservice row with one CSQA's question and answer.
 */
package com.rp.repai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rp.repai.vo.CSQA;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

/**
 * 客服中心的问题列表：每行一个问题和它的解答
 */
public class CustomerServiceListViewAdapter extends BaseAdapter {
	private List<CSQA> list;
	private Context context;

	public CustomerServiceListViewAdapter(List<CSQA> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is; both texts are set again below, so it does not
			// keep the previous question or answer.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_customerservice, null);
		}
		((TextView) convertView.findViewById(R.id.question)).setText(list.get(position).getQuestion());
		((TextView) convertView.findViewById(R.id.answer)).setText(list.get(position).getAnswer());
		return convertView;
	}
}
