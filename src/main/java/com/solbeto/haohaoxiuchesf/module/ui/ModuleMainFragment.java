/*
 * Hosts a search box above a content area whose child pages are swapped by a ModuleMainEngine, and
 * mirrors the engine's progress in a bottom bar of previous/next buttons and a no-data panel. The
 * host must call initData before the view is built, because init uses those values to set the
 * hint, pick the type-2 image and optionally open the engine's default page. Searches from the
 * keyboard, the search icon or the goto link all end in engine.search with the current type.
 * Engine results arrive as Messages in handMsg, which relabels the bar and toggles the panels. The
 * flags isback and isscearchtype carry state from those messages and clicks into later back and
 * goto handling.
 */
package com.solbeto.haohaoxiuchesf.module.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.solbeto.faultcode.R;
import com.solbeto.haohaoxiuchesf.module.engine.ModuleMainEngine;
import com.solbeto.haohaoxiuchesf.module.ui.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.pelnerio.faultcode.ui.me.MeActivity;

public class ModuleMainFragment extends BaseFragment implements View.OnClickListener {
	
	private EditText et_cont;
	private ImageView bt_search;
	private ImageView bt_main_back;
	private boolean isback;
	private String contentStr;
	private int type;
	private TextView tv_pre,tv_next;
	
	private RelativeLayout rl_nav,rl_show,rl_show_goto;
	private TextView tv_show_nodata,tv_show_image,tv_show_goto,tv_show_gotomsg;
	private boolean isdefult=false;
	private PopupWindow popwin;
	private int isscearchtype=0;
	/**
	 * Field initializers run before the constructor body, so engine is already built when it is
	 * handed to setEngine.
	 */
	public ModuleMainFragment() {
		setEngine(engine);
	}
	private ModuleMainEngine engine = new ModuleMainEngine();
	
	/**
	 * Must run before onCreateView, since init reads these three fields once; values set
	 * afterwards only affect later searches through type.
	 */
	public  void initData(int type,String content,boolean isdefult){
		this.contentStr=content;
		this.type=type;
		this.isdefult=isdefult;
	}
	/**
	 * Needs the view to exist because it writes to et_cont; a null content leaves the box text as
	 * it was but is still passed to showDefault.
	 */
	public void showData(int type,String content){
		if(content!=null){
			et_cont.setText(content);
		}
		engine.showDefault(type,content);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.moudle_main_fragment, container,
				false);
		init(view);
		return view;
	}
					
	private void init(View view) {
		et_cont = (EditText) view.findViewById(R.id.et_main_content);
		bt_search = (ImageView) view.findViewById(R.id.bt_main_search);
		tv_pre = (TextView) view.findViewById(R.id.tv_module_pre);
		tv_next = (TextView) view.findViewById(R.id.tv_module_next);
		rl_nav = (RelativeLayout) view.findViewById(R.id.rl_module_main_botnav);
		rl_show = (RelativeLayout) view.findViewById(R.id.rl_module_main_show_nodata);
		rl_show_goto = (RelativeLayout) view.findViewById(R.id.rl_module_main_show_goto);
		tv_show_gotomsg = (TextView) view.findViewById(R.id.tv_module_main_show_showdata);
		tv_show_nodata = (TextView) view.findViewById(R.id.tv_module_main_show_msg);
		tv_show_goto = (TextView) view.findViewById(R.id.tv_module_main_show_goto);
		tv_show_image = (TextView) view.findViewById(R.id.tv_module_main_show_image);
		bt_main_back=(ImageView) view.findViewById(R.id.iv_bt_main_back);
		bt_main_back.setOnClickListener(this);
		bt_search.setOnClickListener(this);
		tv_pre.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		tv_show_goto.setOnClickListener(this);
		et_cont.setHint(contentStr);
		et_cont.setFocusable(true);
		et_cont.setFocusableInTouchMode(true);
		et_cont.requestFocus();
		et_cont.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_cont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Catches both the keyboard's search action and a hardware Enter key; event can be
                // null for IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                	searchStart();
                    handled = true;
                }
                return handled;
            }
      });
		
		// Context and fragment container are handed to the engine before any engine call below.
		engine.setContext(getActivity());
		engine.initFms(R.id.fl_module_main,
				getFragmentManager());
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 1 decodes the bitmap at full resolution.
		opts.inSampleSize = 1;
		Bitmap mapBitmap=null;
		// Only type 2 gets a background image; every other type leaves tv_show_image as inflated.
		switch (type) {
		case 2:
			mapBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o_cgzm, opts);
			tv_show_image.setBackgroundDrawable(new BitmapDrawable(mapBitmap));
			break;
		default:
			break;
		}
		if(isdefult){
			engine.showDefault(type, contentStr);
		}
	}

	@Override
	public void handMsg(Message msg) {
		// Every message first hides the goto panel, the no-data panel and the image, so each case
		// re-shows only what it needs; unlisted codes leave them hidden.
		rl_show_goto.setVisibility(View.GONE);
		tv_show_goto.setVisibility(View.INVISIBLE);
		rl_show.setVisibility(View.INVISIBLE);
		tv_show_image.setVisibility(View.GONE);
		switch (msg.what) {
		case 100:
			rl_nav.setVisibility(View.VISIBLE);
			tv_pre.setVisibility(View.INVISIBLE);
			tv_next.setText("开始分析");
			break;
		case 101:
			rl_nav.setVisibility(View.VISIBLE);
			tv_pre.setVisibility(View.INVISIBLE);
			tv_next.setText("了解详情");
			break;
		case 103:
			// Nothing in this class sets tv_next clickable again after this.
			toast(getActivity().getResources().getString(R.string.noPerm));
			tv_next.setClickable(false);
			break;
		case 105:
			rl_nav.setVisibility(View.VISIBLE);
			tv_pre.setVisibility(View.INVISIBLE);
			tv_next.setText("了解详情");
			break;
		case MsgHandCode.CASE_SEARCH_NO_DATA: // 案例库搜索无结果
			rl_nav.setVisibility(View.INVISIBLE);
			rl_show.setVisibility(View.VISIBLE);
			tv_show_nodata.setText(getActivity().getResources().getString(
					R.string.case_nodata));
			break;
		case 104:
			rl_nav.setVisibility(View.VISIBLE);
			tv_pre.setText("重选现象");
			tv_next.setText("分析故障");
			break;
		case MsgHandCode.COMPLET_GET_FAULTDETAIL:
			tv_pre.setVisibility(View.VISIBLE);
			tv_pre.setText("重选故障");
			tv_next.setText("保存信息");
			break;
		case MsgHandCode.SHOW_FAILSOLU_FRAGMENT:
			rl_nav.setVisibility(View.VISIBLE);
			tv_pre.setVisibility(View.VISIBLE);
			tv_pre.setText("重选现象");
			tv_next.setText("生成报告");
			break;
		case 153:
			rl_nav.setVisibility(View.INVISIBLE);
			break;
		case MsgHandCode.SHOW_PERSONAL_QUESTION:
			// These forwarding cases pass the same code on to fragmentHelper, with no view change
			// beyond the reset above.
			fragmentHelper.sendEmpteyMsg(MsgHandCode.SHOW_PERSONAL_QUESTION);
			break;

		case MsgHandCode.PHE_SEARCH_NO_DATA:
			// Remembers which no-data panel is showing so the goto click knows to retry the
			// search; 3 here, 4 for FAULT_SEARCH_NO_DATA.
			isscearchtype=3;
			rl_nav.setVisibility(View.INVISIBLE);
			rl_show.setVisibility(View.VISIBLE);
			tv_show_nodata.setText(getActivity().getResources().getString(R.string.phe_nodata));
			tv_show_gotomsg.setText(getActivity().getResources().getString(R.string.phe_nodata_goto));
			rl_show_goto.setVisibility(View.VISIBLE);
			tv_show_goto.setVisibility(View.VISIBLE);
			break;
		case 179:
			rl_nav.setVisibility(View.VISIBLE);
			tv_pre.setVisibility(View.INVISIBLE);
			tv_next.setText("了解详情");
			fragmentHelper.sendEmpteyMsg(179);
			break;
		case MsgHandCode.FAULT_SEARCH_NO_DATA:
			isscearchtype=4;
			rl_nav.setVisibility(View.INVISIBLE);
			rl_show.setVisibility(View.VISIBLE);
			tv_show_nodata.setText(getActivity().getResources().getString(R.string.fault_nodata));
			tv_show_gotomsg.setText(getActivity().getResources().getString(R.string.fault_nodata_goto));
			rl_show_goto.setVisibility(View.VISIBLE);
			tv_show_goto.setVisibility(View.VISIBLE);
			break;
		case MsgHandCode.FAULTCODE_SEARCH_NO_DATA:
			rl_nav.setVisibility(View.INVISIBLE);
			rl_show.setVisibility(View.VISIBLE);
			tv_show_nodata.setText(getActivity().getResources().getString(R.string.faultcode_nodata));
			break;
		case 180:
			rl_nav.setVisibility(View.VISIBLE);
			tv_pre.setVisibility(View.INVISIBLE);
			tv_next.setText("了解详情");
			break;
		case MsgHandCode.SHOW_REPORT_FRAGMENT:
			rl_nav.setVisibility(View.VISIBLE);
			tv_pre.setVisibility(View.VISIBLE);
			tv_pre.setText("重选故障");
			tv_next.setText("保存报告");
			break;
		case MsgHandCode.SHOW_COLLTE_CASE:
			// 查看报告
			fragmentHelper.sendEmpteyMsg(MsgHandCode.SHOW_COLLTE_CASE);
			// Opens MeActivity with the extra "report" set to 1, after forwarding the code.
			Intent intent = new Intent(getActivity(), MeActivity.class);
			intent.putExtra("report", 1);
			startActivity(intent);
			break;
		case MsgHandCode.COMPLET_GET_CASEDETAIL:
			// From here the back button steps the engine back instead of sending 404.
			isback = true;
			rl_nav.setVisibility(View.VISIBLE);
			tv_pre.setVisibility(View.VISIBLE);
			tv_pre.setText("重选案例");
			tv_next.setText("保存信息");
			break;
		case 404:
			fragmentHelper.sendEmpteyMsg(404);
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With isback set, back steps the engine one page back and clears the flag; otherwise it
		// sends 404 to fragmentHelper. For example, after one next click the first back calls
		// preClick and the second sends 404.
		case (R.id.iv_bt_main_back):
			if(isback){
				engine.preClick();
				tv_pre.setVisibility(View.GONE);
				isback = false;
				// If the engine is back on page TYPE_PHE_FRAGMENT, the nav bar is shown again with only "下一步".
				if(engine.getCurrentFragment() == MsgHandCode.TYPE_PHE_FRAGMENT){
					tv_pre.setVisibility(View.INVISIBLE);
					tv_next.setText("下一步");
					rl_nav.setVisibility(View.VISIBLE);
				}
			}else{
				fragmentHelper.sendEmpteyMsg(404);
			}
			break;
		case (R.id.bt_main_search):
			String str = et_cont.getText().toString().trim();
			// An empty box searches a fixed keyword for the current type; for type 2 the box is
			// filled with "P1078" and that is searched. Type 1 clears the box yet still searches
			// its keyword, and unknown types do nothing.
			if (str == null || str.equals("")) {
				// 输入为空时按类型使用默认关键词搜索
				switch (type) {
				case 1:
					et_cont.setText("");
					engine.search(type, "发动机抖动");
					break;
				case 3:
					et_cont.setText("发动机抖动");
					engine.search(type, "发动机抖动");
					break;
				case 2:
					et_cont.setText("P1078");
					engine.search(type, "P1078");
					break;
				case 4:
					et_cont.setText("火花塞积碳");
					engine.search(type, "火花塞积碳");
					break;
				case 5:
					et_cont.setText("奥迪A4L发动机抖动");
					engine.search(type, "奥迪A4L发动机抖动");
					break;
				default:
					break;
				}
				
			}else{
				searchStart();
			}
			// Runs after every search-icon press, whether default or typed.
			tv_show_image.setVisibility(View.GONE);
			tv_pre.setVisibility(View.GONE);

			break;
		case R.id.tv_module_main_show_goto:
			// Values 3 and 4 both set type to 5 for good, so later searches also use type 5, then
			// re-run the current text. The initial value 0 does nothing.
			switch (isscearchtype) {
			case 3:
				type = 5;
				et_cont.setHint("奥迪A4L发动机抖动");
				engine.search(5, et_cont.getText().toString()
						.trim());
				tv_show_goto.setVisibility(View.GONE);
				rl_show_goto.setVisibility(View.GONE);
				break;
			case 4:
				type = 5;
				et_cont.setHint("奥迪A4L发动机抖动");
				engine.search(5, et_cont.getText().toString()
						.trim());
				tv_show_goto.setVisibility(View.GONE);
				rl_show_goto.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		
			break;
		case (R.id.tv_module_pre):
			// Unlike the back button, this steps back regardless of isback.
			tv_pre.setVisibility(View.GONE);
			engine.preClick();
			if(engine.getCurrentFragment() == MsgHandCode.TYPE_PHE_FRAGMENT){
				tv_pre.setVisibility(View.INVISIBLE);
				tv_next.setText("下一步");
				rl_nav.setVisibility(View.VISIBLE);
			}
			isback = false;
			break;
		case (R.id.tv_module_next):
			engine.nextClick();
			// Each next click arms isback so a later back steps the engine back.
			isback = true;
			break;
		}
	}

	/**
	 * Shared by the editor action and the search icon; the text is trimmed and may be empty here.
	 */
	private void searchStart() {
		engine.search(type, et_cont.getText().toString().trim());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so Umeng counts time spent on
		// this page.
		MobclickAgent.onPageStart("ModuleMain"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("ModuleMain");
	}
	
	/**
	 * Same logic as the back button, for callers outside the view, except that tv_pre is not
	 * hidden before stepping back.
	 */
	public void preClick(){
		if(isback){
			engine.preClick();
			isback = false;
			if(engine.getCurrentFragment() == MsgHandCode.TYPE_PHE_FRAGMENT){
				tv_pre.setVisibility(View.INVISIBLE);
				tv_next.setText("下一步");
				rl_nav.setVisibility(View.VISIBLE);
			}
		}else{
			fragmentHelper.sendEmpteyMsg(404);
		}
	}
}
