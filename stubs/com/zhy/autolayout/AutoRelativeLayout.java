/*
 * Stand-in for AutoLayout's AutoRelativeLayout (com.zhy.autolayout), which is not served: a small
 * working replacement, a plain RelativeLayout (sizes are scaled through AutoUtils).
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

	public AutoRelativeLayout(Context context) {
		super(context);
	}

	public AutoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
