/*
 * Turns an InputStream into bytes, a String or an org.json object, and copies one stream into
 * another. Bytes are decoded with the platform default charset, since no charset is given.
 */
package com.ixmerex.tiantiantejia.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamTool {
	public static byte[] read(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			// Copies only len bytes each time, since a read can return fewer than 1024. The output
			// grows until read returns -1, so the whole body is held in memory.
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			// Runs even when a read throws, so every method built on read closes its input stream.
			inStream.close();
		}
		return outStream.toByteArray();
	}
	
	public static JSONObject inputStream2JSONObject(InputStream inputStream) throws Exception{
		byte[] data = read(inputStream);
		String json = new String(data);
		return new JSONObject(json);
	}
	
	public static JSONArray inputStream2JSONArray(InputStream inputStream) throws Exception{
		byte[] data = read(inputStream);
		String json = new String(data);
		return new JSONArray(json);
	}
	
	// 合并两段JSON文本：去掉第一段末尾两个字符和第二段开头九个字符后拼接
	public static JSONObject hecheng(InputStream inputStream1,InputStream inputStream2) throws Exception{
		String str1 = inputStream2String(inputStream1);
		String str2 = inputStream2String(inputStream2);
		// Throws StringIndexOutOfBoundsException if the first text is shorter than 2 characters or
		// the second is shorter than 9.
		str1 = str1.substring(0, str1.length()-2);
		str2 = str2.substring(9);
		StringBuilder sb = new StringBuilder();
		sb.append(str1);
		// The comma is added only when the trimmed first part is longer than 30 characters. For
		// example, a 100-character first text keeps 98 characters and then gets a comma.
		if(sb.length()>30){
			sb.append(",");
		}
		sb.append(str2);
		return new JSONObject(sb.toString());
	}
	
	public static String inputStream2String(InputStream inputStream) throws Exception{
		byte[] data = read(inputStream);
		String json = new String(data);
		return json;
	}
	
	/**
	 * Neither stream is closed here. A read or write error is passed on to the caller, so a
	 * copy cut short is not taken for a whole one.
	 */
	public static void copyStream(InputStream is ,OutputStream os) throws Exception{
		byte[] bytes = new byte[1024];
		int count;
		while ((count = is.read(bytes, 0, 1024)) != -1) {
		// Writes exactly count bytes, so a short final read copies no leftover bytes from an
		// earlier pass. The output is not flushed here.
		os.write(bytes, 0, count);
		}
	}
}
