/*
 * Stand-in back end (see StubServer): one request as a route sees it.
 */
package stub.server;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class Request {
	/** "GET", "POST" ... */
	public final String method;
	/** "host/path", decoded, without the query. */
	public final String hostPath;
	/** For a "prefix*" route: the part of hostPath after the prefix, else "". */
	public final String rest;
	/** Query parameters. */
	public final Map<String, String> query;
	/** Form fields of a POST body (application/x-www-form-urlencoded). */
	public final Map<String, String> form;
	/** The raw body as text. */
	public final String body;

	Request(String method, String hostPath, String rest, Map<String, String> query, byte[] body, String contentType)
			throws UnsupportedEncodingException {
		this.method = method;
		this.hostPath = hostPath;
		this.rest = rest;
		this.query = query;
		this.body = new String(body, "UTF-8");
		boolean isForm = contentType == null || contentType.startsWith("application/x-www-form-urlencoded");
		this.form = StubServer.parse(isForm ? this.body : null);
	}

	/** A query parameter, else the form field of that name, else null. */
	public String param(String name) {
		String v = query.get(name);
		return v != null ? v : form.get(name);
	}

	/** Like param, with a default for a missing or unparsable number. */
	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(param(name));
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * The value after "/name/" in a path-style URL: for
	 * "m.shop.example/bcart/view_cart_data/access_token/abc", pathParam("access_token") is "abc".
	 * Stops at the next "/" or "&"; null when absent.
	 */
	public String pathParam(String name) {
		String key = "/" + name + "/";
		int i = hostPath.indexOf(key);
		if (i < 0)
			return null;
		String v = hostPath.substring(i + key.length());
		int end = v.length();
		for (char c : new char[] { '/', '&' }) {
			int j = v.indexOf(c);
			if (j >= 0 && j < end)
				end = j;
		}
		return v.substring(0, end);
	}
}
