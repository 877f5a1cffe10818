/*
 * A bottom popup for adding one product to the cart: the minus and plus buttons set a count that
 * never drops below 1, and the add button sends it on a worker thread. The reply is handled on the
 * main thread, where it updates MyApplication's cart fields, redraws the bar through catstatus()
 * and closes the popup. Closing always shows the floating cart bar again.
 */
package com.rp.repai.myview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.rp.repai.LoginActivity;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.DataParsing;

import org.json.JSONObject;

/**
 * 加入购物车弹窗：选数量，加入后按服务器返回的购物车合计更新底部购物车栏
 */
public class CatPopupWindow extends PopupWindow {
	public static final String ADD_PATH = "http://m.shop.example/bcart/add_cart/num_iid/";
	private Context context;
	private String num_iid;
	/**
	 * The quantity starts at 1. Only btnMinus lowers it, and only while it is above 1.
	 */
	private int num = 1;
	private TextView tvNum;
	private Handler handler = new Handler(Looper.getMainLooper());

	public CatPopupWindow(Context context, String num_iid) {
		// The last argument makes the window focusable, so it receives key input.
		super(LayoutInflater.from(context).inflate(R.layout.cat_popup, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.num_iid = num_iid;
		View v = getContentView();
		tvNum = (TextView) v.findViewById(R.id.tvNum);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		v.findViewById(R.id.btnMinus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (num > 1) {
					tvNum.setText(--num + "");
				}
			}
		});
		v.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tvNum.setText(++num + "");
			}
		});
		v.findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addToCart();
			}
		});
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// 弹窗关闭后底部购物车栏重新显示
				MyApplication.getInstance().fl.setVisibility(View.VISIBLE);
			}
		});
	}

	public void showPopupWindow(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	private void addToCart() {
		// Without a token, the popup closes and opens login instead. NEW_TASK lets a context that
		// is not an activity start it.
		if (AppFlag.getAccess_token() == null) {
			dismiss();
			Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		// For example, num_iid "123" and num 2 give ADD_PATH + "123/num/2/access_token/" + token.
		final String url = ADD_PATH + num_iid + "/num/" + num + "/access_token/" + AppFlag.getAccess_token();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject j = new JSONObject(new DataParsing().getjson(context, url));
					handler.post(new Runnable() {
						@Override
						public void run() {
							added(j);
						}
					});
				} catch (Exception e) {
					// A network or JSON failure is only printed; the popup stays open and the cart
					// fields stay unchanged.
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void added(JSONObject j) {
		MyApplication app = MyApplication.getInstance();
		if (j.optBoolean("is_login")) {
			app.cat_num = j.optInt("selected_quantity");
			app.cat_price = j.optDouble("total_price");
			// Uses the same 29 as FREE_POST_PRICE: a total of 35.5 gives status 2, while 20 gives
			// status 1, and the bar then shows 9 still needed.
			app.cat_status = app.cat_price >= 29 ? 2 : 1;
			Toast.makeText(context, "已加入购物车", Toast.LENGTH_SHORT).show();
		} else {
			// is_login false resets the cart to the logged-out status and shows the server's
			// reason.
			app.cat_status = 0;
			Toast.makeText(context, j.optString("reason"), Toast.LENGTH_SHORT).show();
		}
		app.catstatus();
		// dismiss triggers the listener that shows the floating bar again.
		dismiss();
	}
}
