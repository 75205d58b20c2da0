/*
 * Shows the splash screen while the app checks for an update and, on first install, submits the
 * device's ANDROID_ID. It then opens MainActivity, no sooner than two seconds after start. init
 * wires the views, starts the loading animation, creates an InitAppEngine whose results come back
 * as the HAND_ codes handled in handMsg, and starts the activity's own update check. An update
 * response shows a confirm dialog. Its confirm path downloads the APK under a progress dialog and
 * installs it. Every failure or "no update" path ends in finishInit, which enforces the minimum
 * display time.
 */
package com.pelnerio.faultcode.ui.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbeto.faultcode.R;
import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.MainActivity;
import com.pelnerio.faultcode.common.net.NetEngine;
import com.pelnerio.faultcode.common.net.NetHelper;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.common.util.EngineUtil;
import com.pelnerio.faultcode.common.util.Functions;
import com.pelnerio.faultcode.common.view.CustomAlertDialog;
import com.pelnerio.faultcode.common.view.CustomDialog;
import com.pelnerio.faultcode.common.view.MiNiProgressBar;
import com.pelnerio.faultcode.ui.base.BaseUiActivity;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseUiActivity implements View.OnClickListener {
	private Button bt_tg;
	private ViewPager vp;
	private RelativeLayout rl_loadding, rl_vp;
	/**
	 * Start time, used by finishInit to keep the splash visible for at least 2000 ms.
	 */
	private long time;
	
	/** 下载进度 **/
	private int prograss =0;
	private int version ;
	private String apkUrl;
	private boolean isShowSty = false;
	private ImageView iv_loadding, welcome;

	private CustomDialog dialog;

	private MiNiProgressBar pg;
	/**
	 * Set once no update is needed or the user declines on the Wi-Fi dialog. It lets the button
	 * and the swipe call finishInit directly instead of polling with HAND_FINISH.
	 */
	private boolean isFinish =false;

	/**
	 * Mirrors the "firstinstall" preference: HAND_FIRST_INSTALL clears it, and HAND_AGAIN_INSTALL
	 * sets it back to true so the next launch submits again.
	 */
	private boolean FirstInstall =false;

	@Override
	protected void onDestroy() {
		finishActivity();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		init();
	}

	@SuppressLint("NewApi")
	private byte[] setBlurBg() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.menu_background1, opt);
		bitmap = Functions.doBlur(bitmap.copy(Bitmap.Config.ARGB_8888, true), 20, true);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	private void init() {

		bt_tg = (Button) findViewById(R.id.bt_splash_tg);
		rl_loadding = (RelativeLayout) findViewById(R.id.rl_splash_loadding);
		rl_vp = (RelativeLayout) findViewById(R.id.rl_splash_vp);
		vp = (ViewPager) findViewById(R.id.vp_first_show);
		iv_loadding = (ImageView) findViewById(R.id.iv_splash_loadding);
		welcome = (ImageView) findViewById(R.id.im_welcome);
		bt_tg.setOnClickListener(this);
		time = System.currentTimeMillis();
		SharedPreferences sp = getSharedPreferences("appconfig",Context.MODE_PRIVATE);
		isShowSty = sp.getBoolean("firstuse", true);
		// 引导页始终不显示
		isShowSty = false;

		if (isShowSty) {
			bt_tg.setBackgroundResource(R.drawable.show_vp_goto);
			rl_vp.setVisibility(View.VISIBLE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("firstuse", false);
			edit.commit();
			adapter = new ShowVpAdapter(this);
			vp.setAdapter(adapter);
			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					vpPos = position;
					// Page index 2 is the last page; the button changes its image there, and the
					// touch listener allows leaving only from that page.
					if (position == 2) {
						bt_tg.setVisibility(View.VISIBLE);
						bt_tg.setBackgroundResource(R.drawable.show_vp_intactivity);
					} else {
						bt_tg.setVisibility(View.VISIBLE);
						bt_tg.setBackgroundResource(R.drawable.show_vp_goto);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

			vp.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (vpPos == 2) {

						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// DOWN sets both ends and MOVE updates endX, so UP sees the net
							// horizontal travel. For example, 300 to 200 gives 100 > 60, a
							// leftward swipe.
							startX = endX = (int) event.getX();
							break;
						case MotionEvent.ACTION_UP:
							if (startX - endX > 60) {
								if (isFinish) {
									finishInit();
								} else {
									rl_loadding.setVisibility(View.VISIBLE);
									rl_vp.setVisibility(View.GONE);
									// Polls every 200 ms through HAND_FINISH until isFinish
									// becomes true.
									handler.sendEmptyMessageDelayed(SplashActivity.HAND_FINISH, 200);
								}
							}
							break;
						case MotionEvent.ACTION_MOVE:
							endX = (int) event.getX();
							break;

						default:
							break;
						}
					}
					// Returning false leaves the event to the pager, so paging still works.
					return false;
				}
			});
		} else {

			BitmapFactory.Options opts =new BitmapFactory.Options();
			opts.inSampleSize =2;
			 Bitmap mapBitmap =
			 BitmapFactory.decodeResource(getResources(),
			 R.drawable.start_page,opts);
			 welcome.setBackgroundDrawable(new BitmapDrawable(mapBitmap));
			AnimationDrawable animb = (AnimationDrawable)iv_loadding.getBackground();
			animb.start();
		}
		// The engine must exist and have its context before the device ID is submitted below.
		engine = new InitAppEngine();
		engine.setContext(this);
		setEngine(engine);
		checkAppUpData();

		// Defaults to true, so the first launch always submits the device ID.
		FirstInstall = sp.getBoolean("firstinstall", true);

		if(FirstInstall){
			String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

			engine.handFirstInstallDeviceID(androidId);
		}

	}

	/** Handler 消息标识 **/
	public static final int HAND_FINISH = 101;
	public static final int HAND_EXIT = 404;
	public static final int HAND_CHECK_UP = 10;
	public static final int HAND_NOT_UP = 11;
	public static final int HAND_UP_APP = 12;
	public static final int HAND_CHECK_ERROR = 13;
	public static final int HAND_PROGRASS = 14;

	/**
	 * These two codes only rewrite the "firstinstall" preference and never end the splash.
	 */
	public static final int HAND_FIRST_INSTALL = 15;
	public static final int HAND_AGAIN_INSTALL = 16;

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case HAND_FINISH:
			// Reposts itself every 200 ms until an update check has marked the init as finished.
			if (isFinish) {
				finishInit();
			} else {
				handler.sendEmptyMessageDelayed(SplashActivity.HAND_FINISH, 200);
			}
			break;
		case HAND_EXIT:

			Log.i("err", "数据解析错误");
			finishInit();
			break;
		case HAND_CHECK_UP:
			showUpAppDialog();
			break;
		case HAND_NOT_UP:

			// finishInit also posts this code as its delayed retry, so it re-enters finishInit
			// once the remaining wait is over.
			isFinish = true;
			if(!isShowSty){
				finishInit();
			}
			break;
		case HAND_UP_APP:

			// Expects dialog to hold the progress dialog shown by showDownPrograss.
			dialog.dismiss();
			finishActivity();

			AppUtil.install(this, engine.getApkUrl());
			
			break;
		case HAND_CHECK_ERROR:
			Toast.makeText(this, "连接网络失败，请检查网络是否正确连接", Toast.LENGTH_SHORT).show();
			
			finishInit();
			break;
		case HAND_PROGRASS:
			// pg is assigned only in the progress dialog's showDialog callback.
			pg.setProgress(engine.getPrograss());
			break;

			case HAND_FIRST_INSTALL:
				SharedPreferences sp =getSharedPreferences("appconfig", Context.MODE_PRIVATE);
				SharedPreferences.Editor sped = sp.edit();
				sped.putBoolean("firstinstall",false);
				sped.commit();
				break;

			case HAND_AGAIN_INSTALL:
				SharedPreferences	 spe =getSharedPreferences("appconfig", Context.MODE_PRIVATE);
				SharedPreferences.Editor speds = spe.edit();
				speds.putBoolean("firstinstall",true);
				speds.commit();
				break;
		default:
			break;
		}
	}

	/**
	 * 显示更新对话框
	 */
	private void showUpAppDialog() {


		// The dialog field is later replaced by the progress dialog, so later dismiss calls act on
		// whichever dialog was assigned last.
		dialog = EngineUtil.getDialog(this, "更新应用", "检测到apk需要更新 , 是否更新?",
				"确认", "取消", new EngineUtil.CollteDialogHelper() {

					@Override
					public void clickLook() {
						dialog.dismiss();
						SharedPreferences sp = getSharedPreferences("appconfig", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						edit.putBoolean("firstuse", true);//点确定，下次启动页面时显示引导页
						edit.commit();
						// Downloads from the apkUrl set by handCheckResult, then opens the
						// progress dialog that receives the updates.
						upApp();
						showDownPrograss();
					}

					@Override
					public void clickKnow() {
						
						dialog.dismiss();
						finishInit();
						
					}
				});
		
		dialog.show();
	}

	/**
	 * 显示下载进度框
	 */
	private void showDownPrograss() {

		dialog = CustomDialog.createDialog(this, R.layout.down_file_dialog);
		dialog.setCdHelper(new CustomDialog.CustomDialogHelper() {

			@Override
			public void showDialog(CustomDialog dialog) {
				TextView tv = (TextView) dialog.findViewById(R.id.tv_downfile_dialog_desc);
				tv.setText("正在为您下载最新版应用，请稍候..");

				pg = (MiNiProgressBar) dialog.findViewById(R.id.mpg_donwnload_show);
			}
		});
		dialog.setCancelable(false);

		dialog.show();


	}

	/** 
	 * 结束初始化 
	 **/
	private void finishInit() {
		// 更新检查和设备标识提交都可能失败，只打开一次首页
		if (isFinishing()) {
			return;
		}
		// For example, 700 ms after start this posts HAND_NOT_UP with a delay of 1300 ms. That
		// handler calls finishInit again, which then takes the else branch.
		if (System.currentTimeMillis() - time < 2000) {
			handler.sendEmptyMessageDelayed(SplashActivity.HAND_NOT_UP,
					2000 - (System.currentTimeMillis() - time));
		} else {
			closeProgressDialog();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			rl_vp.setVisibility(View.GONE);

			finishActivity();
			// Stops any HAND_FINISH polling still queued.
			handler.removeMessages(SplashActivity.HAND_FINISH);
		}
	}

	private InitAppEngine engine;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private ShowVpAdapter adapter;

	private int startX, endX, vpPos = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_splash_tg:

			if (isFinish) {
				finishInit();
			} else {
				showProgressDialog("正在初始化...",false);
				rl_vp.setVisibility(View.GONE);
				handler.sendEmptyMessageDelayed(SplashActivity.HAND_FINISH, 200);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	private boolean isWIFIConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Returns false when the Wi-Fi NetworkInfo is null.
		return networkInfo != null ? networkInfo.isConnected() : false;
	}

	/**
	 * Confirm downloads through the engine, whose progress arrives as HAND_PROGRASS. Cancel ends
	 * the splash at once unless the pager is showing; otherwise the pager's button or swipe ends
	 * it once isFinish is set.
	 */
	private void showNotWifiDialog() {
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("wifi断开");
		dialog.setMessage("当前不是在wifi连接下，是否继续下载更新？");
		dialog.setCancelable(false);

		dialog.setListener(new CustomAlertDialog.customAlertDialogHelper() {

			@Override
			public void clickOk() {

				dialog.dismiss();
				SharedPreferences sp = getSharedPreferences("appconfig", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("firstuse", true);//点确定，下次启动页面时显示引导页
				edit.commit();
				engine.upApp();
				showDownPrograss();

			}

			@Override
			public void clickCancle() {

				if(!isShowSty){
					finishInit();
				}
				isFinish = true;
				dialog.dismiss();

			}
		});
		dialog.show();

	}


	/**
	 * 检查更新
	 */
	private void checkAppUpData(){

		String deviceid = AppUtil.getdeviceid(this);
		  version = AppUtil.getPackageInfo(this).versionCode;
		NetEngine.getEngine().checkAppUp("","2","",version, deviceid, new NetHelper() {

			@Override
			public void onSuccess(String result) {
				handCheckResult(result);
			}

			@Override
			public void onFail(HttpException err, String msg) {
				// A network failure skips the update and goes to finishInit without a toast.
				finishInit();
			}
		});

	}


	private void handCheckResult(String result){
		try {
			JSONObject obj = new JSONObject(result);
			int code = Integer.parseInt(obj.getString("code"));
			switch (code) {
			case 100:

				finishInit();
				break;
			case 101:

				// "data" is a JSON array string. Reading "version" makes the key required: if it
				// is missing, JSONException leads to finishInit. The first element's "url" is
				// appended to a fixed download prefix.
				JSONObject jsonObject = new JSONArray(obj.getString("data")).getJSONObject(0);
				jsonObject.getString("version");//最新版本
				String url = jsonObject.getString("url");
				apkUrl = "http://downloads.example/download/" + url;
				Toast.makeText(this, "需要更新", Toast.LENGTH_SHORT).show();
				showUpAppDialog();
				break;
			default:

				break;
			}
		} catch (JSONException e) {

			e.printStackTrace();
			// Any malformed response ends the splash as if no update were available.
			finishInit();
		}
	}


	/**
	 * 下载
	 */
	public void upApp(){



		String path =  Environment.getExternalStorageDirectory().getAbsolutePath()+"/hhxcjsb.apk" ;

		NetEngine.getEngine().downloadFile(apkUrl, path, new NetHelper() {

			@Override
			public void onSuccess(String result) {
				// 下载更新apk
				apkUrl = result;
				// The download result replaces apkUrl and is passed to install after the splash is
				// closed.
				dialog.dismiss();
				finishActivity();

				AppUtil.install(SplashActivity.this, apkUrl);
			}

			@Override
			public void onFail(HttpException err, String msg) {
				Toast.makeText(SplashActivity.this, "下载apk失败！", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				finishInit();
			}

			@Override
			public void onLoadding(long total, long current, boolean isUploading) {

				super.onLoadding(total, current, isUploading);
				// With no content length total is not positive, and the progress stays as it was.
				if (total > 0) {
					prograss =(int) ((float)(current*100)/total);
				}

				// Uses the same percentage formula as the engine. It runs on every callback, so pg
				// must already be set by the progress dialog shown after this call.
				pg.setProgress(prograss);

			}
		});
	}

}
