package com.norvomex.main.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorronex.xbltv.R;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.model.Service;

/**
 * Web page: the live fans page, shop, gift page and others.
 */
public class WebViewActivity extends BaseActivity {

    /** type tells the caller's source (1: fans page after a live); the page is the same */
    public static void startActivity(Context context, String url, int type) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("type", type));
    }

    /** My gifts page, with user and camp parameters */
    public static void startToGift(Context context, String url, int page, int giftType, int source, int trainingid, int type) {
        String sep = url.contains("?") ? "&" : "?";
        startActivity(context, url + sep + "uid=" + Service.uid + "&trainingid=" + trainingid + "&page=" + page + "&gifttype=" + giftType
                + "&source=" + source, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView) findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
