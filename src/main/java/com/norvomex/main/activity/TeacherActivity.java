/*
 * Shows a web page in a WebView inside an activity, building its URL from the user id, the channel
 * id passed in the intent, the app version, the device type and a hashed device identifier. Links
 * opened in the page are loaded in the same WebView. The header text switches between two titles
 * depending on whether the new URL starts with the base page address. The back image and the
 * hardware back key both walk the WebView history first and only leave when there is nothing to go
 * back to. A tip area toggles a popup, and lifecycle callbacks pause, resume and destroy the
 * WebView.
 */
package com.norvomex.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.live.weight.TipsPopWindow;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.dorronex.xbltv.R;

public class TeacherActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.web_teacher)
    WebView mWebTeacher;
    @BindView(R.id.iv_back_teacher)
    ImageView mIvBackTeacher;
    @BindView(R.id.rl_tip_teacher)
    RelativeLayout mRlTipTeacher;
    @BindView(R.id.tv_teacher)
    TextView mTvTeacher;
    private Context mContext;
    private TipsPopWindow tipsPopWindow;
    /**
     * Base page address without query parameters; the WebViewClient compares each navigated URL
     * against this prefix to choose the header title.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_teacher));
        mContext = this;
        setWeb();
        // Defaults to 1 when the launching intent carries no channelId extra.
        int channelId = getIntent().getIntExtra("channelId", 1);
        // The host gains a test prefix when LogUtil.DEBUG is true.
        mUrl = "https://" + (LogUtil.DEBUG ? "test" : "") + "course.example/course/teacherpage.html?";
        LogUtil.e("tag21", "url = " + mUrl);
        String params = "";
        String uid = String.valueOf(Service.uid);
        params += "uid" + "=" + uid;
        params += "&cid" + "=" + channelId;
        //版本
        String svcouid = String.valueOf(AppConst.CURRENT_VERSION);
        params += "&version" + "=" + svcouid;
        params += "&device" + "=" + Service.device;
        // The device id and Android id are joined and hashed with MD5, so only the hash goes into
        // the query; for uid 5 and no channelId extra the query reads
        // uid=5&cid=1&version=...&device=...&deviceid=<hash>.
        String deviceid = Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext);
        deviceid = MD5.md5(deviceid);
        params += "&deviceid" + "=" + deviceid;
        String url = mUrl + params;
        mWebTeacher.loadUrl(url);
        mIvBackTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back within the page history first; only when there is none, or the WebView
                // is already destroyed, does it play the exit animation and close.
                if (mWebTeacher != null) {
                    if (mWebTeacher.canGoBack()) {
                        mWebTeacher.goBack();
                    } else {
                        cardBagBack(v);
                    }
                } else {
                    cardBagBack(v);
                }
            }
        });
        initEvent();
    }

    /**
     * With a view, finish() runs only after that view's animation ends; with null the activity
     * finishes at once.
     */
    public void cardBagBack(View v) {
        if (v != null) {
            Animation animation = AYAnimation.getAnimation(this, new AYAnimation.OnAYAnimationCallBack() {
                @Override
                public void onAnimationEnd() {
                    TeacherActivity.this.finish();
                }
            });
            v.startAnimation(animation);
        } else {
            finish();
        }
    }

    private void initEvent() {
        mRlTipTeacher.setOnClickListener(this);
    }

    public void setWeb() {
        WebSettings webSettings = mWebTeacher.getSettings();
        //设置缩放
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebTeacher.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a user tap; the version check guards this call on
            // older Android releases.
            mWebTeacher.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        mWebTeacher.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("tag21", "url = " + url);
                if (url.startsWith(mUrl)) {
                    mTvTeacher.setText("班主任");
                } else {
                    mTvTeacher.setText("学习报告");
                }
                mWebTeacher.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Lets the dialog returned by getLoadingDialog, when there is one, be dismissed by
                // touching outside it while a page loads.
                if (getLoadingDialog() != null) {
                    getLoadingDialog().setCanceledOnTouchOutside(true);
                }
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                LogUtil.e("tag21", "onReceivedSslError");
                // Cancelling stops loading the page whose certificate failed instead of
                // proceeding.
                handler.cancel();
            }
        });
        mWebTeacher.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    private void showWindow() {
        if (tipsPopWindow == null) {
            // Created once and reused, so later taps only toggle the same popup.
            tipsPopWindow = new TipsPopWindow(this, 700, 100);
            tipsPopWindow.setTextViewText("通知孩子有新的学习报告、新的课程活动");
        }
        if (!tipsPopWindow.isShowing()) {
            // Offsets are design values scaled by the density factors; for example 54 at an
            // X_DENSITY of 1.5 gives 81 pixels to the right, and the negative y value moves it
            // above the anchor's lower edge.
            tipsPopWindow.showAsDropDown(mRlTipTeacher, (int) (AppConst.X_DENSITY * 54.0F), (int) (AppConst.Y_DENSITY * -104.0F));
        } else {
            tipsPopWindow.dismiss();
        }
    }


    @Override
    protected void onPause() {
        if (mWebTeacher != null) {
            mWebTeacher.onPause();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        if (mWebTeacher != null) {
            mWebTeacher.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mWebTeacher != null) {
            // Nulling the field after destroy makes the null checks in the back handling and
            // lifecycle methods skip the dead WebView.
            mWebTeacher.destroy();
            mWebTeacher = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_tip_teacher) {
            showWindow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back walks the WebView history and resets the header to the first title; with
        // no history it falls through to the normal back behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebTeacher != null && mWebTeacher.canGoBack()) {
            mWebTeacher.goBack();
            mTvTeacher.setText("班主任");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
