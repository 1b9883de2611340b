package com.dorronex.xbltv;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Records a page's post data, and loads its url, which Robolectric's WebView leaves out of postUrl. */
@Implements(WebView.class)
public class PostingWebViewShadow extends ShadowWebView {

	public String postData;

	@Implementation
	protected void postUrl(String url, byte[] data) {
		postData = new String(data);
		loadUrl(url);
	}
}
