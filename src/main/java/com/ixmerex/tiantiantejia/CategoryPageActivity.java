package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.tiantiantejia.dataload.DataParsing;
import com.ixmerex.tiantiantejia.db.DataHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.util.SomeFlagCode;
import com.ixmerex.tiantiantejia.vo.CatBean;
import com.rp.repai.WebTwoActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类和搜索：分类列表来自服务器，点过的分类记入猜你喜欢(最多10个)；
 * 搜索框打开搜索结果网页。
 */
public class CategoryPageActivity extends Activity {
	private EditText et_search;
	private LinearLayout ll_guess;
	private ListView lv_cat;
	private List<CatBean> catBeans = null;
	private DataParsing dataParsing = new DataParsing();
	private DataHelper dataHelper;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SomeFlagCode.HANDLE_ERROR:
				Toast.makeText(getApplicationContext(), "抱歉，目前没有加载到数据....", Toast.LENGTH_LONG).show();
				break;
			case 1002:
				List<String> names = new ArrayList<String>();
				for (CatBean c : catBeans) {
					names.add(c.getName());
				}
				lv_cat.setAdapter(new ArrayAdapter<String>(CategoryPageActivity.this,
						android.R.layout.simple_list_item_1, names));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_page);
		dataHelper = new DataHelper(this);
		et_search = (EditText) findViewById(R.id.et_search);
		ll_guess = (LinearLayout) findViewById(R.id.ll_guess);
		lv_cat = (ListView) findViewById(R.id.lv_cat);
		showGuess();
		loadData();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					search();
				}
				return true;
			}
		});
		lv_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCategory(catBeans.get(position));
			}
		});
	}

	private void loadData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					catBeans = dataParsing.getCatBean(CategoryPageActivity.this);
					handler.sendMessage(handler.obtainMessage(1002));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 打开分类商品并记入猜你喜欢
	private void openCategory(CatBean cat) {
		dataHelper.insertGuessForTen(cat.getName());
		showGuess();
		Intent intent = new Intent(this, Category_ShoppersActivity.class);
		intent.putExtra("CatFlag", Integer.parseInt(cat.getCid()));
		startActivity(intent);
	}

	// 猜你喜欢：点过的分类，按名称到分类列表中找到再打开
	private void showGuess() {
		ll_guess.removeAllViews();
		List<CatBean> guess = dataHelper.selectGuessAll();
		if (guess == null) {
			return;
		}
		for (final CatBean g : guess) {
			TextView tv = new TextView(this);
			tv.setText(g.getName());
			tv.setPadding(12, 8, 12, 8);
			tv.setTextColor(0xff333333);
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (catBeans == null) {
						return;
					}
					for (CatBean c : catBeans) {
						if (c.getName().equals(g.getName())) {
							openCategory(c);
							break;
						}
					}
				}
			});
			ll_guess.addView(tv);
		}
	}

	private void search() {
		String q = et_search.getText().toString().trim();
		if (q.length() == 0) {
			Toast.makeText(this, "请输入要搜索的商品", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, WebTwoActivity.class);
		intent.putExtra("flag", SomeFlagCode.WEB_SEARCH);
		try {
			intent.putExtra("url", HttpUrl.shopping_search_path + URLEncoder.encode(q, "UTF-8"));
		} catch (Exception e) {
			return;
		}
		intent.putExtra("titleContent", "搜索：" + q);
		startActivity(intent);
	}
}
