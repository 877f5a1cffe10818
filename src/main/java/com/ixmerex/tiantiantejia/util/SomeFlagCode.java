/*
 * Holds int codes grouped by their thousands digit: 1xxx for the HANDLE_ names, 2xxx for WEB_,
 * 3xxx for CCI_. All the values are distinct, so codes from different groups can share one switch
 * without clashing.
 */
package com.ixmerex.tiantiantejia.util;

public class SomeFlagCode {
	/**
	 * The 1xxx group is split again by hundreds into 10xx, 11xx and 13xx. A new code must take a
	 * number no other constant uses.
	 */
	public static final int HANDLE_ERROR = 1001;
	public static final int HANDLE_PRODUCT = 1002;
	public static final int HANDLE_PAGE = 1003;
	public static final int HANDLE_SLEEP = 1004;
	public static final int HANDLE_AD = 1005;
	public static final int HANDLE_SCROLLTASK = 1006;
	public static final int HANDLE_CAT_PRODUCT = 1007;
	public static final int HANDLE_CAT_PRODUCTS = 1008;
	public static final int HANDLE_PRODUCT_huodong = 1009;
	public static final int HANDLE_SEARCH_ONLY = 1101;
	public static final int HANDLE_SEARCH_DAY = 1102;
	public static final int HANDLE_SEARCH_WEEK = 1103;
	public static final int HANDLE_SEARCH_LIKE = 1104;
	public static final int HANDLE_MI_AD = 1105;
	public static final int HANDLE_WEB_SLEEP = 1301;
	public static final int HANDLE_WEB_POP = 1302;

	public static final int WEB_PRODUCT = 2001; // 进入网页商品详情
	public static final int WEB_SEARCH = 2002; // 进入搜索
	public static final int WEB_ADB = 2003; // 进入B广告
	public static final int WEB_AD = 2004; // 进入A广告
	public static final int WEB_TAOBAO = 2005; // 进入web淘宝

	public static final int CCI_RESTART = 3001; // 重启过程
	public static final int CCI_CANBACK = 3002; // 可以返回过程
}
