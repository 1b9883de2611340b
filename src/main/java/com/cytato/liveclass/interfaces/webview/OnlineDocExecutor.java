/*
 * Drives a courseware page shown in a CustomWebView by loading URLs and running javascript:
 * snippets in it. openDoc(OnlineDocInfo) loads a document with a rand query value and marks it as
 * not loaded. Slide jumps and star counts that arrive before loading ends are kept in the cached
 * fields. CustomWebViewClient.onPageFinished replays them once the finished URL matches the
 * current document. The page registers the names of its message and final-score functions through
 * setters, and these methods later call those functions by name. Final scores are kept per
 * document ID, so a callback registered later can still receive one.
 */
package com.cytato.liveclass.interfaces.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.entity.StarCountMsg;
import com.cytato.liveclass.manager.OnlineDocManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.utils.LogUtils;
import com.cytato.liveclass.widget.CustomWebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OnlineDocExecutor {

    CustomWebView mWebView;
    /**
     * Document ID of the last accepted gotoSlide request; onPageFinished replays the cached slide
     * only when this equals mCurrentDocId.
     */
    private String mCachedDocId = "";
    /**
     * Set to false by openDocInner and to true by onPageFinished; while it is false, slide and
     * star commands are only cached.
     */
    private boolean mLoadFinished;
    private boolean mIsPageCmdCached;

    /**
     * A value of -1 means no slide is cached; gotoSlideInner sends nothing for pages below 1, so
     * replaying the default does nothing.
     */
    private int mCachedPageIndex = -1;
    private int mCachedStepIndex = -1;

    private static final String TAG = "Doc:";
    /**
     * Name of the page function that receives messages; sendMsgToLocalDoc sends nothing while it
     * is empty.
     */
    private String mOnlineDocCallback = "";
    /**
     * openDoc skips a request for this same ID, and gotoSlide drops commands for any other ID.
     */
    private String mCurrentDocId = "";
    /**
     * The URL actually loaded, including the rand value; onPageFinished compares the finished URL
     * against it.
     */
    private String mCurrentDocUrl = "";
    private long mOpentime;
    OnlineDocInfo mDocinfo;

    /**
     * Latest final-score data per document ID, so a callback registered after the score arrived
     * still receives it.
     */
    private Map<String, String> cacheFinalScore = new HashMap<>();
    private String finalScoreCallback;
    private OnlineDocManager.OnQuestionListener questionListener;

    /**
     * Installs this executor's WebView and Chrome clients, so page-finish, error and progress
     * events reach the caching logic here.
     */
    public OnlineDocExecutor(CustomWebView mWebView) {
        this.mWebView = mWebView;
        this.mWebView.setWebViewClient(new CustomWebViewClient());
        this.mWebView.setWebChromeClient(new CustomWebChromeClient());
    }

    public void setQuestionListener(OnlineDocManager.OnQuestionListener questionListener) {
        this.questionListener = questionListener;
    }

    public void setmOnlineDocCallback(String mOnlineDocCallback) {
        this.mOnlineDocCallback = mOnlineDocCallback;
    }

    /**
     * Stores the callback name, then after two seconds passes the score cached for the
     * then-current document to finalScoreCallback; if nothing is cached, that call stores null and
     * only logs.
     */
    public void setFinalScoreCallback(String finalScoreCallback){
        this.finalScoreCallback = finalScoreCallback;
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finalScoreCallback(cacheFinalScore.get(mCurrentDocId));
            }
        },2000);
    }

    /**
     * Puts msg verbatim as the argument of the page callback inside try/catch, so a script error
     * goes to window.WCRDocSDK.log; msg must already be a JavaScript expression such as a JSON
     * object.
     */
    public void sendMsgToLocalDoc(String msg) {
        if (mWebView != null&& !TextUtils.isEmpty(mOnlineDocCallback)) {
            String scriptWithReqID = String.format("javascript:try{%s(%s);}catch(e){window.WCRDocSDK.log(e);}", mOnlineDocCallback, msg);
            mWebView.loadUrl(scriptWithReqID);
        } else {
            Logger.e("LCSDKLOG", "sendCmdToLocalDoc para empty");
        }
    }

    /**
     * A request for the ID already open is ignored, so it neither reloads the page nor resets
     * mLoadFinished.
     */
    public void openDoc(OnlineDocInfo docInfo) {
        if (!mCurrentDocId.equals(docInfo.getDocId())) {
            mDocinfo = docInfo;
            openDocInner(docInfo.getDocUrl(), docInfo.getDocId(), docInfo.getDocType());
        }
    }

    /**
     * data is inserted verbatim as the script argument, for example a JSON string.
     */
    public void updateStudentsList(String data) {
        String script = String.format("javascript:window.slideAPI.updateStudentsList(%s);", data);
        mWebView.loadUrl(script);
    }

    /**
     * The count is always cached; it is sent at once only after loading ends, otherwise
     * onPageFinished may send it when it replays cached state.
     */
    public void updateStarCount(StarCountMsg body) {
        mCachedStarCount = body.getCommand().getCount();
        if (mLoadFinished) {
            updateStarCountInner(mCachedStarCount);
        }
    }


    /**
     * Last known star count, replayed after a page loads; it starts at 0.
     */
    private int mCachedStarCount = 0;

    /**
     * Caches count and sends it as a quoted string argument; a count of -1 is cached but not sent.
     */
    public void updateStarCountInner(int count) {
        mCachedStarCount = count;
        String script = String.format(
                "javascript:  window.slideAPI.updateStarCount(\"%1$d\");",
                count);
        if (mWebView != null && count != -1) {
            mWebView.loadUrl(script);
        }
    }

    /**
     * Caches data under the current document ID even when it cannot be delivered. If the WebView,
     * callback name and data are all present, it tells questionListener with the value 8 and calls
     * the page callback with data as its argument.
     */
    public void finalScoreCallback(String data){
        cacheFinalScore.put(mCurrentDocId,data);
        if (mWebView != null&& !TextUtils.isEmpty(finalScoreCallback)&&cacheFinalScore.get(mCurrentDocId)!=null) {

            if (questionListener != null) {
                questionListener.onFinalScoreCallBack(8);
            }

            String scriptWithReqID = String.format("javascript:try{%s(%s);}catch(e){window.WCRDocSDK.log(e);}", finalScoreCallback, cacheFinalScore.get(mCurrentDocId));
            mWebView.loadUrl(scriptWithReqID);
        } else {
            Logger.e("sendCmdToLocalDoc param empty");
        }
    }

    /**
     * Page numbers here start at 1: page 3, step 0 becomes gotoSlideStep(2, 0). The target is
     * applied now if loading has ended, otherwise onPageFinished replays it.
     */
    public void gotoSlide(String docID, int pageIndex, int stepIndex) {
        if (TextUtils.isEmpty(docID) || !docID.equals(mCurrentDocId)) {
            return;
        }
        mCachedDocId = docID;
        mCachedPageIndex = pageIndex;
        mCachedStepIndex = stepIndex;


        if (mLoadFinished) {
            gotoSlideInner(pageIndex, stepIndex);
        } else {
            mIsPageCmdCached = true;
        }
    }

    public void sendCmdToDoc(String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            Logger.e("sendCmdToDoc para empty");
            return;
        }

        sendMsgToLocalDoc(cmd);

    }


    /**
     * Loads the URL as given, with no rand value, and changes neither mCurrentDocId nor
     * mLoadFinished, so cached slides are replayed only if it equals mCurrentDocUrl.
     */
    public void openDoc(String docUrl) {
        if (mWebView != null) {
            mWebView.loadUrl(docUrl);
        }
    }

    private void openDocInner(String docUrl, String docID, int docType) {
        if (mWebView != null) {
            mCurrentDocId = docID;
            mCurrentDocUrl = getRandCurrentDocUrl(docUrl);
            mLoadFinished = false;
            mWebView.loadUrl(mCurrentDocUrl);
            ReportManager.reportOpenDoc(docID, docType, docUrl, "");
            mOpentime = System.currentTimeMillis();
        }
    }

    private String getRandCurrentDocUrl(String docUrl) {
        String currentDocUrl = docUrl;

        if (!docUrl.contains("?rand")) {
            long currentTimeMillis = System.currentTimeMillis() % 100000;
            if (docUrl.contains("?")) {
                currentDocUrl = docUrl + "&rand=" + currentTimeMillis;
            } else {
                currentDocUrl = docUrl + "?rand=" + currentTimeMillis;
            }
        }
        return currentDocUrl;
    }

    /**
     * Calls window.gotoSlide after setting window.enableGotoSlide, with no load-state or document
     * check; like gotoSlideInner, it turns page numbers that start at 1 into ones that start at 0.
     */
    public void gotoSlide(int pageIndex, int stepIndex) {
        String script = String.format(
                "javascript:window.enableGotoSlide = true; window.gotoSlide(%1$d, %2$d);",
                pageIndex - 1,
                stepIndex);
        if (mWebView != null && pageIndex > 0) {
            mWebView.loadUrl(script);
        }
    }

    private void gotoSlideInner(int pageIndex, int stepIndex) {
        String script = String.format(
                "javascript:  window.slideAPI.gotoSlideStep(%1$d, %2$d);",
                pageIndex - 1,
                stepIndex);
        if (mWebView != null && pageIndex > 0) {
            mWebView.loadUrl(script);
        }
    }



    /**
     * Clears the WebView reference and the document and slide state; the star count, score cache,
     * score callback and listener are kept.
     */
    public void reset() {
        mWebView = null;
        mCachedDocId = "";
        mLoadFinished = false;
        mIsPageCmdCached = false;
        mOnlineDocCallback = "";
        mCurrentDocId = "";
        mCurrentDocUrl = "";
        mCachedPageIndex = -1;
        mCachedStepIndex = -1;
    }


    public class CustomWebViewClient extends WebViewClient {

        /**
         * Loads each navigation in this same WebView and returns true, so the request is treated
         * as handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);

            // After redirects, url may differ from the requested address, so a match on either the
            // original URL or url counts as the current document.
            String originalUrl = view.getOriginalUrl();

            LogUtils.getInstance().e(TAG, "onPageFinished:" + url);

            // This is set for any finished page, including the not-found page, so later commands
            // are sent directly.
            mLoadFinished = true;
            // Replays the star count and slide only when this page is the current document and the
            // cached slide belongs to it.
            if ((!TextUtils.isEmpty(originalUrl) && originalUrl.equals(mCurrentDocUrl)
                    || url.equals(mCurrentDocUrl))
                    && mCurrentDocId.equals(mCachedDocId)) {
                updateStarCountInner(mCachedStarCount);
                gotoSlideInner(mCachedPageIndex, mCachedStepIndex);
                mIsPageCmdCached = false;
                LogUtils.getInstance().e(TAG, "onPageFinished slide cached page" + url);
            }

            // Reports the time since openDocInner for every finished page once mDocinfo is set;
            // for example, opening at 1000 ms and finishing at 3500 ms reports 2500.
            if (null != mDocinfo) {
                final String docInfo = String.format(Locale.ENGLISH, "url-%s", url);

                final int interval = (int) (System.currentTimeMillis() - mOpentime);
                final String docInfoText = docInfo;
                ReportManager.reportOpenDocRet(mDocinfo.getDocId(), mDocinfo.getDocType(), mDocinfo.getDocUrl(), interval, 0, docInfoText);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // reject pages with invalid certificates
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * This error callback switches the view to the bundled not_found page; the request-based
         * overload below only calls super.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.loadUrl("file:///android_asset/not_found.html");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }


    }

    /**
     * Passes load progress to mWebView.setProgress while the executor still holds the view.
     */
    class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mWebView != null) {
                mWebView.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

}
