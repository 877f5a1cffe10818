/*
 * Hosts a two-page ViewPager, with CollectionFragment first and ZuJiFragment second, under two tab
 * headers (rlshoucan and rlzuji). Tapping a header moves the pager, and swiping fires
 * onPageSelected. Both paths recolour the header texts and show only the active tab's underline.
 * init must run before click, because click attaches listeners to the views and the pager that
 * init looks up.
 */
package com.rp.repai;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rp.repai.myfragment.CollectionFragment;
import com.rp.repai.myfragment.FragmentPagerAdapter;
import com.rp.repai.myfragment.ZuJiFragment;
import com.rp.repai.utils.lib.app.SwipeBackActivity;
import com.ixmerex.tiantiantejia.R;

/**
 * 我的收藏界面
 */
public class CollectActivity extends SwipeBackActivity {

	private RelativeLayout rlshoucan,rlzuji;
	private ImageView titleBack;
	private ViewPager viewPager;
	private TextView tvshoucan,tvzuji;
	private View vshoucan,vzuji;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		init();
		click();
		
	}

	private void init() {
		
		titleBack = (ImageView)findViewById(R.id.titleBack);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		rlshoucan = (RelativeLayout)findViewById(R.id.rlshoucan);
		tvshoucan = (TextView)findViewById(R.id.tvshoucan);
		vshoucan = findViewById(R.id.vshoucan);
		rlzuji = (RelativeLayout)findViewById(R.id.rlzuji);
		tvzuji = (TextView)findViewById(R.id.tvzuji);
		vzuji = findViewById(R.id.vzuji);
		// With a limit of one and only two pages, the page beside the current one stays within
		// range, so switching tabs never pushes either page out of the retained set.
		viewPager.setOffscreenPageLimit(1);
		MyFragmentAdapter adapter = new MyFragmentAdapter(getFragmentManager());
		viewPager.setAdapter(adapter);		
	}

	private void click() {
		// Keeps the headers in step with swipes. Index 0 paints the collection tab red and greys
		// the footprint text, index 1 does the reverse, and any other index changes nothing.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					rlshoucan.setSelected(true);
					tvshoucan.setTextColor(Color.parseColor("#d32626"));
					vshoucan.setBackgroundColor(Color.parseColor("#d32626"));
					tvzuji.setTextColor(Color.parseColor("#999999"));
					vshoucan.setVisibility(View.VISIBLE);
					vzuji.setVisibility(View.GONE);
					break;
				case 1:
					rlzuji.setSelected(true);
					tvzuji.setTextColor(Color.parseColor("#d32626"));
					vzuji.setBackgroundColor(Color.parseColor("#d32626"));
					tvshoucan.setTextColor(Color.parseColor("#999999"));
					vzuji.setVisibility(View.VISIBLE);
					vshoucan.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		//收藏
		rlshoucan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setCurrentItem fires onPageSelected only when the page actually changes. The
				// styling below still applies when the tapped tab is already showing and no page
				// event follows.
				viewPager.setCurrentItem(0);
				tvshoucan.setTextColor(Color.parseColor("#d32626"));
				vshoucan.setBackgroundColor(Color.parseColor("#d32626"));
				tvzuji.setTextColor(Color.parseColor("#999999"));
				vshoucan.setVisibility(View.VISIBLE);
				vzuji.setVisibility(View.GONE);
			}
		});
		
		//足迹
		rlzuji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
				tvzuji.setTextColor(Color.parseColor("#d32626"));
				vzuji.setBackgroundColor(Color.parseColor("#d32626"));
				tvshoucan.setTextColor(Color.parseColor("#999999"));
				vzuji.setVisibility(View.VISIBLE);
				vshoucan.setVisibility(View.GONE);
			}
		});
		
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * getCount fixes the pages at two. getItem builds a fresh fragment on each call, with position
	 * 0 giving CollectionFragment and every other position giving ZuJiFragment.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter{

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? new CollectionFragment() : new ZuJiFragment();
		}
	}
	
}
