/*
 * Fetches the logged-in user's collected records and reports the outcome as messages to the
 * hosting activity. getDataFromNet reads the current user from App, shows a progress dialog and
 * calls NetEngine with uid, openid, databasever, caseid and the device id. The reply goes through
 * handData, which checks the numeric code and, for 101, rebuilds the entry list in handDataList.
 * databasever is shared state: each 101 reply replaces it and the next request sends the new
 * value.
 */
package com.pelnerio.faultcode.ui.collection;

import android.app.Activity;
import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.net.NetEngine;
import com.pelnerio.faultcode.common.net.NetHelper;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.ui.base.BaseUiEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionEngine extends BaseUiEngine {
    private Context context;//上下文
    /**
     * Starts as "0" and is replaced by each code-101 reply, so the next request carries the
     * version last received.
     */
    private String databasever="0";
    /**
     * Sent with every request and never changed in this class.
     */
    private String caseid="0";

    public CollectionEngine(Context context) {
        this.context = context;
    }
    public void getDataFromNet(){
        User user = ((App) context.getApplicationContext()).getCurrentUser();
        // With no logged-in user, only NOT_LOGIN is sent. No request is made and no progress
        // dialog is shown.
        if (user == null) {
            engineHelper.sendEmpteyMsg(MsgHandCode.NOT_LOGIN);
            return;
        }
        int uid = user.getUid();
        String openid = user.getOpenid();
        String deviceid = AppUtil.getdeviceid(context);
        // The cast requires an Activity context; CollectionActivity passes itself.
        showProgressDialog((Activity) context, "数据加载中...", true);
        // 联网获取数据
        NetEngine.getEngine().getCodeREeoortList(uid,openid, databasever,caseid, deviceid,
                new NetHelper() {

                    @Override
                    public void onSuccess(String result) {
                        // Parsing runs before the dialog closes, so COLLECTION_DATA_COMPLETE is
                        // queued while the dialog is still up.
                        handData(result);
                        closeProgressDialog();
                    }

                    @Override
                    public void onFail(HttpException e, String err) {
                        // Failure sends NET_ON_FAIL before closing the dialog, matching the order
                        // of the success path.
                        engineHelper.sendEmpteyMsg(MsgHandCode.NET_ON_FAIL);
                        closeProgressDialog();
                    }
                });
    }
    protected void handData(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // getString accepts either a number or a string here, so 101 and "101" both parse to
            // 101.
            int code = Integer.parseInt(resultJson.getString("code"));
            // Only code 100 with this exact msg sends NOT_VERIFY_FAIL. Other 100 messages and
            // unknown codes send nothing.
            switch (code) {
                case 100:
                    String msg=resultJson.getString("msg");
                    if("验证失败！".equals(msg)){
                        engineHelper.sendEmpteyMsg(MsgHandCode.NOT_VERIFY_FAIL);
                    }
                    break;
                case 101:
                    // data is read before databasever; if either key is missing the JSONException
                    // below sends NET_ON_FAIL and no list message is sent.
                    JSONArray jsonArray = resultJson.getJSONArray("data");
                    databasever = resultJson.getString("databasever");
                    handDataList(jsonArray);
                    break;
            }
        } catch (JSONException e) {
            // Any JSONException in the reply envelope ends as NET_ON_FAIL, which the activity
            // reports as a network error.
            e.printStackTrace();
            engineHelper.sendEmpteyMsg(MsgHandCode.NET_ON_FAIL);
        }
    }

    /**
     * Null until the first code-101 reply, so getDataList returns null before then.
     */
    private List<CollectionEntry> list;
    /**
     * Each response replaces the list. An item missing any field is skipped and the rest are kept,
     * and COLLECTION_DATA_COMPLETE is sent even when the list is empty.
     */
    private void handDataList(JSONArray jsonArray){
        list=new ArrayList<CollectionEntry>();
        for (int i = 0; i < jsonArray.length(); i++) {
            CollectionEntry entry=new CollectionEntry();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                entry.setSearch(jsonObject.getString("search"));
                entry.setTitle(jsonObject.getString("title"));
                entry.setSavetime(jsonObject.getString("savetime"));
                entry.setPart(jsonObject.getString("part"));
                entry.setBaike(jsonObject.getString("baike"));

                JSONArray solutionArray=jsonObject.getJSONArray("solution");
                ArrayList<String> solutionList=new ArrayList<String>();
                for (int j = 0; j < solutionArray.length(); j++) {
                    // Only the maintext of each solution object is kept, in array order; the
                    // adapter numbers them from 1.
                    solutionList.add(solutionArray.getJSONObject(j).getString("maintext"));
                }
                entry.setList(solutionList);
                list.add(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        engineHelper.sendEmpteyMsg(MsgHandCode.COLLECTION_DATA_COMPLETE);
    }

    public List<CollectionEntry> getDataList(){
        // Returns the engine's own list object, so the activity's adapter shares it rather than a
        // copy.
        return list;
    }
}
