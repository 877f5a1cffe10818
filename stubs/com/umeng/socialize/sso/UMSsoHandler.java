// Stand-in for the Umeng share SDK (com.umeng.socialize): a share platform. The system share sheet
// lists the apps that can take the content, so adding a platform changes nothing.
package com.umeng.socialize.sso;

public class UMSsoHandler {

	public void addToSocialSDK() {
	}
}
