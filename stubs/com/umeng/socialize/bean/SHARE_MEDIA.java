// Stand-in for the Umeng share SDK (com.umeng.socialize): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN_CIRCLE, WEIXIN, QQ, QZONE, SMS, TENCENT
}
