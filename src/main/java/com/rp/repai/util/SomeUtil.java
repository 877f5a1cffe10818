/*
 * Three independent static helpers: a debounce check for taps, a hex MD5 digest of a string's
 * UTF-8 bytes, and a PackageManager lookup that reports whether an app is installed.
 */
package com.rp.repai.util;

import java.security.MessageDigest;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 两个包共用的小工具：防快速点击、MD5、判断应用是否已安装。
 */
public class SomeUtil {
	/** 两次点击间隔小于它算快速点击 */
	private static final long FAST_CLICK_TIME = 500;
	private static long lastClickTime = -FAST_CLICK_TIME;

	/**
	 * 离上一次（未被拦下的）点击不到 500 毫秒时返回 true，调用方据此忽略这次点击。
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		// The time >= lastClickTime test makes a clock set backwards count as a normal click that
		// resets the mark. With the last click at 1000 ms, a call at 1300 returns true and one at
		// 1600 returns false.
		if (time - lastClickTime < FAST_CLICK_TIME && time >= lastClickTime) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 32 位小写十六进制 MD5 */
	public static String getMd5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0..255 so %02x always prints two digits; for
				// example, byte -1 becomes "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 包名为 packageName 的应用是否已安装 */
	public static boolean isInstalledOfApp(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
