// Stand-in for the xUtils 2 library: only the members this app calls.
package com.lidroid.xutils.http.client;

/** Holder of the request methods HttpUtils.send accepts. */
public class HttpRequest {
	/**
	 * Only GET and POST exist here; xUtils defines more methods.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
