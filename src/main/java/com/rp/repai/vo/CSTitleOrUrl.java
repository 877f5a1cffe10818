/*
 * Immutable pair of a title and the url its question list comes from, both set at construction.
 */
package com.rp.repai.vo;

/**
 * 客服中心水平滚动条中的一个标题，以及取其问题列表的地址
 */
public class CSTitleOrUrl {
	private String title;
	private String url;

	public CSTitleOrUrl(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
