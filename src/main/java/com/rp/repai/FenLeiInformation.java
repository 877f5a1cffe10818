/*
 * Shows a product-list screen for the tag whose "id" arrives as an intent extra. getdata sends one
 * request and passes the response to the main-thread handler as message 3005, which fills the
 * title, banners, like state, two featured items and the grid. The network callback and the like
 * thread store the response in the shared json field before posting a message, and the handler
 * parses that field. islike is first set in case 3005 and then read and flipped in case 3010.
 * onCreate needs init before click, because the listeners attach to views that init finds.
 */
package com.rp.repai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rp.repai.adapter.ObjectsInfoAdapter;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.DataParsing;
import com.rp.repai.dataload.ImageLoader;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.view.HeaderGridView;
import com.rp.repai.vo.ChangjingInfoBean;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenLeiInformation extends Activity {

	private RelativeLayout top;
	private ImageView titleBack;
	private TextView titleText;
	/**
	 * Loading overlay: getdata shows it, and messages 1001 and 3005 hide it.
	 */
	private RelativeLayout pb;

	private HeaderGridView gridview;

	private ImageView ivbaner1;
	private ImageView ivbaner2;
	private ImageView jingxi;
	private LinearLayout ll1;
	private ImageView ivjingxi1;
	private TextView tvjingxi1;
	private TextView tvprice1;
	private TextView tvnoprice1;
	private TextView tvnumber1;

	private LinearLayout ll2;
	private ImageView ivjingxi2;
	private TextView tvjingxi2;
	private TextView tvprice2;
	private TextView tvnoprice2;
	private TextView tvnumber2;

	private ImageView ivyouxuan;
	private LinearLayout llzan;
	private ImageView ivzan;
	private TextView tvzan;

	private DataParsing dataParsing = new DataParsing();
	/**
	 * Last raw response body. The list request and the like request both write it, so each handler
	 * case parses whatever it holds when the message is handled.
	 */
	private String json;
	/**
	 * Like state, "1" meaning liked. It is assigned from tagInfo in case 3005 and flipped in case
	 * 3010 after a successful like request.
	 */
	private String islike;
	private ImageLoader imageLoader=new ImageLoader(this);
	
	/**
	 * Links of the first and second flist entries, set only in case 3005 and only when the entry
	 * has a "url" key.
	 */
	private String url1;
	private String url2;
	
	private ObjectsInfoAdapter adapter;
	/**
	 * Backing list of the grid adapter, cleared and refilled on each 3005 message.
	 */
	private ArrayList<ChangjingInfoBean> dataList = new ArrayList<ChangjingInfoBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenlei_information);
		init();
		click();
		getdata();
	}

	private void init() {
		top = (RelativeLayout) findViewById(R.id.top);
		titleBack = (ImageView) findViewById(R.id.titleBack);
		titleText = (TextView) findViewById(R.id.titleText);
		pb = (RelativeLayout) findViewById(R.id.pb);

		// Inflated with no parent and attached below through addHeaderView, so the banners and
		// featured blocks scroll as the grid's first row.
		View headView = getLayoutInflater().inflate(R.layout.changjing_head,
				null);

		ivbaner1 = (ImageView) headView.findViewById(R.id.ivbaner1);
		ivbaner2 = (ImageView) headView.findViewById(R.id.ivbaner2);
		
		jingxi = (ImageView) headView.findViewById(R.id.jingxi);
		
		ll1 = (LinearLayout) headView.findViewById(R.id.ll1);
		ivjingxi1 = (ImageView) headView.findViewById(R.id.ivjingxi1);
		tvjingxi1 = (TextView) headView.findViewById(R.id.tvjingxi1);
		tvprice1 = (TextView) headView.findViewById(R.id.tvprice1);
		tvnoprice1 = (TextView) headView.findViewById(R.id.tvnoprice1);
		tvnumber1 = (TextView) headView.findViewById(R.id.tvnumber1);

		ll2 = (LinearLayout) headView.findViewById(R.id.ll2);
		ivjingxi2 = (ImageView) headView.findViewById(R.id.ivjingxi2);
		tvjingxi2 = (TextView) headView.findViewById(R.id.tvjingxi2);
		tvprice2 = (TextView) headView.findViewById(R.id.tvprice2);
		tvnoprice2 = (TextView) headView.findViewById(R.id.tvnoprice2);
		tvnumber2 = (TextView) headView.findViewById(R.id.tvnumber2);

		ivyouxuan = (ImageView) headView.findViewById(R.id.ivyouxuan);
		llzan = (LinearLayout) headView.findViewById(R.id.llzan);
		ivzan = (ImageView) headView.findViewById(R.id.ivzan);
		tvzan = (TextView) headView.findViewById(R.id.tvzan);

		gridview = (HeaderGridView) findViewById(R.id.gridview);
		// The header is added here, before case 3005 sets any adapter.
		gridview.addHeaderView(headView);

	}

	private void click() {
		titleBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ll1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FenLeiInformation.this,
						WebTwoActivity.class);
				// The link is url1 followed by HttpUrl.mainFix and the access token, so a tap
				// before the data arrives uses the unset url1.
				intent.putExtra("url", url1+HttpUrl.mainFix+"&access_token="+AppFlag.getAccess_token());
				startActivity(intent);
			}
		});
		
		ll2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FenLeiInformation.this,
						WebTwoActivity.class);
				intent.putExtra("url", url2+HttpUrl.mainFix+"&access_token="+AppFlag.getAccess_token());
				startActivity(intent);
			}
		});
		
		gridview.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position>0){
					Intent intent = new Intent(FenLeiInformation.this,
							WebTwoActivity.class);
					// grid positions are offset by the header row
					intent.putExtra("url", dataList.get(position-2).getUrl()+HttpUrl.mainFix+"&access_token="+AppFlag.getAccess_token());
					startActivity(intent);
				}
			}
			
		});
		
		llzan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setzan();
			}
		});
		
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1001:
				pb.setVisibility(View.GONE);
				break;
			case 3005:
				pb.setVisibility(View.GONE);
				// Clearing first keeps a repeated 3005 from adding duplicate beans.
				dataList.clear();
				try {
					JSONObject js=new JSONObject(json);
					JSONObject js_tag=js.getJSONObject("tagInfo");
					titleText.setText(js_tag.getString("title"));
					imageLoader.DisplayImage(js_tag.getString("banner"), FenLeiInformation.this, ivbaner1, 0, 0, "0");
					imageLoader.DisplayImage(js_tag.getString("bannerLB"), FenLeiInformation.this, ivbaner2, 0, 0, "0");
					islike=js_tag.getString("isLike");
					// Compares ignoring case, so "1" selects the active drawable and any other
					// value selects g_zan_log.
					if(js_tag.getString("isLike").equalsIgnoreCase("1")){
						ivzan.setImageDrawable(getResources().getDrawable(R.drawable.g_zan_active));
						}else{
								ivzan.setImageDrawable(getResources().getDrawable(R.drawable.g_zan_log));
					}
					tvzan.setText(js_tag.getString("likeNum"));
					
					imageLoader.DisplayImage(js.getString("pic1"), FenLeiInformation.this, jingxi, 0, 0, "0");
					imageLoader.DisplayImage(js.getString("pic2"), FenLeiInformation.this, ivyouxuan, 0, 0, "0");
					// flist needs at least two entries. getJSONObject(1) throws JSONException
					// otherwise, and the catch below skips everything after it, including the
					// grid.
					JSONArray array1=js.getJSONArray("flist");
					
					JSONObject js1=array1.getJSONObject(0);
					// Each featured field is optional; a missing key leaves that view as it was.
					if(js1.has("pic_url")){
						imageLoader.DisplayImage(js1.getString("pic_url"), FenLeiInformation.this, ivjingxi1, 0, 0, "0");
					}
					if(js1.has("url")){
						url1=js1.getString("url");
					}
					if (js1.has("title")) {
						tvjingxi1.setText(js1.getString("title"));
					}
					if (js1.has("now_price")) {
						// A currency sign is prepended, so now_price "19.9" is shown as "¥19.9".
						tvprice1.setText("¥" + js1.getString("now_price"));
					}
					if(js1.has("origin_price")){
						tvnoprice1.setText(js1.getString("origin_price"));
						}
					if(js1.has("rp_quantity")){
						// The quantity is wrapped in a fixed prefix and suffix text.
						tvnumber1.setText("剩余"+js1.getString("rp_quantity")+"件");
						}
					
					JSONObject js2=array1.getJSONObject(1);
					if(js2.has("pic_url")){
						imageLoader.DisplayImage(js2.getString("pic_url"), FenLeiInformation.this, ivjingxi2, 0, 0, "0");
					}
					if(js2.has("url")){
						url2=js2.getString("url");
					}
					if (js2.has("title")) {
						tvjingxi2.setText(js2.getString("title"));
					}
					if (js2.has("now_price")) {
						tvprice2.setText("¥" + js2.getString("now_price"));
					}
					if(js2.has("origin_price")){
						tvnoprice2.setText(js2.getString("origin_price"));
						}
					if(js2.has("rp_quantity")){
						tvnumber2.setText("剩余"+js2.getString("rp_quantity")+"件");
						}
					
					
					JSONArray array2=js.getJSONArray("list");
					// Each list object becomes one bean, with only the keys present copied into
					// it.
					for(int i=0;i<array2.length();i++){
						ChangjingInfoBean bean=new ChangjingInfoBean();
						JSONObject jsonOb=array2.getJSONObject(i);
						if(jsonOb.has("pic_url")){
							bean.setPic_url(jsonOb.getString("pic_url"));
						}
						if(jsonOb.has("url")){
							bean.setUrl(jsonOb.getString("url"));
							}
						if(jsonOb.has("begin_time")){
							bean.setBegin_time(jsonOb.getString("begin_time"));
							}
						if(jsonOb.has("end_time")){
							bean.setEnd_time(jsonOb.getString("end_time"));
							}
						if(jsonOb.has("title")){
							bean.setTitle(jsonOb.getString("title"));
							}
						if(jsonOb.has("discount")){
							bean.setDiscount(jsonOb.getString("discount"));
							}
						if(jsonOb.has("des")){
							bean.setDes(jsonOb.getString("des"));
							}
						if(jsonOb.has("origin_price")){
							bean.setOrigin_price(jsonOb.getString("origin_price"));
							}
						if(jsonOb.has("now_price")){
							bean.setNow_price(jsonOb.getString("now_price"));
							}
						if(jsonOb.has("num_iid")){
							bean.setNum_iid(jsonOb.getString("num_iid"));
							}
						if(jsonOb.has("tag_bt0")){
							bean.setTag_bt0(jsonOb.getString("tag_bt0"));
							}
						if(jsonOb.has("tag_bt1")){
							bean.setTag_bt1(jsonOb.getString("tag_bt1"));
							}
						if(jsonOb.has("tag_bt0url")){
							bean.setTag_bt0url(jsonOb.getString("tag_bt0url"));
							}
						if(jsonOb.has("tag_bt1url")){
							bean.setTag_bt1url(jsonOb.getString("tag_bt1url"));
							}
						dataList.add(bean);
					}
					
					// A new adapter is built over dataList on every load.
					adapter=new ObjectsInfoAdapter(FenLeiInformation.this, dataList);
					gridview.setAdapter(adapter);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				break;
			case 3010:
				try {
					JSONObject js = new JSONObject(json);
					// The local state changes only when status is "1". The count is then adjusted
					// locally rather than read back from the server. Example: islike "1" and tvzan
					// "12" give g_zan_log, "11" and islike "0".
					if(js.getString("status").equalsIgnoreCase("1")){
						if(islike.equalsIgnoreCase("1")){
							ivzan.setImageDrawable(getResources().getDrawable(R.drawable.g_zan_log));
							// Reads the shown count back as an integer, so tvzan must hold the
							// numeric likeNum text set in case 3005.
							tvzan.setText(Integer.valueOf(tvzan.getText().toString())-1+"");
							islike="0";
						}else{
							ivzan.setImageDrawable(getResources().getDrawable(R.drawable.g_zan_active));
							tvzan.setText(Integer.valueOf(tvzan.getText().toString())+1+"");
							islike="1";
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	private void setzan() {
		// The request URL holds the tag id from the intent extras and the access token.
		final String infoUrl= "https://m.shop.example/shoppingList/like/tagId/"+getIntent().getExtras().getString("id")+"/access_token/"+AppFlag.getAccess_token();
		
		// The request runs on a new thread. json is assigned before message 3010 is posted, so the
		// handler parses this response.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					json = dataParsing.getjson(FenLeiInformation.this,infoUrl);
					handler.sendMessage(handler.obtainMessage(3010));
				} catch (Exception e) {
					// Message 1001 only hides pb, so the like icon and count stay unchanged.
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void getdata() {
		// Stays visible until the callback posts 1001 or 3005.
		pb.setVisibility(View.VISIBLE);
		
		String url="https://m.shop.example/shoppingList/data/page/1/tagId/"+getIntent().getExtras().getString("id")+"/access_token/"+AppFlag.getAccess_token();
		// log without the access token
		Log.i("xsggsx123321", url.substring(0, url.lastIndexOf("/access_token/")));
		// FenleiPost is given the URL with "&android=1" and HttpUrl.mainFix appended. On success
		// the body is stored in json and 3005 is posted; on failure 1001 is posted.
		new DataParsing(this, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// Logs the full response body under this tag.
				Log.i("evaluateeeeeeeeeeeeeeee", response.result);
				try {
					json=response.result;
					handler.sendMessage(handler.obtainMessage(3005));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(1001));
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				handler.sendMessage(handler.obtainMessage(1001));
			}
		}).FenleiPost(url+"&"+"android=1"+HttpUrl.mainFix);
	}
	@Override
	protected void onResume() {
		// Runs on every return to the foreground, setting MyApplication's fl to visible before the
		// superclass call.
		MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
		super.onResume();
	}
}
