/*
 * Singleton that sends app requests as xUtils POSTs to NetInterface.SERVER_URL. Each request
 * method builds a JSONObject, turns it into a string and attaches it as the single body parameter
 * "data". Since every request goes to the same URL, the "code" value is what tells them apart.
 * send then passes the raw response text, or the failure, to a NetHelper. Some methods encrypt the
 * phone with AESCrypt or hash the password with EncryptUtil.getMD5 first. downloadFile streams to
 * a file instead, and upUserMsg also adds a multipart image part.
 */
package com.pelnerio.faultcode.common.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.pelnerio.faultcode.common.util.AESCrypt;
import com.pelnerio.faultcode.common.util.EncryptUtil;
import com.pelnerio.faultcode.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.GeneralSecurityException;

import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class NetEngine {
    /**
     * Set by getEngine on first use and returned on every later call.
     */
    public static NetEngine engine;
    /**
     * Configured once in the constructor and reused by every request and download.
     */
    HttpUtils utils;
    /**
     * Every request method replaces this field before calling send, so it carries nothing from one
     * request to the next.
     */
    RequestParams params;

    /**
     * Lazily creates the single instance; later calls return the same object, so the timeouts set
     * in the constructor apply everywhere.
     */
    public static NetEngine getEngine() {
        if (null == engine) {
            engine = new NetEngine();
            return engine;
        }
        return engine;

    }

    /**
     * Private so that getEngine is the only way to get an instance.
     */
    private NetEngine() {
        utils = new HttpUtils();
        // Sets a 10000 ms socket read timeout on the underlying HttpClient, next to the 10000 ms
        // timeout set by configTimeout below.
        utils.getHttpClient().getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(10000));
        utils.configTimeout(10000);
        // Cached responses expire after 10000 ms.
        utils.configCurrentHttpCacheExpiry(10000);
    }

    /**
     * 登陆
     *
     * @param phone   手机号码
     * @param pwd     密码
     * @param deviced DEVICEID
     * @param helper
     */
    public void login(String phone, String pwd, String deviced, NetHelper helper) {
        // phone and pwd go into the JSON exactly as passed; this method does no encryption or
        // hashing.
        params = new com.lidroid.xutils.http.RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "64");
            ClientKey.put("phone", phone);
            ClientKey.put("pwd", pwd);
            ClientKey.put("deviced", deviced);
            // String.valueOf on a JSONObject gives its compact JSON text, e.g.
            // {"code":"64","phone":"...",...}, which becomes the data field.
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // content stays null only if building the JSON threw; the request is then still sent, but
        // with no data field.
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);
    }

    /**
     * 发送请求
     *
     * @param params
     * @param helper
     */
    private void send(RequestParams params, final NetHelper helper) {
        // All engine requests share this POST to NetInterface.SERVER_URL with a String result, so
        // callers receive the response body unparsed.
        utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, NetInterface.SERVER_URL, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("******", "请求不成功！" + msg);
                // helper may be null, in which case the outcome is only logged.
                if (null != helper) {
                    helper.onFail(error, msg);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("data", responseInfo.result);
                if (null != helper) {
                    // The raw response text is passed on as-is; parsing it into models such as
                    // AppModel is left to the helper.
                    helper.onSuccess(responseInfo.result);
                }
                Log.i("******", "请求成功l！");

            }
        });

    }

    /**
     * 获取历史记录
     */
    public void getSearchHistoryDataList(int uid, String openid, String type, String databasever,String hisid, String deviceid, NetHelper helper) {
        // Same build-and-send shape as login: a fresh params, a JSON object with code "37", then
        // send.
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "37");
            // Appending "" turns values into strings: uid 42 becomes "42", and a null openid
            // becomes the text "null" rather than a missing key.
            ClientKey.put("uid", uid + "");
            ClientKey.put("openid", openid + "");
            ClientKey.put("type", type + "");
            ClientKey.put("databasever", databasever + "");
            ClientKey.put("hisid", hisid + "");
            // deviceid is put without + "", so a null deviceid removes the key from the JSON
            // instead of sending "null".
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);
    }

    /**获取故障码
     */
    public void getCodeREeoortList(int uid, String openid, String databasever,String caseid, String deviceid, NetHelper helper) {
        // Code "36" request carrying databasever and caseid alongside the usual uid, openid and
        // deviceid.
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "36");
            ClientKey.put("uid", uid + "");
            ClientKey.put("openid", openid + "");
            ClientKey.put("databasever", databasever + "");
            ClientKey.put("caseid", caseid + "");
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);
    }

    /**
     * 根据关键字筛选故障
     */
    public void getCase(int uid, String openid, String content, String deviceid, NetHelper helper) {
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        // Named content1 because the parameter content holds the search text, which goes out under
        // the key "content".
        String content1 = null;
        try {
            ClientKey.put("code", "27");
            ClientKey.put("uid", uid + "");
            ClientKey.put("openid", openid + "");
            ClientKey.put("content", content + "");
            ClientKey.put("deviceid", deviceid);
            content1 = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content1 != null) {
            params.addBodyParameter("data", content1);
        }
        send(params, helper);
    }

    /**
     * 故障解析
     */
    public void getCaseDesc(int uid, String openid, String search, String cid, String deviceid, NetHelper helper) {
        // Code "28" request; search and cid are both stringified, so null values arrive as "null".
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "28");
            ClientKey.put("uid", uid + "");
            ClientKey.put("openid", openid + "");
            ClientKey.put("search", search + "");
            ClientKey.put("cid", cid + "");
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);
    }

    /**
     * 上传故障评分
     *
     * @param uid    用户UUID
     * @param openid 用户openid
     * @param cid    故障ID
     * @param score  评分
     * @param deviced
     * @param helper
     */
    public void upCasePf(String uid, String openid, String cid, String score, String deviced, NetHelper helper) {
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "75");
            ClientKey.put("uid", uid + "");
            ClientKey.put("openid", openid + "");
            // The cid argument is sent under the key "tid", not "cid".
            ClientKey.put("tid", cid + "");
            // score is put without + "", so a null score is dropped from the JSON.
            ClientKey.put("score", score);
            ClientKey.put("deviceid", deviced);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);
    }

    /**
     * 故障错误反馈
     */
    public void upCaseRepairErr(int uid, String openid, String cid, String content1, String deviceid, NetHelper helper) {
        // Here content1 is the feedback text sent as "content", while the local content holds the
        // serialised JSON.
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "29");
            ClientKey.put("uid", uid + "");
            ClientKey.put("openid", openid + "");
            ClientKey.put("cid", cid + "");
            ClientKey.put("content", content1 + "");
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);
    }

    /**
     * 提问
     */
    public void upUserQuestion(int uid, String openid, String content1, String deviceid, NetHelper helper) {
        // Code "38" request; the question text in content1 is sent under "content".
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "38");
            ClientKey.put("uid", uid + "");
            ClientKey.put("openid", openid + "");
            ClientKey.put("content", content1 + "");
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);
    }


    /**
     * 注冊
     *
     * @param phone
     * @param pwd
     * @param deviceid
     * @param helper
     */
    public void register(String phone, String pwd, String deviceid, NetHelper helper) {
        params = new com.lidroid.xutils.http.RequestParams();
        // aesphone starts as the raw phone, so if encryption throws, the unencrypted number is
        // what goes into the request.
        String aesphone = phone;
        try {
            aesphone = AESCrypt.encrypt(NetInterface.AES_KEY, phone);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "15");
            ClientKey.put("phone", aesphone);
            // The password is hashed before sending; + "" makes a null hash arrive as the string
            // "null".
            ClientKey.put("pwd", EncryptUtil.getMD5(pwd) + "");
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);

    }

    /**
     * @param uid      用户UUID
     * @param tag      app客户端标示
     * @param openid   用户openid
     * @param version  app客户端版本
     * @param deviceid DeviceID
     * @param helper
     */
    public void checkAppUp(String uid, String tag, String openid, int version, String deviceid, NetHelper helper) {
        // Code "89" request; version is an int and is sent as its decimal string, e.g. 12 becomes
        // "12".
        params = new com.lidroid.xutils.http.RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "89");
            ClientKey.put("tag", tag + "");
            ClientKey.put("uid", uid + "");
            ClientKey.put("openid", openid + "");
            ClientKey.put("version", version + "");
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);

    }

    /**
     * 上传DEVICEID
     *
     * @param device
     * @param deviceid
     * @param helper
     */
    public void handDeviceID(String device, String deviceid, NetHelper helper) {
        // Sends only device and deviceid, with no uid or openid, so it can run before any login.
        params = new com.lidroid.xutils.http.RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "1");
            ClientKey.put("device", device);
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);

    }

    /**
     * 下载
     *
     * @param path
     * @param savepath
     * @param helper
     */
    public void downloadFile(String path, String savepath, final NetHelper helper) {

        // Not routed through send: it downloads path into savepath with both boolean options off,
        // and helper must be non-null here because every callback uses it.
        utils.download(path, savepath, false, false, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // On success the helper receives the saved file's absolute path, not response
                // text.
                helper.onSuccess(responseInfo.result.getAbsolutePath());
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
                // Progress is forwarded as total and current byte counts; NetHelper's default
                // onLoadding ignores it.
                helper.onLoadding(total, current, isUploading);

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                helper.onFail(error, msg);

            }
        });
    }

    /**
     * 上传用户资料
     *
     * @param image
     * @param deviceid
     * @param helper
     */
    public void upUserMsg(String uid, String openid, File image, String nick, String city, String cars, String job, String level, String experience, String deviceid,
                          NetHelper helper) {
        // Sends the profile fields as JSON in "data" and, when image is given, the file itself as
        // a second multipart part.
        params = new com.lidroid.xutils.http.RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "17");
            ClientKey.put("uid", uid + "");
            ClientKey.put("openid", openid + "");
            ClientKey.put("nick", nick);
            ClientKey.put("city", city);
            ClientKey.put("cars", cars);
            ClientKey.put("job", job);
            ClientKey.put("level", level);
            // Only experience is stringified; a null nick, city, cars, job or level removes that
            // key.
            ClientKey.put("experience", experience + "");
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }

        if (image != null) {
            try {
                Bitmap bm = BitmapFactory.decodeFile(image.toString());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();
                byte[] photoBytes = baos.toByteArray();
                byte[] byte1code = Base64.encode(photoBytes, Base64.DEFAULT);
                String enc64ImgStr = new String(byte1code);// 最终的base64 string数据.

                FileBody bin = new FileBody(image, "image/png");
                ClientKey.put("image", image);
                content = String.valueOf(ClientKey);
            } catch (Exception e) {
            }

        }
        // The image travels as a file part named "image" with content type "octet-stream"; when
        // image is null only the data field is sent.
        if (image != null) {
            params.addBodyParameter("image", image, "octet-stream");
        }

        send(params, helper);
    }

    /**
     * 检查手机是否被注册
     *
     * @param phone    手机号
     * @param deviceid deviceID
     * @param helper
     */
    public void checkPhone(String phone, String deviceid, NetHelper helper) {
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;

        // As in register, the raw phone is kept if encryption fails; a GeneralSecurityException is
        // dropped silently, while other exceptions are printed.
        String aesphone = phone;
        try {
            aesphone = AESCrypt.encrypt(NetInterface.AES_KEY, phone);
        } catch (GeneralSecurityException e) {
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            ClientKey.put("code", "42");
            ClientKey.put("phone", aesphone + "");
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);

    }


    /**
     * 修改密码
     *
     * @param phone
     * @param code
     * @param pwd
     * @param deviceid
     * @param helper
     */
    public void changePhonePWD(String phone, String code, String pwd, String deviceid, NetHelper helper) {
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        // Same fallback to the raw phone if AESCrypt.encrypt throws.
        String aesphone = phone;
        try {
            aesphone = AESCrypt.encrypt(NetInterface.AES_KEY, phone);
        } catch (GeneralSecurityException e) {
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String content = null;
        try {
            ClientKey.put("code", "43");
            ClientKey.put("phone", aesphone + "");
            // The code argument is sent under the key "valcode", because "code" is already taken
            // by the request code "43".
            ClientKey.put("valcode", code + "");
            // Hashed without + "", so a null hash removes the pwd key.
            ClientKey.put("pwd", EncryptUtil.getMD5(pwd));
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        send(params, helper);
    }

    /**
     * 获取app列表
     */
    public void getAppList(String tag, String databaServer, String deviceid, NetHelper helper) {

        // Code "87" request; the databaServer argument is sent under the key "databasever".
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "87");
            ClientKey.put("tag", tag);
            ClientKey.put("databasever", databaServer);
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        // Logs a URL with the request code in its query, for tracing only; the request itself
        // carries the code in the data body.
        LogUtil.i("data", NetInterface.SERVER_URL + "?code=" + "87");
        send(params, helper);

    }

    /**
     * 获取热门搜索信息
     *
     * @param tag
     * @param databaServer
     * @param deviceid
     * @param helper
     */
    public void getPopularWordList(String tag, String databaServer, String deviceid, NetHelper helper) {

        // Same shape as getAppList, with code "88".
        params = new RequestParams();
        JSONObject ClientKey = new JSONObject();
        String content = null;
        try {
            ClientKey.put("code", "88");
            ClientKey.put("tag", tag);
            ClientKey.put("databasever", databaServer);
            ClientKey.put("deviceid", deviceid);
            content = String.valueOf(ClientKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (content != null) {
            params.addBodyParameter("data", content);
        }
        LogUtil.i("data", NetInterface.SERVER_URL + "?code=" + "88");
        send(params, helper);

    }



}
