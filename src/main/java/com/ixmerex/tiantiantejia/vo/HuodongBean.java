/*
 * Immutable holder for one promotion's id and page URL, set once in the constructor and only read
 * afterwards.
 */
package com.ixmerex.tiantiantejia.vo;

/**
 * 活动: huodong_id为活动编号(记录是否点过), huodong_url为活动页面
 */
public class HuodongBean {
	private String huodong_id;
	private String huodong_url;

	public HuodongBean(String huodong_id, String huodong_url) {
		this.huodong_id = huodong_id;
		this.huodong_url = huodong_url;
	}

	public String getHuodong_id() {
		return huodong_id;
	}

	public String getHuodong_url() {
		return huodong_url;
	}
}
