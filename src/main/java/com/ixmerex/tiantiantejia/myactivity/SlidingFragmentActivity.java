package com.ixmerex.tiantiantejia.myactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.ixmerex.tiantiantejia.myinterface.SlidingActivityBase;
import com.ixmerex.tiantiantejia.myview.SlidingMenu;

/**
 * 带侧滑菜单的FragmentActivity：setContentView的内容放在菜单之上，
 * setBehindContentView的内容是菜单。
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View v) {
		slidingMenu.setContent(v);
	}

	@Override
	public void setContentView(View v, LayoutParams params) {
		setContentView(v);
	}

	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	public void setBehindContentView(View v) {
		slidingMenu.setMenu(v);
	}

	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		setBehindContentView(v);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	// 本菜单只有左侧菜单
	public void showSecondaryMenu() {
		slidingMenu.showMenu();
	}

	// 没有ActionBar(主题无标题栏)
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}
}
