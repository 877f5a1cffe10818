/*
 * Shows a grid of hot search words loaded on a worker thread. A typed query, the hint, or a tapped
 * hot word opens a FenleiItemActivity list whose title is that query. The handler replaces
 * hotWords before it builds the adapter, so a tap reads the word shown at that position.
 */
package com.rp.repai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.dataload.DataParsing;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索：热门搜索词；搜索词（或点中的热词）打开FenleiItemActivity显示匹配的商品
 */
public class SouSuoActivity extends Activity {
	public static final String HOT_PATH = "http://m.shop.example/api/search/hot?android=1" + HttpUrl.mainFix;
	/**
	 * Unlike HOT_PATH, search URLs get no mainFix, and the encoded query is the last part of the
	 * URL.
	 */
	public static final String SEARCH_PATH = "http://m.shop.example/api/search/list?android=1&q=";
	private EditText etSearch;
	private GridView hotGv;
	private List<String> hotWords = new ArrayList<String>();
	private DataParsing dataParsing = new DataParsing();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sousuo);
		etSearch = (EditText) findViewById(R.id.etSearch);
		hotGv = (GridView) findViewById(R.id.hotGv);
		// 首页搜索框的热词作为提示
		String data = getIntent().getStringExtra("data");
		if (data != null && data.length() > 0) {
			etSearch.setHint(data);
		}
		findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String q = etSearch.getText().toString().trim();
				// An empty box falls back to the hint, which is the "data" extra when one was
				// passed. With neither, the click does nothing.
				if (q.length() == 0 && etSearch.getHint() != null) {
					q = etSearch.getHint().toString();
				}
				if (q.length() > 0) {
					search(q);
				}
			}
		});
		hotGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				search(hotWords.get(position));
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Reads the "data" array as strings. Any fetch or parse failure is only
					// logged, and the grid stays empty.
					JSONArray array = new JSONObject(dataParsing.getjson(getApplicationContext(), HOT_PATH)).getJSONArray("data");
					List<String> words = new ArrayList<String>();
					for (int i = 0; i < array.length(); i++) {
						words.add(array.getString(i));
					}
					handler.sendMessage(handler.obtainMessage(1, words));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread where the handler was created, so setting the adapter here
			// is allowed.
			hotWords = (List<String>) msg.obj;
			hotGv.setAdapter(new ArrayAdapter<String>(SouSuoActivity.this, R.layout.sousuo_hot_item, hotWords));
		}
	};

	private void search(String q) {
		try {
			Intent intent = new Intent(this, FenleiItemActivity.class);
			intent.putExtra("title", q);
			// Form encoding turns "a b&c" into "a+b%26c", so spaces and ampersands stay inside the
			// q parameter.
			intent.putExtra("url", SEARCH_PATH + URLEncoder.encode(q, "UTF-8"));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
