/*
 * Holds the name of the custom JPush message permission as a constant.
 */
package com.ixmerex.tiantiantejia;

public final class Manifest {		
	public static final class permission {
		/**
		 * 自定义JPush消息权限
		 * */
		public static final String JPUSH_MESSAGE = "com.ixmerex.tiantiantejia.permission.JPUSH_MESSAGE";
	}
}
