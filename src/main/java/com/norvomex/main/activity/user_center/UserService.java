/*
 * Loads the customer-service page from Service.customerUrl into a WebView that has JavaScript
 * turned on. When the URL is empty, it asks RequestUtil to refresh it and shows a toast instead of
 * loading anything.
 */
package com.norvomex.main.activity.user_center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorronex.xbltv.R;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.ToastUtils;

/**
 * Customer service: opens the link the server gives (xbltvapp/customer).
 */
public class UserService extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_service);
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.wv_service);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (TextUtils.isEmpty(Service.customerUrl)) {
            // Nothing here waits for the refresh, so on this visit the WebView stays empty and
            // only the toast appears.
            RequestUtil.refreshCustomerUrl(this);
            ToastUtils.show(this, "客服暂时无法连接，请稍后再试");
        } else {
            webView.loadUrl(Service.customerUrl);
        }
    }
}
