/*
 * Shows a web page in a WebView, opening it by posting user and device identifiers to a fixed QR
 * page. It watches every navigated or loaded URL for a code parameter; when it finds one, it
 * forwards the code in a local "RECEIVE_WECHATBD" broadcast and closes. While the page loads, a
 * progress bar is driven in two ways: first by simulated 5-point Handler ticks, then by the
 * WebView's own progress events. Both go through refreshWebviewProgress, which animates them in
 * order. A 15-second timeout check and the load errors can swap in a local no-network page, and
 * page scripts can call refresh() to repost. onCreate must run setupWebview and setWebClient
 * before initWechatCode, because posting needs the settings and callbacks in place.
 */
package com.norvomex.main.activity.user_center;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class WechatScanLogin extends BaseActivity {
    @BindView(R.id.wv_wechat_scan)
    WebView wv_wechat_scan;
    @BindView(R.id.pb_waiting)
    ProgressBar pb_waiting;
    @BindView(R.id.title_vid)
    TextView title_view;
    /**
     * Handler message kinds: simulated progress steps, the 15-second load check, and the timer
     * that hides the bar.
     */
    private static final int MSG_CHECK_TIMEOUT = 1;
    private static final int MSG_REFRESH_PROGRESS = 2;
    private static final int MSG_COUNT_DOWN = 3;
    public final static String URL_WECHAT_CODE ="https://login.app.example/app/weixin/qrshow.view";//微信绑定二维码

    /**
     * Set by refresh() so that an offline retry shows a toast and keeps the current page, instead
     * of loading the no-network page.
     */
    private boolean isJsRefresh = false;//是否为js触发的刷新
    /**
     * Guards against overlapping bar animations; while one runs, nextwishProgress holds the latest
     * requested target, with -1 meaning none.
     */
    private boolean isAnimStart=false;
    private int currentProgress = 0;
    private int nextwishProgress = -1;
    /**
     * Counts onProgressChanged calls since the last setCountDown; above 1, the WebView's real
     * progress has replaced the simulated ticks.
     */
    private int progressChangeTick = 0;
    /**
     * Once true, onPageFinished calls hideHeader() in the loaded page.
     */
    private boolean isnetAbnormal = false;
    private String code_from_server = "";

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_PROGRESS:
                    // Simulated steps run only until the WebView has reported a second progress
                    // change. Starting at 0, the bar goes 5, 10, … 90, once every 300 ms, and
                    // stops there because 95 would pass 90.
                    if (progressChangeTick <= 1) {
                        currentProgress = pb_waiting.getProgress();
                        int newProgress = currentProgress + 5;
                        LogUtil.i("XBLTV_PAY", "MSG_REFRESH_PROGRESS --->currentProgress:" + currentProgress
                                + ",newProgress:" + newProgress);
                        if (newProgress <= 90) {
                            refreshWebviewProgress(newProgress);
                            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
                        }
                    }

                    break;
                case MSG_CHECK_TIMEOUT:
                    int progress = wv_wechat_scan.getProgress();
                    LogUtil.i("XBLTV_PAY", "MSG_CHECK_TIMEOUT--->progress:" + progress);
                    // Clears any duplicate queued check so this decision is made once per post.
                    mHandler.removeMessages(MSG_CHECK_TIMEOUT);

                    // After 15 seconds, loading counts as failed if fewer than two progress events
                    // arrived or the page is still below 16 percent.
                    if (progressChangeTick < 2 || progress < 16) {
                        isnetAbnormal = true;
                        wv_wechat_scan.loadUrl("file:///android_asset/nonetwork.html");
                    }
                    break;
                case MSG_COUNT_DOWN:
                    // Hides the bar when the random 15 or 20 second timer expires, whatever the
                    // progress.
                    pb_waiting.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_scan_login);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.wxsmgl));
        // A "type" extra of 1 retitles the screen; the default 0 keeps the layout's title.
        int type = getIntent().getIntExtra("type",0);

        if (type == 1){
            title_view.setText("扫码登录");
        }

        setupWebview();
        setWebClient();
        initWechatCode();
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebview() {
        // The tag marks the WebView as configured, so a second call leaves the settings and the
        // script bridge alone.
        if (wv_wechat_scan != null && wv_wechat_scan.getTag() == null) {
            wv_wechat_scan.setTag(1);
            WebSettings webSettings = wv_wechat_scan.getSettings();
            if (Build.VERSION.SDK_INT >= 21) {
                /*https与http混合所需要设置*/
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            wv_wechat_scan.setInitialScale(50);
            String ua = webSettings.getUserAgentString();
            // Appends the app version and network type to the user agent, each marker closed by
            // "_END".
            webSettings.setUserAgentString(ua + ";XBLVERSION/" + Utils.getAppVersionName(this) + "_END;XBLNETTYPE/" + CheckNet.GetNetworkType(this) + "_END");
            // Page scripts reach refresh() through the name "XBL".
            wv_wechat_scan.addJavascriptInterface(this, "XBL");
        }
    }

    private void setWebClient() {
        wv_wechat_scan.setWebChromeClient(new WebChromeClient() {
            //载入进度改变而触发
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The first event is tolerated; from the second on, the simulated ticks are
                // cancelled.
                progressChangeTick++;
                if (progressChangeTick > 1) {
                    mHandler.removeMessages(MSG_REFRESH_PROGRESS);
                }
                if (pb_waiting.getVisibility() == View.VISIBLE) {
                    int progress = pb_waiting.getProgress();
                    // Takes the larger of the field and the bar so the next animation starts from
                    // what is already shown and only moves forward.
                    if (currentProgress < progress) {
                        currentProgress = progress;
                    }
                    LogUtil.i("XBLTV_LOGIN", "onProgressChanged --->currentProgress:" + currentProgress
                            + ",newProgress:" + newProgress);
                    if (currentProgress < newProgress) {
                        refreshWebviewProgress(newProgress);
                    }
                }
            }
        });

        wv_wechat_scan.setWebViewClient(new WebViewClient() {

            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.i("XBLTV_LOGIN", "shouldInterceptRequest --->" + url);
                WebResourceResponse webResponse;
                try {
                    // A response from Utils.getWebResponse is served directly; a null result or an
                    // exception falls through to the default loading.
                    webResponse = Utils.getWebResponse(WechatScanLogin.this, url, false);
                    if (webResponse != null) {
                        return webResponse;
                    }
                } catch (Exception e) {
                    LogUtil.i("XBLTV_LOGIN", "shouldInterceptRequest Exception--->" + e.getMessage());
                }
                webResponse = super.shouldInterceptRequest(view, url);
                return webResponse;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("XBLTV_LOGIN", "shouldOverrideUrlLoading --->" + url);
                // Returning true keeps the WebView from navigating by itself; http, https and file
                // URLs are only scanned for a code here.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
                    interceptUrlRequest(false, url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//拒绝网站证书
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.i("XBLTV_LOGIN", "onPageStarted --->" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.i("XBLTV_LOGIN", "onLoadResource --->" + url);

                // Sub-resource URLs are scanned as well, so a code in any loaded resource also
                // ends the screen.
                interceptUrlRequest(true, url);

                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.i("XBLTV_LOGIN", "onPageFinished --->" + url);

                // Jumping to 100 runs a final animation whose end hides the bar and cancels the
                // countdown.
                refreshWebviewProgress(100);
                mHandler.sendEmptyMessage(MSG_COUNT_DOWN);
                // The page finished, so the 15-second failure check is no longer needed.
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
                mHandler.removeMessages(MSG_COUNT_DOWN);
                if (isnetAbnormal) {
                    // Runs after the fallback page has been loaded.
                    wv_wechat_scan.loadUrl("javascript:hideHeader()");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.i("XBLTV_LOGIN", "onReceivedError--->" + errorCode + ",progress:"
                        + view.getProgress() + ",description:" + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // An error before 16 percent swaps in the local fallback page; later errors leave
                // the partly loaded page showing.
                if (view.getProgress() < 16) {    //网络异常
                    isnetAbnormal = true;
                    view.loadUrl("file:///android_asset/nonetwork.html");
                }
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
            }
        });
    }

    private void interceptUrlRequest(boolean isResource, String url) {
        // Reacts only to URLs containing the fixed qrshow.view?code= prefix. For example,
        // "…qrshow.view?code=ab12&s=x" gives the params "code=ab12&s=x", then the pairs
        // "code=ab12" and "s=x", and broadcasts "ab12" with type "scan".
        if (!TextUtils.isEmpty(url) && url.indexOf("https://login.app.example/app/weixin/qrshow.view?code=") > -1) {
            String params = url.substring(url.lastIndexOf("?") + 1);
            // Resets the code so a value from an earlier URL cannot be sent again.
            code_from_server = "";
            if (!TextUtils.isEmpty(params)) {
                String[] pairs = params.split("&");
                if (pairs != null && pairs.length > 0) {
                    for (int i = 0; i < pairs.length; i++) {
                        String[] keyValue = pairs[i].split("=");
                        // Keys match case-insensitively, and a value keeps only the text up to its
                        // first "=": "code=a=b" yields "a".
                        if (keyValue != null && keyValue.length >= 2 && "code".equalsIgnoreCase(keyValue[0])) {
                            code_from_server = keyValue[1];
                            if (!TextUtils.isEmpty(code_from_server)) {
                                Intent intent = new Intent("RECEIVE_WECHATBD");
                                intent.putExtra("code",code_from_server);
                                intent.putExtra("type","scan");
                                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
                                // finish() runs for each non-empty code pair found in the URL.
                                finish();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With no network type, an initial call loads the fallback page. Otherwise it builds a form
     * body of identifiers and posts it to URL_WECHAT_CODE.
     */
    private void initWechatCode() {
        String nettype = CheckNet.GetNetworkType(this);
        if (TextUtils.isEmpty(nettype)) {
            if (isJsRefresh) {
                Toast.makeText(this, "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                isJsRefresh = false;
            } else {
                wv_wechat_scan.loadUrl("file:///android_asset/nonetwork.html");
            }
        } else {
            isJsRefresh = false;
            StringBuilder postData = new StringBuilder("uid=")
                    .append(String.valueOf(Service.uid)).append("&")
                    .append("udid=").append(Utils.getAndroidId(this)).append("&")
                    .append("deviceid=").append(Utils.getDeviceId(this)).append("&")
                    .append("device=").append(1).append("&")
                    .append("skid=").append(Utils.getSkid(this)).append("&")
                    .append("havesim=").append(Utils.hasSimCard(this) ? "1" : "0").append("&")
                    .append("havewx=").append(Utils.isWeixinInstalled() ? "1" : "0").append("&")
                    .append("version=").append(Utils.getAppVersionName(this));//post提交参数
            LogUtil.i("XBLTV_LOGIN", "url:" + URL_WECHAT_CODE + ",postData:" + postData.toString());
            // Resets the bar state and the tick counter before the post, so the progress callbacks
            // start from zero.
            setCountDown();
            wv_wechat_scan.postUrl(URL_WECHAT_CODE, EncodingUtils.getBytes(postData.toString(), "BASE64"));
            // Schedules the load check that may replace the page with the no-network page.
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 15000);
        }
    }

    @JavascriptInterface
    public void refresh() {
        // Script bridge calls do not arrive on the UI thread, and the WebView and views may only
        // be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isJsRefresh = true;
                initWechatCode();
            }
        });
    }

    /**
     * Resets all progress state for a new load, starts the simulated ticks after 300 ms, and
     * schedules the bar to be hidden after 15 or 20 seconds, chosen at random.
     */
    private void setCountDown() {
        isAnimStart = false;
        currentProgress = 0;
        nextwishProgress = -1;
        progressChangeTick = 0;
        pb_waiting.setProgress(0);
        pb_waiting.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
        mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, (new Random().nextBoolean() ? 15 : 20) * 1000);
    }

    private void refreshWebviewProgress(int newProgress) {
        // Above API 10 progress is animated, otherwise set directly. During an animation only the
        // newest target is kept: requests for 30 and then 45 leave 45 waiting.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            if (!isAnimStart) {
                startProgressAnimation(newProgress);
            } else {
                synchronized (this) {
                    nextwishProgress = newProgress;
                }
            }
        } else {
            pb_waiting.setProgress(newProgress);
        }
    }

    @SuppressLint("NewApi")
    private synchronized void startProgressAnimation(int newProgress) {
        isAnimStart = true;
        nextwishProgress = -1;
        // Animates from the last reached value, capped at 100, over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(pb_waiting, "progress", currentProgress, newProgress < 100 ? newProgress : 100);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Records the reached value so later requests at or below it are ignored by
                // onProgressChanged.
                if (currentProgress < newProgress) {
                    currentProgress = newProgress;
                }
                if (newProgress >= 100) {
                    pb_waiting.setVisibility(View.GONE);
                    mHandler.removeMessages(MSG_COUNT_DOWN);
                } else {
                    synchronized (WechatScanLogin.this) {
                        isAnimStart = false;
                        if (newProgress < nextwishProgress) {
                            LogUtil.i("XBLTV_PAY", "self call--->startProgressAnimation:" + nextwishProgress + ",currentProgress:" + currentProgress);
                            if (!isAnimStart) {
                                startProgressAnimation(nextwishProgress);
                            }
                        }
                    }
                }
            }
        });
        animator.start();
    }
    public void back(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending tick, check and countdown so none of them touches views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected String getUiName() {
        return "p34";
    }
}
