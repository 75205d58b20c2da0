/*
 * Dialog that shows a given layout in the CustomDialog style.
 */
package com.pelnerio.faultcode.common.view;

import android.app.Dialog;
import android.content.Context;

import com.solbeto.faultcode.R;

/**
 * 以指定布局为内容的对话框，显示前交给CustomDialogHelper填充
 */
public class CustomDialog extends Dialog {

	public interface CustomDialogHelper {
		void showDialog(CustomDialog dialog);
	}

	private CustomDialogHelper cdHelper;

	public CustomDialog(Context context, int layoutId) {
		super(context, R.style.CustomDialog);
		// The content is set in the constructor, so callers and subclasses can find views right
		// away.
		setContentView(layoutId);
	}

	public static CustomDialog createDialog(Context context, int layoutId) {
		return new CustomDialog(context, layoutId);
	}

	public void setCdHelper(CustomDialogHelper helper) {
		this.cdHelper = helper;
	}

	@Override
	public void show() {
		// The helper runs on every show, before the dialog appears, so it can refresh the content
		// each time.
		if (cdHelper != null) {
			cdHelper.showDialog(this);
		}
		super.show();
	}
}
