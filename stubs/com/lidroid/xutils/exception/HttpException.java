// Stand-in for the xUtils HTTP library (com.lidroid.xutils): why a request failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries no exceptionCode, unlike xUtils' HttpException.
	 */
	public HttpException(Throwable cause) {
		super(cause);
	}
}
