/*
 * Loads the page named by the startUrl extra into a WebView, or AppConst.URL_XBL_PRIVACY when the
 * extra is missing or empty. The back view closes the screen.
 */
package com.norvomex.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorronex.xbltv.R;
import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;

import butterknife.ButterKnife;

/**
 * Agreement page: opens startUrl, or the privacy policy.
 */
public class PrivacyActivity extends BaseActivity {

    View rl_container;
    WebView wv_dorronex;
    View view_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Must follow setContentView, so the three view fields point at this layout's views before
        // they are used below.
        ButterKnife.bind(this);
        Utils.adaptationLayer(rl_container);
        String url = getIntent().getStringExtra("startUrl");
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        wv_dorronex.setWebViewClient(new WebViewClient());
        wv_dorronex.loadUrl(TextUtils.isEmpty(url) ? AppConst.URL_XBL_PRIVACY : url);
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
