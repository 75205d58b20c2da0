/*
 * Alert dialog built on CustomDialog, with a title, a message, and ok and cancel buttons. The
 * setters write straight into the inflated views, so they can be called in any order before show.
 * setListener routes the two buttons to clickOk and clickCancle. It does not dismiss the dialog,
 * so the helper must do that.
 */
package com.pelnerio.faultcode.common.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbeto.faultcode.R;

/**
 * 标题、内容、确定和取消按钮的提示框（布局custom_alertdialog）
 */
public class CustomAlertDialog extends CustomDialog {

	public interface customAlertDialogHelper {
		void clickOk();

		void clickCancle();
	}

	public CustomAlertDialog(Context context) {
		super(context, R.layout.custom_alertdialog);
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.tv_alertdialog_title)).setText(title);
	}

	public void setMessage(String msg) {
		((TextView) findViewById(R.id.tv_alertdialog_msg)).setText(msg);
	}

	public void setButtonText(String okText, String cancelText) {
		((Button) findViewById(R.id.bt_alertdialog_ok)).setText(okText);
		((Button) findViewById(R.id.bt_alertdialog_cancle)).setText(cancelText);
	}

	/**
	 * The helper must not be null, or a click throws.
	 */
	public void setListener(final customAlertDialogHelper helper) {
		findViewById(R.id.bt_alertdialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.clickOk();
			}
		});
		findViewById(R.id.bt_alertdialog_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.clickCancle();
			}
		});
	}
}
