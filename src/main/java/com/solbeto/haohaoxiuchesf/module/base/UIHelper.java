/*
 * Shows a crash-report dialog, builds a transparent popup window, and shows short toasts through
 * one shared Toast. The crash dialog reads the version code from the package info. Both of its
 * buttons close it and exit the app through AppManager. Toasts are sent to AppManager's current
 * activity, whose application context creates the shared Toast the first time it is needed.
 */
package com.solbeto.haohaoxiuchesf.module.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.solbeto.haohaoxiuchesf.module.util.EngineUtil;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.common.view.CustomDialog;

public class UIHelper {
    /**
     * Static so the anonymous button callbacks can reach the dialog built in the same call. Each
     * crash report replaces it.
     */
    private static CustomDialog exceptionDialog;
    private static Toast mToast;
    public static void sendAppCrashReport(final Context cont, String crashReport){
        if(cont == null){
            System.out.println("null");
        }
         PackageInfo packageInfo = AppUtil.getPackageInfo(cont);
         // clickLook and clickKnow do the same thing: dismiss the dialog, then exit through
         // AppManager with the context passed in.
         exceptionDialog = EngineUtil.getDialog(cont, "程序异常", "很抱歉！程序发生异常\n当前的版本编码为:" + packageInfo.versionCode + "\n为了尽快修复此问题，需要将该异常提交，是否提交?", "提交", "取消",new EngineUtil.CollteDialogHelper() {
            
            @Override
            public void clickLook() {
                
                exceptionDialog.dismiss();
                AppManager.getInstance().exitApp(cont);
            }
            
            @Override
            public void clickKnow() {
                
                exceptionDialog.dismiss();
                AppManager.getInstance().exitApp(cont);
            }
        });

        // Back or an outside touch cannot close the dialog, so the only way out is one of the two
        // buttons, and both exit the app.
        exceptionDialog.setCancelable(false);
        exceptionDialog.show();
    }
    /**
     * No content view is set, so the caller must set one before showing it. A transparent
     * background with outside touch lets a tap outside dismiss it, and focus lets it take key
     * events.
     */
    public static PopupWindow getShowFdPupWin() {

        PopupWindow pupWin = new PopupWindow();

        pupWin.setWidth(LayoutParams.WRAP_CONTENT);
        pupWin.setHeight(LayoutParams.WRAP_CONTENT);
        pupWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pupWin.setOutsideTouchable(true);
        pupWin.setFocusable(true);

        return pupWin;
    }
    /**
     * This needs AppManager to have a current activity, because toast() calls
     * getApplicationContext on it.
     */
    public static void showToastShort(String text){
        toast(AppManager.getInstance().getCurrentActivity(), text,
                Toast.LENGTH_SHORT);
        
    }

    private static void toast(Context context,String msg,int duration) {
        // One Toast is created once and reused, so a new message replaces the visible one instead
        // of queuing. It is made on the application context, so it holds no activity.
        if (mToast == null){
            mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        }
        //设置提示持续的时间
        mToast.setDuration(duration);
        //设置该Toast显示的内容
        mToast.setText(msg);
        mToast.show();
    }
}
