/*
 * HorizontalScrollView that passes every scroll position change to one optional
 * HorizontalScrollViewListener, so a caller can copy the offset onto another bar. The listener is
 * set through setScrollViewListener and receives this view along with the new and old positions.
 */
package com.rp.repai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.rp.repai.ShouyeActivity.HorizontalScrollViewListener;

/**
 * 可监听横向滚动的HorizontalScrollView，滚动时把位置交给监听器（首页两条二级分类栏同步滚动）
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private HorizontalScrollViewListener scrollViewListener = null;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(HorizontalScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, scrolling behaves exactly like a plain HorizontalScrollView.
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
