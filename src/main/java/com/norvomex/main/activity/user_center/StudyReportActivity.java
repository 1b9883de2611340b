/*
 * Shows a weekly study report, either as a web page or, when the caller marks the report as empty,
 * as a text notice picked by comparing a stored week number with the current one. The static
 * startActivity packs the arguments into Intent extras, and onCreate reads them back. Only the
 * web-page path configures the WebView, installs its client and wires the share button. Tapping
 * share requests share data on an IO thread, then hops back to the UI thread to toast a message or
 * show a share popup. onPause and onResume pause and resume the WebView, and onDestroy destroys it
 * and posts a report carrying the creation time.
 */
package com.norvomex.main.activity.user_center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.user_center.view.StudyReportShare;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.schedulers.Schedulers;

public class StudyReportActivity extends BaseActivity {
    @BindView(R.id.user_center_study_webview)
    WebView webview;
    @BindView(R.id.user_center_study_nodata)
    TextView user_center_study_nodata;
    @BindView(R.id.activity_study_report_old)
    View activity_study_report_old;
    @BindView(R.id.share)
    View share;


    /**
     * Set to the wall-clock millis in onCreate and sent with the p21 report in onDestroy.
     */
    private long oldTime;
    /**
     * 1 means there is no report, so the notice replaces the WebView; any other value, including
     * the -1 default for a missing extra, loads url.
     */
    private int study_empty;
    private String url;
    private boolean hideOld;
    private String weekTm;
    /**
     * Passed unchanged to PreviousStudyReportActivity; defaults to 1 when the extra is absent.
     */
    private int chanelId;
    private Animation animation;
    /**
     * Created on the first successful share response and reused by every later tap.
     */
    private StudyReportShare studyReportShare = null;

    /**
     * Use this to open the screen so the extras carry the exact keys onCreate reads; weekTm is
     * later sent as the report week in the share request.
     */
    public static void startActivity(Context context, int study_empty, String url, boolean hideOld, String weekTm, int chanelId) {
        Intent intent = new Intent(context, StudyReportActivity.class);
        intent.putExtra("study_empty", study_empty);
        intent.putExtra("url", url);
        intent.putExtra("hideOld", hideOld);
        intent.putExtra("weekTm", weekTm);
        intent.putExtra("chanelId", chanelId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_report);
        ButterKnife.bind(this);
        // Loaded once and replayed on each share tap.
        animation = AnimationUtils.loadAnimation(this, R.anim.scale_small_big);
        oldTime = System.currentTimeMillis();
        Utils.adaptationLayer(findViewById(R.id.activity_study_report));
        study_empty = getIntent().getIntExtra("study_empty", -1);
        url = getIntent().getStringExtra("url");
        hideOld = getIntent().getBooleanExtra("hideOld", false);
        weekTm = getIntent().getStringExtra("weekTm");
        chanelId = getIntent().getIntExtra("chanelId", 1);

        // Hides the entry point to older reports when the caller asks for it.
        if (hideOld == true) {
            activity_study_report_old.setVisibility(View.GONE);
        }
        if (study_empty == 1) {
            user_center_study_nodata.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            // Compares the WEEK_OF_YEAR stored in the user_center preferences with the current
            // Monday-based week. If they differ (stored 14, current 15), there has been no class
            // this week. If they are equal, today's report is still delayed, so a "check later"
            // notice is shown instead.
            SharedPreferencesPkg sharedPreferencesPkg = new SharedPreferencesPkg(this, "user_center");
            int myWeek = sharedPreferencesPkg.getInt("WEEK_OF_YEAR");
            if (myWeek != getWeek()) {
                user_center_study_nodata.setText("您本周还没有上课，暂无学习报告哟");
            } else {
                user_center_study_nodata.setText("当天报告更新存在延时，请稍后查看");
            }
        } else {
            // Settings are applied before loadUrl so the first load uses them; a background of 0
            // is fully transparent, letting the activity layout show through.
            setWebView();
            LogUtil.d("USERCENTER", "url=" + url);
            webview.loadUrl(url);
            webview.setBackgroundColor(0);
            // initEvent runs only on this path, so when the report is empty the share button has
            // no click listener.
            initEvent();
        }
    }

    /**
     * Installs a WebViewClient whose page callbacks only defer to the defaults and which cancels
     * on SSL errors, then makes the share button play its animation and fetch share data.
     */
    private void initEvent() {

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // never load pages with an invalid certificate
                handler.cancel();
            }

        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share.startAnimation(animation);
                getShareData();
            }
        });
    }


    /**
     * Shows the progress indicator, then requests share data for the current user, device and
     * weekTm on the IO scheduler. No observeOn is set, so the callbacks arrive off the main
     * thread, and all UI work goes through runOnUiThread. Both onCompleted and onError dismiss the
     * indicator.
     */
    private void getShareData() {
        showProcee();
        ApiFactory.getUserCenterApi().reportShare(Service.uid
                , AppConst.CURRENT_VERSION, Service.device, Utils.getAndroidId(this), Utils.getDeviceId(this),
                MD5.md5(Utils.getDeviceId(this) + Utils.getAndroidId(this)), Utils.getPhoneManufacturer(this),
                Utils.getPhoneModel(this), Utils.getPhoneOsversion(this), Service.channelId, weekTm + "").subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProcess();
                            }
                        });
                        LogUtil.d("USERCENTER", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is only logged; the user sees no message.
                        ErrorLogSave.logSave("r S E ", e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProcess();
                            }
                        });
                        LogUtil.d("USERCENTER", "onError" + e.toString());
                    }

                    @Override
                    public void onNext(final ResponseBody responseBody) {
                        LogUtil.d("USERCENTER", "onNext");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseBody.string());
                                    // rc 0 is success. A non-empty message takes priority and is
                                    // only toasted. optString returns an empty string for a
                                    // missing key, so a response without a message falls through
                                    // to the share branch.
                                    if (jsonObject.optInt("rc") == 0) {
                                        String message = jsonObject.optString("message");
                                        if (message != null && message.length() > 0) {
                                            ToastUtils.show(StudyReportActivity.this, message);
                                        } else {
                                            final String title = jsonObject.optString("title");
                                            final String content = jsonObject.optString("content");
                                            final String share_url = jsonObject.optString("share");
                                            // The popup is built once, and its listener captures
                                            // title, content and share_url from this first
                                            // response; later taps reuse the same popup and those
                                            // captured values.
                                            if (studyReportShare == null) {
                                                studyReportShare = new StudyReportShare(StudyReportActivity.this, AppConst.SCREEN_WIDTH,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT, new StudyReportShare.OnSelectTypeListener() {
                                                    @Override
                                                    public void onSelectType(int type) {
                                                        // WECHAT passes 0 and WECHAT_FRIENDS passes 1 as the
                                                        // second argument of Utils.wechatShare; any other
                                                        // type only dismisses the popup.
                                                        if (type == StudyReportShare.WECHAT)
                                                            Utils.wechatShare(StudyReportActivity.this, 0, title, content, share_url);
                                                        else if (type == StudyReportShare.WECHAT_FRIENDS)
                                                            Utils.wechatShare(StudyReportActivity.this, 1, title, content, share_url);

                                                        studyReportShare.dismiss();
                                                    }
                                                });
                                            }
                                            studyReportShare.show(StudyReportActivity.this);
                                        }
                                    } else {
                                        // A non-zero rc logs the raw JSON and toasts a generic
                                        // server error.
                                        ErrorLogSave.logSave("R S N 1 " + jsonObject.toString());
                                        ToastUtils.show(StudyReportActivity.this, "服务器错误");
                                    }

                                } catch (Exception e) {
                                    // Read or parse failures are only printed, with no toast.
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Turns on JavaScript, DOM storage and file access, and fits wide pages to the screen with
     * zoom off. On API 21 and above it also sets mixed content to compatibility mode.
     */
    private void setWebView() {
        WebSettings webSettings = webview.getSettings();

        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
        // pauseTimers acts on every WebView in the process, so onResume must call resumeTimers;
        // resume runs in the reverse order of pause.
        webview.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.resumeTimers();
        webview.onResume();
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field nulled before super.onDestroy, so no later code
        // may use webview.
        webview.destroy();
        webview = null;
        super.onDestroy();

        try {
            // Any exception from posting the report is swallowed so teardown still completes.
            if (oldTime != 0) {
                LogReport.post(1, "p21", oldTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so its signature matches a click handler; it just closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Posts a c2 report with time 0, then opens PreviousStudyReportActivity with the same
     * chanelId.
     */
    public void oldInfo(View view) {
        LogReport.post(2, "c2", 0l);
        startActivity(new Intent(this, PreviousStudyReportActivity.class).putExtra("chanelId", chanelId));
    }


    /**
     * Returns the week of the year, counting Monday as the first day. If Calendar throws it
     * returns -2, which makes onCreate show the no-class notice unless -2 is also the stored
     * value.
     */
    public int getWeek() {

        int week = -2;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            week = calendar.get(Calendar.WEEK_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;

    }


}
