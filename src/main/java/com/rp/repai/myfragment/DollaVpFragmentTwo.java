/*
 * Offers a single weixin image entry that opens WebTwoActivity on HttpUrl.weixin with
 * "&access_token=" and the token when AppFlag holds one, or LoginActivity with the bare address
 * and isweb 0 when it does not. The token is read in onCreateView and refreshed in onResume,
 * clicks act only when SomeUtil.isFastClick() returns false, and the slide transition is set on
 * the parent of the stored activity.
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

import com.rp.repai.LoginActivity;
import com.rp.repai.WebTwoActivity;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.util.SomeUtil;
import com.ixmerex.tiantiantejia.R;

public class DollaVpFragmentTwo extends Fragment {
	

	private Activity mActivity;
	
    private ImageView weixin;
	private String access_token;

	public DollaVpFragmentTwo(Activity activity){
		this.mActivity = activity;
	}
	/** Used when the system makes the fragment again; it then holds the activity it is added to. */
	public DollaVpFragmentTwo() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills mActivity from the host when the no-argument constructor was used, since the click
		// handler calls getParent() on it.
		if (mActivity == null) {
			mActivity = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dollavpfragmenttwo, null);
		
		access_token = AppFlag.getAccess_token();
		weixin = (ImageView) view.findViewById(R.id.weixin);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView has found weixin.
		listener();
		super.onActivityCreated(savedInstanceState);
	}
	
	private void listener() {
		weixin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!SomeUtil.isFastClick()) { // 防止出现快速点击事件 bug
					if (access_token != null) {
						// 跳转到视图
						Intent intent  = new Intent(getActivity(),WebTwoActivity.class);
						intent.putExtra("url", HttpUrl.weixin + "&access_token="+ access_token);
						startActivity(intent);
						mActivity.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}
					// 请先登录
					else {
						// 跳转到登录页面
						final Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						intent.putExtra("url", HttpUrl.weixin);
						intent.putExtra("isweb", 0);
						startActivity(intent);// 跳转登录
						mActivity.getParent().overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}

				}
			}
		});
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, so a login finished elsewhere reaches the next click.
		access_token = AppFlag.getAccess_token();
	}
}
