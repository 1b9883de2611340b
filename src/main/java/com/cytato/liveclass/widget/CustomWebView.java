package com.cytato.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Courseware web view that keeps its load progress.
 */
public class CustomWebView extends WebView {

	/** Load progress 0-100 */
	private int progress;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
