/*
 * Runs the splash screen's network steps: the version check, the first-install device submission
 * and the APK download. Each outcome is reported as an empty message carrying one of
 * SplashActivity's HAND_ codes, sent through the inherited engineHelper. The values the activity
 * reads afterwards (the APK address or download result, the prompt text and the percentage) are
 * kept in fields. A getter is therefore meaningful only after its matching message has arrived.
 * setContext must be called before any request, because package lookups and toasts use the
 * context.
 */
package com.pelnerio.faultcode.ui.splash;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.common.net.NetEngine;
import com.pelnerio.faultcode.common.net.NetHelper;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.ui.base.BaseUiEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class InitAppEngine extends BaseUiEngine{
	/**
	 * Holds the "data" string from a 101 update response, then is overwritten with the download
	 * callback's result, which the HAND_UP_APP handler passes to install.
	 */
	private String apkUrl ;
	private static  String TAG ="InitAppEngine";
	private Context context;
	/**
	 * Default prompt, replaced only when the server sends a non-empty "msg".
	 */
	private String upMsg = "检测到apk需要更新，是否更新？";
	/**
	 * Last download percentage (0–100), read through getPrograss each time HAND_PROGRASS is
	 * delivered.
	 */
	private int prograss =0;
	public String getUpMsg() {
		return upMsg;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public void checkAppUpdate(){

		// Fails if setContext has not been called first, since context is still null.
		int version = AppUtil.getPackageInfo(context).versionCode;
		System.out.println("version="+version);

		String deviceid = AppUtil.getdeviceid(context)+"";

		// A network failure shows a toast and reports HAND_CHECK_ERROR; a response body goes to
		// handCheckResult.
		NetEngine.getEngine().checkAppUp("", "2", "", version, deviceid, new NetHelper() {

			@Override
			public void onSuccess(String result) {
				handCheckResult(result);
			}

			@Override
			public void onFail(HttpException err, String msg) {


				Toast.makeText(context, "联网检查apk版本失败！", Toast.LENGTH_SHORT).show();

				engineHelper.sendEmpteyMsg(SplashActivity.HAND_CHECK_ERROR);
			}
		});
	}

	/**
	 * 首次安装
	 * @param deviceid
	 */
	public void handFirstInstallDeviceID(String deviceid ){
		NetEngine.getEngine().handDeviceID("android", deviceid, new NetHelper() {

			@Override
			public void onSuccess(String result) {
				handInstallResult(result);
			}

			@Override
			public void onFail(HttpException err, String msg) {
				Toast.makeText(context, "首次安装软件提交设备标识失败！", Toast.LENGTH_SHORT).show();
				engineHelper.sendEmpteyMsg(SplashActivity.HAND_CHECK_ERROR);
			}
		});
	}

	private void handInstallResult(String result){
		try {

			JSONObject obj = new JSONObject(result);
			// Codes 100 and 101 map to HAND_FIRST_INSTALL and HAND_AGAIN_INSTALL; any other code
			// sends nothing, so the stored flag stays as it was.
			int code = Integer.parseInt(obj.getString("code"));
			switch (code) {
			case 100:
				engineHelper.sendEmpteyMsg(SplashActivity.HAND_FIRST_INSTALL);
				break;
			case 101:
				engineHelper.sendEmpteyMsg(SplashActivity.HAND_AGAIN_INSTALL);

				break;
			default:

				break;
			}
		} catch (JSONException e) {
			engineHelper.sendEmpteyMsg(SplashActivity.HAND_CHECK_ERROR);
			e.printStackTrace();
		}
	}

	private void handCheckResult(String result){
		try {
			JSONObject obj = new JSONObject(result);
			int code = Integer.parseInt(obj.getString("code"));
			switch (code) {
			case 100:

				engineHelper.sendEmpteyMsg(SplashActivity.HAND_NOT_UP);
				break;
			case 101:

				// On 101 both "data" and "msg" must be present; a missing key throws JSONException
				// and sends HAND_EXIT instead of HAND_CHECK_UP.
				apkUrl = obj.getString("data");
				String msg = obj.getString("msg");
				if(!"".equals(msg)){
					upMsg = msg;
				}
				engineHelper.sendEmpteyMsg(SplashActivity.HAND_CHECK_UP);

				break;
			default:

				break;
			}
		} catch (JSONException e) {
			engineHelper.sendEmpteyMsg(SplashActivity.HAND_EXIT);
			e.printStackTrace();
		}
	}
	public int getPrograss() {
		return prograss;
	}


	public void upApp(){



		String path =  Environment.getExternalStorageDirectory().getAbsolutePath()+ "/hhxc"+"/update.apk";

		NetEngine.getEngine().downloadFile(apkUrl, path, new NetHelper() {

			@Override
			public void onSuccess(String result) {
				// 下载更新apk
				apkUrl = result;
				engineHelper.sendEmpteyMsg(SplashActivity.HAND_UP_APP);

			}

			@Override
			public void onFail(HttpException err, String msg) {

				Toast.makeText(context, "下载apk失败！", Toast.LENGTH_SHORT).show();
				engineHelper.sendEmpteyMsg(SplashActivity.HAND_CHECK_ERROR);
			}

			@Override
			public void onLoadding(long total, long current, boolean isUploading) {

				super.onLoadding(total, current, isUploading);
				// With no content length total is not positive, and the progress stays as it was.
				if (total > 0) {
					// The product is taken in long before the float division, e.g. current
					// 3,000,000 of total 12,000,000 gives 300,000,000 / 12,000,000 = 25.
					prograss =(int) ((float)(current*100)/total);
				}

				engineHelper.sendEmpteyMsg(SplashActivity.HAND_PROGRASS);

			}
		});
	}
}
