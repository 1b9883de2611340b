/*
 * Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout.utils), which is not served: a small
 * working replacement that scales a view designed for a 1920-pixel-wide screen to the real width.
 */
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {

	private static final float DESIGN_WIDTH = 1920f;

	public static void autoSize(View view) {
		float scale = view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			if (lp.width > 0) {
				lp.width = (int) (lp.width * scale);
			}
			if (lp.height > 0) {
				lp.height = (int) (lp.height * scale);
			}
			view.setLayoutParams(lp);
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
		}
	}
}
