/*
 * Carries up to two products for one two-cell list row. The constructor fills only the first slot.
 * The second slot is filled later through the setters ending in 2, and is2 records whether that
 * half holds a product.
 */
package com.ixmerex.tiantiantejia.vo;

/**
 * 商品片: 一个bean放两件商品(列表一行两格), 第二件的字段以2结尾, is2为true时第二件有效
 */
public class ProductBean {
	private String num_iid;
	private String title;
	private String pic_url;
	private String now_price;
	private String origin_price;
	private String discount;
	private String item_url;
	private String volume;
	private String type;

	/**
	 * The second slot has no item_url, volume or type of its own; only id, title, picture, both
	 * prices and discount are kept for it.
	 */
	private String num_iid2;
	private String title2;
	private String pic_url2;
	private String now_price2;
	private String origin_price2;
	private String discount2;
	/**
	 * Defaults to false, so a bean built with the constructor alone describes a single product.
	 */
	private boolean is2;

	/**
	 * The second-slot fields stay null here. To hold a second product, call the setters ending in
	 * 2 and then setIs2(true).
	 */
	public ProductBean(String num_iid, String title, String pic_url, String now_price, String origin_price,
			String discount, String item_url, String volume, String type) {
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.discount = discount;
		this.item_url = item_url;
		this.volume = volume;
		this.type = type;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public String getTitle() {
		return title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getNow_price() {
		return now_price;
	}

	public String getOrigin_price() {
		return origin_price;
	}

	public String getDiscount() {
		return discount;
	}

	public String getNum_iid2() {
		return num_iid2;
	}

	public void setNum_iid2(String num_iid2) {
		this.num_iid2 = num_iid2;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getPic_url2() {
		return pic_url2;
	}

	public void setPic_url2(String pic_url2) {
		this.pic_url2 = pic_url2;
	}

	public String getNow_price2() {
		return now_price2;
	}

	public void setNow_price2(String now_price2) {
		this.now_price2 = now_price2;
	}

	public String getOrigin_price2() {
		return origin_price2;
	}

	public void setOrigin_price2(String origin_price2) {
		this.origin_price2 = origin_price2;
	}

	public String getDiscount2() {
		return discount2;
	}

	public void setDiscount2(String discount2) {
		this.discount2 = discount2;
	}

	public boolean isIs2() {
		return is2;
	}

	public void setIs2(boolean is2) {
		this.is2 = is2;
	}
}
