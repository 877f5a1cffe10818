/*
 * Serializable holder of one product's strings: picture and link, a time window, title, prices and
 * discount, description, item id, and two tag texts with their links. Values go in through setters
 * and come out through getters, with no parsing or checks, so every field is null until its setter
 * runs. Because the class is Serializable, an instance can travel whole in an Intent or Bundle,
 * which requires every field to stay serializable.
 */
package com.rp.repai.vo;

import java.io.Serializable;

/**
 * 清单/标签页里的一个商品
 */
public class ChangjingInfoBean implements Serializable {
	/**
	 * All fields are declared in one statement as String, so prices and times keep whatever text
	 * the setters received.
	 */
	private String pic_url, url, begin_time, end_time, title, discount, des, origin_price, now_price, num_iid, tag_bt0, tag_bt1, tag_bt0url, tag_bt1url;

	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public String getOrigin_price() {
		return origin_price;
	}
	public void setOrigin_price(String origin_price) {
		this.origin_price = origin_price;
	}
	public String getNow_price() {
		return now_price;
	}
	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}
	public String getNum_iid() {
		return num_iid;
	}
	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}
	public String getTag_bt0() {
		return tag_bt0;
	}
	public void setTag_bt0(String tag_bt0) {
		this.tag_bt0 = tag_bt0;
	}
	public void setTag_bt1(String tag_bt1) {
		this.tag_bt1 = tag_bt1;
	}
	public String getTag_bt0url() {
		return tag_bt0url;
	}
	public void setTag_bt0url(String tag_bt0url) {
		this.tag_bt0url = tag_bt0url;
	}
	public void setTag_bt1url(String tag_bt1url) {
		this.tag_bt1url = tag_bt1url;
	}
}
