/*
 * Stores small values in two private SharedPreferences files. SP_NAME holds the access token and
 * the list style. SP_NAME2 holds clicked-activity flags, and each setter call empties it first, so
 * it keeps at most one id. Every setter uses commit, which writes synchronously and returns
 * whether the write succeeded.
 */
package com.ixmerex.tiantiantejia.myhelper;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoSPHelper {
	public static final String SP_NAME = "user_info";
	public static final String SP_NAME2 = "huodong";

	/**
	 * 记录活动已被点击（先清除之前记录的活动）
	 * @param huodongId 活动id
	 * @return 记录成功返回true
	 */
	public Boolean setHuodongClickFlag(String huodongId,Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_NAME2, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		// On commit, clear is applied before the put, so only the new id survives. For example,
		// after setting A then B, isHuodongClickFlag(A) returns false.
		editor.clear();
		editor.putString(huodongId, "1");
		return editor.commit();
	}
	
	public Boolean isHuodongClickFlag(String huodongId,Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_NAME2, Context.MODE_PRIVATE);
		// An id that was never stored reads as "-1", which fails the "1" check, so the result is
		// false.
		String flag=sp.getString(huodongId, "-1");
		if("1".equals(flag)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 保存 rp_access_token
	 */
	public Boolean setRpAccessToken(String rp_access_token, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("rp_access_token", rp_access_token);
		return editor.commit();
	}

	/**
	 * 得到保存的 rp_access_token，没有时返回null
	 */
	public String getRpAccessToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Null is returned both when no token was saved and when null itself was saved.
		return sp.getString("rp_access_token", null);
	}

	/**
	 * 列表展现风格
	 */
	public Boolean setListStyle(int list_style, Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("list_style", list_style);
		return editor.commit();
	}

	public int getListStyle(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Gives 0 until setListStyle has been called once.
		return sp.getInt("list_style", 0);
	}
}
