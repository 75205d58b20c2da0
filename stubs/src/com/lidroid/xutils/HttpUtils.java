// Stand-in for the xUtils 2 library: only the members this app calls.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Sends form/multipart requests and downloads files on a background thread with
 * java.net.HttpURLConnection (so the http.proxyHost/http.proxyPort properties apply).
 * Timeouts are read from getHttpClient().getParams() at every request. Callbacks run on
 * the main thread.
 */
public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});

	private final HttpParams params = new BasicHttpParams();
	private CloseableHttpClient httpClient;
	private long currentHttpCacheExpiry = 60 * 1000;

	public HttpUtils() {
		configTimeout(15 * 1000);
	}

	/** A client sharing this object's parameters; its SO_TIMEOUT is the read timeout of send/download. */
	public synchronized org.apache.http.client.HttpClient getHttpClient() {
		// Only this client's params reach send and download, which open their own
		// HttpURLConnection. In xUtils every request runs on the returned client, so a cookie
		// store or interceptor set on it takes effect there but not here.
		if (httpClient == null) {
			httpClient = new CloseableHttpClient() {
				private CloseableHttpClient real;

				@Override
				protected synchronized CloseableHttpResponse doExecute(HttpHost target, HttpRequest request,
						HttpContext context) throws IOException {
					if (real == null) {
						real = new SystemDefaultHttpClient(params);
					}
					return real.execute(target, request, context);
				}

				@Override
				public HttpParams getParams() {
					return params;
				}

				@Override
				public synchronized ClientConnectionManager getConnectionManager() {
					return real == null ? null : real.getConnectionManager();
				}

				@Override
				public synchronized void close() throws IOException {
					if (real != null) {
						real.close();
					}
				}
			};
		}
		return httpClient;
	}

	/** Sets both the connect and the read timeout. */
	public HttpUtils configTimeout(int timeout) {
		params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		return this;
	}

	/** Stored only: nothing is cached (the app makes only POSTs and downloads). */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		this.currentHttpCacheExpiry = expiry;
		return this;
	}

	public long getCurrentHttpCacheExpiry() {
		return currentHttpCacheExpiry;
	}

	public void send(final HttpMethod method, final String url, final RequestParams rp,
			final RequestCallBack<String> callBack) {
		EXECUTOR.execute(() -> {
			HttpURLConnection conn = null;
			try {
				byte[] body = null;
				String contentType = null;
				if (rp != null && rp.hasFile()) {
					String boundary = "----Boundary" + UUID.randomUUID().toString().replace("-", "");
					contentType = "multipart/form-data; boundary=" + boundary;
					body = multipart(rp, boundary);
				} else if (rp != null && !rp.getBodyParams().isEmpty()) {
					contentType = "application/x-www-form-urlencoded; charset=UTF-8";
					body = formEncode(rp).getBytes(StandardCharsets.UTF_8);
				}
				String target = url;
				if (method == HttpMethod.GET && body != null && contentType.startsWith("application/")) {
					target += (url.indexOf('?') < 0 ? "?" : "&") + new String(body, StandardCharsets.UTF_8);
					body = null;
				}
				conn = open(target);
				conn.setRequestMethod(method.name());
				if (body != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", contentType);
					conn.setFixedLengthStreamingMode(body.length);
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body);
					}
				}
				int status = conn.getResponseCode();
				InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
				if (status >= 200 && status < 300) {
					post(() -> callBack.onSuccess(new ResponseInfo<String>(text)));
				} else {
					fail(callBack, status, conn.getResponseMessage());
				}
			} catch (IOException | RuntimeException e) {
				post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		});
	}

	/** GETs url into target (autoResume and autoRename are ignored: the file is always rewritten). */
	public void download(final String url, final String target, boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		EXECUTOR.execute(() -> {
			File file = new File(target);
			HttpURLConnection conn = null;
			try {
				conn = open(url);
				int status = conn.getResponseCode();
				if (status < 200 || status >= 300) {
					fail(callBack, status, conn.getResponseMessage());
					return;
				}
				final long total = conn.getContentLengthLong();
				File parent = file.getAbsoluteFile().getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				long current = 0;
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						current += n;
						final long now = current;
						// Progress is posted after every read of up to 8 KB. xUtils spaces these
						// calls by the callback's rate, which is one second by default.
						post(() -> callBack.onLoading(total, now, false));
					}
				}
				post(() -> callBack.onSuccess(new ResponseInfo<File>(file)));
			} catch (IOException | RuntimeException e) {
				file.delete();
				post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		});
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(params.getIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000));
		conn.setReadTimeout(params.getIntParameter(CoreConnectionPNames.SO_TIMEOUT, 15000));
		conn.setUseCaches(false);
		return conn;
	}

	private static String formEncode(RequestParams rp) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (RequestParams.Param p : rp.getBodyParams()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p.name, "UTF-8")).append('=')
					.append(URLEncoder.encode(p.value == null ? "" : p.value, "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] multipart(RequestParams rp, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (RequestParams.Param p : rp.getBodyParams()) {
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(p.name).append('"');
			if (p.file != null) {
				String mime = p.mimeType != null && p.mimeType.contains("/") ? p.mimeType : "application/octet-stream";
				head.append("; filename=\"").append(p.file.getName()).append("\"\r\n")
						.append("Content-Type: ").append(mime).append("\r\n\r\n");
				out.write(head.toString().getBytes(StandardCharsets.UTF_8));
				out.write(Files.readAllBytes(p.file.toPath()));
			} else {
				head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n")
						.append(p.value == null ? "" : p.value);
				out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream is = in) {
			return is.readAllBytes();
		}
	}

	private static void fail(RequestCallBack<?> callBack, int status, String reason) {
		String msg = reason != null ? reason : "HTTP " + status;
		post(() -> callBack.onFailure(new HttpException(status, msg), msg));
	}

	/** Looked up at each post: the main looper may be replaced between Robolectric tests. */
	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
