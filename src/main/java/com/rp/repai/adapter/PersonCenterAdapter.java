/*
 * Shows the personal-center entries as rows with an icon, title, message and unread-count badge,
 * and turns a tap into two actions. For most entry types a tap hides the badge and, when the count
 * is not "0", asks the server on a background thread to clear that type's count. It then opens
 * PersonCenterDetailActivity. For type "3" the tap opens the customer-service chat screen built by
 * MQIntentBuilder when an access token exists, and always sends the clear request. The DataParsing
 * instance is shared by every request thread.
 */
package com.rp.repai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.rp.repai.PersonCenterDetailActivity;
import com.rp.repai.dataload.DataLoader;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.myhelper.AppInfoHelper;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.util.SomeUtil;
import com.rp.repai.vo.PersonCenterInfo;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterAdapter extends BaseAdapter {
	private Activity mContext;
	private List<PersonCenterInfo> mList = new ArrayList<PersonCenterInfo>();
	private ViewHolder viewHolder;
	public ImageLoader imageLoader;
	private DataParsing dataParsing = new DataParsing();

	DataLoader dataLoader;

	public PersonCenterAdapter(List<PersonCenterInfo> mList, Activity mContext) {

		super();
		this.mList = mList;
		this.mContext = mContext;
		imageLoader = new ImageLoader(mContext.getApplicationContext());
		dataLoader = new DataLoader(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of throwing.
		if (mList != null) {
			if (mList.size() == 0) {
				return 0;
			}
			return mList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry; a caller that needs the entry must index
		// mList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_personcenter, null);
			viewHolder = new ViewHolder();
			viewHolder.prLayout = (LinearLayout) convertView
					.findViewById(R.id.prLayout);

			viewHolder.lefticon = (ImageView) convertView
					.findViewById(R.id.lefticon);
			viewHolder.righttop = (TextView) convertView
					.findViewById(R.id.righttop);
			viewHolder.rightbuttom = (TextView) convertView
					.findViewById(R.id.rightbuttom);
			viewHolder.leftNumLayout = (RelativeLayout) convertView
					.findViewById(R.id.leftNumLayout);
			viewHolder.leftNum = (TextView) convertView
					.findViewById(R.id.leftNum);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.righttop.setText(mList.get(position).getTitle());
		viewHolder.rightbuttom.setText(mList.get(position).getLmsg());
		imageLoader.DisplayImage(mList.get(position).getIcon(), mContext,
				viewHolder.lefticon, 0, 0, "0");
		// The click handler hides this row's own badge.
		final RelativeLayout numLayout = viewHolder.leftNumLayout;
		// The badge is shown for any count other than "0" and hidden otherwise, since a recycled
		// row may still show an earlier entry's badge. The first test compares references and the
		// second compares contents. A null count throws in equals.
		if (!(mList.get(position).getNums() == "0")
				&& !(mList.get(position).getNums().equals("0"))) {
			viewHolder.leftNumLayout.setVisibility(View.VISIBLE);
			viewHolder.leftNum.setText(mList.get(position).getNums());
		} else {
			viewHolder.leftNumLayout.setVisibility(View.GONE);
		}
		// The type is fixed when the row is bound, while the count, title and URL used below are
		// read again from mList at the moment of the tap.
		final String temp = mList.get(position).getType();
		viewHolder.prLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When isFastClick returns true the whole tap is ignored, including hiding the
				// badge.
				if (!SomeUtil.isFastClick()) {
					if (!temp.equals("3")) {
						numLayout.setVisibility(View.GONE);
						// The clear request is skipped when the count is already "0", so only
						// entries that had a badge value reach the server.
						if (!mList.get(position).getNums().equals("0")) {
							try {
								final String temp1 = "https://m.shop.example/service/"
										+ "clears?type=" + mList.get(position).getType()
										+ "&nums=" + mList.get(position).getNums()
										+ "&access_token=" + AppFlag.getAccess_token();
								Log.i("message", "个人中心信息消除已发送");

								// The request runs on its own thread and its result is not read; a
								// failure only prints a stack trace, and the detail screen opens
								// without waiting for it.
								new Thread() {
									@Override
									public void run() {
										try {
											dataParsing.getPCInfo(temp1,
													mContext);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}.start();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						Intent intent = new Intent(mContext,
								PersonCenterDetailActivity.class);
						intent.putExtra("text", mList.get(position).getTitle());
						// The token is joined with "&", so the entry URL is expected to carry a
						// query already: "...?id=5" becomes "...?id=5&access_token=...".
						intent.putExtra("url", mList.get(position).getUrl()+"&access_token="+AppFlag.getAccess_token());
						intent.putExtra("type", mList.get(position).getType());

						mContext.startActivity(intent);
						// Replaces the default screen transition with push_right_in and
						// push_left_out; it has to follow startActivity to apply to that launch.
						mContext.overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					} else {
						numLayout.setVisibility(View.GONE);
						String accessToken = AppFlag.getAccess_token();

						// Without a token no chat screen opens, yet the clear request below is
						// still built and sent with whatever getAccess_token returns.
						if (accessToken != null) {
							String timestamp = String.valueOf(System
									.currentTimeMillis() / 1000);
							String appid = AppInfoHelper.getAppoid(mContext);
							SomeUtil.getMd5("RP" + timestamp
									+ appid + accessToken);
							// 打开客服
							MQIntentBuilder builder = new MQIntentBuilder(mContext);
							Intent intent = builder.build();
							mContext.startActivity(intent);

						}
						// Unlike the other branch, this request is sent even when the count is
						// "0".
						try {
							final String temp1 = "https://m.shop.example/service/"
									+ "clears?type=" + mList.get(position).getType()
									+ "&nums=" + mList.get(position).getNums()
									+ "&access_token=" + AppFlag.getAccess_token();
							new Thread() {
								@Override
								public void run() {
									try {
										dataParsing.getPCInfo(temp1,
												mContext);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}.start();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private LinearLayout prLayout;
		private RelativeLayout leftNumLayout;
		private TextView leftNum;
		private ImageView lefticon;
		private TextView righttop;
		private TextView rightbuttom;
	}
}
