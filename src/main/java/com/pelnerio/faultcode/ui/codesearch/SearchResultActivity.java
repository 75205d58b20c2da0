/*
 * Hosts a fragment container driven by MainEngine and adjusts its chrome from the launching
 * intent. After the layout is set and any top back-stack entry is popped, init wires the views and
 * builds the engine, then the "type", "code" and "content" extras decide whether the bottom
 * navigation shows and which default fragment the engine opens. The on-screen back button and the
 * hardware back key both step the engine back. Messages from the engine arrive in handMsg and
 * change the title text or close the activity. The soft keyboard is hidden at start, on the back
 * button, and on touches while an EditText has focus.
 */
package com.pelnerio.faultcode.ui.codesearch;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeto.faultcode.R;
import com.solbeto.haohaoxiuchesf.module.engine.MainEngine;
import com.solbeto.haohaoxiuchesf.module.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.pelnerio.faultcode.common.constance.MsgHandCode;
import com.pelnerio.faultcode.common.util.LogUtil;

public class SearchResultActivity extends BaseActivity implements
		View.OnClickListener {


	public static final int AII_CONUT = 1;
	int conut =0;
	private TextView tv_title;
	private boolean isscearch =false;
	private RelativeLayout rl_show_back;
	private RelativeLayout rl_share;
	private RelativeLayout main_navigation;//底部按钮布局
	private ImageView book;
	private boolean newmsg = false;
	/**
	 * Built in init and registered through setEngine; fragment switching and back navigation in
	 * this class all go through it.
	 */
	private MainEngine engine;
	/**
	 * startX and endX are only written in onTouchEvent; ACTION_DOWN sets both, so a tap with no
	 * move gives a distance of 0.
	 */
	private int startX;//初始触点X坐标
    private int endX;//结束动作触点X坐标


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_activity);
		//接收显示数据
		FragmentManager  fm=getFragmentManager();
		// Only the top entry is popped, and synchronously, before init hands the same
		// FragmentManager to the engine; deeper entries stay.
		if (fm.getBackStackEntryCount()>0) {
			getFragmentManager().popBackStackImmediate();
		}

		// Must run before the switch below, because main_navigation and engine are only assigned
		// inside init.
		init();
		// Missing extras read as 0 and content as null; type 0 falls to default, leaving
		// navigation untouched and showing no fragment.
		int type =getIntent().getIntExtra("type", 0);
		int code =getIntent().getIntExtra("code", 0);
		String content=getIntent().getStringExtra("content");
		// Types 1 and 4 both hide the navigation and open the default fragment, differing only in
		// the last flag (false or true); type 3 only shows the navigation.
		switch (type) {
		case 1:
			main_navigation.setVisibility(View.GONE);
			engine.showDefaultFragment(code,content ,false);//默认界面显示
			break;
        case 3:
        	main_navigation.setVisibility(View.VISIBLE);
			break;
		case 4:
			main_navigation.setVisibility(View.GONE);
			
			engine.showDefaultFragment(code,content ,true);//默认界面显示
			break;
		default:
			break;
		}
		PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
		mPushAgent.onAppStart();
	}

	private void init() {
		tv_title = (TextView) findViewById(R.id.iv_main_toptext);
		rl_share = (RelativeLayout) findViewById(R.id.rl_bt_main_share);
		book = (ImageView) findViewById(R.id.iv_main_book);
		rl_show_back = (RelativeLayout) findViewById(R.id.rl_bt_main_back);
		main_navigation=(RelativeLayout) findViewById(R.id.main_navigation);

		rl_show_back.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		book.setOnClickListener(this);
		
		engine = new MainEngine(this);
		setEngine(engine);
		// Binds the engine to the fl_main_module container, so it must follow the engine's
		// construction.
		engine.initFms(R.id.fl_main_module, getFragmentManager());
		// peekDecorView returns null while the window has no decor yet, in which case there is no
		// token to hide the keyboard with.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_bt_main_back:
			// With isscearch set, back only steps the engine back; otherwise the engine takes its
			// one-step back and the activity also finishes.
			if(isscearch){
				engine.preClick();
			}else{
				engine.preoneClick();
				finishActivity();
			}

			// 隐藏软键盘
			View view = getWindow().peekDecorView();
			if(view!=null){
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			
	
			break;
		default:
			break;
		}
	}

	@Override
	public void handMsg(Message msg) {
		// Code 404 finishes the activity, 1001 to 1007 set fixed titles, 1009 and 1010 clear the
		// title, and any other code, 1008 included, is ignored.
		switch (msg.what) {
		case MsgHandCode.CHANGE_MENU_ICON:
			engine.isMenuFragment();

			break;
		case   404: finishActivity(); break;
		case 1001  :
			tv_title.setText("助人为乐，手有余香");
			break;
		case 1002  :
			tv_title.setText("天下汽修人是一家");
			break;
		case 1003  :
			tv_title.setText("汽修人-简历详情");
			break;
		case 1004  ://新建简历
			tv_title.setText("汽修人-新建简历");
			break;
		case 1005  ://吐槽详情
			tv_title.setText("汽修人-吐槽详情");
			break;
		case 1006  ://问答详情
			tv_title.setText("汽修人-问答详情");
			break;
		case 1007  :
			tv_title.setText("新建");
			break;
	
		case 1009  :
			tv_title.setText("");
			break;
		case 1010  :
			tv_title.setText("");
			break;
		
	
		
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		  
	   // Consuming the key with true stops the default finish; unlike the on-screen button, this
	   // path never calls finishActivity itself.
	   if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){  


		    if(isscearch){
				engine.preClick();
			}else{
				engine.preoneClick();
			}
	       return true;
	   }else {  
	       return super.onKeyDown(keyCode, event);  
	   }  
	} 
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, after the analytics resume call.
		engine.getUser();
		new Thread() {
			public void run() {
				for (int i = 0; i < 2; i++) {
					LogUtil.e("onResume");
				}
			}
		}.start();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        /*
         * 点击屏幕空白区域，隐藏软键盘
         */
		View v = getCurrentFocus();
		if (null != v){
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			// Hides only when the focused view is an EditText and the input method is active;
			// HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
			if (v instanceof EditText && imm.isActive()) {
				System.out.println(v.toString());
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
        /*
         * 获得触屏动作初点坐标和结束坐标
         */
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				startX = (int) event.getX();
				endX = startX;
				break;
			case MotionEvent.ACTION_MOVE:
				endX = (int) event.getX();
				break;
			case MotionEvent.ACTION_UP:
				// For example, down at x=300 and last move at x=120 gives -180, a leftward drag;
				// the value is only printed.
				int distance = endX - startX;
				System.out.println("endX-startX:"+endX+"-"+startX+"="+distance);
	
				break;
		}
		
		// The base result is returned, so recording coordinates does not change how the touch is
		// handled.
		return super.onTouchEvent(event);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		new Thread() {
			public void run() {
				for (int i = 0; i < 2; i++) {
					LogUtil
							.e("onPause onPause onPause onPause onPause onPause");
					
				}
			}
		}.start();

	}

	@Override
	protected void onDestroy() {
		new Thread() {
			public void run() {
				for (int i = 0; i < 2; i++) {
					LogUtil
							.e("uuuuuuuuuuuuuuuuuuuuuuuuuuuuuuu");
					
				}
			}
		}.start();
		super.onDestroy();
	}



}
