/*
 * Drives the home screen by keeping a single ModuleMainFragment on a fragment stack and relaying
 * handler messages. Most codes are forwarded unchanged through engineHelper. A few trigger a login
 * check, a back step or an update of the main fragment. initFms must run before
 * showDefaultFragment or showPre, because both use fms. The logged-in user is cached in user by
 * getUser, and checkUserLogin reads only that cached value. getqxrnewconut fetches a count from
 * the network, stores it in conut and announces it with message 1008.
 */
package com.solbeto.haohaoxiuchesf.module.engine;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.solbeto.haohaoxiuchesf.module.base.UIHelper;
import com.solbeto.haohaoxiuchesf.module.engine.base.BaseEngine;
import com.solbeto.haohaoxiuchesf.module.engine.base.NetHelper;
import com.solbeto.haohaoxiuchesf.module.entry.SysNote;
import com.solbeto.haohaoxiuchesf.module.ui.ModuleMainFragment;
import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.base.FragmentStackManger;
import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.ui.user.LoginActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页engine
 * 
 * */
public class MainEngine extends BaseEngine {

	/**
	 * Created by initFms and null until then, so every method that touches the stack depends on
	 * that call having run.
	 */
	private FragmentStackManger fms;
	private Context context;
	private boolean isMenuFragment = false;
	private int conut;
	/**
	 * Cached copy of the current user, refreshed only when getUser runs (at construction and for
	 * SHOW_PERSONAL_QUESTION).
	 */
	private User user;
	private ArrayList<SysNote> sysnoteList;
	private ModuleMainFragment mainFragment;

	public MainEngine(Context context) {
		this.context = context;
		getUser();
	}

	public void getUser() {
		user = ((App) context.getApplicationContext()).getCurrentUser();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void initFms(int id, FragmentManager fm) {
		fms = new FragmentStackManger(id, fm);
	}

	public void showDefaultFragment(int code, String content, boolean isdefefult) {
		// The fragment is created and added to the stack only once. Later calls reuse it and only
		// reinitialise its data before showing it again.
		if (mainFragment == null) {
			mainFragment = new ModuleMainFragment();
			mainFragment.setFragmentHelper(msgHelper);
			fms.addFragment(mainFragment);
		}

		mainFragment.initData(code, content, isdefefult);
		fms.showFragment(mainFragment);
	}


	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case MsgHandCode.SHOW_PERSONAL_QUESTION: // 未登录时跳转到登录页
			// Re-reads the user first, so a login made after construction is seen here.
			getUser();
			if (user == null) {
				isMenuFragment = false;
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("showsearch", false);
				context.startActivity(intent);
			} 
			break;
		case MsgHandCode.SHOW_HISTORY_QUESTION:
			// These three codes only run the cached-user check, which shows a toast when no user
			// is cached.
			checkUserLogin();
			break;
		case MsgHandCode.SHOW_COLLTE_QUESTION:
			checkUserLogin();
			break;
		case MsgHandCode.SHOW_COLLTE_CASE:
			checkUserLogin();
			break;
		case 179:
			engineHelper.sendEmpteyMsg(179);
			break;
		case MsgHandCode.RESTART_SEARCH_CONTENT:
			// Pops the top fragment before passing arg1 and the text of obj to the main fragment.
			// msg.obj must be non-null because toString is called on it.
			showPre();
			if (mainFragment != null) {
				mainFragment.showData(msg.arg1, msg.obj.toString());//向MainFragment里面传值
			}
			break;
		case 404:
			engineHelper.sendEmpteyMsg(404);
			break;
		case 1001:
			engineHelper.sendEmpteyMsg(1001);
			break;
		case 1002:
			engineHelper.sendEmpteyMsg(1002);
			break;
		case 1003:
			engineHelper.sendEmpteyMsg(1003);
			break;
		case 1004:
			engineHelper.sendEmpteyMsg(1004);
			break;
		case 1005:
			engineHelper.sendEmpteyMsg(1005);
			break;
		case 1006:
			engineHelper.sendEmpteyMsg(1006);
			break;
		case 1007:
			engineHelper.sendEmpteyMsg(1007);
			break;
		case 1008:
			engineHelper.sendEmpteyMsg(1008);
			break;
		case 1009:
			engineHelper.sendEmpteyMsg(1009);
			break;
		case 1010:
			engineHelper.sendEmpteyMsg(1010);
			break;

		default:
			break;
		}
	}



	/**
	 * 检查用户是否已登录
	 * */
	private boolean checkUserLogin() {
		boolean isLogin = true;
		// Uses the cached user, so a login that happened after the last getUser call is not seen
		// here.
		if (user == null) {
			isLogin = false;
			UIHelper.showToastShort("请登录后查看");
		}
		return isLogin;
	}



	public boolean isMenuFragment() {
		return isMenuFragment;
	}

	public void setMenuFragment(boolean isMenuFragment) {
		this.isMenuFragment = isMenuFragment;
	}

	/**
	 * Clears the menu flag and removes the top fragment. It then sends CHANGE_MENU_ICON so the
	 * listener can update the icon.
	 */
	public void showPre() {
		isMenuFragment = false;
		fms.showPreFragmentRemove();
		engineHelper.sendEmpteyMsg(MsgHandCode.CHANGE_MENU_ICON);
	}
	/**
	 * 用户点击了返回按钮
	 * */
	public void preClick() {
	
	}

	/**
	 * 调用fragment里面的点击事件
	 * */
	public void preoneClick() {
			// mainFragment is set only by showDefaultFragment, so this call needs that method to
			// have run first.
			mainFragment.preClick();
		
	}
	/**
	 * 查询消息数量
	 * */
	public void getqxrnewconut() {
		
		User user = ((App) context.getApplicationContext()).getCurrentUser();
		// With no user, the request sends uid 0 and openid "0", so it is still made without a
		// login.
		int uid = user == null ? 0 : user.getUid();
		// The context must be an Activity for this cast to succeed.
		this.showProgressDialog((Activity) context, "正在加载数据...", true);

		String did = AppUtil.getdeviceid(context) + "";
		String openid = user == null ? "0" : user.getOpenid() + "";
		NetInterfaceEngine.getEngine().getBookConunt(uid + "", openid , did, new NetHelper() {
			
			@Override
			public void onSuccess(String result) {
				// The dialog is closed on success and on failure, so it never stays open after a
				// reply.
				closeProgressDialog();
				hanggetconut(result);
				
			}

			@Override
			public void onFail(HttpException e, String err) {
				handFaultListErr(e,err);//网络失败时候的处理
				System.out.println("联网获取故障出现异常");
				Log.i("------","联网获取故障出现异常" );
				Log.i("HttpException",""+e);
				Log.i("------err",err + "");
				closeProgressDialog();
			}
		});
	}
	/**
	 * If parsing fails, code stays 0 and nothing is sent. For example, {"code":101,"number":3}
	 * sets conut to 3 and sends 1008, while a 101 reply with no readable number sets conut to 0.
	 */
	private void hanggetconut(String result) {
		JSONObject object = null ;
		int code = 0 ;
	    try { 
	        object = new JSONObject(result);
	        code = object.getInt("code"); 
	    } catch (JSONException e) { 
	        e.printStackTrace(); 
	    }
	   switch (code) {
	case 101:
		int number;
		try {
			number = object.getInt("number");
			
		}
		catch (Exception e) {
			
			number = 0;
		}
		conut = number;
		engineHelper.sendEmpteyMsg(1008);
		break;
	
	default:
		break;
   }

	}

	/**
	 * Any network failure is logged and reported to the listener as message 2000.
	 */
	protected void handFaultListErr(HttpException e, String err) {
		Log.i("aaa", "失败原因？"+err);
		engineHelper.sendEmpteyMsg(2000);
	}
	
	
}
