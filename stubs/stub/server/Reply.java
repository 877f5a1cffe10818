/*
 * Stand-in back end (see StubServer): what a route answers.
 */
package stub.server;

public class Reply {
	public final int status;
	public final String contentType;
	public final String body;
	/** A binary body (a picture); when set it is sent instead of body. */
	public final byte[] bytes;

	public Reply(int status, String contentType, String body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
		this.bytes = null;
	}

	public Reply(int status, String contentType, byte[] bytes) {
		this.status = status;
		this.contentType = contentType;
		this.body = "";
		this.bytes = bytes;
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
