// Stand-in for the xUtils HTTP library (com.lidroid.xutils): the body of a finished request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/**
	 * Only the body; xUtils' ResponseInfo also has status code and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
