// Stand-in for the Umeng share SDK (com.umeng.socialize): the Tencent Weibo platform.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
