/*
 * Drives fault-code search and the detail screen. It sends requests through NetInterfaceEngine,
 * parses the JSON replies into Obdcode and Fault objects, and reports each outcome by sending an
 * empty message with a MsgHandCode code through engineHelper. setContext must first receive an
 * Activity whose application is App, because each request casts it to show a progress dialog and
 * to read the current user. initData fills codeList, and getseachobd fills obdcodedatail, keys and
 * faultList. setSelect then picks a fault that getFaultDetail, upScore and upJcNr act on. Every
 * network failure goes to handFaultListErr.
 */
package com.solbeto.haohaoxiuchesf.module.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.solbeto.haohaoxiuchesf.module.base.UIHelper;
import com.solbeto.haohaoxiuchesf.module.engine.base.BaseEngine;
import com.solbeto.haohaoxiuchesf.module.engine.base.NetHelper;
import com.solbeto.haohaoxiuchesf.module.entry.CodeDataResult;
import com.solbeto.haohaoxiuchesf.module.entry.Fault;
import com.solbeto.haohaoxiuchesf.module.entry.HelpDataResult;
import com.solbeto.haohaoxiuchesf.module.entry.NetResult;
import com.solbeto.haohaoxiuchesf.module.entry.Obdcode;
import com.solbeto.haohaoxiuchesf.module.ui.adapter.FaultListAdapter;
import com.solbeto.haohaoxiuchesf.module.util.EngineUtil;
import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.common.util.LogUtils;
import com.pelnerio.faultcode.common.view.CustomDialog;
import com.pelnerio.faultcode.ui.collection.CollectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障列表管理器
 */
public class FaultCodeListEngine extends BaseEngine {

    /**
     * Cast to Activity for progress dialogs and read for the App user, so it must be set before
     * any request.
     */
    private Context context;
    private List<Fault> faultList;
    private FaultListAdapter adapter;
    private List<String> keys;
    /**
     * Index into faultList, with -1 meaning nothing is selected. getFaultDetail checks it, but
     * getFault, upScore and upJcNr index with it directly.
     */
    private int selectPos = -1;
    /**
     * When true, getFaultDetail saves the report instead of loading the detail. It becomes true
     * once a detail is loaded or found cached.
     */
    private boolean isShowDetail = false;
    /**
     * Filled from the msg of a code 103 reply and read by getPermCount. It stays 0 until then.
     */
    private int permcount = 0;
    /**
     * Holds the last info entry parsed by handFaultCodeDatailResult.
     */
    private Obdcode obdcodedatail;
    /**
     * The text from the latest initData. It fills in the code when a detail reply has an empty
     * obdcode.
     */
    private String search;
    /**
     * Replaced as a whole on each non-empty 101 reply to initData.
     */
    private ArrayList<Obdcode> codeList;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void handMsg(Message msg) {

    }

    public ArrayList<Obdcode> getCodeList() {
        return codeList;
    }

    public void setShowDetail(boolean isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    public Obdcode getFaultCode() {
        return obdcodedatail;
    }

    /**
     * 初始化数据
     */
    public void initData(String content) {
        search = content;
        // With no user logged in, uid is 0 and openid is "0". The other request methods repeat
        // this pattern.
        User user = ((App) context.getApplicationContext()).getCurrentUser();
        int uid;
        if (user == null) {
            uid = 0;
        } else {
            uid = user.getUid();
        }

        showProgressDialog((Activity) context, "正在初始化...", true);

        // Appending "" makes a String of whatever getdeviceid returns.
        String deviceid = AppUtil.getdeviceid(context) + "";

        String openid = (user == null) ? "0" : user.getOpenid() + "" ;
        NetInterfaceEngine.getEngine().getFaultCodeListes(uid + "",openid, content,deviceid,
                new NetHelper() {
                    @Override
                    public void onSuccess(String result) {
                        // The dialog is closed before the reply is parsed. getseachobd does these
                        // in the opposite order.
                        closeProgressDialog();
                        handFaultCodeListResult(result);
                    }

                    @Override
                    public void onFail(HttpException e, String err) {
                        handFaultListErr(e, err);
                        System.out.println("联网获取故障出现异常");
                        Log.i("------", "联网获取故障出现异常");
                        Log.i("HttpException", e + "");
                        Log.i("------err", err + "");

                        closeProgressDialog();
                    }
                }

        );
    }

    /**
     * Loads the detail and fault list for one code id. The reply is parsed with the search text
     * from the last initData.
     */
    public void getseachobd(String obdid) {
        showProgressDialog((Activity) context, "正在搜索中...", true);
        String deviceid = AppUtil.getdeviceid(context) + "";
        NetInterfaceEngine.getEngine().getFaultCodedatail(obdid, deviceid,new NetHelper() {
            @Override
            public void onSuccess(String result) {
                handFaultCodeDatailResult(result);
                closeProgressDialog();
            }
            @Override
            public void onFail(HttpException e, String err) {
                handFaultListErr(e, err);
                System.out.println("联网获取故障出现异常");
                Log.i("------", "联网获取故障出现异常");
                Log.i("HttpException", e + "");
                Log.i("------err", err + "");
                closeProgressDialog();
            }
        });
    }
    /**
     * Message 2000 is the single failure signal for every request here. The exception and error
     * text are only logged.
     */
    protected void handFaultListErr(HttpException e, String err) {
        Log.i("aaa", "失败原因？" + err);
        engineHelper.sendEmpteyMsg(2000);
    }

    /**
     * faultList is null until a detail reply has been parsed, so call this only after
     * COMPLET_GET_FAULTLIST.
     */
    public int getCount() {
        return faultList.size();
    }

    /**
     * 处理联网获取故障分类结果
     */
    private void handFaultCodeListResult(String result) {

        // Codes 100, 101 and 103 are handled, and any other code does nothing. A JSONException is
        // only printed. A NumberFormatException from parseInt is not caught here and reaches the
        // network callback.
        try {
            NetResult jr = EngineUtil.getJsonResult(result);
            switch (jr.getCode()) {
                // An empty or null msg, and any msg other than "验证失败！", both end in FAULT_SEARCH_NO_DATA.
                // Only the verification failure opens the login dialog. The null test must stay
                // ahead of the equals call below.
                case 100:// 获取故障数据失败

                    if ("".equals(jr.getMsg()) || jr.getMsg() == null) {
                        engineHelper.sendEmpteyMsg(MsgHandCode.FAULT_SEARCH_NO_DATA);
                        return;
                    }
                    if(jr.getMsg().equals("验证失败！")){
                        EngineUtil.ShowOpenidLoginDialog(context);
                        return;
                    }
                    engineHelper.sendEmpteyMsg(MsgHandCode.FAULT_SEARCH_NO_DATA);
                    break;
                case 101:// 获取故障数据完成

                    // An empty data string sends GET_ODB_NO_CODE and leaves codeList as it was.
                    if ("".equals(jr.getData())) {
                        engineHelper.sendEmpteyMsg(MsgHandCode.GET_ODB_NO_CODE);

                    } else {
                        // The data is a JSON array of strings, each a comma-separated id list. For
                        // example, ["12,15","20"] gives three Obdcode with ids 12, 15 and 20. A
                        // piece that is not an integer throws.
                        codeList = new ArrayList<Obdcode>();
                        JSONArray arr = new JSONArray(jr.getData());

                        for (int i = 0; i < arr.length(); i++) {
                            String[] split = arr.getString(i).split(",");
                            for (int j = 0; j < split.length; j++) {
                                Obdcode f = new Obdcode();
                                f.setId(Integer.parseInt(split[j]));
                                codeList.add(f);
                            }

                        }
                        engineHelper.sendEmpteyMsg(MsgHandCode.GET_ODB_CODE);
                    }

                    break;
                case 103:
                    // This parse is not guarded. A non-numeric msg throws here, unlike in
                    // handFaultDetailResult, which catches it.
                    permcount = Integer.parseInt(jr.getMsg());
                    engineHelper.sendEmpteyMsg(103);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理联网获取故障分类详情结果
     */
    private void handFaultCodeDatailResult(String result) {
        try {
            // Expects data to be an array whose first object holds "info", "keys" and "list"
            // arrays.
            CodeDataResult jr = EngineUtil.getCodeDataResult(result);
            switch (jr.getCode()) {
                case 100:// 获取故障详情数据失败
                    engineHelper.sendEmpteyMsg(MsgHandCode.FAULT_SEARCH_NO_DATA);
                    break;
                case 101:// 获取故障详情数据完成

                    // Returns before COMPLET_GET_FAULTLIST, so the screen only gets
                    // FAULT_SEARCH_NO_DATA.
                    if ("".equals(jr.getData())) {
                        engineHelper.sendEmpteyMsg(MsgHandCode.FAULT_SEARCH_NO_DATA);
                        return;
                    }
                    JSONArray arr = new JSONArray(jr.getData());
                    if (arr.length() > 0) {
                        JSONObject obj = arr.getJSONObject(0);
                        arr = obj.getJSONArray("info");
                        if (arr.length() > 0) {
                            // Each pass overwrites obdcodedatail, so only the last info entry is
                            // kept; with three entries, the third one remains.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject objinfo = arr.getJSONObject(i);
                                obdcodedatail = new Obdcode();
                                // An empty obdcode falls back to the search text, and the other
                                // empty fields fall back to the placeholder "暂无对应信息". A missing
                                // key makes getString throw, which stops all later parsing.
                                Obdcode codeobj = new Obdcode(objinfo.getInt("id"),
                                        objinfo.getString("obdcode").equals("") ? search : objinfo.getString("obdcode"),
                                        objinfo.getString("fanwei").equals("") ? "暂无对应信息" : objinfo.getString("fanwei"),
                                        objinfo.getString("miaoshu").equals("") ? "暂无对应信息" : objinfo
                                                .getString("miaoshu"),
                                        objinfo.getString("xitong").equals("") ? "暂无对应信息" : objinfo
                                                .getString("xitong"),
                                        objinfo.getString("english").equals("") ? "暂无对应信息" : objinfo
                                                .getString("english"),
                                        objinfo.getString("fangan").equals("") ? "暂无对应信息" : objinfo.getString("fangan"));
                                obdcodedatail = codeobj;
                            }
                            engineHelper.sendEmpteyMsg(MsgHandCode.GET_ODB_CODE_DATAIL);
                        } else {
                            engineHelper.sendEmpteyMsg(MsgHandCode.GET_ODB_NO_CODE);
                        }

                        // keys and list are read whether or not info had entries. A missing array
                        // throws and skips COMPLET_GET_FAULTLIST.
                        arr = obj.getJSONArray("keys");
                        keys = new ArrayList<String>();
                        for (int i = 0; i < arr.length(); i++) {
                            keys.add(arr.getString(i));
                        }
                        faultList = new ArrayList<Fault>();
                        arr = obj.getJSONArray("list");
                        for (int i = 0; i < arr.length(); i++) {
                            Fault info = new Fault();
                            JSONObject obj1 = arr.getJSONObject(i);
                            // resultid becomes the Fault id that later detail, save, score and
                            // correction requests send.
                            info.setId(obj1.getInt("resultid"));
                            info.setTitle(obj1.getString("title"));
                            info.setPartname(obj1.getString("bujian"));
                            faultList.add(info);
                        }

                    }
                    // Sent after GET_ODB_NO_CODE or GET_ODB_CODE_DATAIL. It is also sent for an empty array, in which case
                    // keys and faultList keep their old values.
                    engineHelper.sendEmpteyMsg(MsgHandCode.COMPLET_GET_FAULTLIST);

                    break;
                case 103:
                    // Unlike the list reply, a 103 here is treated as no data, and permcount is
                    // not touched.
                    engineHelper.sendEmpteyMsg(MsgHandCode.FAULT_SEARCH_NO_DATA);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getFaultDetail() {
        // Without a login user, only the login dialog is shown and no request goes out.
        if (EngineUtil.getLoginUser(context) == null) {
            EngineUtil.ShowLoginDialog(context);
            return;
        }

        // 获取当前用户信息
        User user = ((App) context.getApplicationContext()).getCurrentUser();
        int uid;
        if (user == null) {
            uid = 0;
        } else {
            uid = user.getUid();
        }

        String deviceid = AppUtil.getdeviceid(context) + "";

        String openid = (user == null) ? "0" : user.getOpenid() + "" ;

        // Once a detail has been shown, the same call saves the selected fault as a report with
        // type "2". The reply goes to handsavecaseResult.
        if (isShowDetail) {
            if (EngineUtil.getLoginUser(context) == null) {
                EngineUtil.ShowLoginDialog(context);
                return;
            }
            String type = "2";
            showProgressDialog((Activity) context, "正在加载数据...", true);
            NetInterfaceEngine.getEngine().getSaveFaultReport(uid + "", openid, type, search,
                    faultList.get(selectPos).getId() + "",deviceid, new NetHelper() {
                        // 联网完成返回
                        @Override
                        public void onSuccess(String result) {
                            closeProgressDialog();
                            handsavecaseResult(result);

                        }

                        // 联网失败返回
                        @Override
                        public void onFail(HttpException e, String err) {
                            handFaultListErr(e, err);
                            closeProgressDialog();

                        }
                    });

            return;
        }

        // This selection check runs only on the detail path. The save path above indexes faultList
        // without it.
        if (selectPos < 0) {
            UIHelper.showToastShort("请单击选中某一项");
            return;
        }

        // A solution list set by an earlier detail reply counts as a cache, so the detail is shown
        // again with no request.
        if (getFault().getSolution() != null) {
            isShowDetail = true;
            engineHelper.sendEmpteyMsg(MsgHandCode.COMPLET_GET_FAULTDETAIL);
            return;
        }

        showProgressDialog((Activity) context, "正在为您加载数据...", true);

        NetInterfaceEngine.getEngine().getFaultDetailPerm(uid,openid, faultList.get(selectPos).getId() + "",deviceid,
                new NetHelper() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgressDialog();
                        handFaultDetailResult(result);
                    }

                    @Override
                    public void onFail(HttpException e, String err) {
                        handFaultListErr(e, err);
                        closeProgressDialog();
                    }

                });

    }

    /**
     * 处理联网获取故障详情结果
     */
    private void handFaultDetailResult(String result) {
        // For 103, a msg that does not parse leaves permcount unchanged, but message 103 is still
        // sent.
        try {
            NetResult jr = EngineUtil.getJsonResult(result);
            switch (jr.getCode()) {
                case 103:

                    try {
                        permcount = Integer.parseInt(jr.getMsg());
                    } catch (Exception e) {
                    }
                    engineHelper.sendEmpteyMsg(103);
                    break;
                case 101:// 获取故障详情完成
                    // Only the first object of data is used. baike and ftitle are optional because
                    // their errors are swallowed. fangfa, faultrat and solurat are required, and
                    // if one is missing, COMPLET_GET_FAULTDETAIL is never sent.
                    JSONObject obj = new JSONArray(jr.getData()).getJSONObject(0);
                    // The Fault is looked up by selectPos when the reply arrives, not when the
                    // request was sent.
                    Fault info = faultList.get(selectPos);
                    try {
                        info.setPartwiki(obj.getString("baike"));// 百科
                        info.setPartname(obj.getString("ftitle"));// 内容
                    } catch (Exception e) {
                    }

                    JSONArray arr = obj.getJSONArray("fangfa");
                    List<String> solutions = new ArrayList<String>();
                    for (int i = 0; i < arr.length(); i++) {
                        solutions.add(arr.getJSONObject(i).getString("maintext"));// 维修方法
                    }
                    // A non-null solution makes later getFaultDetail calls take the cached path.
                    info.setSolution(solutions);

                    info.setStarnum(obj.getInt("faultrat"));
                    info.setStarsolumun(obj.getInt("solurat"));

                    isShowDetail = true;
                    engineHelper.sendEmpteyMsg(MsgHandCode.COMPLET_GET_FAULTDETAIL);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前选中的故障
     */
    public Fault getFault() {
        // Throws if selectPos is -1 or faultList has not been filled yet.
        return faultList.get(selectPos);
    }

    /**
     * 获取故障列表适配器
     */
    public FaultListAdapter getAdapter() {
        // Builds a new adapter on every call. setSelect updates only the latest one and throws if
        // this was never called.
        adapter = new FaultListAdapter(context, keys, faultList);
        return adapter;
    }

    /**
     * 设置待选中项
     */
    public void setSelect(int position) {
        selectPos = position;
        adapter.setSelectPos(position);
    }

    /**
     * 为故障评分
     * 
     * @param type
     *            类型
     * @param score
     *            分值
     */
    public void upScore(int type, final int score) {

        // 获取当前用户信息
        User user = ((App) context.getApplicationContext()).getCurrentUser();
        int uid;
        if (user == null) {
            uid = 0;
        } else {
            uid = user.getUid();
        }

        String deviceid = AppUtil.getdeviceid(context) + "";

        String openid = (user == null) ? "0" : user.getOpenid() + "";

        showProgressDialog((Activity) context, "处理中...", true);
        // type and score are sent as strings for the selected fault. The reply is handled by
        // handFaultPfResult.
        NetInterfaceEngine.getEngine().upFaultPf(uid + "", openid,faultList.get(selectPos).getId() + "", type + "", score + "",deviceid,
                new NetHelper() {

                    @Override
                    public void onSuccess(String result) {
                        closeProgressDialog();
                        handFaultPfResult(result);
                        LogUtils.sysout(result);
                    }

                    @Override
                    public void onFail(HttpException e, String err) {
                        handFaultListErr(e, err);
                        closeProgressDialog();
                    }
                });
    }

    /**
     * 处理联网获取故障评分结果
     */
    protected void handFaultPfResult(String result) {
        // For code 100, an empty or null msg toasts "提交失败", "验证失败！" opens the openid login, and
        // any other msg is toasted as it is. Code 101 confirms, and other codes do nothing.
        try {
            NetResult jr = EngineUtil.getJsonResult(result);
            switch (jr.getCode()) {
                case 100:// 服务器返回错误
                    if ("".equals(jr.getMsg()) || jr.getMsg() == null) {
                        UIHelper.showToastShort("提交失败");
                        return;
                    }
                    if(jr.getMsg().equals("验证失败！")){
                        EngineUtil.ShowOpenidLoginDialog(context);
                        return;
                    }
                    UIHelper.showToastShort(jr.getMsg());
                    break;
                case 101:// 提交评分完成
                    UIHelper.showToastShort("评分已经提交");
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a correction of the given type and text for the selected fault. It uses the same user
     * and device fields as scoring, and the reply goes to handRepairErrorResult.
     */
    public void upJcNr(int type, String content) {
        // 获取当前用户信息
        User user = ((App) context.getApplicationContext()).getCurrentUser();
        int uid;
        if (user == null) {
            uid = 0;
        } else {
            uid = user.getUid();
        }

        String deviceid = AppUtil.getdeviceid(context) + "";
        String openid = (user == null) ? "0" : user.getOpenid() + "";

        showProgressDialog((Activity) context, "正在处理中...", true);

        NetInterfaceEngine.getEngine().upFaultRepairError(uid + "",openid, faultList.get(selectPos).getId() + "", type + "",
                content,deviceid, new NetHelper() {

                    @Override
                    public void onSuccess(String result) {
                        closeProgressDialog();
                        handRepairErrorResult(result);
                        LogUtils.sysout(result);
                    }

                    @Override
                    public void onFail(HttpException e, String err) {
                        handFaultListErr(e, err);
                        closeProgressDialog();
                    }
                });
    }

    /**
     * 处理纠错结果
     * */
    protected void handRepairErrorResult(String result) {
        // Handles code 100 the same way as handFaultPfResult. A 101 reply confirms with "错误已经提交".
        try {
            NetResult jr = EngineUtil.getJsonResult(result);
            switch (jr.getCode()) {
                case 100:// 服务器返回错误
                    if ("".equals(jr.getMsg()) || jr.getMsg() == null) {
                        UIHelper.showToastShort("提交失败");
                        return;
                    }
                    if(jr.getMsg().equals("验证失败！")){
                        EngineUtil.ShowOpenidLoginDialog(context);
                        return;
                    }
                    UIHelper.showToastShort(jr.getMsg());
                    break;
                case 101:// 提交错误完成
                    UIHelper.showToastShort("错误已经提交");
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every exception is swallowed. For code 103, any other code, or a parse failure, savemsg
     * stays null, and the dialog below is still shown with that null message.
     */
    private void handsavecaseResult(String result) {
        String savemsg = null;
        try {
            HelpDataResult jr = EngineUtil.getHelpDataResult(result);
            switch (jr.getCode()) {
                case 100:
                    savemsg = jr.getMsg();
                    break;
                case 101:
                    savemsg = "你可以点击“我->分析报告”，找到对应的收藏信息";
                    break;
                case 103:
                    engineHelper.sendEmpteyMsg(103);
                    break;
            }

        } catch (Exception e) {
        }
        CustomDialog dialog = EngineUtil.getCollteDialog(context, savemsg, new EngineUtil.CollteDialogHelper() {

            // Opens CollectionActivity with the engine's context, so that context must be able to
            // start an activity.
            @Override
            public void clickLook() {
                Intent intent = new Intent(context, CollectionActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void clickKnow() {

            }
        });
        dialog.show();
    }

    /**
     * Returns the count from the latest 103 reply to a list or detail request, or 0 if none has
     * arrived.
     */
    public int getPermCount() {
        return permcount;
    }
}
