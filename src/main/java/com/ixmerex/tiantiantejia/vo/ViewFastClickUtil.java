/*
 * Each instance keeps its own last click time, so separate instances judge their clicks
 * independently.
 */
package com.ixmerex.tiantiantejia.vo;

import android.os.SystemClock;

/**
 * 防止连续快速点击: 距上次点击不到500毫秒算快速重复点击
 */
public class ViewFastClickUtil {
	/**
	 * Starting at -1000 makes the first call count as not fast, because uptime is never negative.
	 * Clicks at 2000 and 2300 ms give 300 < 500, so the second one is fast.
	 */
	private long lastClickTime = -1000;

	public boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}
}
