// Stand-in for the Umeng share SDK (com.umeng.socialize): the share content for WeChat Moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
