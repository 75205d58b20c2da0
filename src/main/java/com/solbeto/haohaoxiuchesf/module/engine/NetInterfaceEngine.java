/*
 * Each public method builds a JSONObject whose "code" entry selects a server operation, turns it
 * into text, and places it as the single "data" form field of a new RequestParams, which send then
 * POSTs to NetInterface.SERVER_URL. The reply body or the failure is passed back asynchronously
 * through the NetHelper the caller supplies, so nothing is available when the method returns. One
 * lazily created instance holds the shared HttpUtils, configured with ten-second limits, and a
 * params field that every request method replaces before filling it. Phone numbers go through
 * encryptPhone before being added, and a failed encryption stops the request after reporting to
 * the helper. A few methods near the end send code and uid as plain form fields instead of JSON,
 * and downloadFile saves a URL to a local file and reports progress.
 */
package com.solbeto.haohaoxiuchesf.module.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.solbeto.haohaoxiuchesf.module.engine.base.NetHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.pelnerio.faultcode.common.net.NetInterface;
import com.pelnerio.faultcode.common.util.AESCrypt;
import com.pelnerio.faultcode.common.util.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached only through getEngine, because the constructor is private; every request shares the one
 * HttpUtils held here.
 */
public class NetInterfaceEngine {
	/**
	 * Set on the first getEngine call and kept for as long as the class stays loaded.
	 */
	private static NetInterfaceEngine engine;
	/**
	 * One client carries every POST and download, so the timeout and cache settings made in the
	 * constructor apply to all of them.
	 */
	private HttpUtils utils;
	/**
	 * Every request method assigns a new RequestParams here before filling it, and send receives
	 * that object as an argument, so a request already in flight keeps its own parameters when a
	 * later call replaces the field.
	 */
	private RequestParams params;
	private String device ="android";

	/**
	 * Sets the timeouts once, because every later request reuses this HttpUtils.
	 */
	private NetInterfaceEngine() {
		utils = new HttpUtils();
		// Sets the socket read timeout on the underlying Apache HttpClient parameters directly:
		// 10000 milliseconds, or ten seconds.
		utils.getHttpClient().getParams()
				.setParameter("http.socket.timeout", new Integer(10000));
		// 10 * 1000 milliseconds is ten seconds, the same limit as the socket value set just
		// above.
		utils.configTimeout(10 * 1000);
		// Keeps xUtils' cached HTTP responses for ten seconds.
		utils.configCurrentHttpCacheExpiry(10 * 1000);
	}

	/**
	 * Returns the shared engine, creating it on the first call. Every later call returns the same
	 * object, so the settings made in the constructor happen once.
	 */
	public static NetInterfaceEngine getEngine() {
		if (engine == null) {
			engine = new NetInterfaceEngine();
		}
		return engine;
	}

	/* 应用启动时 */
	public void handDeviceID(String device, String deviceid,
			final NetHelper helper) {
		// The same steps repeat in every JSON request method below. Replace params, put each key
		// into a JSONObject, serialize it with String.valueOf (which calls toString and gives
		// compact JSON), add it as the "data" body field, then send. If a put throws, str stays
		// null, no data field is added, and send still posts a request with no body fields.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "1"); /* 当前接口标示 */
			// The device argument shadows the field of the same name, so the value sent is
			// whatever the caller passes. With org.json, putting a null value removes the key, so
			// a null argument leaves "device" out of the JSON.
			ClientKey.put("device", device);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only a successful serialization adds the data field. The send call below runs in both
		// cases, so the helper still gets a callback.
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		// Returns at once. The reply text or the error reaches helper later, through the callback
		// set up in send.
		send(params, helper);
	}

	/* 广告条记录检索 */
	public void getShowBanner(String databasever,String deviceid,
			final NetHelper helper) {
		// Sends code "2" with databasever and deviceid exactly as given. A null String argument
		// removes its key from the JSON instead of sending the text "null".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "2"); /* 当前接口标示 */
			ClientKey.put("databasever", databasever);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 各项统计标记检索 */
	public void getAllCount(String databasever,String deviceid,
			final NetHelper helper) {
		// Sends code "3" with a databasever entry and the caller's deviceid. The reply is handed
		// to helper unparsed.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "3"); /* 当前接口标示 */
			ClientKey.put("databasever", "0");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 互助动态列表*/
	public void getHelpProblemslist(int uid,String openid,String deviceid,
			final NetHelper helper) {
		// Code "4". uid is an int, so it goes into the JSON as a number, for example 42. Methods
		// that use uid+"" send the string "42" instead.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "4"); /* 当前接口标示 */
			ClientKey.put("uid", uid);
			ClientKey.put("openid", openid);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}

	/* 是否允许显示参与方式 */
	public void getHelpProblemsPermission(int uid,int openid, int qid, int type,String deviceid,
			final NetHelper helper) {
		// Code "5". qid, uid and openid are all int parameters, so each goes in as a JSON number
		// rather than a quoted string.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "5"); /* 当前接口标示 */
			ClientKey.put("qid", qid); // 问题id
			ClientKey.put("uid", uid); // 用户id
			ClientKey.put("openid", openid);
			ClientKey.put("type", "1"); // 默认返回1
			ClientKey.put("deviceid", deviceid); // 设备id
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}

	/* 是否允许显示参与方式 */
	public void getHelpProblemsDifficulty(int uid,String openid, int qid, int type,String deviceid,
			final NetHelper helper) {
		// Uses the same code "5" as getHelpProblemsPermission. Here openid is a String and type is
		// taken from the argument, so the two methods can send different payloads for the same
		// code.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "5"); /* 当前接口标示 */
			ClientKey.put("qid", qid); // 问题id
			ClientKey.put("uid", uid); // 用户id
			ClientKey.put("openid", openid);
			ClientKey.put("type", type);
			ClientKey.put("deviceid", deviceid); // 设备id
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 顶一下 */
	public void getHelpProblemsDing(int uid,String openid,String deviceid,final NetHelper helper) {
		// Code "6", carrying only uid as a number, openid and deviceid.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "6"); /* 当前接口标示 */
			ClientKey.put("uid", uid);
			ClientKey.put("openid", openid);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 放弃问题参与 */
	public void giveUpHelpProblemsWay(String qid ,int uid,String openid,String deviceid,final NetHelper helper) {
		// Code "7". qid is a String here while uid is an int, so in the JSON qid is quoted and uid
		// is a number.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "7"); /* 当前接口标示 */
			ClientKey.put("qid", qid); // 问题id
			ClientKey.put("uid", uid); // 做题者id
			ClientKey.put("openid", openid);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 提交问题参与 */
	public void putHelpProblemsWay(String qid ,int uid,String openid,String context, String deviceid,final NetHelper helper) {
		// Code "8". The same text is written under both "context" and "content", so the two keys
		// always carry the same value, or are both absent when context is null.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "8"); /* 当前接口标示 */
			ClientKey.put("qid", qid); // 问题id
			ClientKey.put("uid", uid); // 做题者id
			ClientKey.put("openid", openid);
			ClientKey.put("context", context);
			
			ClientKey.put("content", context);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	

	
	/* 互助历史动态列表 */
	public void getHelpProblemsHistoryList(int uid,String openid,String databasever,String qid,String deviceid,final NetHelper helper) {
		// Code "9". databasever+"" turns a null argument into the four-letter string "null"
		// instead of dropping the key; qid and openid are put directly, so a null there removes
		// the key.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "9"); /* 当前接口标示 */
			ClientKey.put("uid", uid);
			ClientKey.put("openid", openid);
			ClientKey.put("databasever", databasever+"");
			ClientKey.put("qid", qid);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 互助历史记录详细信息 */
	public void getHelpProblemsHistorydatali(int uid,String openid,String qid,String deviceid,final NetHelper helper) {
		// Code "10". Like code 9 but without databasever: it identifies one record by qid for the
		// given uid and openid.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "10"); /* 当前接口标示 */
			ClientKey.put("uid", uid);
			ClientKey.put("openid", openid);
			ClientKey.put("qid", qid);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 悬赏回答列表 */
	public void getQXRAAList(int uid, String databasever,int tid,String deviceid,final NetHelper helper) {
		// Code "11" with tag "1". tid is an int, and tid+"" sends it as a string, for example 7
		// becomes "7". getTuTsauList uses the same code with tag "2".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "11"); /* 当前接口标示 */
			ClientKey.put("tid", tid+"");
			ClientKey.put("tag", "1");
			ClientKey.put("databasever", "0");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 图图思奥列表 */
	public void getTuTsauList(String uid,String databasever,String tid,String deviceid,final NetHelper helper) {
		// Code "11" with tag "2". tid is already a String, so tid+"" changes only a null, which
		// becomes "null". uid and databasever are put as given.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "11"); /* 当前接口标示 */
			ClientKey.put("uid", uid);
			ClientKey.put("tag", "2");
			ClientKey.put("databasever", databasever);
			ClientKey.put("tid", tid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
       
	/* 讨厅修车-悬赏回答-进入问题详细信息 */
	public void getQXRAADetail(String tid,String index,String deviceid,final NetHelper helper) {
		// Code "12" with tag "1". getTuTsauDetail sends the same keys with tag "2", so tag alone
		// tells the two requests apart.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "12"); /* 当前接口标示 */
			ClientKey.put("tag", "1");
			ClientKey.put("tid", tid+"");
			ClientKey.put("index", index);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
    
	/* 图图思奥详细信息 */
	public void getTuTsauDetail(String tid,String index,String deviceid,final NetHelper helper) {
		// Code "12" with tag "2", the counterpart of getQXRAADetail; tid, index and deviceid are
		// built the same way.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "12"); /* 当前接口标示 */
			ClientKey.put("tag", "2");
			ClientKey.put("tid", tid+"");	
			ClientKey.put("index", index);	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	
	/* 新提问或答案回复 */
	public void putNewAskAnswer(String uid,String openid,String title,String anonymous,String context,String deviceid,final NetHelper helper) {
		// Code "13" with tag "1". The body text is duplicated under "context" and "content".
		// anonymous is passed through as whatever string the caller uses as its flag.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "13"); /* 当前接口标示 */
			ClientKey.put("tag", "1");
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid);
			ClientKey.put("title", title);
			ClientKey.put("anonymous", anonymous);
			ClientKey.put("context", context);
			ClientKey.put("content", context);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 新发表图图思奥或答案回复 */
	public void putNewTuTsau(String uid,String openid,String title,String anonymous,String context,String deviceid,final NetHelper helper) {
		// Code "13" with tag "2". The payload matches putNewAskAnswer key for key, so only the tag
		// separates the two kinds of post.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "13"); /* 当前接口标示 */
			ClientKey.put("tag", "2");
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid);
			ClientKey.put("title", title);
			ClientKey.put("anonymous", anonymous);
			ClientKey.put("context", context);
			ClientKey.put("content", context);
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 用户评论详细信息 */
	public void getAskAnswerRepy(String tid,String uid,String openid,String anonymous,String context,String deviceid,final NetHelper helper) {
		// Code "14" with tag "1". The same code with tag "2" is used by getGaragemanTuTsauRepy and
		// with tag "3" by getApplyJob. openid+"" sends "null" for a null openid rather than
		// omitting it.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "14"); /* 当前接口标示 */
			ClientKey.put("tag", "1");
			ClientKey.put("tid", tid+"");
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("anonymous", anonymous);
			ClientKey.put("context", context);
			ClientKey.put("content", context);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	
	/* 图图思奥评论详细信息 */
	public void getGaragemanTuTsauRepy(String tid,String uid,String openid,String anonymous,String context,String deviceid,final NetHelper helper) {
		// Code "14" with tag "2". The keys and the conversions with +"" are identical to
		// getAskAnswerRepy.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "14"); /* 当前接口标示 */
			ClientKey.put("tag", "2");
			ClientKey.put("tid", tid+"");
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("anonymous", anonymous);
			ClientKey.put("context", context);
			ClientKey.put("content", context);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 用户注册 */
	public void register(String phone,String pwd,String deviceid,final NetHelper helper) {
		// Code "15". The phone is encrypted before any JSON is built. If encryption fails,
		// encryptPhone has already called helper.onFail and this method returns without sending,
		// so the helper gets exactly one failure callback.
		this.params = new RequestParams();
		String str = null;
		String aesphone = encryptPhone(phone, helper);
		if (aesphone == null) {
			return;
		}
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "15"); /* 当前接口标示 */
			ClientKey.put("phone", aesphone);
			// The password is hashed with EncryptUtil.getMD5 on the client, so the plain text
			// never enters the JSON.
			ClientKey.put("pwd", EncryptUtil.getMD5(pwd)+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}

	/* 用户登录 */
	public void login(String phone, String pwd,String deviceid,final NetHelper helper) {
		// Code "16". As in register, a null from encryptPhone ends the call after the helper has
		// already been told of the failure.
		this.params = new RequestParams();
		String str = null;
		String aesphone = encryptPhone(phone, helper);
		if (aesphone == null) {
			return;
		}
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "16"); /* 当前接口标示 */
			ClientKey.put("phone", aesphone);
			// pwd is placed as the caller passes it; this method applies no hashing.
			ClientKey.put("pwd", pwd);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 用户资料修改 */
	public void upUserMsg(String uid,String openid,File image, String nick,String city, String cars,String job,String level,String experience,String deviceid,final NetHelper helper) {
		// Code "17". The profile fields go into the data JSON. uid, openid and experience pass
		// through +"", so a null becomes "null", while nick, city, cars, job and level are dropped
		// from the JSON when null.
		this.params = new RequestParams();
		String str = null;
		String bm = null;
		JSONObject ClientKey = new JSONObject();
	
		try {
			ClientKey.put("code", "17"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("nick", nick);
			ClientKey.put("city", city);
			ClientKey.put("cars", cars);
			ClientKey.put("job", job);
			ClientKey.put("level", level);
			ClientKey.put("experience", experience+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		
		// With a null image only the data field is sent.
		if(image!=null){
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(image.toString());
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.flush();
			stream.close();
			byte[] bytes = stream.toByteArray();
			byte[] encode = Base64.encode(bytes, 0);
			bm = new String(encode);
			FileBody fileboby = new FileBody(image, "image/png");
			ClientKey.put("image", image);
			bm = String.valueOf(ClientKey);
			
		} catch (Exception e) {
		
		}
		// Runs after the try block above whether or not that block threw, because its catch
		// discards the exception. The file is attached as a multipart part named "image" as long
		// as image is non-null.
		if(image!=null){
			params.addBodyParameter("image", image, "octet-stream");
		}
		}
		// The single send for both cases, with or without the image part.
		send(params, helper);
	}
	
	/* 招聘历史动态列表 */
	public void getJobsList(String databasever, String tid,String deviceid,final NetHelper helper) {
		// Code "18". databasever is put raw, so a null drops the key, while tid+"" turns a null
		// into "null".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "18"); /* 当前接口标示 */
			ClientKey.put("databasever", databasever);
			ClientKey.put("tid", tid+"");		
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 招聘详细信息 */
	public void getJobInfo(String tid, String index,String deviceid,final NetHelper helper) {
		// Code "19". Identifies one entry by tid and index, without user identifiers;
		// getJobInfoDatail sends the same keys plus uid and openid under code 74.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "19"); /* 当前接口标示 */
			ClientKey.put("tid", tid+"");
			ClientKey.put("index", index);	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 新发表招聘 */
	public void getNewJob(String uid, String openid,String level,String experience,String city, String cars,String job, String introduce,String deviceid,final NetHelper helper) {
		// Code "20". Every field except uid is put raw, so each null argument removes its key.
		// Only uid+"" sends "null" for a null.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "20"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid);
			ClientKey.put("level", level);
			ClientKey.put("experience", experience);
			ClientKey.put("city", city);
			ClientKey.put("cars", cars);
			ClientKey.put("job", job);
			ClientKey.put("introduce", introduce);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}

	/* 招聘评论信息 */
	public void getApplyJob(String tid,String uid,String openid,String anonymous,String context,String deviceid,final NetHelper helper) {
		// Code "14" with tag "3", the third variant after getAskAnswerRepy (tag 1) and
		// getGaragemanTuTsauRepy (tag 2); the keys are the same.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "14"); /* 当前接口标示 */
			ClientKey.put("tag", "3");
			ClientKey.put("tid", tid+"");
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("anonymous", anonymous);
			ClientKey.put("context", context);
			ClientKey.put("content", context);
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
    /*故障码列表检索 */
	public void getPhe(int uid,String openid,String content,String deviceid,final NetHelper helper) {
		// Code "21". uid is an int but is sent as a string, for example 42 becomes "42", which
		// differs from the numeric uid in getHelpProblemslist.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "21"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");	
			ClientKey.put("content", content);	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	/* 故障码详细信息 */
	public void getBsPhe (String pheId,String deviceid,final NetHelper helper) {
		// Code "22". The pheId argument is written under the lowercase key "pheid".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "22"); /* 当前接口标示 */
			ClientKey.put("pheid", pheId+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障码关联故障 */
	public void getFaultDetail(String fid,String deviceid,final NetHelper helper) {
		// Code "23", keyed only by fid and deviceid; getFaultDetailPerm adds uid and openid under
		// code 55.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "23"); /* 当前接口标示 */
			ClientKey.put("fid", fid+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*保存故障码操作记录 */
	public void getSavePheReport(String uid,String openid,String search,String pheid,String fid,String deviceid,final NetHelper helper) {
		// Code "24". Every field except deviceid goes through +"", so a missing argument reaches
		// the server as the text "null" rather than as an absent key.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "24"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("search", search+"");
			ClientKey.put("pheid", pheid+"");
			ClientKey.put("fid", fid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障码关联故障赞或差评 */
	public void upFaultPf(String uid,String openid,String fid,String type,String score,String deviceid,final NetHelper helper) {
		// Code "25". type and score are Strings sent through +"", so the caller decides their
		// format.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "25"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("fid", fid+"");
			ClientKey.put("type", type+"");
			ClientKey.put("score", score+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障码关联故障评论或反馈 */
	public void upFaultRepairError(String uid,String openid,String fid,String type,String content,String deviceid,final NetHelper helper) {
		// Code "26", with the same key layout as upFaultPf except that "content" replaces "score".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "26"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("fid", fid+"");
			ClientKey.put("type", type+"");
			ClientKey.put("content", content+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}

	/*案例分析检索 */
	public void getCase(int uid,String openid,String content,String deviceid,final NetHelper helper) {
		// Code "27". uid is an int sent as a string; content+"" sends "null" for a null search
		// text.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "27"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("content", content+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*案例分析详细 */
	public void getCaseDesc(String uid,String openid,String search,String cid,String deviceid,final NetHelper helper) {
		// Code "28". getCaseDescPerm builds exactly the same keys under code 59.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "28"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("search", search+"");	
			ClientKey.put("cid", cid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*案例修正反馈 */
	public void upCaseRepairErr (String uid,String openid,String cid,String content,String deviceid,final NetHelper helper) {
		// Code "29". The cid and content pair identifies the case and carries the text; all values
		// except deviceid are converted with +"".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "29"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("cid", cid+"");	
			ClientKey.put("content", content+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障列表检索 */
	public void getFaultList(String uid,String openid,String content,String deviceid,final NetHelper helper) {
		// Code "30". getFaultListPerm sends the same keys under code 60.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "30"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("content", content+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*保存故障查询操作记录 */
	public void getSaveFaultReport(String uid,String openid,String type,String search,String fid,String deviceid,final NetHelper helper) {
		// Code "31". SaveFaultReportPerm mirrors it under code 61 with the same six keys.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "31"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("type", type+"");	
			ClientKey.put("search", search+"");
			ClientKey.put("fid", fid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}

	/*故障码查询操作记录关键字检索 */
	public void getFaultCodeList (String uid,String openid,String content,String deviceid,final NetHelper helper) {
		// Code "32". The same uid, openid, content and deviceid layout as getFaultList, differing
		// only in the code.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "32"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("content", content+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障码报告检索 */
	public void getPHEREPORTList(int uid,String openid,String databasever,String pheid,String deviceid,final NetHelper helper) {
		// Code "33". int uid is sent as a string, and databasever and pheid pass through +"".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "33"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("databasever", databasever+"");	
			ClientKey.put("pheid", pheid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*案例操作记录 */
	public void getCASEREPORTList(int uid,String openid,String databasever,String caseid,String deviceid,final NetHelper helper) {
		// Code "34". The case identifier goes under the key "caseid", unlike the "cid" key used by
		// the other case methods.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "34"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("databasever", databasever+"");	
			ClientKey.put("caseid", caseid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障报告检索 */
	public void getFaultREPORTList(int uid,String openid,String databasever,String faultid,String deviceid,final NetHelper helper) {
		// Code "35". getFaultCodeREPORTList sends identical keys, including "faultid", under code
		// 36.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "35"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("databasever", databasever+"");	
			ClientKey.put("faultid", faultid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障码报告检索 */
	public void getFaultCodeREPORTList(int uid,String openid,String databasever,String faultid,String deviceid,final NetHelper helper) {
		// Code "36", with the same payload shape as getFaultREPORTList.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "36"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("databasever", databasever+"");	
			ClientKey.put("faultid", faultid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*搜索历史数据记录检索  */
	public void getSearchHistoryDataList(int uid,String openid,String type,String databasever,String hisid,String deviceid,final NetHelper helper) {
		// Code "37". type selects the history kind and hisid the record, both converted with +"".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "37"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("type", type+"");	
			ClientKey.put("databasever", databasever+"");	
			ClientKey.put("hisid", hisid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*客户意见  */
	public void upUserQuestion(int uid,String openid,String content,String deviceid,final NetHelper helper) {
		// Code "38". The feedback text goes under "content"; a null becomes "null".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "38"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("content", content+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*版本更新检查  */
	public void checkAppUp(String uid,String openid,String version,String deviceid,final NetHelper helper) {
		// Code "39". The version string passes through +"" next to uid and openid.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "39"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("version", version+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*登陆状态检查  */
	public void checkLogin(int uid,String openid,String version,String deviceid,final NetHelper helper) {
		// Code "40". The JSON carries only uid, openid and deviceid.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "40"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
		
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 顶一下 */
	public void getHelpProblemsDingUP(int uid,String openid,String index,String deviceid,final NetHelper helper) {
		// Code "41". uid is put as a JSON number and index is put raw, so a null index removes
		// that key.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "41"); /* 当前接口标示 */
			ClientKey.put("uid", uid);
			ClientKey.put("openid", openid);
			ClientKey.put("index", index);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	
	/* 检查手机是否注册 */
	public void checkPhone(String phone,String deviceid,final NetHelper helper) {
		// Code "42". Encryption comes first; if it fails, the helper has already received onFail
		// and no request is sent.
		this.params = new RequestParams();
		String str = null;
		String aesphone = encryptPhone(phone, helper);
		if (aesphone == null) {
			return;
		}
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "42"); /* 当前接口标示 */
			ClientKey.put("phone", aesphone+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 修改手机号或密码 */
	public void changePhonePWD(String phone,String valcode,String pwd, String deviceid,final NetHelper helper) {
		// Code "43". The JSONObject exists before encryption, but nothing is put into it unless
		// encryptPhone returns a value.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		String aesphone = encryptPhone(phone, helper);
		if (aesphone == null) {
			return;
		}
		try {
			ClientKey.put("code", "43"); /* 当前接口标示 */
			ClientKey.put("phone", aesphone+"");	
			ClientKey.put("valcode", valcode+"");
			// MD5 as in register; valcode is sent as given, converted only by +"".
			ClientKey.put("pwd", EncryptUtil.getMD5(pwd));
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 城市选项库*/
	public void GetCity(String databasever,String deviceid,final NetHelper helper) {
		// Code "44". Only databasever and deviceid are sent; a null databasever becomes "null".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "44"); /* 当前接口标示 */
			ClientKey.put("databasever", databasever+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 品牌库更新 */
	public void GetCarPPDataUp(String databasever,String deviceid,final NetHelper helper) {
		// Code "45". Same two-key shape as GetCity, distinguished only by the code.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "45"); /* 当前接口标示 */
			ClientKey.put("databasever", databasever+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 品牌总数量（大，小） */
	public void GetCarPPZSData(String uid,String openid,String deviceid,final NetHelper helper) {
		// Code "46". uid and openid are Strings here, sent through +"".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "46"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 品牌类别数量 */
	public void GetCarPPLBConut(String bid,String deviceid,final NetHelper helper) {
		// Code "47", keyed by bid alone.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "47"); /* 当前接口标示 */
			ClientKey.put("bid", bid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 车信息详情 */
	public void GetCarPPCarDatail(String bid,String tid,String deviceid,final NetHelper helper) {
		// Code "48". GetCarPPCarDatailPerm sends the same bid and tid keys under code 62.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "48"); /* 当前接口标示 */
			ClientKey.put("bid", bid+"");
			ClientKey.put("tid", tid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障码列表检索 */
	public void getFaultCodeListes(String uid,String openid,String content,String deviceid,final NetHelper helper) {
		// Code "49". The payload matches getFaultCodeList (code 32) apart from the code value.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "49"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("content", content+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		// Writes the request JSON to the log under the tag "Params" before it is sent.
		Log.i("Params", str);
		send(params, helper);
	}
	
	/* 故障码详细 */
	public void getFaultCodedatail (String id,String deviceid,final NetHelper helper) {
		// Code "50", keyed by a single "id".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "50"); /* 当前接口标示 */
			ClientKey.put("id", id+"");
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*等级积分 */
	public void getGradeScore (String uid,String openid,String deviceid,final NetHelper helper) {
		// Code "51". getGradeScoreAll sends the same keys under code 65.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "51"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 悬赏回答列表-最新发帖 */
	public void getQXRAAListTop(String deviceid,final NetHelper helper) {
		// Code "52" with tag "1", and no user identifiers. getTuTsauListTop uses tag "2".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "52"); /* 当前接口标示 */
			ClientKey.put("tag", "1");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 图图思奥列表-最新发帖 */
	public void getTuTsauListTop(String deviceid,final NetHelper helper) {
		// Code "52" with tag "2", the counterpart of getQXRAAListTop.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "52"); /* 当前接口标示 */
			ClientKey.put("tag", "2");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 本地最新招聘 */
	public void getJobsListTop(String deviceid,final NetHelper helper) {
		// Code "53". deviceid is the only key besides code.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "53"); /* 当前接口标示 */
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 故障码列表检索Perm */
	public void getPheCodeListPerm(int uid,String openid,String pheid, String deviceid,final NetHelper helper) {
		// Code "54". Adds uid and openid to the pheid lookup; int uid is sent as a string.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "54"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");	
			ClientKey.put("pheid", pheid+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障码关联故障Perm */
	public void getFaultDetailPerm(int uid,String openid,String fid,String deviceid,final NetHelper helper) {
		// Code "55", the getFaultDetail payload plus uid and openid.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "55"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("fid", fid+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*保存故障码操作记录Perm */
	public void SavePheReportPerm(String uid,String openid,String search,String pheid,String fid,String deviceid,final NetHelper helper) {
		// Code "56", the same six keys as getSavePheReport.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "56"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("search", search+"");
			ClientKey.put("pheid", pheid+"");
			ClientKey.put("fid", fid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*案例分析检索Perm */
	public void getCaseListPerm(int uid,String openid,String content,String deviceid,final NetHelper helper) {
		// Code "57", the same keys as getCase.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "57"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("content", content+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*案例分析详细Perm */
	public void getCaseDetailPerm(String uid,String openid,String cid,String deviceid,final NetHelper helper) {
		// Code "58". Like getCaseDescPerm but without the "search" key.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "58"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("cid", cid+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*案例分析详细Perm */
	public void getCaseDescPerm(String uid,String openid,String search,String cid,String deviceid,final NetHelper helper) {
		// Code "59", with the same payload as getCaseDesc.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "59"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("search", search+"");	
			ClientKey.put("cid", cid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*故障列表检索Perm */
	public void getFaultListPerm(String uid,String openid,String content,String deviceid,final NetHelper helper) {
		// Code "60", with the same payload as getFaultList.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "60"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("content", content+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*保存故障查询操作记录Perm */
	public void SaveFaultReportPerm(String uid,String openid,String type,String search,String fid,String deviceid,final NetHelper helper) {
		// Code "61", with the same payload as getSaveFaultReport.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "61"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("type", type+"");	
			ClientKey.put("search", search+"");
			ClientKey.put("fid", fid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 车信息付费详情 */
	public void GetCarPPCarDatailPerm(String bid,String tid,String deviceid,final NetHelper helper) {
		// Code "62". The same value is used as a plain form field by getProfessionInfo, which
		// sends no data JSON at all.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "62"); /* 当前接口标示 */
			ClientKey.put("bid", bid+"");
			ClientKey.put("tid", tid+"");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 车信息GoUrlPerm */
	public void GetCarPPCarDatailUrl(String uid,String openid,String id,String deviceid,final NetHelper helper) {
		// Code "63", keyed by a single "id" alongside uid and openid.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "63"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("id", id+"");	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	
	/* 用户登录 */
	public void loginAll(String phone, String pwd,String deviceid,final NetHelper helper) {
		// Code "64". It follows login step for step, including the early return on a failed
		// encryption and the pwd placed as passed.
		this.params = new RequestParams();
		String str = null;
		String aesphone = encryptPhone(phone, helper);
		if (aesphone == null) {
			return;
		}
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "64"); /* 当前接口标示 */
			ClientKey.put("phone", aesphone); 
			ClientKey.put("pwd", pwd);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*等级积分 */
	public void getGradeScoreAll (String uid,String openid,String deviceid,final NetHelper helper) {
		// Code "65", the same keys as getGradeScore.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "65"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*授权查询书籍总数量  */
	public void getBookConunt (String uid,String openid,String deviceid,final NetHelper helper) {
		// Code "66", carrying only uid, openid and deviceid.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "66"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*授权查询书籍总数量  */
	public void getBookSysConunt (String uid,String openid,String databasever,String deviceid,final NetHelper helper) {
		// Code "67". Unlike most methods, databasever is put raw here, so a null removes the key.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "67"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("databasever", databasever);
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*获取用户本地权限  */
	public void getBookQxrConut (String uid,String openid,String deviceid,final NetHelper helper) {
		// Code "68", with the same three-key payload as getBookConunt.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "68"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*我的悬赏回答，问题  */
	public void getBookMyQxr (String uid,String openid,String tag,String tid,String deviceid,final NetHelper helper) {
		// Code "69". tag and tid come from the caller; getBookMyReply sends the same keys under
		// code 70.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "69"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("tag", tag+"");	
			ClientKey.put("tid", tid+"");
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*我的悬赏回答，问题  */
	public void getBookMyReply (String uid,String openid,String tag,String tid,String deviceid,final NetHelper helper) {
		// Code "70", with the payload shape of getBookMyQxr.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "70"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("tag", tag+"");	
			ClientKey.put("tid", tid+"");
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*其他用户资料  */
	public void getUserData (String uid,String openid,String cuid,String deviceid,final NetHelper helper) {
		// Code "71". cuid names the other user, while uid and openid are the caller's own.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "71"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("cuid", cuid+"");	
			ClientKey.put("deviceid", deviceid);
			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 讨厅修车-悬赏回答-进入问题详细信息 */
	public void getQXRDetail(String uid,String openid,String tag,String tid,String index,String deviceid,final NetHelper helper) {
		// Code "72". Unlike getQXRAADetail, the tag comes from the argument and user identifiers
		// are included.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "72"); /* 当前接口标示 */		
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("tag", tag);
			ClientKey.put("tid", tid+"");
			ClientKey.put("index", index);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*用户评论详细信息*/
	public void getQXRRepy(String tag,String tid,String uid,String openid,String anonymous,String touid,String tolistid,String context,String deviceid,final NetHelper helper) {
		// Code "73". touid and tolistid are put raw, so a null removes them, while the reply text
		// is duplicated under "context" and "content".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "73"); /* 当前接口标示 */
			ClientKey.put("tag", tag);
			ClientKey.put("tid", tid+"");
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("anonymous", anonymous);
			ClientKey.put("touid", touid);
			ClientKey.put("tolistid", tolistid);
			ClientKey.put("context", context);
			ClientKey.put("content", context);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 招聘详细信息 */
	public void getJobInfoDatail(String uid, String openid,String tid,String index,String deviceid,final NetHelper helper) {
		// Code "74", the getJobInfo keys plus uid and openid.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "74"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("tid", tid+"");
			ClientKey.put("index", index);	
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/*案例赞评 */
	public void upCasePf(String uid,String openid,String cid,String score,String deviceid,final NetHelper helper) {
		// Code "75". The cid argument is written under the key "tid".
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();		
		try {
			ClientKey.put("code", "75"); /* 当前接口标示 */
			ClientKey.put("uid", uid+"");
			ClientKey.put("openid", openid+"");
			ClientKey.put("tid", cid+"");	
			ClientKey.put("score", score);
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}
	
	/* 各项统计标记检索 */
	public void getAlladdCount(String databasever,String deviceid,
			final NetHelper helper) {
		// Code "76", with the same keys as getAllCount.
		this.params = new RequestParams();
		String str = null;
		JSONObject ClientKey = new JSONObject();
		try {
			ClientKey.put("code", "76"); /* 当前接口标示 */
			ClientKey.put("databasever", "0");
			ClientKey.put("deviceid", deviceid);

			str = String.valueOf(ClientKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (str != null) {
			params.addBodyParameter("data", str);
		}
		send(params, helper);
	}

	// 专业维修信息 byid

	public void getProfessionInfo(int uid, NetHelper helper) {
		// Sends code and uid as separate form fields with no data JSON; the int uid becomes a
		// decimal string, for example 42 becomes "42".
		this.params = new RequestParams();
		params.addBodyParameter("code", "62");
		params.addBodyParameter("uid", String.valueOf(uid));
		send(params, helper);
	}

	/**
	 * helper must be non-null, because the callbacks below call it without a check. autoResume and
	 * autoRename are both false in this call.
	 */
	public void downloadFile(String url, String filename,
			final NetHelper helper) {
		utils.download(url, filename, false, false,
				new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// The local path of the saved file goes to the same onSuccess the JSON
						// requests use, so the helper receives a path string here instead of a
						// reply body.
						helper.onSuccess(responseInfo.result.getAbsolutePath());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						helper.onFail(error, msg);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Forwards the byte counts and the upload flag as reported by xUtils, for
						// progress display.
						helper.onLoadding(total, current, isUploading);
					}
				});
	}

	/**
	 * Form-field request with code "16". The null helper means send only logs the result and
	 * nobody is notified.
	 */
	public void sendBug(int uid, String content) {
		this.params = new RequestParams();
		params.addBodyParameter("code", "16");
		params.addBodyParameter("uid", String.valueOf(uid));
		params.addBodyParameter("content", content);
		send(params, null);
	}

	/**
	 * Form-field request with code "22". As with sendBug, the outcome is only logged because no
	 * helper is given.
	 */
	public void getMatchinfo(int uid, String content) {
		this.params = new RequestParams();
		params.addBodyParameter("code", "22");
		params.addBodyParameter("uid", String.valueOf(uid));
		params.addBodyParameter("content", content);
		send(params, null);

	}

	/**
	 * Form-field request with code "64", carrying only uid.
	 */
	public void getAnalysisReport(int uid, NetHelper helper) {
		this.params = new RequestParams();
		params.addBodyParameter("code", "64");
		params.addBodyParameter("uid", String.valueOf(uid));
		send(params, helper);
	}

	/**
	 * Form-field request with code "65". The data argument is sent under "content".
	 */
	public void putFeedBack(int uid, String data, NetHelper helper) {
		this.params = new RequestParams();
		params.addBodyParameter("code", "65");
		params.addBodyParameter("uid", String.valueOf(uid));
		params.addBodyParameter("content", data);
		send(params, helper);
	}

	/**
	 * Encrypts the phone with AESCrypt under NetInterface.AES_KEY. On any exception it prints the
	 * trace, reports the error wrapped in an HttpException to helper when there is one, and
	 * returns null. Callers treat null as "already reported" and return without sending.
	 */
	private String encryptPhone(String phone, NetHelper helper) {
		try {
			return AESCrypt.encrypt(NetInterface.AES_KEY, phone);
		} catch (Exception e) {
			e.printStackTrace();
			if (helper != null) {
				helper.onFail(new HttpException(e), e.getMessage());
			}
			return null;
		}
	}

	/**
	 * POSTs params to the single server URL. On failure it logs the message and calls
	 * helper.onFail. On success it logs the full response body under tag "data" and passes it to
	 * helper.onSuccess unparsed. A null helper is allowed, in which case the outcome is only
	 * logged.
	 */
	private void send(final RequestParams params, final NetHelper helper) {
		utils.send(HttpRequest.HttpMethod.POST, NetInterface.SERVER_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("******", "请求不成功！" +msg);
						// The null check lets fire-and-forget callers such as sendBug and
						// getMatchinfo pass no helper.
						if (helper != null) {
							helper.onFail(error, msg);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Logs the whole reply body before it is delivered, so every response
						// appears in the log.
						Log.i("data",responseInfo.result);
						if (helper != null) {
							helper.onSuccess(responseInfo.result);
						}
						Log.i("******", "请求成功l！");

					}

				});
	}
}
