/*
 * Immutable pair of a push message's time string and text, fixed at construction.
 */
package com.ixmerex.tiantiantejia.vo;

/**
 * 一条推送消息: date为收到时的时间串, msg为消息内容
 */
public class MessageBean {
	private String date;
	private String msg;

	public MessageBean(String date, String msg) {
		this.date = date;
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public String getMsg() {
		return msg;
	}
}
