package com.ixmerex.tiantiantejia.jpush;

public class ExampleUtil {
	// 字符串为null或只有空白时为空
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
