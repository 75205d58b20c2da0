/*
 * Base for support fragments hosted by MainActivity that carry their own navigation bar. After the
 * activity is created, it looks up the side menu and the id_nav_bar view and lets the subclass
 * configure the bar through initNavigationBar. It then installs default menu and back handlers
 * only where the subclass left none. It also offers toast and single progress-dialog helpers bound
 * to the host activity.
 */
package com.pelnerio.faultcode.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solbeto.faultcode.R;
import com.pelnerio.faultcode.MainActivity;
import com.pelnerio.faultcode.common.util.Functions;
import com.pelnerio.faultcode.common.util.ImageHelper;
import com.pelnerio.faultcode.common.util.ToastUtil;
import com.pelnerio.faultcode.common.view.BaseProgressDialog;
import com.pelnerio.faultcode.common.view.NavigationView;
import com.pelnerio.faultcode.common.view.drag_left_menu.DragLayout;

/**
 * 用于导航视图隐藏在功能模块的fragment采用
 */
public abstract class MeBaseFragment extends Fragment {
	protected NavigationView mNavigation;
	protected DragLayout mLeftMenu;
	protected MsgHelper fragmentHelper;
	protected MainActivity mRootActivity;
	protected BaseProgressDialog mProgressDialog=null;
	
	public void setFragmentHelper(MsgHelper helper){
		this.fragmentHelper=helper;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The host activity must be a MainActivity, or this cast throws ClassCastException.
		mRootActivity=(MainActivity)getActivity();
		//获取侧边菜单视图
		mLeftMenu=mRootActivity.getDragLayout();
		//获取导航视图
		mNavigation=(NavigationView)Functions.findViewById(getView(), R.id.id_nav_bar);
		//初始化导航视图
		initNavigationBar();
		
		// A layout without an id_nav_bar view fails here, after initNavigationBar has already run.
		if(mNavigation==null){
			throw new RuntimeException("is not initial navigation bar! mNavigation == NULL");
		}
		
		//设置菜单按钮监听
		if(getNavigation().checkMenuClickListenerIsNull()){
			getNavigation().setOnMenuClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getLeftMenu().open(true);
				}
			});
		}
		
		//设置返回按钮监听
		if(getNavigation().checkBackClickListenerIsNull()){
			getNavigation().setOnBackClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getMainActivity().popFragment();
				}
			});
		}
	}
	
	/**
	 * 初始化导航栏
	 */
	public abstract void initNavigationBar();
	
	public void showToast(String msg){
		ToastUtil.showToast(mRootActivity, msg);
	}
	
	public void showToast(int resId){
		ToastUtil.showToast(mRootActivity, resId);
	}
	
	public NavigationView getNavigation(){
		return mNavigation;
	}
	
	public DragLayout getLeftMenu(){
		return mLeftMenu;
	}
	
	public MainActivity getMainActivity(){
		return mRootActivity;
	}
	
	
	public ImageHelper getImageLoad(){
		return getMainActivity().getImageLoader();
	}
	
	/**
	 * 显示进度条
	 * 
	 * @param msg
	 * @param cancelable
	 */
	public void showProgressDialog(String msg, boolean cancelable) {
		// Any dialog still showing is dismissed before a new one replaces the field.
		closeProgressDialog();
		mProgressDialog = new BaseProgressDialog();
		mProgressDialog.show(mRootActivity, msg, cancelable);
	}

	public void closeProgressDialog() {
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}
}
