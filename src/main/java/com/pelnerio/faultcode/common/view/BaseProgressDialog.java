/*
 * Shows a loading dialog with a message and hides it again.
 */
package com.pelnerio.faultcode.common.view;

import android.app.Activity;
import android.widget.TextView;

import com.solbeto.faultcode.R;

/**
 * 加载进度框（布局loadding_dialog）
 */
public class BaseProgressDialog {
	private CustomDialog dialog;

	public void show(Activity activity, String msg, boolean cancelable) {
		// Skips showing for a missing or finishing activity, leaving any earlier dialog reference
		// as it was.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Each call replaces the field, so callers dismiss before showing again, as BaseUiEngine
		// does.
		dialog = CustomDialog.createDialog(activity, R.layout.loadding_dialog);
		((TextView) dialog.findViewById(R.id.tipTextView)).setText(msg);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
