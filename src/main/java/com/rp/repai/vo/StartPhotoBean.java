/*
 * Plain holder of string fields for a start picture, filled through setters. Times, countdown and
 * the click flag stay unparsed strings, so callers convert them before comparing or counting.
 */
package com.rp.repai.vo;

/**
 * 启动图: start_time到end_time(秒)之间显示iphone414图片countdown秒, isclick为1时可点开url
 */
public class StartPhotoBean {
	private String isclick;
	private String url;
	/**
	 * These are seconds stored as text, so a check against System.currentTimeMillis() must first
	 * divide that millisecond value by 1000.
	 */
	private String start_time;
	private String end_time;
	private String iphone414;
	private String countdown;
	private String prioritynum;

	public String getIsclick() {
		return isclick;
	}

	public void setIsclick(String isclick) {
		this.isclick = isclick;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getIphone414() {
		return iphone414;
	}

	public void setIphone414(String iphone414) {
		this.iphone414 = iphone414;
	}

	public String getCountdown() {
		return countdown;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public void setPrioritynum(String prioritynum) {
		this.prioritynum = prioritynum;
	}
}
