/*
 * Holds public, non-final URL strings for the app's web endpoints. Most are built once, when the
 * class is initialised, by concatenating the fix*Path values and mainFix. Changing one of those
 * fields later does not update any URL already built. A URL ending in "?" or "=" gets its
 * parameters or value appended by the caller.
 */
package com.ixmerex.tiantiantejia.util;

public class HttpUrl {
	/**
	 * An int with the same value as fixAppidPath, but separate from it. Changing one does not
	 * change the other.
	 */
	public static int app_id = 8;
	public static String fixAppversionPath = "4510";
	public static String fixAppidPath = "8";
	/**
	 * These three must stay declared above mainFix and the paths. Java initialises static fields
	 * in textual order, so a field declared below would still be null when read, and the URL would
	 * contain the text "null".
	 */
	public static String fixSchePath = "jkjby";

	/**
	 * com.rp.repai 的接口（m.shop.example）。mainFix and mainFix1 are appended to URLs that
	 * already carry a query, so they start with "&". The paths below carry a query too: callers
	 * append "&app_oid=", "&page=", "&access_token=" and so on.
	 */
	public static String mainFix = "&app_id=" + fixAppidPath + "&app_version=" + fixAppversionPath;
	/**
	 * Takes mainFix's value at class initialisation. After that, reassigning either field leaves
	 * the other, and every path already concatenated, unchanged.
	 */
	public static String mainFix1 = mainFix;
	/**
	 * Only this endpoint uses https; the other mainFix endpoints below use http.
	 */
	public static String main_path = "https://m.shop.example/api/main/index?android=1" + mainFix;
	public static String ad_path = "http://m.shop.example/api/main/banner?android=1" + mainFix;
	public static String changjing_path = "http://m.shop.example/api/changjing/index?android=1" + mainFix;
	public static String REXUN = "http://m.shop.example/api/rexun/index?android=1" + mainFix;
	public static String collect_path = "http://m.shop.example/api/user/collect?android=1" + mainFix;
	public static String zuji = "http://m.shop.example/api/user/zuji?android=1" + mainFix;
	// 活动页（在WebTwoActivity中打开，登录后追加 "&access_token="）
	public static String weixin = "http://m.shop.example/act/act_weixin?android=1" + mainFix;
	public static String qiandao = "http://m.shop.example/act/act_qiandao?android=1" + mainFix;
	public static String guaka = "http://m.shop.example/act/act_guaka?android=1" + mainFix;
	public static String zhuanpan = "http://m.shop.example/act/act_zhuanpan?android=1" + mainFix;

	/**
	 * Builds the same app_id and app_version query by hand instead of using mainFix, because this
	 * URL starts a new query with "?".
	 */
	public static String jiFengQiang = "http://api.shop-one.example/sx/api/jiekou/jifenqiang_switch/jifenqiang.php?app_id="
			+ fixAppidPath + "&app_version=" + fixAppversionPath;
	/**
	 * Unlike jiFengQiang, this URL also sends the sche value, placed before app_id.
	 */
	public static String huodongFlag = "http://api.shop-one.example/sx/api/h5gai/xj_html_huodong/huodong_flag.php?sche="
			+ fixSchePath
			+ "&app_id="
			+ fixAppidPath
			+ "&app_version="
			+ fixAppversionPath;

	public static String noHuodong = "http://api.shop-one.example/sx/api/h5gai/xj_html_huodong/no_huodong.php?sche="
			+ fixSchePath + "&app_id=" + fixAppidPath + "&app_version=" + fixAppversionPath;
	
	public static String miAdPath = "http://api.shop-one.example/sx/api/xjbd/xj_bannar/bannar_json.php?sche="
			+ fixSchePath
			+ "&app_id="
			+ fixAppidPath
			+ "&app_version="
			+ fixAppversionPath;
	public static String adPath = "http://zhekou.shop-two.example/promo/view/spzt_json.php";
	/**
	 * Parameters are hard-coded here rather than taken from the fix*Path fields, so editing those
	 * fields does not change this URL. The caller appends the app_oid value.
	 */
	public static String newAdPath = "http://cloud.shop-two.example/yunying/zhuanti.php?sche=jkjby&app_version=3.0.0&app_channel=baidu&app_id=8&app_oid=";
	public static String adBPath = "http://zhekou.shop-two.example/jkjby/view/partner/api/show.php";
	/**
	 * Ends with "id=": the item id is appended directly. Its fixed app_version and sche values
	 * differ from the fix*Path fields.
	 */
	public static String pItem = "http://cloud.shop-two.example/goto/item.php?app_id=8&sche=ceshi&app_version=Andorid3.0.0&app_channel=baidu&id=";
	public static String zhideimai_path = "http://api.shop-one.example/sx/api/jiekou/chaozhigou/zhidemai_show.php";
	public static String top_path = "http://api.shop-one.example/sx/api/xjbd/qita/sptiqu/xj_json_gai.php";
	public static String today_path = "http://jkjby.shop-two.example/jkjby/view/list_api.php?cid=";
	public static String value_path = "http://zhekou.shop-two.example/jkjby/view/tmzk19_9_api.php?cid=";
	public static String tuijian_path = "http://api.shop-one.example/sx/api/xjbd/showjson.php";
	public static String ad_blinking_download_url1 = "http://download.partner-one.example/download/miaosha.apk?v=1";
	public static String ad_blinking_download_url2 = "http://download.partner-two.example/calendar-wnl_channel_18.apk";
	public static String tomorrow_path = "http://jkjby.shop-two.example/jkjby/view/tomorrow_api.php";
	/**
	 * Ends with a bare "?", so the caller supplies the whole query string, starting without "&".
	 */
	public static String store_path = "http://testapp.shop-two.example/soft/shop/api/get_shops.php?";
	public static String store_product_path = "http://testapp.shop-two.example/soft/shop/api/get_shop_items.php?";

	public static String shopping_cat_path = "http://zhekou.shop-two.example/jkjby/view/aitaobao_menu_ipotile.php";
	/**
	 * Page size is fixed at 20, and the page number is appended. For example, appending "3" asks
	 * for the third page of 20 items.
	 */
	public static String shopping_product_path = "http://zhekou.shop-two.example/jkjby/view/aitaobao_menu_ipo.php?pagesize=20&page=";

	/**
	 * The search text is appended after "q=" and should be URL-encoded first, so spaces or "&" do
	 * not break the query.
	 */
	public static String shopping_search_path = "http://cloud.shop-two.example/searchtb/search.php?app_id=8&sche=jkj&q=";
	public static String shopping_search_suggest_path = "http://app.api.shop-two.example/wotaotao/web/suggest_api.php?q=";
	public static String shopping_search_ph_path = "http://zhekou.shop-two.example/jkjby/view/partner/get_data/ph/ph1.php";
	public static String shopping_search_like_path = "http://cloud.shop-two.example/items/mainkey.php?number=2&id="; // 相似品
	public static String shopping_cat_left_path = "http://jkjby.shop-two.example/jkjby/view/top_taobao_menu_api.php";

	// 搜索商城
	public static String shopping_cat_left_product_path = "http://testapp.shop-two.example/soft/search.php?tab=mall&q=";

	public static String discount_shangpin_tuijian = "http://api.shop-one.example/sx/api/xjbd/qita/sptiqu/xj_spjson.php";

	/**
	 * Page and limit are fixed, so this always asks for the first 50 entries.
	 */
	public static String store_top50_path = "http://cloud.shop-two.example/outdata/data.php?page=1&limit=50";
	public static String store_top3_path = "http://zhekou.shop-two.example/jkjby/view/tmzk_menu_api_tuijian.php";
	public static String store_ch_product_path = "http://zhekou.shop-two.example/smzdm/view/smzdm_items.php?c3_id=";

	/**
	 * These store endpoints end in "?" and get their whole query from the caller, unlike
	 * store_shiyuan, which takes none.
	 */
	public static String store_tuijian = "http://api.shop-one.example/sx/api/tttj/tuijian/tuijian_index.php?"; // 推荐
	public static String store_tejia = "http://api.shop-one.example/sx/api/tttj/tttj_moblie/tttj_index.php?";
	public static String store_shiyuan = "http://api.shop-one.example/sx/api/tttj/tttj_moblie/tttj_ten.php";

	public static String store_qingcang = "http://api.shop-one.example/sx/api/tttj/chaonv/chaonv_index.php?";
	public static String store_chongzhi = "http://api.shop-one.example/sx/api/tttj/chongzhi/chongzhi.php?";
	public static String store_caipiao = "http://api.shop-one.example/sx/api/tttj/caipiao/caipiao.php?";
	public static String store_meizhuang = "http://api.shop-one.example/sx/api/tttj/jumeizhuang/meizhuang_index.php?"; // 美妆
	public static String store_muying = "http://api.shop-one.example/sx/api/tttj/muyin/muyin_index.php?"; // 母婴

	/**
	 * The part after "#" is read by the page's script in the browser and is never sent to the
	 * server.
	 */
	public static String me_tmall_login = "http://h5.m.taobao.com/my/index.htm#!myTaobao";
	public static String me_book_path = "http://h5.m.taobao.com/my/index.htm#!orderList-4/-Z1";
	public static String me_logistics_path = "http://h5.m.taobao.com/my/index.htm#!orderList-5/-Z1";
	public static String me_shopping_cart_path = "http://h5.m.taobao.com/cart/index.htm#cart";
	public static String me_history_product_path = "http://my.m.taobao.com/view_items.htm";
	// 更多应用
	public static String moreApp = "http://cloud.shop-two.example/yunying/applist.php?app_id=8&app_version=Android4.0.0&app_channel=baidu";
}
