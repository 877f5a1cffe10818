/*
 * Builds the tag-list URL, then downloads and parses it on a worker thread into ChangjingInfoBean
 * objects. The handler receives the finished list, hides the progress view, fills a missing title
 * and sets an ObjectsInfoAdapter. Item clicks read dataList, which is the same list the adapter
 * shows.
 */
package com.rp.repai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.adapter.ObjectsInfoAdapter;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.vo.ChangjingInfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签下的商品（"id"，或"title"与标签链接"url"），由ObjectsInfoAdapter显示，点击打开商品页
 */
public class ObjectsInfoActivity extends Activity {
	public static final String TAG_PATH = "http://m.shop.example/shoppingList/items?jid=";
	private TextView titleText;
	private View pb;
	private ListView listView;
	/**
	 * Starts empty and is replaced, not appended to, when a load succeeds.
	 */
	private ArrayList<ChangjingInfoBean> dataList = new ArrayList<ChangjingInfoBean>();
	private DataParsing dataParsing = new DataParsing();
	/**
	 * Server-supplied title, written by the worker and read by the handler only after a successful
	 * load.
	 */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_objects_info);
		titleText = (TextView) findViewById(R.id.titleText);
		pb = findViewById(R.id.pb);
		listView = (ListView) findViewById(R.id.listview);
		// With no "title" extra the view stays empty, and the handler treats that as the cue to
		// show the server's title.
		titleText.setText(getIntent().getStringExtra("title"));
		findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ObjectsInfoActivity.this, WebTwoActivity.class);
				// The token is read at click time, so a login made after the list loaded is
				// included.
				intent.putExtra("url", dataList.get(position).getUrl() + HttpUrl.mainFix + "&access_token=" + AppFlag.getAccess_token());
				startActivity(intent);
			}
		});
		String url = getIntent().getStringExtra("url");
		if (url == null) {
			// Used only when there is no "url" extra. For example, id "42" gives TAG_PATH +
			// "42&snew=1".
			url = TAG_PATH + getIntent().getStringExtra("id") + "&snew=1";
		}
		// mainFix is appended to both kinds of URL, the one passed in and the one built from the
		// id.
		final String owUrl = url + HttpUrl.mainFix;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any failure in fetching or parsing, including a missing "list" array, ends
					// in the catch and sends what 0.
					JSONObject js = new JSONObject(dataParsing.getjson(getApplicationContext(), owUrl));
					title = js.optString("title");
					JSONArray array = js.getJSONArray("list");
					ArrayList<ChangjingInfoBean> list = new ArrayList<ChangjingInfoBean>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						ChangjingInfoBean bean = new ChangjingInfoBean();
						// optString turns a missing key into an empty string, so one incomplete
						// item does not abort the whole list.
						bean.setPic_url(o.optString("pic_url"));
						bean.setUrl(o.optString("url"));
						bean.setTitle(o.optString("title"));
						bean.setNow_price(o.optString("now_price"));
						bean.setOrigin_price(o.optString("origin_price"));
						bean.setNum_iid(o.optString("num_iid"));
						bean.setTag_bt0(o.optString("tag_bt0"));
						bean.setTag_bt0url(o.optString("tag_bt0url"));
						list.add(bean);
					}
					handler.sendMessage(handler.obtainMessage(1, list));
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			pb.setVisibility(View.GONE);
			// On what 0 only the progress view is hidden, and the list is left without an adapter.
			if (msg.what == 1) {
				dataList = (ArrayList<ChangjingInfoBean>) msg.obj;
				if (titleText.getText().length() == 0) {
					titleText.setText(title);
				}
				listView.setAdapter(new ObjectsInfoAdapter(ObjectsInfoActivity.this, dataList));
			}
		}
	};
}
