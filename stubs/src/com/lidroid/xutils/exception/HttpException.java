// Stand-in for the xUtils 2 library: only the members this app calls.
package com.lidroid.xutils.exception;

/** Failure of an HttpUtils request; the code is the HTTP status, or 0 for I/O errors. */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private int exceptionCode;

	public HttpException() {
	}

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
