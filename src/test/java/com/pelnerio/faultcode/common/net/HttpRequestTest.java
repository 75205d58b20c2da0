/*
 * Checks `HttpRequest.httpGet` and `httpPost` through a `JsonHttpResponseHandler` that records
 * every reply in order: parsed JSON objects on success and the failure text otherwise. With the
 * shadow connectivity set to disconnected, both calls fail at once with the same text. With a
 * second `ApiServer` on port 80, reached through the test hosts file, a GET then a POST with the
 * same device id return code 100 then 101.
 */
package com.pelnerio.faultcode.common.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelnerio.faultcode.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.ApiServer;

/** API_HOST's name resolves to this machine through the test hosts file (pom.xml, jdk.net.hosts.file). */
public class HttpRequestTest extends AppTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Reply order follows request order because each test waits for one reply before sending the
	 * next request.
	 */
	private final List<Object> replies = new ArrayList<>();
	private final JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int status, Header[] headers, JSONObject reply) {
			replies.add(reply);
		}

		@Override
		public void onFailure(int status, Header[] headers, String text, Throwable error) {
			replies.add(text);
		}
	};

	@SuppressWarnings("unchecked")
	private static List<KeyValue<String, String>> data(String json) {
		return HttpRequest.createrParams(new KeyValue<String, String>("data", json));
	}

	@Test
	public void withoutNetworkTheHandlerGetsFailure() {
		// The active network reports DISCONNECTED, which is the state the no-network branch reacts
		// to.
		shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
						0, true, NetworkInfo.State.DISCONNECTED));
		HttpRequest.httpPost(ctx, data("{\"code\":\"1\"}"), handler);
		HttpRequest.httpGet(ctx, data("{\"code\":\"1\"}"), handler);
		// No `waitFor` is needed: both failures reach the handler before the calls return.
		assertEquals(List.of("未连接网络", "未连接网络"), replies);
	}

	@Test
	public void getAndPostReachApiHostAndTheReplyReachesTheHandler() throws Exception {
		// Stopped in finally so port 80 is released even when an assertion fails.
		ApiServer api = ApiServer.start(80);
		try {
			// reserved URL characters in a value reach the server whole in the GET query too
			String device = "{\"code\":\"1\",\"deviceid\":\"http-request-test&b=c#d %+\"}";
			HttpRequest.httpGet(ctx, data(device), handler);
			waitFor(() -> replies.size() == 1);
			// The POST is sent only after the GET's reply is in, so the server has already
			// recorded the device.
			HttpRequest.httpPost(ctx, data(device), handler);
			waitFor(() -> replies.size() == 2);
			// the first request recorded the device (100), the second finds it known (101)
			assertEquals(100, ((JSONObject) replies.get(0)).getInt("code"));
			assertEquals(101, ((JSONObject) replies.get(1)).getInt("code"));
		} finally {
			api.stop();
		}
	}
}
