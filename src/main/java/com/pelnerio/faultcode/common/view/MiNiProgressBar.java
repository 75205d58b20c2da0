/*
 * Horizontal progress bar built from XML with its maximum fixed at 100, so progress values are
 * percentages.
 */
package com.pelnerio.faultcode.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载用的水平细进度条，进度0到100
 */
public class MiNiProgressBar extends ProgressBar {
	public MiNiProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}
}
