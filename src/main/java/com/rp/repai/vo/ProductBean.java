/*
 * Every getter and setter is direct field access without conversion or checks, so prices, counts
 * and flags remain the strings that were stored, and callers must parse them. Serialization writes
 * every field, null ones included, so adding a field of a non-serializable type would make passing
 * the object in an Intent fail.
 */
package com.rp.repai.vo;

import java.io.Serializable;

/**
 * com.rp.repai 这边的商品（也用于首页的按钮、主题图、分类条等条目），字段都是服务器给的字符串。
 * 前 15 个字段是构造参数，随 Intent 的 "bean" 传给商品页；其余字段由解析时的 setter 填，
 * 没填的是 null。与 com.ixmerex.tiantiantejia.vo.ProductBean 不是一回事。
 */
public class ProductBean implements Serializable {
	private String rp_type;
	private String num_iid;
	private String title;
	private String pic_url;
	/**
	 * Prices, discounts and counts are held as strings, not numbers; arithmetic needs parsing by
	 * the caller, and a missing value is null rather than 0.
	 */
	private String now_price;
	private String show_time;
	private String origin_price;
	private String discount;
	private String start_discount;
	private String deal_num;
	private String is_vip_price;
	/**
	 * is_vip_price and is_onsale are flag strings that this class never interprets.
	 */
	private String is_onsale;
	private String total_love_number;
	private String item_url;
	private String item_urls;
	/** 商品标签文字和它打开的链接 */
	private String tag_bt0;
	private String tag_bt0url;
	/** 列表头图 */
	private String category_b;
	/** 首页条目：图片、链接、文字、分类 id，is_web 为 "1" 打开网页，"2"/"3" 打开分类列表 */
	private String pic;
	private String photo;
	private String url;
	private String text;
	private String cid;
	private String is_web;
	/** "false" 表示后面还有下一页 */
	private String is_end;
	/**
	 * Stored as a single string; nothing in this class splits it into words.
	 */
	private String hot_words;
	/** 首页分类条：未选中、选中的图片和分类链接 */
	private String main_cate_pic_n;
	private String main_cate_pic_s;
	private String main_cate_url;

	/**
	 * Used when the fields are filled one at a time through setters; every field starts null.
	 */
	public ProductBean() {
	}

	/**
	 * The arguments follow the order of the first fifteen fields. Swapping two of these String
	 * arguments still compiles, so callers must keep the order exactly.
	 */
	public ProductBean(String rp_type, String num_iid, String title, String pic_url, String now_price, String show_time, String origin_price, String discount, String start_discount, String deal_num, String is_vip_price, String is_onsale, String total_love_number, String item_url, String item_urls) {
		this.rp_type = rp_type;
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.now_price = now_price;
		this.show_time = show_time;
		this.origin_price = origin_price;
		this.discount = discount;
		this.start_discount = start_discount;
		this.deal_num = deal_num;
		this.is_vip_price = is_vip_price;
		this.is_onsale = is_onsale;
		this.total_love_number = total_love_number;
		this.item_url = item_url;
		// Each argument goes to the field of the same name; item_url and item_urls are separate
		// fields.
		this.item_urls = item_urls;
	}

	public String getRp_type() {
		return rp_type;
	}

	public void setRp_type(String rp_type) {
		this.rp_type = rp_type;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}

	public String getShow_time() {
		return show_time;
	}

	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}

	public String getOrigin_price() {
		return origin_price;
	}

	public void setOrigin_price(String origin_price) {
		this.origin_price = origin_price;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getStart_discount() {
		return start_discount;
	}

	public void setStart_discount(String start_discount) {
		this.start_discount = start_discount;
	}

	public String getDeal_num() {
		return deal_num;
	}

	public void setDeal_num(String deal_num) {
		this.deal_num = deal_num;
	}

	public String getIs_vip_price() {
		return is_vip_price;
	}

	public void setIs_vip_price(String is_vip_price) {
		this.is_vip_price = is_vip_price;
	}

	public String getIs_onsale() {
		return is_onsale;
	}

	public void setIs_onsale(String is_onsale) {
		this.is_onsale = is_onsale;
	}

	public String getTotal_love_number() {
		return total_love_number;
	}

	public void setTotal_love_number(String total_love_number) {
		this.total_love_number = total_love_number;
	}

	public String getItem_url() {
		return item_url;
	}

	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}

	public String getItem_urls() {
		return item_urls;
	}

	public void setItem_urls(String item_urls) {
		this.item_urls = item_urls;
	}

	public String getTag_bt0() {
		return tag_bt0;
	}

	public void setTag_bt0(String tag_bt0) {
		this.tag_bt0 = tag_bt0;
	}

	public String getTag_bt0url() {
		return tag_bt0url;
	}

	public void setTag_bt0url(String tag_bt0url) {
		this.tag_bt0url = tag_bt0url;
	}

	public String getCategory_b() {
		return category_b;
	}

	/**
	 * Holds whatever string was given, including null, which then comes back unchanged from
	 * getCategory_b.
	 */
	public void setCategory_b(String category_b) {
		this.category_b = category_b;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getIs_web() {
		return is_web;
	}

	/**
	 * The flag is stored as text; any comparison with "1", "2" or "3" is exact string equality, so
	 * " 1" or null match none of them.
	 */
	public void setIs_web(String is_web) {
		this.is_web = is_web;
	}

	public String getIs_end() {
		return is_end;
	}

	public void setIs_end(String is_end) {
		// Kept as text; the "false" meaning in the field comment applies only to that exact
		// string.
		this.is_end = is_end;
	}

	public String getHot_words() {
		return hot_words;
	}

	public void setHot_words(String hot_words) {
		this.hot_words = hot_words;
	}

	public String getMain_cate_pic_n() {
		return main_cate_pic_n;
	}

	/**
	 * The _n and _s picture fields are independent strings, so the two can be set separately and
	 * either may be null.
	 */
	public void setMain_cate_pic_n(String main_cate_pic_n) {
		this.main_cate_pic_n = main_cate_pic_n;
	}

	public String getMain_cate_pic_s() {
		return main_cate_pic_s;
	}

	public void setMain_cate_pic_s(String main_cate_pic_s) {
		this.main_cate_pic_s = main_cate_pic_s;
	}

	public String getMain_cate_url() {
		return main_cate_url;
	}

	public void setMain_cate_url(String main_cate_url) {
		this.main_cate_url = main_cate_url;
	}
}
