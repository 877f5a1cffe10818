/*
 * Groups a titled, categorized entry with its like state and three item slots. Each slot is a
 * title, a picture URL and a num_iid, all plain Strings set one by one through setters.
 */
package com.rp.repai.vo;

/**
 * Unlike the other two beans, it does not implement Serializable. Only the implicit no-argument
 * constructor exists, so every field starts null.
 */
public class QingdanBean {
	private String title;
	private String cate;
	private String id;
	/**
	 * isLike and likeNum are text, so any true/false test or count needs the caller to parse them.
	 */
	private String isLike;
	private String likeNum;
	/**
	 * Slot fields are independent: setting title1 does not set pic_url1 or num_iid1, so a slot can
	 * be partly null.
	 */
	private String title1;
	private String pic_url1;
	private String num_iid1;
	private String title2;
	private String pic_url2;
	private String num_iid2;
	private String title3;
	private String pic_url3;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCate() {
		return cate;
	}
	public void setCate(String cate) {
		this.cate = cate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsLike() {
		return isLike;
	}
	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}
	public String getLikeNum() {
		return likeNum;
	}
	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}
	public String getTitle1() {
		return title1;
	}
	public void setTitle1(String title1) {
		this.title1 = title1;
	}
	public String getPic_url1() {
		return pic_url1;
	}
	public void setPic_url1(String pic_url1) {
		this.pic_url1 = pic_url1;
	}
	public String getNum_iid1() {
		return num_iid1;
	}
	public void setNum_iid1(String num_iid1) {
		this.num_iid1 = num_iid1;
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
	public String getNum_iid2() {
		return num_iid2;
	}
	public void setNum_iid2(String num_iid2) {
		this.num_iid2 = num_iid2;
	}
	public String getTitle3() {
		return title3;
	}
	public void setTitle3(String title3) {
		this.title3 = title3;
	}
	public String getPic_url3() {
		return pic_url3;
	}
	public void setPic_url3(String pic_url3) {
		this.pic_url3 = pic_url3;
	}
	public String getNum_iid3() {
		return num_iid3;
	}
	public void setNum_iid3(String num_iid3) {
		this.num_iid3 = num_iid3;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * num_iid3 and desc are declared after the accessors that use them. Java lets methods refer to
	 * fields declared later in the class, so this placement has no effect.
	 */
	private String num_iid3;
	private
	String desc;

}
