/*
 * Serializable holder for one ad's name, image, link and promoted package name. Every field is a
 * String that stays null until its setter is called, and the class has no logic of its own.
 */
package com.ixmerex.tiantiantejia.vo;

import java.io.Serializable;

/**
 * 广告（开机广告、轮播图），两个包共用。
 * adLink 是点击后打开的链接，packagename 是广告推广的应用包名（已安装时不显示开机广告）。
 */
public class ADBean implements Serializable {
	private String adName;
	private String adImage;
	private String adLink;
	private String packagename;

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdImage() {
		return adImage;
	}

	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}

	public String getAdLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
}
