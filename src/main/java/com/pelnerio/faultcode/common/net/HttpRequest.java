/*
 * Static helpers that send JSON requests through one shared loopj AsyncHttpClient with persistent
 * cookies. Every call first asks Functions.getNetworkState and, when it returns 0, reports failure
 * straight to the handler instead of sending. GET turns a KeyValue list into an encoded query
 * string, one POST form-encodes the same list, another posts a raw UTF-8 string body, and
 * httpPostFile uploads one file to a separate endpoint. Errors thrown while building a request are
 * reported through handler.onFailure with status -1, so callers only need to watch the handler.
 */
package com.pelnerio.faultcode.common.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.pelnerio.faultcode.common.util.Functions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 网络请求客户端
 *
 */
public class HttpRequest {

    // 后台项目名
    public static final String WEB_PROJECT = "/tracker-web/api";
    // 端口号
    public static final String SERVER_PORT = ":8080";
    public static final String API_FILE_UPLOAD = "http://files.service.example/upload?type=1";
    public static final String API_HOST = "http://api.service.example/api";

    /**
     * Timeout in milliseconds (15 s), set on the shared client by the GET and POST helpers just
     * before each call.
     */
    public static final int TIMEOUT = 15 * 1000;

    /**
     * Created once by getClient and shared by all calls, so a setting one request changes on it
     * stays in place for later requests.
     */
    private static AsyncHttpClient mClient = null;

    /**
     * Empty action, so the URL is API_HOST followed directly by "?" and the query string.
     */
    public static void httpGet(Context ctx, List<KeyValue<String, String>> params, JsonHttpResponseHandler handler) {
        httpGet(ctx, "", params, handler);
    }

    public static void httpGet(Context ctx, String action, List<KeyValue<String, String>> params,
                               JsonHttpResponseHandler handler) {
        // A state of 0 counts as offline: onFailure runs at once on the caller's thread with
        // status -1 and null headers, and nothing is sent.
        if (Functions.getNetworkState(ctx) == 0) {
            handler.onFailure(-1, null, "未连接网络", new RuntimeException(""));
        } else {
            try {
                AsyncHttpClient client = getClient(ctx);
                // Example: action "/case" with one pair ("q","a b") gives API_HOST +
                // "/case?q=a+b"; an empty list leaves the URL ending in "?".
                String url = API_HOST + action + "?" + buildParamsToString(params);
                client.setTimeout(TIMEOUT);
                // the query is encoded already: the client must not decode and re-encode it
                client.setURLEncodingEnabled(false);
                client.get(ctx, url, handler);
            } catch (Exception e) {
                // Encoding errors end up here, including a null key or value reaching URLEncoder,
                // and go to the handler instead of being thrown.
                handler.onFailure(-1, null, e.toString(), e);
            }
        }
    }

    public static void httpPost(Context ctx, List<KeyValue<String, String>> params, JsonHttpResponseHandler handler) {
        httpPost(ctx, "", params, handler);
    }

    /**
     * Same offline check as httpGet, but the pairs are sent as a form body by buildParams and the
     * URL has no query string.
     */
    public static void httpPost(Context ctx, String action, List<KeyValue<String, String>> params,
                                JsonHttpResponseHandler handler) {
        if (Functions.getNetworkState(ctx) == 0) {
            handler.onFailure(-1, null, "未连接网络", new RuntimeException(""));
        } else {
            try {
                AsyncHttpClient client = getClient(ctx);
                String url = API_HOST + action;
                RequestParams rp = buildParams(params);
                client.setTimeout(TIMEOUT);
                client.post(ctx, url, rp, handler);
            } catch (Exception e) {
                e.printStackTrace();
                handler.onFailure(-1, null, e.toString(), e);
            }
        }
    }

    public static void httpPost(Context ctx, String params, JsonHttpResponseHandler handler) {
        httpPost(ctx, "", params, handler);
    }

    /**
     * Posts params as a UTF-8 StringEntity with content type application/octet-stream, with no
     * form encoding.
     */
    public static void httpPost(Context ctx, String action, String params, JsonHttpResponseHandler handler) {
        if (Functions.getNetworkState(ctx) == 0) {
            handler.onFailure(-1, null, "未连接网络", new RuntimeException(""));
        } else {
            try {
                AsyncHttpClient client = getClient(ctx);
                String url = API_HOST + action;
                client.setTimeout(TIMEOUT);
                HttpEntity entity = new StringEntity(params, "utf-8");
                client.post(ctx, url, entity, "application/octet-stream", handler);
            } catch (Exception e) {
                e.printStackTrace();
                handler.onFailure(-1, null, e.toString(), e);
            }
        }
    }

    //单个文件
    public static void httpPostFile(final Context ctx, String fileName, final JsonHttpResponseHandler handler) {
        if (Functions.getNetworkState(ctx) == 0) {
            handler.onFailure(-1, null, "未连接网络", new RuntimeException(""));
        } else {
            try {
                final AsyncHttpClient client = getClient(ctx);
                final RequestParams rp = new RequestParams();
                // RequestParams.put throws FileNotFoundException for a missing path, which the
                // catch below turns into onFailure.
                rp.put("file", new File(fileName));
                // Goes to API_FILE_UPLOAD rather than API_HOST, and is posted without a Context.
                client.post(API_FILE_UPLOAD, rp, handler);
            } catch (Exception e) {
                e.printStackTrace();
                handler.onFailure(-1, null, e.toString(), e);
            }
        }
    }


    /**
     * 获取cookie
     *
     * @param ctx
     * @return
     */
    public static PersistentCookieStore getCookie(Context ctx) {
        // Returns a new store on the application context each call; it reads the cookies already
        // persisted.
        return new PersistentCookieStore(ctx.getApplicationContext());
    }

    public static void removeCookie(Context ctx) {
        PersistentCookieStore pCookieStore = new PersistentCookieStore(ctx.getApplicationContext());
        pCookieStore.clear();
    }

    /**
     * 封装请求数据，方便调用
     *
     * @param twoValues
     * @return
     */
    public static List<KeyValue<String, String>> createrParams(KeyValue<String, String>... twoValues) {
        List<KeyValue<String, String>> params = new ArrayList<>();
        for (KeyValue<String, String> value : twoValues) {
            params.add(value);
        }
        return params;
    }


    private static RequestParams buildParams(List<KeyValue<String, String>> params) {
        RequestParams rp = new RequestParams();
        for (KeyValue<String, String> p : params) {
            rp.put(p.mKey, p.mValue);
        }
        return rp;
    }

    /**
     * The separator starts empty and becomes "&" after the first pair, so two pairs give
     * "k1=v1&k2=v2" with no leading or trailing "&".
     */
    private static String buildParamsToString(List<KeyValue<String, String>> params) throws UnsupportedEncodingException {
        StringBuffer buf = new StringBuffer();
        String limit = "";
        for (KeyValue<String, String> p : params) {
            buf.append(limit);
            buf.append(URLEncoder.encode(p.mKey, "UTF-8"));
            buf.append("=");
            buf.append(URLEncoder.encode(p.mValue, "UTF-8"));
            limit = "&";
        }
        return buf.toString();
    }

    /**
     * Builds the client on the first request only and attaches a PersistentCookieStore, so cookies
     * survive restarts and all requests share them.
     */
    private static AsyncHttpClient getClient(Context ctx) {

        if (mClient == null) {
            mClient = new AsyncHttpClient();
            mClient.setCookieStore(new PersistentCookieStore(ctx));
        }
        return mClient;
    }

}
