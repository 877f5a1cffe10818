/*
 * Handles touches at the Activity level: a drag that starts near the left edge moves the whole
 * content view with the finger, and on release the page either finishes or snaps back. Touches
 * that never become a swipe reach the views unchanged.
 */
package com.rp.repai.utils.lib.app;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 右滑返回的 Activity 基类：从屏幕左边缘向右拖，页面跟着手指移动，
 * 拖过三分之一屏宽松手就关闭页面，不够就弹回。
 */
public class SwipeBackActivity extends Activity {
	/** 左边缘可以开始拖动的宽度（dp） */
	private static final int EDGE_DP = 20;
	private float downX;
	private boolean tracking, swiping;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = findViewById(android.R.id.content);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			// The edge width is converted from dp to pixels, so at density 3 only a press within
			// 60 px of the left edge starts tracking.
			tracking = downX < EDGE_DP * getResources().getDisplayMetrics().density;
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (tracking && !swiping && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
				swiping = true;
				// 页面里的控件收到取消，不再当作点击或滑动
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// The cancel goes through super, so this override's switch never sees it; the
				// page's views drop the press they were handling.
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				content.setTranslationX(Math.max(0, dx));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (swiping) {
				swiping = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP
						&& ev.getX() - downX > content.getWidth() / 3) {
					scrollToFinishActivity();
				} else {
					content.setTranslationX(0);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 关闭页面（不再放退出动画，页面已经被拖开了） */
	public void scrollToFinishActivity() {
		finish();
		overridePendingTransition(0, 0);
	}
}
