/*
 * Stand-in back end (see StubServer): what a route answers.
 */
package stub.server;

public class Reply {
	public final int status;
	public final String contentType;
	public final String body;

	public Reply(int status, String contentType, String body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	/** 200 with a JSON text (an org.json JSONObject/JSONArray's toString(), or a data file). */
	public static Reply json(Object json) {
		return new Reply(200, "application/json; charset=utf-8", String.valueOf(json));
	}

	public static Reply html(String html) {
		return new Reply(200, "text/html; charset=utf-8", html);
	}

	public static Reply notFound() {
		return new Reply(404, "text/plain; charset=utf-8", "not found");
	}
}
