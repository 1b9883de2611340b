package com.cytato.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 课件网页，记下加载进度。
 */
public class CustomWebView extends WebView {

	/** 加载进度 0～100 */
	private int progress;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
