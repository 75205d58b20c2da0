/*
 * Re-declares handMsg as public and abstract, so it can be called from any package and every
 * subclass must implement it.
 */
package com.solbeto.haohaoxiuchesf.module.ui.base;

import android.os.Message;

import com.pelnerio.faultcode.ui.base.BaseUiActivity;

/**
 * 模块Activity基类，与BaseUiActivity相同，handMsg公开
 */
public abstract class BaseActivity extends BaseUiActivity {
	@Override
	public abstract void handMsg(Message msg);
}
