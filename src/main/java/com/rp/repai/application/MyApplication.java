/*
 * Holds app-wide state reached through getInstance(): the lists of open activities, the floating
 * cart bar fl with the cart totals behind its text, and the image display options. onCreate builds
 * the bar and configures Universal Image Loader so that every image request goes through
 * HttpHelper.map. Calling window() once makes the bar follow whichever activity is resumed.
 * CatPopupWindow writes cat_status, cat_num and cat_price and then calls catstatus() to redraw the
 * bar, and exit() closes every recorded activity.
 */
package com.rp.repai.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：activity列表、底部悬浮购物车条 fl、购物车状态、图片加载配置。
 */
public class MyApplication extends Application {
	/** 满29元包邮 */
	public static final double FREE_POST_PRICE = 29;

	/**
	 * Set in onCreate, so getInstance() returns null before the application has been created.
	 */
	private static MyApplication instance;
	private List<Activity> activityList = new ArrayList<Activity>();
	private List<Activity> webActivityList = new ArrayList<Activity>();
	/**
	 * Guards window() so that the lifecycle callbacks are registered only once.
	 */
	private boolean windowAdded = false;
	private TextView catTv;

	/** 底部悬浮购物车条，window()之后跟随当前显示的activity */
	public View fl;
	/** 0：未登录，1：未满29元，2：满29元 */
	public int cat_status = 0;
	public int cat_num = 0;
	public double cat_price = 0;
	/** 购物车商品数量（角标），catstatus()时更新 */
	public int mCNumber = 0;
	/** Find页两个适配器用的图片显示配置 */
	public DisplayImageOptions options;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		fl = LayoutInflater.from(this).inflate(R.layout.cat_bar, null);
		catTv = (TextView) fl.findViewById(R.id.cat_bar_tv);
		// Runs before any cart data exists, while cat_status is still 0, so the bar starts with
		// the login text.
		catstatus();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loading).showImageOnFail(R.drawable.image_loading)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// 图片地址同样经过HttpHelper.map（设置了后台时从本机取图）
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(HttpHelper.map(imageUri), extra);
					}
				}).defaultDisplayImageOptions(options).build());
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 网页activity单独记录
	public void addWebActivity(Activity activity) {
		webActivityList.add(activity);
	}

	// 遍历所有Activity并finish
	public void exit() {
		for (Activity activity : webActivityList) {
			activity.finish();
		}
		for (Activity activity : activityList) {
			activity.finish();
		}
		webActivityList.clear();
		activityList.clear();
		fl.setVisibility(View.GONE);
	}

	/**
	 * 把悬浮条放到屏幕底部：每个activity显示时移到它的内容区，所以不需要悬浮窗权限。
	 */
	public void window() {
		if (windowAdded)
			return;
		windowAdded = true;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
				// Returns early when the activity has no content frame or when the bar is already
				// in this one.
				if (content == null || fl.getParent() == content)
					return;
				// A view can have only one parent, so the bar is taken out of the previous
				// activity before it is added here.
				if (fl.getParent() != null)
					((ViewGroup) fl.getParent()).removeView(fl);
				content.addView(fl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Keeps both lists from holding destroyed activities. This runs only after
				// window() has registered the callbacks.
				activityList.remove(activity);
				webActivityList.remove(activity);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * 按cat_status、cat_num、cat_price填写悬浮条
	 */
	public void catstatus() {
		switch (cat_status) {
		case 1:
			mCNumber = cat_num;
			// Case 1 shows the count, the total and the amount still needed for free shipping; for
			// example, cat_price 20 gives 29 - 20 = 9.
			catTv.setText(getString(R.string.cat_bar_less, cat_num, cat_price, FREE_POST_PRICE - cat_price));
			break;
		case 2:
			mCNumber = cat_num;
			catTv.setText(getString(R.string.cat_bar_full, cat_num, cat_price));
			break;
		default:
			// A logged-out or unknown status clears the badge to 0 and shows the login prompt.
			mCNumber = 0;
			catTv.setText(R.string.cat_bar_login);
			break;
		}
	}
}
