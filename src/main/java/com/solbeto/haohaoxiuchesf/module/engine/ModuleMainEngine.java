/*
 * Runs the fault-code search screen. search and showDefault store the query, then either report
 * that no data was found or push a new FaultCodeListFragment. currentFragment records which screen
 * is active, and preClick and nextClick branch on it. handMsg relays child-fragment messages,
 * mostly under the same code. On the report screen, nextClick saves the report through the
 * network, and handBsPheResult turns the reply into a dialog. setContext and initFms must be
 * called first.
 */
package com.solbeto.haohaoxiuchesf.module.engine;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Message;

import com.solbeto.haohaoxiuchesf.module.engine.base.BaseEngine;
import com.solbeto.haohaoxiuchesf.module.engine.base.NetHelper;
import com.solbeto.haohaoxiuchesf.module.entry.HelpDataResult;
import com.solbeto.haohaoxiuchesf.module.entry.Report;
import com.solbeto.haohaoxiuchesf.module.ui.FaultCodeListFragment;
import com.solbeto.haohaoxiuchesf.module.util.EngineUtil;
import com.lidroid.xutils.exception.HttpException;
import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.base.FragmentStackManger;
import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.util.AppUtil;
import com.pelnerio.faultcode.common.view.CustomDialog;

/**
 * 维修帮引擎
 * 
 * */
public class ModuleMainEngine extends BaseEngine {

	private FragmentStackManger fms;
	private Context context;

	private FaultCodeListFragment faultcodeListFragment;
	private Report report;
	/**
	 * Starts at TYPE_PHE_FRAGMENT. showFaultCodeFragment sets it to 179, and the back handling in
	 * preClick and message 1030 moves it back.
	 */
	private int currentFragment = MsgHandCode.TYPE_PHE_FRAGMENT;

	public void setContext(Context context) {
		this.context = context;
	}

	public void initFms(int id, FragmentManager fm) {
		fms = new FragmentStackManger(id, fm);
	}

	public int getCurrentFragment() {
		return currentFragment;
	}
	
	

	/**
	 * 搜索
	 * */
	public void search(int type, String content) { // 搜索库或输入故障代码
		// The query is kept so that getSavePheReport can send it later with the saved report.
		search = content;
		// Type 1 only forwards FAULT_SEARCH_NO_DATA, type 2 opens the fault code list, and other types do nothing.
		switch (type) {
		case 1:
			engineHelper.sendEmpteyMsg(MsgHandCode.FAULT_SEARCH_NO_DATA);
			break;
		case 2:
			showFaultCodeFragment(content); // 显示故障代码列表
			break;

		default:
			break;
		}
	}

	/**
	 * Holds the last query. It stays null until search runs.
	 */
	private String search;

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case 103:
			engineHelper.sendEmpteyMsg(103);
			break;
		case 104:
			engineHelper.sendEmpteyMsg(104);
			break;
		case MsgHandCode.SHOW_COLLTE_CASE:
			engineHelper.sendEmpteyMsg(MsgHandCode.SHOW_COLLTE_CASE);
			break;
		case MsgHandCode.COMPLETE_GET_PHE:
			// Forwarded under a different code: COMPLETE_GET_PHE goes out as 100, and likewise COMPLET_GET_FAULTLIST as 105.
			engineHelper.sendEmpteyMsg(100);
			break;
		case MsgHandCode.SHOW_FAILSOLU_FRAGMENT:
			engineHelper.sendEmpteyMsg(MsgHandCode.SHOW_FAILSOLU_FRAGMENT);
			break;
		case MsgHandCode.PHE_SEARCH_NO_DATA:
			engineHelper.sendEmpteyMsg(MsgHandCode.PHE_SEARCH_NO_DATA);
			break;
		case MsgHandCode.FAULT_SEARCH_NO_DATA:
			engineHelper.sendEmpteyMsg(MsgHandCode.FAULT_SEARCH_NO_DATA);
			break;
		case MsgHandCode.CASE_SEARCH_NO_DATA:
			engineHelper.sendEmpteyMsg(MsgHandCode.CASE_SEARCH_NO_DATA);
			break;
		case MsgHandCode.COMPLET_GET_FAULTLIST:
			engineHelper.sendEmpteyMsg(105);
			break;
		case MsgHandCode.COMPLET_GET_FAULTDETAIL:
			engineHelper.sendEmpteyMsg(MsgHandCode.COMPLET_GET_FAULTDETAIL);
			break;
		case MsgHandCode.COMPLET_GET_CASEDETAIL:
			engineHelper.sendEmpteyMsg(MsgHandCode.COMPLET_GET_CASEDETAIL);
			break;
		case MsgHandCode.FAULTCODE_SEARCH_NO_DATA:
			engineHelper.sendEmpteyMsg(MsgHandCode.FAULTCODE_SEARCH_NO_DATA);
			break;
		case 1030:
			// Goes back by hiding the top fragment and resets the screen to TYPE_PHE_FRAGMENT. Then it sends 104
			// before 1030.
			fms.showPreFragmentByHide();
			currentFragment = MsgHandCode.TYPE_PHE_FRAGMENT;
			engineHelper.sendEmpteyMsg(104);
			engineHelper.sendEmpteyMsg(1030);
			break;
		case 1040:
			engineHelper.sendEmpteyMsg(1040);
			break;

		default:
			break;
		}
	}

	/**
	 * 检查输入框内容是否合法
	 * */
	private boolean checkContent(String content) {
		return true;
	}

	/**
	 * 显示故障代码列表
	 * */
	private void showFaultCodeFragment(String contentStr) {
		// checkContent returns true for every input, so every call pushes a list.
		if (checkContent(contentStr)) {
			@SuppressWarnings("unused")
			User user = EngineUtil.getLoginUser(context);
			// Each call builds a new list fragment and adds it to the stack, so earlier list
			// fragments stay underneath it. The report is also cleared.
			currentFragment = 179;
			report = null;
			faultcodeListFragment = new FaultCodeListFragment();
			faultcodeListFragment.initData(contentStr);
			faultcodeListFragment.setFragmentHelper(msgHelper);
			fms.addFragment(faultcodeListFragment);
			fms.showFragment(faultcodeListFragment);
		}
	}

	/**
	 * 清空数据
	 * */
	private void clearData() {
		// Empties the whole fragment stack held by fms.
		fms.clear();
	}

	/**
	 * 默认显示
	 * */
	public void showDefault(int type, String contentStr) {
		search(type, contentStr);
	}

	/**
	 * 点击返回
	 * */
	public void preClick() {

		// Each screen steps back one level: the failure-solution screen returns to the PHE screen
		// and sends 104, and the report screen returns to the failure-solution screen. On the list
		// screen, the list fragment is asked to select a fault and 179 is sent. Any other value
		// only sends 404.
		switch (currentFragment) {
		case MsgHandCode.TYPE_FAILSOLU_FRAGMENT:
			fms.showPreFragmentByHide();
			currentFragment = MsgHandCode.TYPE_PHE_FRAGMENT;
			engineHelper.sendEmpteyMsg(104);
			break;
		case MsgHandCode.TYPE_REPORT_FRAGMENT:
			fms.showPreFragmentByHide();
			currentFragment = MsgHandCode.TYPE_FAILSOLU_FRAGMENT;
			engineHelper.sendEmpteyMsg(MsgHandCode.SHOW_FAILSOLU_FRAGMENT);
			break;
		case 179:
			faultcodeListFragment.selectFault();	
			engineHelper.sendEmpteyMsg(179);
			break;
		default:
			engineHelper.sendEmpteyMsg(404);
			break;
		}
	}

	/**
	 * 点击下一步
	 * */
	public void nextClick() {
		// On the report screen this saves the report, and on the list screen it asks the list
		// fragment for the detail view. Every other screen does nothing.
		switch (currentFragment) {
		case MsgHandCode.TYPE_REPORT_FRAGMENT:
			saveReport(report);
			break;
		case 179: // 查看故障详情
			faultcodeListFragment.getDetail();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存报告(关注)
	 * */
	private void saveReport(Report rp) {

		// Without a login, the login dialog is shown and nothing is saved.
		User user = EngineUtil.getLoginUser(context);
		if (user == null) {
			EngineUtil.ShowLoginDialog(context);
		} else {
			// The PHE id and the fault id are read from the report and sent as strings.
			getSavePheReport(rp.getPhe().getId() + "", rp.getFault().getId()
					+ "");
		}

	}

	/**
	 * 保存电话报告
	 * */
	public void getSavePheReport(String pheId, String fid) {

		// The context must be an Activity for this cast. The dialog opens before the request is
		// made.
		this.showProgressDialog((Activity) context, "正在保存数据...", true);

		User user = ((App) context.getApplicationContext()).getCurrentUser();
		int uid = user == null ? 0 : user.getUid();
		String did = AppUtil.getdeviceid(context) + "";
		String openid = user == null ? "0" : user.getOpenid() + "";
		// Sends the user ids, the last stored query, both ids and the device id. A failed request
		// only closes the dialog and shows nothing.
		NetInterfaceEngine.getEngine().getSavePheReport(uid + "", openid,
				search, pheId + "", fid, did, new NetHelper() {

					@Override
					public void onSuccess(String result) {
						closeProgressDialog();
						handBsPheResult(result);
					}

					@Override
					public void onFail(HttpException e, String err) {
						closeProgressDialog();
					}

				});
	}

	/**
	 * 处理保存报告的结果
	 * */
	private void handBsPheResult(String result) {
		HelpDataResult jr;
		String savemsg = null;
		try {
			jr = EngineUtil.getHelpDataResult(result);
			int code = jr.getCode();
			// Code 100 shows the server's message and 101 shows a fixed hint. Code 103 is
			// forwarded with no dialog. A parse exception is swallowed and leaves savemsg null, so
			// nothing is shown.
			switch (code) {
			case 100:
				savemsg = jr.getMsg();
				break;
			case 101:
				savemsg = "你可以点击“我->分析报告”，找到对应的收藏信息";
				break;
			case 103:
				engineHelper.sendEmpteyMsg(103);
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
		// A null or empty message shows nothing. The exact text "验证失败！" opens the openid login
		// dialog instead of the collection dialog.
		if (!"".equals(savemsg) && savemsg != null) {
			if (savemsg.equals("验证失败！")) {
				EngineUtil.ShowOpenidLoginDialog(context);
			} else {
				CustomDialog dialog = EngineUtil.getCollteDialog(context,
						savemsg, new EngineUtil.CollteDialogHelper() {

							@Override
							public void clickLook() {
								// "Look" forwards SHOW_COLLTE_CASE so the listener can open the saved reports.
								engineHelper
										.sendEmpteyMsg(MsgHandCode.SHOW_COLLTE_CASE);
							}

							@Override
							public void clickKnow() {
							}
						});

				// "Know" does nothing, so closing the dialog is left to CustomDialog itself.
				dialog.show();
			}

		}
	}

}
