/*
 * Shows the current user's collected fault-code records in an XListView. onCreate builds a
 * CollectionEngine, registers it, wires the views and asks the engine to fetch. The engine reports
 * back through handMsg, which either builds a fresh adapter over the engine's list or shows a
 * toast and, for login problems, a dialog. Both dialog buttons and cancelling the dialog finish
 * the activity; one button first opens LoginActivity.
 */
package com.pelnerio.faultcode.ui.collection;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solbeto.faultcode.R;
import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.common.util.EngineUtil;
import com.pelnerio.faultcode.common.view.CustomDialog;
import com.pelnerio.faultcode.common.view.XListView;
import com.pelnerio.faultcode.ui.base.BaseUiActivity;
import com.pelnerio.faultcode.ui.user.LoginActivity;

import java.util.List;

public class CollectionActivity extends BaseUiActivity implements View.OnClickListener, XListView.IXListViewListener {
    private CollectionEngine engine;
    private XListView xlv_list;
    private List<CollectionEntry> list;
    private CollectionAdapter collectionAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_activity);
        // The engine is registered before initData so the request only starts once it is attached
        // to this activity.
        engine=new CollectionEngine(this);
        setEngine(engine);
        initView();
        initData();
    }

    private void initView(){
        RelativeLayout rl_back=(RelativeLayout)findViewById(R.id.rl_back_collection_activity);
        xlv_list=(XListView)findViewById(R.id.xlv_list_collection_activity);
        // With both pulls disabled, onRefresh and onLoadMore are not triggered by pulling the
        // list.
        xlv_list.setPullRefreshEnable(false);
        xlv_list.setPullLoadEnable(false);
        xlv_list.setXListViewListener(this);
        rl_back.setOnClickListener(this);
    }

    private void initData(){
        engine.getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back_collection_activity:
                finishActivity();
                break;
        }
    }

    /**
     * Ends both list indicators and sets the refresh-time label; called after the delayed reload.
     */
    private void onLoad() {
        xlv_list.stopRefresh();
        xlv_list.stopLoadMore();
        xlv_list.setRefreshTime("刚刚");
    }

    /**
     * Left empty because pull-to-refresh is switched off in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // collectionAdapter exists only after COLLECTION_DATA_COMPLETE has arrived.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                collectionAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 1000);
    }

    @Override
    protected void handMsg(Message msg) {
        // The codes match CollectionEngine: COLLECTION_DATA_COMPLETE means data is ready, NET_ON_FAIL
        // means the network failed or the reply could not be read, NOT_VERIFY_FAIL means account
        // verification failed, and NOT_LOGIN means no user is logged in.
        switch (msg.what) {
            case MsgHandCode.COLLECTION_DATA_COMPLETE:
                list=engine.getDataList();
                // Each COLLECTION_DATA_COMPLETE creates a new adapter over the engine's current list.
                collectionAdapter=new CollectionAdapter(this);
                collectionAdapter.setDataList(list);
                xlv_list.setAdapter(collectionAdapter);
                break;
            case MsgHandCode.NET_ON_FAIL:
                Toast.makeText(this, "网络出错", Toast.LENGTH_SHORT).show();
                break;
            case MsgHandCode.NOT_VERIFY_FAIL:
                Toast.makeText(this, "账号验证失败,您的账号已在别的设备上登录", Toast.LENGTH_SHORT).show();
                loginDialog("请重新登录", "您的账号已在别的手机上登录");
                break;
            case MsgHandCode.NOT_LOGIN:
                Toast.makeText(this, "您的账号还没登录", Toast.LENGTH_SHORT).show();
                loginDialog("请登录", "您还没登录,是否登录?");
                break;
        }
    }

    /**
     * Both buttons finish this activity: clickLook first starts LoginActivity with showsearch
     * false, clickKnow only finishes.
     */
    private void loginDialog(String title, String message) {
        CustomDialog dialog = EngineUtil.getDialog(this, title, message,
                "马上登录", "稍后再说", new EngineUtil.CollteDialogHelper() {

                    @Override
                    public void clickLook() {
                        Intent intent = new Intent(
                                CollectionActivity.this,
                                LoginActivity.class);
                        intent.putExtra("showsearch", false);
                        startActivity(intent);
                        finishActivity();
                    }

                    @Override
                    public void clickKnow() {
                        finishActivity();
                    }
                });
        // Touches outside cannot dismiss the dialog, and a back-key cancel runs the listener
        // below, which also finishes.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finishActivity();
            }
        });
        dialog.show();
    }
}
