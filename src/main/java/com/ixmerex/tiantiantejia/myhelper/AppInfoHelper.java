/*
 * Reads values about the running app: a device id from the telephony service and a channel string
 * from the manifest meta-data. Each getter returns the text "Error" instead of null or empty.
 */
package com.ixmerex.tiantiantejia.myhelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.rp.repai.util.SomeUtil;

//获取本app的信息
public class AppInfoHelper {
	/**
	 * 获取app_oid 唯一识别符
	 */
	public static String getAppoid(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission. Without it the platform throws
		// SecurityException, which is not caught here.
		String app_oid = tm.getDeviceId();
		if (app_oid == null || app_oid.length() == 0)
			app_oid = "Error";
		return app_oid;
	}

	/**
	 * 获取app添加的友盟统计渠道
	 */
	public static String getAppUmengChannel(Context context) {
		String umengChannel = "Error";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (null != appInfo) {
				metaData = appInfo.metaData;
			}
			if (null != metaData) {
				// A missing key gives null and becomes "Error", the same result as absent
				// meta-data or NameNotFoundException.
				umengChannel = metaData.getString("UMENG_CHANNEL");
				if (umengChannel == null) {
					umengChannel = "Error";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			umengChannel = "Error";
		}
		return umengChannel;
	}

	/**
	 * 判断手机是否安装了包名为packageName的应用
	 */
	public boolean isInstalledOfApp(Context context, String packageName) {
		return SomeUtil.isInstalledOfApp(context, packageName);
	}
}
