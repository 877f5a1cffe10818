/*
 * Holds one category entry as a plain serializable value with no logic. Each constructor fills a
 * different subset of fields and leaves the rest at null or 0, so which getters return data
 * depends on the constructor the caller used.
 */
package com.rp.repai.vo;

import java.io.Serializable;

public class CatBean implements Serializable {

	private String name=null;//设置分类的中文名称
	private String cid=null;
	/**
	 * No constructor sets flag, so it stays 0 until setFlag is called.
	 */
	private int flag=0;
	private int bg=0;//设置背景色
	private int bg_s=0; //设置选中状态下的背景色
	private String flagString=null;
	private String urlString=null;
	/**
	 * pic_n and pic_s are filled only by the two-string constructor or their setters; otherwise
	 * they stay null.
	 */
	private String pic_n;
	private String pic_s;
	public CatBean(){}
	public CatBean(String name) {
		this.name=name;
	}
	/**
	 * Unlike the other constructors, this overload leaves name and cid null.
	 */
	public CatBean(String pic_n, String pic_s) {
		this.pic_n=pic_n;
		this.pic_s=pic_s;
	}
	public CatBean(String name, String cid, int bg,int bg_s) {
		this.name=name;
		this.cid=cid;
		this.bg=bg;
		this.bg_s=bg_s;

	}
	/**
	 * Leaves bg and bg_s at 0 and urlString null.
	 */
	public CatBean(String name, String cid, String flagString) {
		this.name=name;
		this.cid=cid;
		this.flagString=flagString;

	}
	public CatBean(String name, String cid, String flagString,String urlString) {
		this.name=name;
		this.cid=cid;
		this.flagString=flagString;
		this.urlString=urlString;
	
		
	
	}
	
	public String getPic_n() {
		return pic_n;
	}
	public void setPic_n(String pic_n) {
		this.pic_n = pic_n;
	}
	public String getPic_s() {
		return pic_s;
	}
	public void setPic_s(String pic_s) {
		this.pic_s = pic_s;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getBg() {
		return bg;
	}
	public void setBg(int bg) {
		this.bg = bg;
	}
	public int getBg_s() {
		return bg_s;
	}
	public void setBg_s(int bg_s) {
		this.bg_s = bg_s;
	}
	public String getFlagString() {
		return flagString;
	}
	public void setFlagString(String flagString) {
		this.flagString = flagString;
	}
	public String getUrlString() {
		return urlString;
	}
	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

	
	
	
	
	
	

	

}
