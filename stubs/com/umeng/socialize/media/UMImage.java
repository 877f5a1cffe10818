// Stand-in for the Umeng share SDK (com.umeng.socialize): a shared image, from a resource or a link.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private String imageUrl;

	/**
	 * The resource is dropped; Umeng loads it.
	 */
	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/** 资源图片没有链接，返回null */
	public String getImageUrl() {
		return imageUrl;
	}
}
