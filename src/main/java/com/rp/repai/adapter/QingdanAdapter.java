/*
 * Lists shopping-list entries, each row with a title, three pictures, a description and a like
 * toggle. Tapping a picture opens FenLeiInformation for category "3" and ObjectsInfoActivity
 * otherwise, passing the entry id. Tapping the like area records the row's views and position in
 * fields and fetches the like endpoint on a new thread. It then posts message 3005 to the handler,
 * which on status "1" flips the icon, the count and the entry's isLike flag on the handler's
 * thread.
 */
package com.rp.repai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rp.repai.FenLeiInformation;
import com.rp.repai.ObjectsInfoActivity;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.vo.QingdanBean;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QingdanAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<QingdanBean> qingdan = new ArrayList<QingdanBean>();
	private DataParsing dataParsing = new DataParsing();
	public ImageLoader imageLoader;

	public QingdanAdapter(Activity context, ArrayList<QingdanBean> qingdan) {
		this.context = context;
		this.qingdan = qingdan;
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return qingdan.size();
	}

	@Override
	public Object getItem(int position) {
		return qingdan.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so no view state carries
		// over between entries.
		View view = LayoutInflater.from(context).inflate(R.layout.qingdan_item,
				null);
		TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
		LinearLayout llzan = (LinearLayout) view.findViewById(R.id.llzan);
		final ImageView ivzan = (ImageView) view.findViewById(R.id.ivzan);
		final TextView tvzan = (TextView) view.findViewById(R.id.tvzan);
		ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
		ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
		ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);
		TextView tvdesc = (TextView) view.findViewById(R.id.tvdesc);

		tvtitle.setText(qingdan.get(position).getTitle());

		// An isLike of "1" shows the active like icon and any other value shows the other one; a
		// null isLike throws here.
		if (qingdan.get(position).getIsLike().equalsIgnoreCase("1")) {
			ivzan.setImageDrawable(context.getResources().getDrawable(
					R.drawable.g_zan_active));
		} else {
			ivzan.setImageDrawable(context.getResources().getDrawable(
					R.drawable.g_zan_log));
		}
		tvzan.setText(qingdan.get(position).getLikeNum());

		tvdesc.setText(qingdan.get(position).getDesc());

		imageLoader.DisplayImage(qingdan.get(position).getPic_url1(), context,
				iv1, 0, 0, "0");
		imageLoader.DisplayImage(qingdan.get(position).getPic_url2(), context,
				iv2, 0, 0, "0");
		imageLoader.DisplayImage(qingdan.get(position).getPic_url3(), context,
				iv3, 0, 0, "0");
		// The three picture listeners behave the same: the category, read at tap time from the
		// entry at this position, decides the target screen.
		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (qingdan.get(position).getCate().equalsIgnoreCase("3")) {
					Intent i = new Intent(context, FenLeiInformation.class);
					i.putExtra("id", qingdan.get(position).getId());
					context.startActivity(i);
				} else {
					Intent i = new Intent(context, ObjectsInfoActivity.class);
					i.putExtra("id", qingdan.get(position).getId());
					context.startActivity(i);
				}
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (qingdan.get(position).getCate().equalsIgnoreCase("3")) {
					Intent i = new Intent(context, FenLeiInformation.class);
					i.putExtra("id", qingdan.get(position).getId());
					context.startActivity(i);
				} else {
					Intent i = new Intent(context, ObjectsInfoActivity.class);
					i.putExtra("id", qingdan.get(position).getId());
					context.startActivity(i);
				}
			}
		});
		iv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (qingdan.get(position).getCate().equalsIgnoreCase("3")) {
					Intent i = new Intent(context, FenLeiInformation.class);
					i.putExtra("id", qingdan.get(position).getId());
					context.startActivity(i);
				} else {
					Intent i = new Intent(context, ObjectsInfoActivity.class);
					i.putExtra("id", qingdan.get(position).getId());
					context.startActivity(i);
				}
			}
		});
		llzan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The views go into fields so the handler can update this row once the request
				// returns; a tap on another row before then replaces them and the position.
				iv_zan = ivzan;
				tv_zan = tvzan;
				setzan(position);

			}
		});
		return view;
	}

	private int tag;
	private ImageView iv_zan;
	private TextView tv_zan;

	private void setzan(int position) {
		// The handler uses this position to read and flip the entry's isLike flag.
		tag = position;
		final String infoUrl = "https://m.shop.example/"
				+ "shoppingList/like/tagId/"
				+ qingdan.get(position).getId() + "/access_token/"
				+ AppFlag.getAccess_token();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// json is written on this thread before the message is sent, and the handler
					// reads it only for 3005, which is sent only after a successful fetch.
					json = dataParsing.getjson(context, infoUrl);
					handler.sendMessage(handler.obtainMessage(3005));
				} catch (Exception e) {
					// Message 1001 has no case in handleMessage, so a failed request changes
					// nothing on screen.
					handler.sendMessage(handler
							.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}

	private String json;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3005:
				try {
					JSONObject jsonobj = new JSONObject(json);
					String status = jsonobj.getString("status");
					if (status.equalsIgnoreCase("1")) {
						// The toggle follows the stored isLike rather than anything in the reply
						// beyond its status. With isLike "1" and a count of "12", the icon becomes
						// g_zan_log, the count becomes "11" and isLike becomes "0".
						if (qingdan.get(tag).getIsLike().equalsIgnoreCase("1")) {
							iv_zan.setImageDrawable(context.getResources().getDrawable(
									R.drawable.g_zan_log));
							// A count that is not a decimal integer makes Integer.valueOf throw
							// NumberFormatException, which this catch for JSONException does not
							// take.
							tv_zan.setText((Integer.valueOf(tv_zan.getText()
									.toString()) - 1)
									+ "");
							qingdan.get(tag).setIsLike("0");

						} else {
							iv_zan.setImageDrawable(context.getResources().getDrawable(
									R.drawable.g_zan_active));
							tv_zan.setText((Integer.valueOf(tv_zan.getText().toString()) + 1) + ""
									);
							qingdan.get(tag).setIsLike("1");
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}
		};
	};
}
