// Stand-in for the Umeng share SDK (com.umeng.socialize): the share panel settings. The system share
// sheet lists the apps that can take the content itself, so these settings change nothing.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}
}
