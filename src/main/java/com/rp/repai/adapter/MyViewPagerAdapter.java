/*
 * Serves a fixed list of Fragments to a support ViewPager, with page i being list item i.
 */
package com.rp.repai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以给定的Fragment列表为页面的ViewPager适配器（第 i 页即列表第 i 项）
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/** 新的Fragment列表(如刷新后)用新的标记, 不重用旧页面 */
	@Override
	public long getItemId(int position) {
		// The support FragmentPagerAdapter builds each page's fragment tag from this id, and it
		// calls getItem only when no fragment with that tag exists yet.
		return System.identityHashCode(fragments.get(position));
	}
}
