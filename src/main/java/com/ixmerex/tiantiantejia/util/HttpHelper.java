/*
 * Every request goes through connect, which rewrites the URL with map and sets the timeouts. open
 * returns the raw stream, while get and post read the whole reply into a String through
 * StreamTool.inputStream2String.
 */
package com.ixmerex.tiantiantejia.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The one HTTP helper that the loaders of both packages use. When the system property
 * {@link #BACKEND} is set (for example "http://127.0.0.1:8080"), every request goes to that base
 * on this machine, keeping the host and the path: "http://host/path?q" is fetched from
 * "BASE/host/path?q". Unset, the URL is used as written.
 */
public class HttpHelper {
	public static final String BACKEND = "shop.backend";

	public static String map(String url) {
		String base = System.getProperty(BACKEND);
		if (base == null || base.length() == 0 || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		return scheme < 0 ? url : base + "/" + url.substring(scheme + 3);
	}

	/** Opens a GET request; the caller reads and closes the stream. */
	public static InputStream open(String url) throws IOException {
		HttpURLConnection conn = connect(url);
		return conn.getInputStream();
	}

	public static String get(String url) throws Exception {
		return StreamTool.inputStream2String(open(url));
	}

	/** Sends the form body (already encoded, "a=1&b=2") as a POST and returns the reply. */
	public static String post(String url, String form) throws Exception {
		HttpURLConnection conn = connect(url);
		// Output has to be enabled, and the method and header set, before getOutputStream opens
		// the connection and the body is written.
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		// The form is sent as UTF-8 bytes and must already be URL-encoded by the caller.
		out.write(form.getBytes("UTF-8"));
		out.close();
		return StreamTool.inputStream2String(conn.getInputStream());
	}

	private static HttpURLConnection connect(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(map(url)).openConnection();
		// Both limits are in milliseconds, so a silent host ends in an IOException after 10 s
		// instead of blocking the loader's thread.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}
}
