/*
 * Process-wide static holder for values that different screens read and write: network state,
 * screen width, a layout params object, MAC address, token and the sliding menu. Nothing is
 * synchronized or saved to storage, so every value goes back to its default when the process
 * restarts.
 */
package com.ixmerex.tiantiantejia.util;

import android.widget.LinearLayout;
import android.widget.TabHost;

import com.ixmerex.tiantiantejia.myview.SlidingMenu;

public class AppFlag {
	/**
	 * Stored as a boxed Boolean, so a setter call with null makes the getter return null. A caller
	 * that unboxes it then throws NullPointerException.
	 */
	private static Boolean isConnectInternet = false;
	/**
	 * 720 is only the value used before setPhoneWidth is called.
	 */
	private static int phoneWidth = 720;
	/**
	 * Stays null until a setter supplies params, so readers must handle null.
	 */
	private static LinearLayout.LayoutParams repaiContentListViewLp = null;
	private static String macAddress = null;
	private static String access_token = null;
	private static SlidingMenu slidingMenu = null;
	// 本程序没有TabHost，nothing sets it, so getTabHost returns null
	private static TabHost tabHost = null;

	public static Boolean getIsConnectInternet() {
		return isConnectInternet;
	}

	public static void setIsConnectInternet(Boolean isConnectInternet) {
		AppFlag.isConnectInternet = isConnectInternet;
	}

	public static int getPhoneWidth() {
		return phoneWidth;
	}

	public static void setPhoneWidth(int phoneWidth) {
		AppFlag.phoneWidth = phoneWidth;
	}

	public static LinearLayout.LayoutParams getRepaiContentListViewLp() {
		return repaiContentListViewLp;
	}

	public static void setRepaiContentListViewLp(LinearLayout.LayoutParams repaiContentListViewLp) {
		AppFlag.repaiContentListViewLp = repaiContentListViewLp;
	}

	public static String getMacAddress() {
		return macAddress;
	}

	public static void setMacAddress(String macAddress) {
		AppFlag.macAddress = macAddress;
	}

	public static String getAccess_token() {
		return access_token;
	}

	public static void setAccess_token(String access_token) {
		AppFlag.access_token = access_token;
	}

	public static SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public static void setSlidingMenu(SlidingMenu slidingMenu) {
		AppFlag.slidingMenu = slidingMenu;
	}

	public static TabHost getTabHost() {
		return tabHost;
	}
}
