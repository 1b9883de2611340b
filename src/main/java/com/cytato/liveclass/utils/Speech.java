/*
 * Bridges speech evaluation between a WebView page and the evaluator held by LiveClassManager.
 * startEvaluating() stores the text, the WebView and the JS callback name, then asks the activity
 * for the record-audio permission. Evaluation starts at once if that request returns true.
 * Otherwise it starts later in doSuccess() for request code 10011, but only while mCanSpeeching is
 * still set. Evaluator events come back through mEvaluatorListener, which turns them into JSON
 * payloads passed to the page's callback function.
 */
package com.cytato.liveclass.utils;

import android.Manifest;
import android.util.Log;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.R;
import com.cytato.liveclass.iflytek.result.Result;
import com.cytato.liveclass.listener.WCREvaluatorListener;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.ui.activity.BaseActivity;

public class Speech implements BaseActivity.PermissionCallback {
    private static final String TAG = "Speech";

    private static Speech sInstance;
    private BaseActivity mActivity;
    // 语音评测文本
    private String mEvaText;
    // 是否可以进行语音评测
    private boolean mCanSpeeching;
    /**
     * Name of the page's JS function; each event is delivered as a call to it with one JSON object
     * argument.
     */
    private String callbackMethodName;
    private WebView webView;

    /**
     * Every page-bound message has the shape {"notify": eventName, "body": {...}}. Each call is
     * wrapped in try/catch, so a JS error is handed to the page's own log function instead of
     * failing the call.
     */
    private WCREvaluatorListener mEvaluatorListener = new WCREvaluatorListener() {
        @Override
        public void onResult(double result, boolean isLast) {
            Log.d(TAG, "evaluator result :" + isLast);
            // Only the final result reaches the page. Earlier partial results are logged and
            // dropped.
            if (isLast) {
                // The score is inserted with %s, so a result of 87.5 becomes {"notify":
                // "onResults", "body":{ "score":87.5}}.
                String body = String.format("{\"notify\": \"%s\", \"body\":{ \"score\":%s}}", "onResults", result);
                String javascript = String.format("javascript:try{%s(%s);}catch(e){window.WCRDocSDK.log(e);}", callbackMethodName, body);
                webView.loadUrl(javascript);
                Logger.d(javascript);
            }
        }

        @Override
        public void onError(int errorCode) {
            Logger.e("Speech error==>>" + errorCode);
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "evaluator begin");
            String body = String.format("{\"notify\": \"%s\"}", "onBeginOfSpeech");
            String javascript = String.format("javascript:try{%s(%s);}catch(e){window.WCRDocSDK.log(e);}", callbackMethodName, body);
            webView.loadUrl(javascript);
            Logger.d(javascript);
        }

        @Override
        public void onEndOfSpeech() {
            Logger.d("evaluator stoped");
        }

        @Override
        public void onVolumeChanged(int volumeLevel, byte[] data) {
            String body = String.format("{\"notify\": \"%s\", \"body\":{ \"volume\":%s}}", "onVolumeChanged", volumeLevel);
            String javascript = String.format("javascript:try{%s(%s);}catch(e){window.WCRDocSDK.log(e);}", callbackMethodName, body);
            webView.loadUrl(javascript);
        }
    };

    /**
     * The instance is created once, but it is re-pointed at whichever activity calls next and
     * registers itself with that activity. Permission results therefore always arrive through the
     * most recent caller.
     */
    public static Speech getInstance(BaseActivity activity) {
        if (sInstance == null) {
            synchronized (Speech.class) {
                if (sInstance == null) {
                    sInstance = new Speech(activity);
                }
            }
        }
        synchronized (Speech.class) {
            if (sInstance.mActivity != activity) {
                sInstance.mActivity = activity;
                activity.registerPermission(sInstance);
            }
        }
        return sInstance;
    }

    private Speech(BaseActivity activity) {
        mActivity = activity;
        mActivity.registerPermission(this);
    }

    public void startEvaluating(String body, WebView webView, String callbackMethodName) {
        this.callbackMethodName = callbackMethodName;
        this.webView = webView;
        mEvaText = body;
        mCanSpeeching = true;
        // 点击事件的权限申请，申请成功后继续录音
        String[] permissionList = new String[]{Manifest.permission.RECORD_AUDIO};
        // 10011 is the request code that doSuccess and doFailed match on; the two must stay in
        // sync.
        if (mActivity.requestPermissions(10011, permissionList, R.string.rationale_record_audio)) {
            doSpeechEvluating();
        }
    }

    public void stopEvaluating() {
        // Clearing the flag makes any later permission grant a no-op, so a stop that happens while
        // the permission dialog is open prevents recording.
        mCanSpeeching = false;
        LiveClassManager.getInstance().getSpeechEvaluator().stopEvaluating();
    }

    private void showTip(final String str) {
        ToastUtils.show(mActivity, str);
    }

    public void doSpeechEvluating() {
        // mEvaText must be JSON that Json can map onto Result; it is the body string given to
        // startEvaluating.
        Result result = Json.get().toObject(mEvaText, Result.class);
        LiveClassManager.getInstance().getSpeechEvaluator().startEvaluating(result, mEvaluatorListener);
    }

    @Override
    public void doSuccess(int requestCode, String[] permissions) {
        if (mCanSpeeching) {
            switch (requestCode) {
                case 10011:
                    doSpeechEvluating();
                    break;
            }
        }
    }

    @Override
    public void doFailed(int requestCode, String[] permissions) {
        switch (requestCode) {
            case 10011: {
                // The denial toast and the "never ask again" check appear only while an evaluation
                // is still wanted.
                if (mCanSpeeching) {
                    ToastUtils.show(mActivity, mActivity.getString(R.string.rationale_record_audio_failed));
                    mActivity.checkDeniedPermissionsNeverAskAgain(mActivity.getString(R.string.rationale_record_audio_note), permissions);
                }
            }
            break;
        }
    }
}
