// Stand-in for the Umeng share SDK (com.umeng.socialize): the share controller. openShare hands the
// content (text, title, link, image link) to the system share sheet.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private String text;
	private String title;
	private String targetUrl;
	private String imageUrl;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setShareMedia(UMediaObject media) {
		if (media instanceof UMImage) {
			setImage((UMImage) media);
		} else if (media instanceof BaseShareContent) {
			// Content for one platform fills the single shared content here, where Umeng keeps it
			// for that platform only.
			BaseShareContent content = (BaseShareContent) media;
			if (text == null) {
				text = content.getShareContent();
			}
			if (content.getTitle() != null) {
				title = content.getTitle();
			}
			if (content.getTargetUrl() != null) {
				targetUrl = content.getTargetUrl();
			}
			setImage(content.getShareImage());
		}
	}

	private void setImage(UMImage image) {
		if (image != null && image.getImageUrl() != null) {
			imageUrl = image.getImageUrl();
		}
	}

	/** 打开系统分享面板 */
	public void openShare(Activity activity, boolean forceToSSO) {
		// forceToSSO is ignored; Umeng shows its own share panel instead.
		StringBuilder body = new StringBuilder(text == null ? "" : text);
		append(body, targetUrl);
		append(body, imageUrl);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		activity.startActivity(Intent.createChooser(send, title));
	}

	// 链接不重复加入
	private static void append(StringBuilder body, String link) {
		if (link != null && body.indexOf(link) < 0) {
			body.append(body.length() > 0 ? " " : "").append(link);
		}
	}
}
