/*
 * Base for objects exposed to page JavaScript: it holds the Context and WebView that subclasses
 * use, and uninit sets both to null, so subclass code that reads them afterwards sees null.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * js回调接口基类，提供WebView实例和上下文
 */
public class JsBaseListener {
    protected Context context;
    protected WebView webView;

    public JsBaseListener(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void uninit(){
        webView = null;
        context = null;
    }

    @JavascriptInterface
    public void pageReady(){

    }
}
