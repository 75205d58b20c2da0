// Stand-in for the SMS verification-code service SDK: only the members this app calls.
package cn.smssdk;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.util.Log;

/**
 * Local verification-code service: no SMS is sent, the code is written to the log
 * ("verification code for <phone>: <code>") and checked in memory. Results are
 * delivered synchronously on the calling thread.
 */
public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final String TAG = "SMSSDK";
	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();
	/** The application the handlers and codes belong to (the SDK's state lives in one app process). */
	private static Context application;

	/**
	 * appKey is only logged and appSecret is ignored; the real SDK checks both with its server.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
		Log.d(TAG, "initSDK " + appKey);
		Context app = context.getApplicationContext();
		if (app != application) {
			// A new application instance is a new app process: nothing of the previous one survives.
			handlers.clear();
			codes.clear();
			application = app;
		}
	}

	public static void registerEventHandler(EventHandler handler) {
		if (handler != null) {
			handlers.add(handler);
		}
	}

	public static void unregisterAllEventHandler() {
		handlers.clear();
	}

	/**
	 * country is ignored here and in submitVerificationCode, so codes are keyed by phone alone;
	 * the real SDK sends the country code with the number.
	 */
	public static void getVerificationCode(String country, String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		codes.put(String.valueOf(phone), code);
		Log.i(TAG, "verification code for " + phone + ": " + code);
		deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String expected = codes.get(String.valueOf(phone));
		if (expected != null && expected.equals(code)) {
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("wrong verification code for " + phone));
		}
	}

	private static void deliver(int event, int result, Object data) {
		for (EventHandler h : handlers) {
			h.afterEvent(event, result, data);
		}
	}
}
