/*
 * Builds a focusable popup from the tips layout, scales it by the app's X and Y density factors
 * and holds one scrollable text view whose text callers replace through setTextViewText.
 */
package com.norvomex.main.activity.live.weight;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class TipsPopWindow extends PopupWindow {
	

	private TextView textView = null;
	public TipsPopWindow(Activity context, int width, int height) {
		View popContent = View.inflate(context, R.layout.live_tips_layout, null);
		this.setContentView(popContent);
		Utils.adaptationLayer(popContent);
		// The requested size is multiplied by the density factor and truncated to int; for
		// example, width 300 with a factor of 1.5 gives 450 pixels.
		setWidth((int) (width * AppConst.X_DENSITY));
		setHeight((int) (height * AppConst.Y_DENSITY));
		init(popContent);
	}

	public void setTextViewText (String str){
		textView.setText(str);
	}
	private void init(View view) {
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		textView = view.findViewById(R.id.text);
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	

}
