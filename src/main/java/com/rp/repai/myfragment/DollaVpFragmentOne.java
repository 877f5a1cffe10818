/*
 * Offers four image entries that each open a page, gated on whether AppFlag holds an access token.
 * With a token, qiandao, guaka and zhuanpan open WebTwoActivity on their HttpUrl address with
 * "&access_token=" and the token appended, and haoli opens JiFenActivity; without one, each opens
 * LoginActivity, the first three with the bare address and isweb 0, haoli with flag 4003. The
 * token is read in onCreateView and again in onResume, so a login made on another screen takes
 * effect when this fragment resumes. Each handler acts only when SomeUtil.isFastClick() returns
 * false, and each launch sets a slide transition on the parent of the stored activity.
 */
package com.rp.repai.myfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rp.repai.JiFenActivity;
import com.rp.repai.LoginActivity;
import com.rp.repai.WebTwoActivity;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.util.SomeUtil;
import com.ixmerex.tiantiantejia.R;

public class DollaVpFragmentOne extends Fragment {
	/**
	 * Activity whose parent gets the transitions; set by the one-argument constructor or, failing
	 * that, in onCreate.
	 */
	private Activity mContext;
	private ImageView qiandao,guaka,zhuanpan,haoli;
	private String access_token;
	
	public DollaVpFragmentOne(Activity context){
		this.mContext = context;
	}
	/** Used when the system makes the fragment again; it then holds the activity it is added to. */
	public DollaVpFragmentOne() {
	}
	/**
	 * Fills mContext from the hosting activity when the no-argument constructor was used, so the
	 * click handlers have an activity to call getParent() on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContext == null) {
			mContext = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dollavpfragmentone, null);
		
		access_token = AppFlag.getAccess_token();
		
		qiandao = (ImageView) view.findViewById(R.id.qiandao);
		guaka = (ImageView) view.findViewById(R.id.guaka);
		haoli = (ImageView) view.findViewById(R.id.haoli);
		zhuanpan = (ImageView) view.findViewById(R.id.zhuanpan);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The views were found in onCreateView, which runs before this callback, so the listeners
		// can be attached here.
		listener();
		super.onActivityCreated(savedInstanceState);
	}
	
	private void listener() {
		qiandao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!SomeUtil.isFastClick()) { // 防止出现快速点击事件 bug
					// Only a null token sends the user to log in.
					if (access_token != null) {
						// 跳转到视图
						Intent intent  = new Intent(getActivity(), WebTwoActivity.class);
						intent.putExtra("url", HttpUrl.qiandao + "&access_token="+ access_token);
						startActivity(intent);
						mContext.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
					// 请先登录
					else {
						// 跳转到登录页面
						Intent intent = new Intent(getActivity(),LoginActivity.class);
						intent.putExtra("url", HttpUrl.qiandao);
						intent.putExtra("isweb", 0);
						startActivity(intent);// 跳转登录
						mContext.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
				}
			}
		});
		
		guaka.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!SomeUtil.isFastClick()) { // 防止出现快速点击事件 bug
					if (access_token != null) {
						// 跳转到视图
						Intent intent  = new Intent(getActivity(), WebTwoActivity.class);
						intent.putExtra("url", HttpUrl.guaka + "&access_token="+ access_token);
						startActivity(intent);
						mContext.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
					// 请先登录
					else {
						// 跳转到登录页面
						final Intent intent = new Intent(getActivity(),LoginActivity.class);
						intent.putExtra("url", HttpUrl.guaka);
						intent.putExtra("isweb", 0);
						startActivity(intent);// 跳转登录
						mContext.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
				}
			}
		});
		zhuanpan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!SomeUtil.isFastClick()) { // 防止出现快速点击事件 bug
					if (access_token != null) {
						// 跳转到视图
						Intent intent  = new Intent(getActivity(), WebTwoActivity.class);
						intent.putExtra("url", HttpUrl.zhuanpan + "&access_token="+ access_token);
						startActivity(intent);
						mContext.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
					// 请先登录
					else {
						// 跳转到登录页面
						final Intent intent = new Intent(getActivity(),LoginActivity.class);
						intent.putExtra("url", HttpUrl.zhuanpan);
						intent.putExtra("isweb", 0);
						startActivity(intent);// 跳转登录
						mContext.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
				}
			}
		});
		
		haoli.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!SomeUtil.isFastClick()) { // 防止出现快速点击事件 bug
					if (access_token != null) {
						// 跳转到视图
						Intent intent  = new Intent(getActivity(), JiFenActivity.class);
						startActivity(intent);
						mContext.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
					// 请先登录
					else {
						// 跳转到登录页面
						final Intent intent = new Intent(getActivity(),LoginActivity.class);
						// haoli sends flag 4003 instead of a URL and isweb.
						intent.putExtra("flag", 4003);
						startActivity(intent);// 跳转登录
						mContext.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume so a token obtained while away is used by the next click.
		access_token = AppFlag.getAccess_token();
	}
}
