/*
 * Immutable, Serializable record of a title, picture, url and price string, all set in the
 * constructor, so it can be passed whole in an Intent extra.
 */
package com.rp.repai.vo;

import java.io.Serializable;

/**
 * 热讯分类页的一项：类目或主题商品（标题、图片、链接、价格）
 */
public class ZhutiBean implements Serializable {
	private String title;
	private String pic;
	private String url;
	private String now_price;

	public ZhutiBean(String title, String pic, String url, String now_price) {
		this.title = title;
		this.pic = pic;
		this.url = url;
		this.now_price = now_price;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}

	public String getNow_price() {
		return now_price;
	}
}
