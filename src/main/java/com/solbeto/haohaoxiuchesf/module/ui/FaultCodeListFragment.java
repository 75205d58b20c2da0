/*
 * Drives the fault code search screen from FaultCodeListEngine's messages. The code list becomes
 * numbered buttons and the first code loads automatically; its details fill the header and its
 * related faults fill the list, and a chosen fault's detail replaces the list. Clicks on code
 * buttons, list rows and the rate and correct buttons go to the engine, and results come back to
 * handMsg on the main thread. Some results are also relayed upward through fragmentHelper.
 * initData must be called before the view is created, because onCreateView hands content to the
 * engine.
 */
package com.solbeto.haohaoxiuchesf.module.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.common.view.CustomDialog;
import com.solbeto.faultcode.R;
import com.solbeto.haohaoxiuchesf.module.engine.FaultCodeListEngine;
import com.solbeto.haohaoxiuchesf.module.entry.Fault;
import com.solbeto.haohaoxiuchesf.module.entry.Obdcode;
import com.solbeto.haohaoxiuchesf.module.ui.base.BaseFragment;

import java.util.List;

/**
 * 故障码列表：找到的故障码、所选故障码的详情和关联故障，选中故障后显示故障详情
 */
public class FaultCodeListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Radio button ids in rating order. The index plus one is the score sent, so rb_1 gives 1 and
	 * rb_5 gives 5.
	 */
	private static final int[] STARS = { R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5 };
	private final FaultCodeListEngine engine = new FaultCodeListEngine();
	private String content;
	private View view;
	private LinearLayout ll_codes;
	private ListView lv_faults;

	/**
	 * The engine is bound at construction, so its helper exists before onCreateView starts a
	 * search.
	 */
	public FaultCodeListFragment() {
		setEngine(engine);
	}

	/** 要搜索的故障码，在显示前设置 */
	public void initData(String content) {
		this.content = content;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// view is kept for setText and showDetail, which look up ids inside it. Both need
		// onCreateView to have run.
		view = inflater.inflate(R.layout.faultcode_list_fragment, container, false);
		ll_codes = (LinearLayout) view.findViewById(R.id.ll_faultlist_items);
		lv_faults = (ListView) view.findViewById(R.id.lv_fault_list);
		lv_faults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A row tap goes to the engine as the selection. The detail itself is requested
				// through getDetail.
				engine.setSelect(position);
			}
		});
		for (int id : new int[] { R.id.bt_failures_pj, R.id.bt_solution_pj, R.id.bt_failures_jc, R.id.bt_solution_jc }) {
			view.findViewById(id).setOnClickListener(this);
		}
		// The context is set before initData, so the engine has it when it starts on content.
		engine.setContext(getActivity());
		engine.initData(content);
		return view;
	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		// The code list arrives first, and showCodes then asks for the first code's detail.
		case MsgHandCode.GET_ODB_CODE:
			showCodes(engine.getCodeList());
			break;
		case MsgHandCode.GET_ODB_CODE_DATAIL:
			Obdcode code = engine.getFaultCode();
			// Each value is appended after its label prefix, so a null field shows as "null" after
			// the prefix.
			setText(R.id.tv_fault_codetitle, code.getObdcode());
			setText(R.id.tv_fault_syfw, "适用范围：" + code.getFanwei());
			setText(R.id.tv_fault_bjxt, "所属系统：" + code.getXitong());
			setText(R.id.tv_fault_english, "英文含义：" + code.getEnglish());
			setText(R.id.tv_faultlist_codedesc, "故障描述：" + code.getMiaoshu());
			setText(R.id.tv_faultlist_jjfa, "解决方案：" + code.getFangan());
			break;
		case MsgHandCode.COMPLET_GET_FAULTLIST:
			lv_faults.setAdapter(engine.getAdapter());
			// 新列表：清除上一故障码的选中项，“了解详情”重新从列表开始
			engine.setSelect(-1);
			engine.setShowDetail(false);
			setText(R.id.tv_fault_count, "相关故障(" + engine.getCount() + ")");
			showDetail(false);
			// The same what is forwarded to the parent, so setFragmentHelper must have been called
			// before any result arrives.
			fragmentHelper.sendEmpteyMsg(msg.what);
			break;
		case MsgHandCode.COMPLET_GET_FAULTDETAIL:
			Fault fault = engine.getFault();
			setText(R.id.tv_fault_title, fault.getTitle());
			setText(R.id.tv_fault_part, "故障部件：" + fault.getPartname());
			setText(R.id.tv_fault_bjbk, "部件百科：" + fault.getPartwiki());
			StringBuilder steps = new StringBuilder("维修步骤\n");
			// Steps are numbered from 1, each as a header line followed by its text. Two steps A
			// and B give "维修步骤\n步骤(1)\nA\n步骤(2)\nB\n". solution must not be null here.
			for (int i = 0; i < fault.getSolution().size(); i++) {
				steps.append("步骤(" + (i + 1) + ")\n" + fault.getSolution().get(i) + "\n");
			}
			setText(R.id.tv_solu_desc, steps.toString());
			// The scores are written onto the rate buttons' own text.
			setText(R.id.bt_failures_pj, "故障评分 " + fault.getStarnum());
			setText(R.id.bt_solution_pj, "方案评分 " + fault.getStarsolumun());
			showDetail(true);
			fragmentHelper.sendEmpteyMsg(msg.what);
			break;
		// Both no-result cases go upward as the single code FAULTCODE_SEARCH_NO_DATA, so the
		// parent handles one empty case.
		case MsgHandCode.GET_ODB_NO_CODE:
		case MsgHandCode.FAULT_SEARCH_NO_DATA:
			fragmentHelper.sendEmpteyMsg(MsgHandCode.FAULTCODE_SEARCH_NO_DATA);
			break;
		// 103 is passed up unchanged and nothing else is done with it here.
		case 103:
			fragmentHelper.sendEmpteyMsg(msg.what);
			break;
		// 2000 only shows the network error toast.
		case 2000:
			toast(getString(R.string.neterr));
			break;
		}
	}

	/** 每个找到的故障码一个按钮，点击后加载该故障码，默认加载第一个 */
	private void showCodes(List<Obdcode> codes) {
		// Old buttons are removed so that a new search doesn't append to the previous results.
		ll_codes.removeAllViews();
		for (int i = 0; i < codes.size(); i++) {
			final Obdcode code = codes.get(i);
			TextView tv = (TextView) View.inflate(getActivity(), R.layout.item_text_view, null);
			// Buttons are labelled by position from 1, not by code.
			tv.setText("结果" + (i + 1));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each listener captures its own Obdcode, so the button reloads that code's
					// id.
					engine.getseachobd(code.getId() + "");
				}
			});
			ll_codes.addView(tv);
		}
		// codes must not be empty, because index 0 is loaded unconditionally.
		engine.getseachobd(codes.get(0).getId() + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_failures_pj:
			// FAULT_FAULT and FAULT_SOLU choose whether the fault or its solution is rated or
			// corrected.
			showStarDialog(MsgHandCode.FAULT_FAULT);
			break;
		case R.id.bt_solution_pj:
			showStarDialog(MsgHandCode.FAULT_SOLU);
			break;
		case R.id.bt_failures_jc:
			showErrorDialog(MsgHandCode.FAULT_FAULT);
			break;
		case R.id.bt_solution_jc:
			showErrorDialog(MsgHandCode.FAULT_SOLU);
			break;
		}
	}

	/** 星级评分对话框，提交后为故障（1）或方案（2）评分 */
	private void showStarDialog(final int type) {
		final CustomDialog dialog = CustomDialog.createDialog(getActivity(), R.layout.appraise_show_select);
		final RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.rg_appraise_show);
		dialog.findViewById(R.id.tv_commit_star).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks for the checked star. With none checked the loop finds no match, the
				// prompt toast shows and the dialog stays open.
				for (int i = 0; i < STARS.length; i++) {
					if (rg.getCheckedRadioButtonId() == STARS[i]) {
						dialog.dismiss();
						// The dialog is dismissed before the upload, so the button can't be tapped
						// again.
						engine.upScore(type, i + 1);
						return;
					}
				}
				toast("请选择评分");
			}
		});
		dialog.findViewById(R.id.tv_cancel_star).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 纠错对话框，提交故障（1）或方案（2）的错误描述 */
	private void showErrorDialog(final int type) {
		final CustomDialog dialog = CustomDialog.createDialog(getActivity(), R.layout.recovery_error_show);
		final EditText et = (EditText) dialog.findViewById(R.id.et_recovery_error_content);
		dialog.findViewById(R.id.bt_recovery_error_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = et.getText().toString().trim();
				// Empty or whitespace-only text keeps the dialog open.
				if ("".equals(text)) {
					toast("内容不能为空");
				} else {
					dialog.dismiss();
					engine.upJcNr(type, text);
				}
			}
		});
		dialog.show();
	}

	private void showDetail(boolean show) {
		// The list and the detail are exclusive: exactly one of ll_faultlist_show and
		// il_faultlist_detail is visible.
		view.findViewById(R.id.ll_faultlist_show).setVisibility(show ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.il_faultlist_detail).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void setText(int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}

	/** 从故障详情回到故障列表重新选择 */
	public void selectFault() {
		// Resets the engine's detail flag as well as the views, so both agree that the list is
		// showing.
		engine.setShowDetail(false);
		showDetail(false);
	}

	/** 查看所选故障详情（已显示详情时保存报告） */
	public void getDetail() {
		engine.getFaultDetail();
	}
}
