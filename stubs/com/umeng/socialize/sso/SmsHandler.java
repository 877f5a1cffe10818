// Stand-in for the Umeng share SDK (com.umeng.socialize): the SMS platform.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
