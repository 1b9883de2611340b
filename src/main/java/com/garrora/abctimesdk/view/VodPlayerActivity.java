/*
 * Plays a recorded lesson video with the native VOD player while a DSBridge web view shows the
 * matching courseware, and keeps the two in step. onCreate reads the environment and lesson
 * parameters, starts the log, and fetches the remote config and then the STS credentials. The STS
 * reply triggers the event-file download, and a successful download starts the player and loads
 * the courseware page. After the page calls setEventBegin, a 200 ms poll matches the playback
 * position against the timed events and forwards each one to the page once, through callJsMethod.
 * Player callbacks drive the error pages, stall reports and duration posts, while lifecycle
 * methods pause playback, count background time and save progress so a later visit can offer to
 * resume.
 */
package com.garrora.abctimesdk.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garrora.abctimesdk.R;
import com.garrora.abctimesdk.SpeechEvaluation.SpeechManager;
import com.garrora.abctimesdk.SpeechEvaluation.WCREvaluatorListener;
import com.garrora.abctimesdk.application.BaseApplication;
import com.garrora.abctimesdk.bean.LogBean;
import com.garrora.abctimesdk.bean.SerializableMap;
import com.garrora.abctimesdk.bean.SocketUrl;
import com.garrora.abctimesdk.bean.StampInfo;
import com.garrora.abctimesdk.bean.StsTokenBean;
import com.garrora.abctimesdk.bean.TitleInfo;
import com.garrora.abctimesdk.http.HttpCallback;
import com.garrora.abctimesdk.http.OkHttpUtils;
import com.garrora.abctimesdk.impl.ALiYunCompleteListener;
import com.garrora.abctimesdk.impl.ALiYunProgressListener;
import com.garrora.abctimesdk.impl.LiveManager;
import com.garrora.abctimesdk.impl.LiveManagerListener;
import com.garrora.abctimesdk.impl.LiveRoom;
import com.garrora.abctimesdk.js.JsVodEchoApi;
import com.garrora.abctimesdk.player.VodPlayer;
import com.garrora.abctimesdk.utils.ALiYunUtils;
import com.garrora.abctimesdk.utils.ClassStatus;
import com.garrora.abctimesdk.utils.Constant;
import com.garrora.abctimesdk.utils.DeviceUtils;
import com.garrora.abctimesdk.utils.JsonUtils;
import com.garrora.abctimesdk.utils.LogUtils;
import com.garrora.abctimesdk.utils.NetworkUtils;
import com.garrora.abctimesdk.utils.SDcardUtils;
import com.garrora.abctimesdk.utils.SharedPreferencesUtils;
import com.garrora.abctimesdk.utils.SpeechCallbackUtil;
import com.garrora.abctimesdk.utils.UploadAudioUtils;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class VodPlayerActivity extends BaseActivity implements View.OnClickListener, WCREvaluatorListener,LiveManagerListener {
    /**
     * STS credentials filled by initStsInfo from the STS reply and copied into a new AliyunVidSts
     * on every startPlayer call.
     */
    private String acess_key;
    private String acess_secret;
    private String acess_token;
    private String stsUrl;
    private String durationUrl;
    private String waitPage;
    private String lesson_status_content;
    private AliyunVidSts mVidSts;
    private VodPlayer mainPlayer;
    private SurfaceView playerView;
    private String url = "https://videos.lesson.example/demo/Tree1.mp4";

    private Gson gson = new Gson();
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper; every
     * runnable below runs there, one at a time.
     */
    private Handler handler = new Handler();
    private DWebView webView;
    /**
     * Playback position in whole seconds, captured in exitSetting for the leave log and for
     * watchTime.
     */
    private int currentPosition;
    /**
     * Starts at 0; onPrepared sets 1 and onCompletion sets 2. Exit confirmation, network handling
     * and the page-finished animation check all test for 1.
     */
    private int init_status;
    private String pre_quality;
    private TextView loadingText;
    private LinearLayout setting_layout;
    private boolean isSettingShow = false;
    /**
     * Player volume saved on pause or network loss and written back on resume, seek completion and
     * exit.
     */
    private int volume = 0;
    private LinearLayout quality_setting;
    private String lessonUrl;
    private String appId;
    private String lessonId;
    /**
     * Tid of the latest start.test event; -1 means none has fired yet, and until one does every
     * stop.test is ignored.
     */
    private int start_tid = -1;
    private int stop_tid;
    /**
     * Tid of the latest fired event; removePastTime uses it as a lower bound for the page to jump
     * to after skipping ahead.
     */
    private int lastTid;
    private String eventUrl;
    private String userId;
    private String token;
    private String vid;
    /**
     * Millisecond timestamp that lessonDuration is measured from; startCounter resets it once the
     * first frame or the resume choice arrives.
     */
    private long startTime = 0;
    /**
     * Seconds watched, reported to the lesson status in onDestroy when the lesson did not
     * complete.
     */
    private int watchTime = 0;
    public TextView time;
    private Button setting;
    private AlertDialog.Builder exitDialog;
    private LogBean logBean;
    /**
     * Milliseconds spent paused in the background, summed in onResume and subtracted from the
     * lesson duration.
     */
    private int backgroundTime = 0;
    private ImageView back;
    private boolean debug = false;
    private long duration = 500;
    private String filePath;
    private List<String> testList = new ArrayList<>();
    private String nickName;
    private String avatar;
    private String reportUrl;
    private String leaveClassUrl;
    private String endPage;
    private String submitScoreUrl;
    private boolean isFirstShowLoading = false;
    private String configInfoUrl;
    private String configInfoBackupUrl;
    private String gapDurationUrl = "https://dataservice.lesson.example/app/tv/vod/v2/duration";
    /**
     * Heartbeat period in seconds for gapHandler. The default of 5 is replaced by timer_duration
     * from the STS reply.
     */
    private int gapDuration = 5;
    private ClassStatus classStatus = ClassStatus.idle;
    /**
     * False while the resume dialog is open, so onPause, onResume and onNetChange leave the player
     * alone until the user chooses.
     */
    private boolean isInClass = true;
    private String param;
    private int error_type;
    private RelativeLayout back_layout;
    private Button appium_btn;
    private long background_resume;
    private long currentTime;
    private View decorView;
    private long deltaDuration;
    private boolean isPcdn;
    private int preNetState;
    private int seekTime;
    private long seek_time_resume;
    private long socketConnectTime;
    private int unit_time;
    private int type_quality = 1;
    private long server_time = 0L;
    private List<String> mQualities = new ArrayList<>();
    private List<StampInfo> stampList;
    /**
     * Set only by courseLoad when the page reports status 1; callJsMethod drops every call until
     * then.
     */
    private boolean lessonLoaded;
    private int webviewVersion;
    private int totalScore;
    private int totalStar = 0;
    private int inRandk = 0;
    /**
     * socket相关
     */
    private String socketUrl;
    private Map<String, String> debugInfoMap;
    /**
     * Single slot for the pending page callback. Each of getRank, getRankData, getVoteData and
     * putVoteData overwrites it, and updateSocketInfo completes whichever was stored last.
     */
    private CompletionHandler jsHandler;
    private Button load_again;
    private LinearLayout loading_page;
    private ImageView lesson_status_image;
    private TextView lesson_status_text;
    private TextView lesson_status_text_second;
    private TextView loadingSpeed;
    /**
     * Received-byte counter taken when buffering starts; speedRunnable measures the bytes received
     * since this point.
     */
    private long startNetworkRxBytes;
    private double netSpeed;
    private int speedTime;
    private String blockTimeUrl;
    private String blockTotalTimeUrl;
    private float blockTime;
    private long bufferStartTime;
    private long bufferEndTime;
    private String ip;
    private TextView high_quality;
    private TextView normal_quality;
    private TextView super_quality;
    private boolean isResume = false;
    private boolean eventBegun = false;

    /**
     * Runs once a second while the player is buffering. It averages the bytes received since
     * buffering began over the elapsed seconds, so after three ticks speedTime is 3 and netSpeed
     * covers those 3 s.
     */
    private Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            speedTime += 1;
            netSpeed = NetworkUtils.getInstance().getNetSpeed(NetworkUtils.getNetworkRxBytes() - startNetworkRxBytes, speedTime);
            // Reposts itself until onInfo or removeCallback removes it, so exactly one removal
            // ends the sampling.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Reposts itself every two minutes until removeCallback cancels it.
     */
    private Runnable syncTimeRunnable = new Runnable() {
        @Override
        public void run() {

            handler.postDelayed(this, 2 * 60 * 1000);
        }
    };
    private String error_content;

    /**
     * 轮询播放进度并触发对应的课件事件
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The poll is rescheduled before anything else, so it keeps running even when the body
            // returns early or throws. A 200 ms period inside the 0.6 s match window gives each
            // event about three chances to be caught.
            handler.postDelayed(this, 200);
            if (mainPlayer != null) {
                // The player position is in milliseconds and event times are in seconds. For
                // example, 12345 ms becomes 12.345 s before matching.
                int pre_time = Math.round(mainPlayer.getCurrentPlaybackTime());
                try {
                    float timeStamp = (float) pre_time / 1000;
                    StampInfo rightStamp = getRightStamp(stampList, timeStamp);
                    if (rightStamp !=null) {
                        LogUtils.d("timeStamp = " + timeStamp + "  eventTime= " + rightStamp.getEventTime() + " eventType= " + stampList.get(0).getEventType());
                    }
                    if (rightStamp != null) {
                        String eventType = rightStamp.getEventType();
                        logBean.addContent("Play_Course", "JSEventType:" + eventType + ",tid:" + rightStamp.getTid());
                        // Unknown event types keep -1, so nothing is sent to the page, but the
                        // event is still removed below.
                        int type = -1;
                        switch (eventType) {
                            case "gotoDocPage":
                                type = 0;
                                break;
                            case "start.test":
                                type = 1;
                                break;
                            case "fetchRank":
                                type = 3;
                                break;
                            case "stop.test":
                                type = 2;
                                break;
                        }
                        switch (type) {
                            case 0:
                                // The page tid is stored globally. start.test checks it to be sure
                                // a page has already been shown.
                                BaseApplication.page = rightStamp.getTid();
                                callJsMethod("jumpQuestion", new Object[]{rightStamp.getTid()}, new JsReturnValue() {
                                    @Override
                                    public void returnValue(Object returnValue) {
                                        logBean.addContent("Play_Course", "JSEventType:jumpQuestion,data:" + returnValue.toString());
                                    }
                                });

                                LogUtils.d("page = " + rightStamp.getTid());
                                break;
                            case 1:
                                // Returning here skips the removal at the end, so the start event
                                // stays in the list and is tried again on later polls while it is
                                // still inside the match window.
                                if (BaseApplication.page == -1) {
                                    return;
                                }
                                LogUtils.d("start.test");
                                // The quality panel stays hidden during the answer window and
                                // reappears at stop.test.
                                quality_setting.setVisibility(View.GONE);
                                start_tid = rightStamp.getTid();
                                callJsMethod("enableAnswer", new Object[]{start_tid}, new JsReturnValue() {
                                    @Override
                                    public void returnValue(Object returnValue) {
                                        LogUtils.d("answer---= " + returnValue.toString());
                                        logBean.addContent("Play_Course", "JSEventType:enableAnswer,data:" + returnValue.toString());
                                        // The page answers enableAnswer with a JSON object
                                        // describing the question. Its timeout, in seconds, limits
                                        // how long speech evaluation runs.
                                        TitleInfo titleInfo = gson.fromJson(((JSONObject) returnValue).toString(), TitleInfo.class);
                                        try {
                                            // If timeout does not parse, the field keeps its
                                            // previous value; that is 0 before any question has
                                            // set it.
                                            timeout = Integer.parseInt(titleInfo.getTimeout());
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        // Only read-type questions start the evaluator. For
                                        // example, a timeout of "15" stops evaluation 15000 ms
                                        // later and logs the microphone permission state at that
                                        // moment.
                                        if (titleInfo != null && Constant.READ_TYPE.equals(titleInfo.getType())) {
                                            SpeechManager.getInstance().startEvaluating(null, titleInfo.getRead_content(), titleInfo.getRead_type(), start_tid, null);
                                            LogUtils.d("vod", "vod--- type= " + titleInfo.getRead_type() + "   content= " + titleInfo.getRead_content());
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SpeechManager.getInstance().stopEvaluating();
                                                    try {
                                                        logBean.addContent("Audio_Permission","permisson:"+ActivityCompat.checkSelfPermission(VodPlayerActivity.this,
                                                                Manifest.permission.RECORD_AUDIO));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, timeout * 1000);
                                        }
                                    }
                                });
                                break;
                            case 2:
                                // A stop event that arrives before any start event is ignored and
                                // left in the list, just like an early start.
                                if (start_tid == -1) {
                                    return;
                                }
                                quality_setting.setVisibility(View.VISIBLE);
                                stop_tid = rightStamp.getTid();
                                LogUtils.d("stop = " + stop_tid);
                                callJsMethod("disableAnswer", new Object[]{stop_tid}, new JsReturnValue() {
                                    @Override
                                    public void returnValue(Object returnValue) {
                                        logBean.addContent("Play_Course", "JSEventType:disableAnswer,data:" + returnValue.toString());
                                    }
                                });
                                break;
                            case 3:
                                break;
                        }
                        // Removing the fired event stops the next polls inside the same 0.6 s
                        // window from firing it again.
                        if (stampList.size() > 0) {
                            stampList.remove(rightStamp);
                            lastTid = rightStamp.getTid();
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private boolean isComplete = false;
    private long lessonDuration;
    private int classDuration;
    private int netwokState = -1;
    private boolean isLessonStart = false;
    private String backupUrl;
    private int numId;
    private String sync_url;
    private StampInfo exitEvent;
    private String thirdPartyUid;
    private AlphaAnimation mHideAnimation;
    private LinearLayout loadingView;
    private SVGAImageView loading_svg;
    private SVGAParser svgParser;
    private int quality = 1;
    private boolean preLoading = false;
    private String logSubmitInfo;
    private boolean firstConnect = true;

    /**
     * 根据进度匹配JS事件tid
     * @param eventStamp
     * @param videoTime
     * @return
     */
    private StampInfo getRightStamp(@NonNull List<StampInfo> eventStamp, float videoTime) {
        if (eventStamp == null || eventStamp.size() <= 0) {
            return null;
        }
        for (StampInfo stampInfo : eventStamp) {
            if (stampInfo == null)
                continue;
            if (videoTime - Float.parseFloat(stampInfo.getEventTime()) > 0 && videoTime - Float.parseFloat(stampInfo.getEventTime()) < 0.6) {
                return stampInfo;
            }
        }
        return null;
    }

    /**
     * 集合用户语音评测
     *
     * @param result 语音评测结果分数
     * @param path   音频路径
     * @param logPath 评测日志
     */
    private void dealSpeechResult(int result, String path,String logPath) {
        try {
            uploadAudio(start_tid, path);
            uploadAudioLog(start_tid, logPath);
            LogUtils.d("score= " + result);
            Map<String, Object> answerMap = new HashMap<>();
            answerMap.put("code", 1);
            answerMap.put("score", result);
            answerMap.put("tid", start_tid);

            callJsMethod("stopRecord", new Object[]{gson.toJson(answerMap)}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String Expiration;
    private String SecurityToken;
    private String AccessKeySecret;
    private String AccessKeyId;
    /**
     * Set once the config file downloads. Every report sends it as oss_ip_request.
     */
    private boolean downloadConfigSuccess;
    /**
     * Parsed remote config that supplies standardTime, backupUrl and the fallback dataservice
     * host. It stays null if no download succeeds, and any retry that reads it then throws inside
     * its try block.
     */
    private SocketUrl configInfo;
    private int timeout;

    /**
     * Uploads only when the recording file exists. The remote key is built from the field
     * start_tid and numId, for example tid 7 and numId 3 give "7_3", while the log entry uses the
     * tid argument.
     */
    private void uploadAudio(int tid, String path) {
        File file = new File(path);
        if (file.exists()) {
            LogUtils.d("音频转码上传服务器");
            UploadAudioUtils.getInstance().uploadAudio(path, String.valueOf(start_tid)+"_"+numId, lessonId, userId, new ALiYunCompleteListener() {
                @Override
                public void onComplete(boolean success, String message) {
                    if (success) {
                        logBean.addContent("SpeechAudio_Upload","qnum:"+tid +"_"+numId + ",upload_info:"+message+",result:1");
                    } else {
                        logBean.addContent("SpeechAudio_Upload","qnum:"+tid+"_"+numId + ",upload_info:"+message+",result:0");
                    }
                }
            });
        }
    }

    /**
     * Passes the evaluator log path and a name of the form thirdPartyUid_lessonId_numId to
     * LogUtils, then uploads the path it returns only if that file exists.
     */
    private void uploadAudioLog(int tid,String audioLogPath) {
        String bindString = BaseApplication.thirdPartyUid+"_"+BaseApplication.lessonId;
        String filePath = LogUtils.saveAudioLogFile2SDcard(audioLogPath, bindString+"_"+numId, false);
        File file = new File(filePath);
        if (file.exists()) {
            LogUtils.d("音频转码上传服务器");
            ALiYunUtils.getInstance().startUpLoadAudioLog(filePath, String.valueOf(start_tid)+"_"+numId, lessonId, userId, new ALiYunCompleteListener() {
                @Override
                public void onComplete(boolean success, String message) {
                    if (success) {
                        logBean.addContent("SpeechAudioResult_Upload","qnum:"+tid+"_"+numId+",result:1");
                    } else {
                        logBean.addContent("SpeechAudioResult_Upload","qnum:"+tid+"_"+numId+",result:0");
                    }
                }
            }, new ALiYunProgressListener() {
                @Override
                public void onProgress(long c, long t) {
                    LogUtils.d("上传阿里云进度：c: " + c + "t: " + t);
                }
            });
        }
    }

    /**
     * 调用JS方法
     *
     * @param method
     * @param param
     * @param callback
     */
    private void callJsMethod(String method, Object[] param, JsReturnValue callback) {
        if (!lessonLoaded) {
            return;
        }
        webView.callHandler(method, param, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object result) {
                if (callback != null) {
                    callback.returnValue(result);
                }
            }
        });
    }

    /**
     * Same as callJsMethod but without the lessonLoaded check, so it reaches the page before
     * courseLoad has been called.
     */
    private void callJsMethodBeforClass(String method, Object[] param, JsReturnValue callback) {
        webView.callHandler(method, param, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object result) {
                if (callback != null) {
                    callback.returnValue(result);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNavigationBar();
        setContentView(R.layout.video_layout);
        initView();
        initSvg();
        LiveManager.getInstance().setListener(this);

        if(LiveRoom.getInstance().getLessonStatus()!=null) {
            LiveRoom.getInstance().getLessonStatus().enterLesson();
        }

        initEnv(getIntent());


        // A missing paramMap entry gives null, and initParams then shows load page 4 instead of
        // starting the lesson.
        SerializableMap paramMap = (SerializableMap) getIntent().getExtras().get("paramMap");

        initParams(paramMap);
        uploadLastFile();

        initLog();
        logBean.addContent("Enter_Classroom", "");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getConfigInfo(configInfoUrl);
        getVidInfo(stsUrl);

        startTime = System.currentTimeMillis();

        mainPlayer = new VodPlayer(this);

        webView = (DWebView) findViewById(R.id.webView);
        // Exposes JsVodEchoApi to the page under the namespace "echo"; page calls such as
        // setEventBegin and courseLoad reach this activity that way.
        webView.addJavascriptObject(new JsVodEchoApi(this), "echo");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the one hard-coded courseware URL makes the view visible here; any other
                // page keeps its current visibility.
                if (url.equals("http://courseware.lesson.example/egg/index.html")) {
                    view.setVisibility(View.VISIBLE);
                }
                LogUtils.d("webview" + url + "  init_status= " + init_status);
                // While the video is not yet prepared, a finished page load starts hiding the
                // loading animation, which still stays up for its 2 s minimum.
                if (init_status != 1) {
                    stopSvg();
                }
            }
        });

        DWebView.setWebContentsDebuggingEnabled(false);
        // Each override here does nothing and returns null or false, except
        // onShowLongClickPopupMenu, which returns true.
        webView.setWebViewClientExtension(new ProxyWebViewClientExtension() {
            @Override
            public Object onMiscCallBack(String s, Bundle bundle, Object o, Object o1, Object o2, Object o3) {
                return null;
            }

            @Override
            public boolean allowJavaScriptOpenWindowAutomatically(String s, String s1) {
                return false;
            }

            @Override
            public void showTranslateBubble(int i, String s, String s1, int i1) {

            }

            @Override
            public Object onMiscCallBack(String s, Bundle bundle) {
                return null;
            }

            @Override
            public boolean preShouldOverrideUrlLoading(IX5WebViewExtension iX5WebViewExtension, String s) {
                return false;
            }

            @Override
            public void onResponseReceived(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse, int i) {

            }

            @Override
            public void onMetricsSavedCountReceived(String s, boolean b, long l, String s1, int i) {

            }

            @Override
            public void onPreloadCallback(int i, String s) {

            }

            @Override
            public void onPreReadFinished() {

            }

            @Override
            public void onReceivedViewSource(String s) {

            }

            @Override
            public void onNativeCrashReport(int i, String s) {

            }

            @Override
            public void onPrefetchResourceHit(boolean b) {

            }

            @Override
            public void onSlidingTitleOffScreen(int i, int i1) {

            }

            @Override
            public void invalidate() {

            }

            @Override
            public void onFlingScrollBegin(int i, int i1, int i2) {

            }

            @Override
            public void onFlingScrollEnd() {

            }

            @Override
            public void onOverScrolled(int i, int i1, boolean b, boolean b1, View view) {

            }

            @Override
            public void onPromptScaleSaved() {

            }

            @Override
            public void onDoubleTapStart() {

            }

            @Override
            public boolean onTouchEvent(MotionEvent motionEvent, View view) {
                return false;
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent motionEvent, View view) {
                return false;
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent motionEvent, View view) {
                return false;
            }

            @Override
            public void computeScroll(View view) {

            }

            @Override
            public void onShowListBox(String[] strings, int[] ints, int[] ints1, int i) {

            }

            @Override
            public void onShowMutilListBox(String[] strings, int[] ints, int[] ints1, int[] ints2) {

            }

            @Override
            public void onHideListBox() {

            }

            @Override
            public void onReportHtmlInfo(int i, String s) {

            }

            @Override
            public void onUrlChange(String s, String s1) {

            }

            @Override
            public void onSetButtonStatus(boolean b, boolean b1) {

            }

            @Override
            public void onInputBoxTextChanged(IX5WebViewExtension iX5WebViewExtension, String s) {

            }

            @Override
            public void onTransitionToCommitted() {

            }

            @Override
            public void onHistoryItemChanged() {

            }

            @Override
            public void hideAddressBar() {

            }

            @Override
            public void onReportAdFilterInfo(int i, int i1, String s, boolean b) {

            }

            @Override
            public boolean overScrollBy(int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, boolean b, View view) {
                return false;
            }

            @Override
            public void onScrollChanged(int i, int i1, int i2, int i3) {

            }

            @Override
            public void onScrollChanged(int i, int i1, int i2, int i3, View view) {

            }

            @Override
            public void documentAvailableInMainFrame() {

            }

            @Override
            public void onSoftKeyBoardShow() {

            }

            @Override
            public void onSoftKeyBoardHide(int i) {

            }

            @Override
            public void onPinchToZoomStart() {

            }

            @Override
            public boolean notifyJavaScriptOpenWindowsBlocked(String s, String[] strings, ValueCallback<Boolean> valueCallback, boolean b) {
                return false;
            }

            @Override
            public void didFirstVisuallyNonEmptyPaint() {

            }

            @Override
            public boolean notifyAutoAudioPlay(String s, JsResult jsResult) {
                return false;
            }

            @Override
            public void handlePluginTag(String s, String s1, boolean b, String s2) {

            }

            @Override
            public void onMissingPluginClicked(String s, String s1, String s2, int i) {

            }

            @Override
            public void onReceivedSslErrorCancel() {

            }

            @Override
            public boolean onShowLongClickPopupMenu() {
                return true;
            }

            @Override
            public void onUploadProgressStart(int i) {

            }

            @Override
            public void onUploadProgressChange(int i, int i1, String s) {

            }
        });

        // Color 0 is fully transparent, so whatever is drawn beneath the web view shows through.
        webView.setBackgroundColor(0);

        SpeechManager.getInstance().joinRoom();
        // Registers this activity so its onResult and onVolumeChanged receive evaluator output.
        SpeechCallbackUtil.setSpeechCallback(this);

        LogUtils.d("webView= " + webView.getX5WebViewExtension());
        logBean.addContent("VideoPlayer_WebView", "X5=" + webView.getX5WebViewExtension());

        initPermission();

    }

    /**
     * Downloads the config into the cache file "socket" under /async/ and parses it there. After
     * the first failure the backup URL is tried once. configRetry is cleared after that attempt is
     * started, so a failure of the backup does not loop.
     */
    private void getConfigInfo(String configUrl) {
        try {
            OkHttpUtils.downloadAsynFile(configUrl, SDcardUtils.getCachePath("/async/"), "socket", new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    downloadConfigSuccess = true;
                    try {
                        configInfo = gson.fromJson(JsonUtils.readJson(SDcardUtils.getCachePath("/async/") + "/socket"), SocketUrl.class);
                        // standardTime is the stall threshold in seconds used by postBlockTime.
                        // backupUrl is the first logging host plus the stall path, used when a
                        // report post fails.
                        standardTime = configInfo.getBlock_duration();
                        backupUrl = configInfo.getLogingip().get(0)+"/app/block/logging";
                        LogUtils.d("block","getConfigInfo0= "+standardTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    LogUtils.d("block","getConfigInfo");
                    if (!downloadConfigSuccess && configRetry) {
                        getConfigInfo(configInfoBackupUrl);
                    }
                    configRetry = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean configRetry = true;

    /**
     * Stores "/uid/token" in param, which is also appended to the leave, duration, heartbeat and
     * score URLs. A non-numeric lessonId throws before anything is sent. On success the
     * credentials are stored and the event download begins. On failure one retry goes to the
     * config's dataservice host while retryBlock is still true.
     */
    private void getVidInfo(String url) {
        param = "/" + userId + "/" + token;
        try {
            Map<String, Object> ids = new HashMap<>();
            ids.put("lesson_id", Long.parseLong(lessonId));
            OkHttpUtils.postAsync(url + param, gson.toJson(ids), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    StsTokenBean stsTokenBean = VodPlayerActivity.this.gson.fromJson(result, StsTokenBean.class);
                    initStsInfo(stsTokenBean);
                    downloadSyncFile(lessonUrl);
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    LogUtils.d("getVidInfo code = " + code + "    message= " + message);
                    try {
                        if (retryBlock) {
                            getVidInfo(configInfo.getDataservice().get(0) + "/app/tv/vod/v1/sts");
                        } else {
                            postRequestFailed("getVidInfo" + code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // retryBlock is shared with postVideoDuration and postToServer, so a failure
                    // on any of those paths also removes this path's retry.
                    retryBlock = false;
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void postRequestFailed(String clientMethod) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_uid", userId);
        map.put("device", DeviceUtils.getSystemModel());
        map.put("sdk_version", "1.2.2.3");
        map.put("system", DeviceUtils.getSystemVersion());
        map.put("lesson_id", lessonId);
        if (downloadConfigSuccess) {
            map.put("oss_ip_request", "oss_success");
        } else {
            map.put("oss_ip_request", "oss_fail");
        }
        map.put("net_type", OkHttpUtils.getNetworkState() == 1 ? "WIFI" : "4G");
        map.put("dns_request", "all_fail");
        map.put("type", "vod_http_fail");
        map.put("submit_type", "system_submit");
        map.put("client_method", clientMethod);

    }

    /**
     * 初始化STS信息
     *
     * @param stsBean
     */
    private void initStsInfo(StsTokenBean stsBean) {
        if (stsBean != null) {
            acess_key = stsBean.getAccessKeyId();
            acess_secret = stsBean.getAccessKeySecret();
            acess_token = stsBean.getSecurityToken();
            numId = stsBean.getNum_id();
            gapDuration = stsBean.getTimer_duration();

        }
    }

    /**
     * 初始化SVGA加载动画
     */
    private long startSvgTime;
    /**
     * Records when the animation started so stopSvg can enforce a minimum display time. It then
     * parses the loading.svga asset and starts playing it once parsing completes; a parse error is
     * only logged.
     */
    private void initSvg() {
        loadingView  = (LinearLayout) findViewById(R.id.loading_view);
        startSvgTime = System.currentTimeMillis();
        loading_svg = (SVGAImageView) findViewById(R.id.loading_svg);
        loading_svg.setClearsAfterStop(true);
        svgParser = new SVGAParser(this);
        svgParser.parse("loading.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                LogUtils.d("svga onComplete");
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                loading_svg.setImageDrawable(drawable);
                loading_svg.startAnimation();
            }

            @Override
            public void onError() {
                LogUtils.d("svga onError");
            }
        });
    }
    private int svgDuration = 500;
    /**
     * Keeps the loading animation up for at least 2 s. Started 500 ms ago gives a hide after 1500
     * ms, while started 3 s ago gives a negative delay clamped to 0.
     */
    private void stopSvg() {

        long svgTime = 2 * 1000 - (System.currentTimeMillis() - startSvgTime);
        if (svgTime<0) {
            svgTime = 0;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSvga();
            }
        }, (int)svgTime);
    }

    /**
     * Fades the loading view from opaque to transparent over svgDuration (500 ms). fillAfter keeps
     * it invisible afterwards, and the SVGA frames are cleared when the fade ends. Several paths
     * call this, and each call starts a fresh fade.
     */
    private void hideSvga() {
        mHideAnimation = new AlphaAnimation(1, 0);
        mHideAnimation.setDuration(svgDuration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loading_svg.stopAnimation(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        loadingView.startAnimation(mHideAnimation);
    }

    /**
     * 初始化环境
     */
    private void initEnv(Intent intent) {
        Boolean isTest = intent.getBooleanExtra("Env", false);
        if (isTest) {
            socketUrl = "https://test-socket.lesson.example";
            stsUrl = "https://test-dataservice.lesson.example/app/tv/vod/v1/sts";
            durationUrl = "https://test-dataservice.lesson.example/app/tv/vod/v1/duration";
            gapDurationUrl = "https://test-dataservice.lesson.example/app/tv/vod/v2/duration";
            submitScoreUrl = "https://test-dataservice.lesson.example/app/tv/vod/v1/score";
            leaveClassUrl = "https://test-dataservice.lesson.example/app/tv/vod/v1/leave/lesson";
            configInfoUrl = " https://online.lesson.example/conf/logging/test.txt";
            configInfoBackupUrl = "https://config-backup.lesson.example/conf/logging/test.txt";
            blockTimeUrl = "https://test-logging.lesson.example/app/block/logging";
            blockTotalTimeUrl = "https://test-logging.lesson.example/app/play/logging";
        } else {
            socketUrl = "https://socket.lesson.example";
            stsUrl = "https://dataservice.lesson.example/app/tv/vod/v1/sts";
            durationUrl = "https://dataservice.lesson.example/app/tv/vod/v1/duration";
            gapDurationUrl = "https://dataservice.lesson.example/app/tv/vod/v2/duration";
            submitScoreUrl = "https://dataservice.lesson.example/app/tv/vod/v1/score";
            leaveClassUrl = "https://dataservice.lesson.example/app/tv/vod/v1/leave/lesson";
            configInfoUrl = "https://online.lesson.example/conf/logging/online.txt";
            configInfoBackupUrl = " https://config-backup.lesson.example/conf/logging/online.txt";
            blockTimeUrl = "https://logging.lesson.example/app/block/logging";
            blockTotalTimeUrl = "https://logging.lesson.example/app/play/logging";
        }
    }

    /**
     * Uploads log files left by earlier sessions. The second "_"-separated part of each file name
     * is read as its lesson id. Files belonging to other lessons are uploaded and deleted on
     * success, while files for the current lesson stay.
     */
    private void uploadLastFile() {
        try {
            File fileDir = new File(SDcardUtils.getCachePath("/com.garrora.abctimesdk/tallog/"));
            if (!fileDir.exists()) {
                return;
            }
            File[] fileArray = fileDir.listFiles();
            if (fileArray == null) {
                return;
            }
            for (File f : fileArray) {
                if (f != null) {
                    final String path = f.getAbsolutePath();
                    String fileName = f.getName();
                    // A name without "_" throws ArrayIndexOutOfBoundsException. The outer catch
                    // then swallows it and the remaining files are skipped.
                    String[] name = fileName.split("_");
                    final String lessonId = name[1];
                    LogUtils.d("uploadLastFile,lessonId= " + lessonId);
                    if (!VodPlayerActivity.this.lessonId.equals(lessonId)) {
                        ALiYunUtils.getInstance().startUpLoadLog(thirdPartyUid, lessonId, f.getAbsolutePath(), new ALiYunCompleteListener() {
                            @Override
                            public void onComplete(boolean success, String message) {
                                if (success && !TextUtils.isEmpty(message)) {
                                    LogUtils.d("upload success");
                                    if (!TextUtils.isEmpty(path)) {
                                        new File(path).delete();
                                    }
                                } else {
                                    LogUtils.d("上传阿里云失败" + message);
                                }
                            }
                        }, new ALiYunProgressListener() {
                            @Override
                            public void onProgress(long c, long t) {
                                LogUtils.d("上传阿里云进度：c: " + c + "t: " + t);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * 解析课程参数
     */
    private void initParams(SerializableMap paramMap) {
        if (paramMap == null) {
            showLoadPage(4);
            return;
        }
        try {
            Map<String, String> map = paramMap.getMap();
            if (!TextUtils.isEmpty(map.get("waiting_page"))) {
                waitPage = map.get("waiting_page");
            } else {
                waitPage = "https://courses.lesson.example/h5/app/waitPage.html";
            }

            if (!TextUtils.isEmpty(map.get("end_page"))) {
                endPage = map.get("end_page");
            } else {
                endPage = "https://courses.lesson.example/h5/app/rankList.html";
            }
            userId = map.get("uid");
            lessonId = map.get("lessonId");
            lessonUrl = map.get("slide_url");
            token = map.get("token");
            vid = map.get("vid");
            eventUrl = map.get("event_url");
            appId = map.get("app_id");
            nickName = map.get("nick_name");
            avatar = map.get("avatar");
            thirdPartyUid = map.get("third_party_uid");
            // The lesson length in milliseconds as a string. postVideoDuration, postGapDuration
            // and onCompletion divide it by 1000 as a floor or fallback value.
            videoDuration = map.get("duration");
            reportUrl = map.get("learn_report");

            LogUtils.d("initParams avatar= " + avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Immersive-sticky full screen. It is applied again on resume, on surface creation and after
     * the dialogs close, so the bars stay hidden.
     */
    private void hideNavigationBar() {
        decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * LogBean is keyed by appId, thirdPartyUid and lessonId, so initParams must have run first.
     * The first entry records user, lesson, device, SDK and app versions.
     */
    private void initLog() {
        logBean = new LogBean(appId, thirdPartyUid, lessonId);
        String basicInfo = "uid:" + userId + "," + "lessonid:" + lessonId + "," + "device:" + DeviceUtils.getSystemModel()
                + "," + "systemversion:" + DeviceUtils.getSystemVersion() + "," + "SDKversion:" + "1.2.2.3" + "," + "APPversion:" + getAppVersion();
        logBean.addContent("Basic_Information_Vod", basicInfo);

    }

    /**
     * 获取App版本号
     *
     * @return
     */
    private String getAppVersion() {
        String mVersionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mVersionName;
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The confirmation dialog is shown only after the video is prepared and when LiveRoom allows
     * it; otherwise the activity exits at once. Cancelling puts the immersive mode back, because
     * the dialog brings the system bars up.
     */
    private void showExitDialog() {
        if (init_status == 1 && LiveRoom.getInstance().isShowExitDialog()) {
            exitDialog = new AlertDialog.Builder(this);
            int ok = R.string.exit_dialog_ok;
            int cancel = R.string.exit_dialog_cancel;
            exitDialog.setMessage(R.string.exit_dialog_tips).setPositiveButton(ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int arg1) {
                    exitSetting();
                }
            }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int arg1) {
                    d.cancel();
                    hideNavigationBar();
                }
            }).show();
        } else {
            exitSetting();
        }

    }

    /**
     * Exit sequence: capture the position, log it, restore the volume, report the leave if the
     * lesson did not complete, then post the stall totals. After that it deletes the cached config
     * and event files, saves and uploads the log, saves progress, and finishes. For example,
     * 600000 ms since startTime with 60000 ms in the background gives lessonDuration 540000, so
     * leaveClass posts 540.
     */
    private void exitSetting() {
        try {
            if (mainPlayer != null) {
                currentPosition = (int) (mainPlayer.getCurrentPlaybackTime() / 1000);
                if (currentPosition > 0) {
                    // A zero or failed position read leaves watchTime at its earlier value.
                    watchTime = currentPosition;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logBean.addContent("Leave_Classroom", "lesson_status:" + init_status + "," + "video_position:" + currentPosition + "," + "lesson_page:" + BaseApplication.page);
        if (volume > 0) {
            mainPlayer.setVolume(volume);
        }
        // onCompletion has already reported the leave with the full duration, so isComplete stops
        // a second report here.
        if (!isComplete) {
            lessonDuration = System.currentTimeMillis() - startTime - backgroundTime;
            leaveClass();
        }
        LogUtils.d("lessonDuration= " + lessonDuration);

        postTotalBlockTime();
        SpeechManager.getInstance().deleteDir("/cacheMusic");
        SpeechManager.getInstance().deleteDir("/async/");
        saveAndUploadFile();

        saveProgress();

        finish();
    }

    /**
     * Stores "<now ms>!<position ms>" under thirdPartyUid+lessonId, for example "<now>!125000" at
     * 125 s. resumePlay splits this value on "!".
     */
    private void saveProgress() {
        try {
            SharedPreferencesUtils.getInstance().put(thirdPartyUid+lessonId,System.currentTimeMillis()+"!"+mainPlayer.getCurrentPlaybackTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * play_time is the lesson seconds plus the summed stall seconds, and it is sent only when
     * below 86400. The report goes out only when the lesson seconds exceed the stall total. For
     * example, 540000 ms with 12.5 s of stalls sends play_time "552.5" and block_time "12.5".
     */
    private void postTotalBlockTime() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_uid", userId);
        map.put("device", DeviceUtils.getSystemModel());
        map.put("sdk_version", "1.2.2.3");
        map.put("system", DeviceUtils.getSystemVersion());
        map.put("lesson_id", lessonId);
        if (downloadConfigSuccess) {
            map.put("oss_ip_request", "oss_success");
        } else {
            map.put("oss_ip_request", "oss_fail");
        }
        map.put("net_type", OkHttpUtils.getNetworkState() == 1 ? "WIFI" : "4G");
        float playTime = (float) lessonDuration / 1000;
        if (playTime + totalBlockTime < 24 * 60 * 60) {
            map.put("play_time", String.valueOf(playTime + totalBlockTime));
        }
        map.put("block_time", String.valueOf(totalBlockTime));
        LogUtils.d("block","postTotalBlockTime= "+gson.toJson(map));
        if (((float) lessonDuration / 1000) > totalBlockTime) {
            postToServer(blockTotalTimeUrl, backupUrl, map);
        }

    }

    /**
     * 离开教室
     */
    private void leaveClass() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("lesson_id", Long.parseLong(lessonId));
            map.put("uid", Long.parseLong(userId));
        } catch (NumberFormatException e) {
            logBean.addContent("Excption", "lesson_id= " + lessonId + "_uid= " + userId + "lessonDuration= " + (int) lessonDuration / 1000);
            e.printStackTrace();
        }
        int time = (int) lessonDuration / 1000;
        LogUtils.d("leaveClass---duration= " + time + "  userId= " + userId);
        map.put("duration", time);
        map.put("num_id", numId);

        logBean.addContent("LeaveClass", "lesson_id= " + lessonId + "_uid= " + userId + "lessonDuration= " + (int) lessonDuration / 1000);
        if (time > 0) {
            OkHttpUtils.postAsync(leaveClassUrl + param, gson.toJson(map), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtils.d("leave success = " + result);
                    logBean.addContent("LeaveClass", "success");
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    LogUtils.d("leave failed= " + code);
                    logBean.addContent("LeaveClass_Failed", "code = " + code);
                }
            });
        }

    }

    /**
     * 开启课程
     *
     * @param url
     */
    private void startLesson(String url) {
        startPlayer();
        if (!isFirstShowLoading&&!preLoading) {
            isFirstShowLoading = true;
        }
        if (!TextUtils.isEmpty(url)) {
            initWebView(url);
        }
        try {
            String json = JsonUtils.readJson(SDcardUtils.getCachePath("/async/") + "/" + lessonId);
            stampList = gson.fromJson(json, new TypeToken<List<StampInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new STS source from the stored credentials each time and always starts at quality
     * "LD"; the user can change it afterwards through onClick.
     */
    private void startPlayer() {
        mVidSts = new AliyunVidSts();
        mVidSts.setVid(vid);
        LogUtils.d("vid= " + vid);
        mVidSts.setAcId(acess_key);
        mVidSts.setAkSceret(acess_secret);
        mVidSts.setSecurityToken(acess_token);
        mVidSts.setQuality("LD");
        mainPlayer.loadAndPlay(mVidSts);
    }

    private void initView() {
        loadingText = (TextView) findViewById(R.id.loading_text);

        quality_setting = (LinearLayout) findViewById(R.id.quality_setting);
        time = (TextView) findViewById(R.id.time);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showExitDialog();
            }
        });
        setting = (Button) findViewById(R.id.setting);
        high_quality = (TextView) findViewById(R.id.high_quality);
        normal_quality = (TextView) findViewById(R.id.normal_quality);
        super_quality = (TextView) findViewById(R.id.super_quality);
        setting_layout = (LinearLayout) findViewById(R.id.setting_layout);
        high_quality.setOnClickListener(this);
        normal_quality.setOnClickListener(this);
        super_quality.setOnClickListener(this);
        setting.setOnClickListener(this);

        loadingSpeed = (TextView) findViewById(R.id.loading_speed);

        loading_page = (LinearLayout) findViewById(R.id.loading_page);
        lesson_status_image = (ImageView) findViewById(R.id.lesson_status_image);
        lesson_status_text = (TextView) findViewById(R.id.lesson_status_text);
        lesson_status_text_second = (TextView) findViewById(R.id.lesson_status_text_second);
        load_again = (Button) findViewById(R.id.load_again);

        load_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button finishes the activity only for error type 3; on the other error
                // pages the click has no effect here.
                if (error_type == 3) {
                    finish();
                }
            }
        });
        playerView = (SurfaceView) findViewById(R.id.player);
        playerView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                LogUtils.d("surfaceCreated=  " + mainPlayer.getPlayState());
                hideNavigationBar();
                // Each newly created surface is handed to the player, so video output reattaches
                // after the surface is recreated.
                mainPlayer.setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtils.d("surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtils.d("surfaceDestroyed= " + mainPlayer.getPlayState());
            }
        });
    }

    private void retryPlay() {
        startPlayer();
    }

    /**
     * Shows the status overlay for the requested type. When the last network state was 0, the
     * network-failed page is shown instead and error_type becomes 0. Type 1 shows the loading
     * image, 2 the video-loading text, 3 the forced-exit page with a re-login button, 4 the
     * load-failure page, 5 the text in lesson_status_content, and 6 the player-failure page. Types
     * 3 to 6 pause playback.
     */
    private void showLoadPage(int type) {
        loading_page.setVisibility(View.VISIBLE);
        error_type = type;
        if (netwokState == 0) {
            lesson_status_text.setVisibility(View.VISIBLE);
            lesson_status_text.setText(R.string.network_failed);
            lesson_status_text_second.setVisibility(View.GONE);
            load_again.setVisibility(View.VISIBLE);
            error_type = 0;
            lesson_status_image.setImageResource(R.drawable.breakdown);
            pausePlayer();
            return;
        }
        switch (type) {
            case 1:
                lesson_status_text.setVisibility(View.GONE);
                lesson_status_text_second.setVisibility(View.VISIBLE);
                load_again.setVisibility(View.GONE);
                lesson_status_image.setImageResource(R.drawable.loading);
                break;
            case 2:
                lesson_status_text.setVisibility(View.VISIBLE);
                lesson_status_text.setText(R.string.loading_video_text);
                load_again.setVisibility(View.GONE);
                break;
            case 3:
                lesson_status_text.setVisibility(View.VISIBLE);
                lesson_status_text.setText(R.string.force_exit);
                lesson_status_text_second.setVisibility(View.GONE);
                load_again.setVisibility(View.VISIBLE);
                load_again.setText(R.string.login_again);
                lesson_status_image.setImageResource(R.drawable.breakdown);
                pausePlayer();
                break;
            case 4:
                lesson_status_text.setVisibility(View.VISIBLE);
                lesson_status_text.setText(R.string.socket_failed);
                lesson_status_text_second.setVisibility(View.GONE);
                load_again.setVisibility(View.VISIBLE);
                load_again.setText(R.string.load_again);
                lesson_status_image.setImageResource(R.drawable.breakdown);
                pausePlayer();
                hideSvga();
                break;
            case 5:
                lesson_status_text.setVisibility(View.VISIBLE);
                lesson_status_text.setText(lesson_status_content);
                lesson_status_text_second.setVisibility(View.GONE);
                load_again.setVisibility(View.GONE);
                lesson_status_image.setImageResource(R.drawable.breakdown);
                pausePlayer();
                hideSvga();
                break;
            case 6:
                lesson_status_text.setVisibility(View.VISIBLE);
                lesson_status_text.setText(R.string.player_failed);
                lesson_status_text_second.setVisibility(View.GONE);
                load_again.setVisibility(View.VISIBLE);
                load_again.setText(R.string.load_again);
                lesson_status_image.setImageResource(R.drawable.breakdown);
                pausePlayer();
                hideSvga();
                break;
        }
    }

    /**
     * The pause is skipped while the player is Idle, and any exception from the player is
     * swallowed.
     */
    private void pausePlayer() {
        try {
            if (mainPlayer != null && mainPlayer.getPlayState() != IAliyunVodPlayer.PlayerState.Idle) {
                mainPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求事件matrix
     */
    private void downloadSyncFile(String url) {
        try {
            OkHttpUtils.downloadAsynFile(eventUrl, SDcardUtils.getCachePath("/async/"), lessonId, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    startLesson(url);
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    showLoadPage(4);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int checkSelfPermission;

    /**
     * Requests all four permissions, READ_PHONE_STATE included, with request code 18 when any of
     * the three checked ones is missing. A RuntimeException from the check shows a toast instead.
     */
    private void initPermission() {
        try {
            checkSelfPermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO);
            int writePermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                        18);
            }
        } catch (RuntimeException r) {
            Toast.makeText(VodPlayerActivity.this, "please open this permission", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds playType=1 to the existing query, so "page.html?a=b" becomes
     * "page.html?a=b&playType=1".
     */
    private void initWebView(String url) {
        LogUtils.d("initWebView= " + url);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("playType", "1");
        LogUtils.d("url= " + builder.toString());
        try {
            webView.loadUrl(builder.toString());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webView, String url, String s1, JsResult jsResult) {
                    return super.onJsAlert(webView, url, s1, jsResult);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("url1= " + builder.toString());
        }
    }


    public void sendToJs(String msg) {
        webView.loadUrl(msg);
    }

    /**
     * Playback resumes only when onPause paused it: the player is Paused, background_start is set
     * and no dialog is pending. The paused interval is then added to backgroundTime, so a pause at
     * T and a resume at T+30000 add 30000, and the event poll and heartbeat restart.
     */
    @Override
    protected void onResume() {
        LogUtils.d("onResume");
        isResume = true;
        classStatus = ClassStatus.resume;
        hideNavigationBar();
        if (mainPlayer != null && mainPlayer.getPlayState() == IAliyunVodPlayer.PlayerState.Paused && background_start!=-1 && isInClass) {
            backgroundTime += System.currentTimeMillis()-background_start;
            background_start = -1;
            LogUtils.d("backgroundTime= "+backgroundTime);
            mainPlayer.resume();
            mainPlayer.setVolume(volume);
            handler.post(runnable);
            postGapHandler();
            if(LiveRoom.getInstance().getLessonStatus()!=null) {
                LiveRoom.getInstance().getLessonStatus().videoResume();
            }

        }
        // Removing before posting leaves exactly one queued copy of the poll, even if the branch
        // above has just posted one.
        if (eventBegun) {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
        super.onResume();
    }
    /**
     * -1 means playback was not paused by onPause; onResume checks this before adding background
     * time.
     */
    private long background_start = -1;
    private long temp_pre_time;
    @Override
    protected void onPause() {
        LogUtils.d("onPause");
        classStatus = ClassStatus.pause;
        if (mainPlayer != null && mainPlayer.getPlayState() == IAliyunVodPlayer.PlayerState.Started && isInClass) {
            mainPlayer.pause();
            volume = mainPlayer.getVolume();
            background_start = System.currentTimeMillis();
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(gapHandler);
            if(LiveRoom.getInstance().getLessonStatus()!=null) {
                LiveRoom.getInstance().getLessonStatus().videoPause();
            }
        }
        saveProgress();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("onStop");
        isResume = false;
        handler.removeCallbacks(runnable);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpeechManager.getInstance().leaveRoom();
        if (mainPlayer != null) {
            mainPlayer.stopPlay(true);
        }
        LogUtils.d("onDestroy");
        removeCallback();
        webView.destroy();
        if (LiveRoom.getInstance().getLessonStatus()!=null) {
            LiveRoom.getInstance().getLessonStatus().leaveLesson(isComplete);
            if (!isComplete) {
                LiveRoom.getInstance().getLessonStatus().watchDuration(watchTime);
            }
        }
        LiveManager.getInstance().releaseListener();


    }

    /**
     * Removes all four runnables this activity posts, so none runs after the activity is
     * destroyed.
     */
    private void removeCallback() {
        handler.removeCallbacks(gapHandler);
        handler.removeCallbacks(speedRunnable);

        handler.removeCallbacks(runnable);
        handler.removeCallbacks(syncTimeRunnable);

    }

    /**
     * Detaches the web view from its parent before destroying it and clears the field.
     */
    private void destoryWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private boolean isNetChanged;

    /**
     * 网络发生变化
     *
     * @param networkState
     */
    @Override
    public void onNetChange(int networkState) {
        isNetChanged= true;
        netwokState = networkState;
        if (init_status != 1) {
            return;
        }
        if (networkState == 0) {
            mainPlayer.pause();
            volume = mainPlayer.getVolume();
            showLoadPage(4);
        } else if (networkState != preNetState) {
            LogUtils.d("onNetChange= " + networkState);
            try {
                Long.parseLong(userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            LogUtils.d("status= " + mainPlayer.getPlayState());
            if (init_status == 1 && mainPlayer != null && mainPlayer.getPlayState() != IAliyunVodPlayer.PlayerState.Started && isInClass) {
                mainPlayer.resume();
                hideLoadPage();

            }
            mainPlayer.setVolume(volume);
        }
        preNetState = networkState;

    }

    /**
     * Writes the collected log to a file and uploads it, deleting the local copy only on success
     * with a non-empty message. A file left behind is picked up by uploadLastFile when a different
     * lesson opens.
     */
    private void saveAndUploadFile() {
        filePath = logBean.saveToFile();
        if (filePath != null) {
            ALiYunUtils.getInstance().startUpLoadLog(thirdPartyUid, lessonId, filePath, new ALiYunCompleteListener() {
                @Override
                public void onComplete(boolean success, String message) {
                    if (success && !TextUtils.isEmpty(message)) {
                        LogUtils.d("upload success");
                        new File(filePath).delete();
                    } else {
                        LogUtils.d("上传阿里云失败" + message);
                    }
                }
            }, new ALiYunProgressListener() {
                @Override
                public void onProgress(long c, long t) {
                    LogUtils.d("上传阿里云进度：c: " + c + "t: " + t);
                }
            });
        }
    }

    /**
     * 更新socket信息
     */
    public void updateSocketInfo(String eventType, String message) {

        switch (eventType) {
            case "top three":
                LogUtils.d("top three " + JsonUtils.getString(message, "data"));
                callJsMethod("showTopThree", new Object[]{JsonUtils.getString(message, "data")}, null);

                break;
            case "group rank":
                Map<String, Object> answerMap = new HashMap<>();
                List<String> groupRankList = new ArrayList<>();
                groupRankList.add(message);
                answerMap.put("self_uid", userId);
                // A message such as {"uid":"5"} becomes the string "[{"uid":"5"}]" in the data
                // field.
                answerMap.put("data", "[" + message + "]");
                LogUtils.d("map= " + gson.toJson(answerMap));
                jsHandler.complete(gson.toJson(answerMap));
                break;
            case "group persons":
                LogUtils.d(JsonUtils.getString(message, "data"));

                jsHandler.complete(JsonUtils.getString(message, "data"));
                break;
            case "online num":
                Map<String, String> onlineNum = gson.fromJson(message, HashMap.class);

                break;
            case "get vote data":
                LogUtils.d("get_vote_2" + JsonUtils.getString(message, "data"));
                jsHandler.complete(JsonUtils.getString(message, "data"));
                break;
            case "put vote data":
                LogUtils.d("put_vote_2" + JsonUtils.getString(message, "data"));
                jsHandler.complete(JsonUtils.getString(message, "data"));
                break;
        }
    }


    public void setTotalStar() {
        LogUtils.d("setTotalStar = " + totalStar);
        callJsMethod("setTotalStar", new Object[]{totalStar}, null);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Drops events at or before seek_time, stopping at the first later event, so the list is
     * expected to be in ascending time order. A gotoDocPage among the dropped events is kept in
     * exitEvent. Afterwards the page jumps to the larger of its tid and lastTid. For example,
     * seeking to 100 s with events at 40 s (page 2), 80 s (page 3) and 120 s removes the first two
     * and jumps to page 3.
     */
    private void removePastTime(float seek_time) {
        if (stampList == null || stampList.size() <= 0) {
            return;
        }
        Iterator<StampInfo> iterator = stampList.iterator();
        while (iterator.hasNext()) {
            StampInfo stampInfo = iterator.next();
            try {

                if (Float.parseFloat(stampInfo.getEventTime()) <= seek_time) {
                    if (stampInfo.getEventType().equals("gotoDocPage")) {
                        exitEvent = stampInfo;
                        exitEvent.setEventTime(String.valueOf(seek_time+0.2));
                    }
                    iterator.remove();
                } else {
                    break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // exitEvent keeps its value between calls, so a jump happens even when this call removed
        // no page event.
        if (exitEvent!=null) {
            int tid = exitEvent.getTid();
            if (tid<lastTid) {
                tid = lastTid;
            }
            BaseApplication.page = tid;
            callJsMethod("jumpQuestion", new Object[]{tid}, null);
            LogUtils.d("removePastTime= "+tid+"  seek_time= "+seek_time);
        }

    }


    /**
     * GroupRank
     */
    public void getRank(CompletionHandler handler) {
        jsHandler = handler;
        Map<String, String> map = new HashMap<>();
        map.put("lesson_id", lessonId);
        map.put("group", BaseApplication.group);
    }


    /**
     * 响应JS调用，清除已过时的事件并开始匹配事件
     */
    public void setEventBegin() {
        if(!preLoading) {
            removePastTime(mainPlayer.getCurrentPlaybackTime() / 1000);
        }
        eventBegun = true;
        handler.post(runnable);
    }

    /**
     * Also resumes playback, so every caller that hides the overlay restarts the video.
     */
    public void hideLoadPage() {
        loading_page.setVisibility(View.GONE);
        mainPlayer.resume();
    }

    public void showRevolutionSetting(boolean isShow) {
        if (isShow) {
            setting.setVisibility(View.VISIBLE);
        } else {
            setting.setVisibility(View.GONE);
        }

    }

    /**
     * Completes the page's callback at once with the user's own entry (uid, score, avatar, name,
     * top count), going through the group-rank path of updateSocketInfo.
     */
    public void getRankData(CompletionHandler handler) {
        this.jsHandler = handler;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("score", totalScore);
        map.put("avatar", avatar);
        map.put("name", nickName);
        map.put("top", inRandk);
        updateSocketInfo("group rank", gson.toJson(map));
    }

    private String cdnUrl = " ";
    private String cdnIp = " ";
    private int playerErr;

    /**
     * 播放失败
     *
     * @param errorCode  错误码
     * @param errorEvent 附加事件内容
     * @param message    错误信息
     */
    public void onError(int errorCode, int errorEvent, String message) {
        LogUtils.e("vod","onError:  "+message);

        playerErr = errorCode;
        try {
            cdnUrl = mainPlayer.getPropertyString(20105,"");
            cdnIp = mainPlayer.getPropertyString(20106,"");
            postVideoError(playerErr,message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logBean.addContent("VideoPlayer_Connect_Error", message + "_" + errorEvent + "_" + cdnIp+"_"+cdnUrl);

        LogUtils.e("vod","onError:  "+playerErr + " arg1= "+errorEvent);
        if (playerErr != 4008) {
            handler.removeCallbacks(gapHandler);
            mainPlayer.stopPlay(true);
            showLoadPage(6);
        }
    }

    /**
     * Sends {"name":"Video_Err_Logging","content":{...}} with device, network, CDN and error
     * details; the result is only logged.
     */
    private void postVideoError(int errorCode,String errorContent) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        content.put("app_id", appId);
        content.put("app_uid", userId);
        content.put("device", DeviceUtils.getSystemModel());
        content.put("sdk_version", "1.2.2.3");
        content.put("system", DeviceUtils.getSystemVersion());
        content.put("lesson_id", lessonId);
        content.put("net_type", OkHttpUtils.getNetworkState() == 1 ? "WIFI" : "4G");
        content.put("ts_url", cdnUrl);
        content.put("cdn_ip", cdnIp);
        content.put("error_code", errorCode);
        content.put("error_info", errorContent);
        content.put("player_type", "ALI");
        map.put("name", "Video_Err_Logging");
        map.put("content", content);
        OkHttpUtils.postAsync("https://logging.lesson.example/magicenglish/logging",gson.toJson(map),new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.d("postVideoError= "+result);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                LogUtils.d("postVideoError= "+code+"  message= "+message);
            }
        });
    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * 播放停止
     */
    public void onStopped() {

    }

    /**
     * 第一帧画面加载回调
     */
    public void onFirstFrameStart() {
        LogUtils.d("onFirstFrameStart = "+mainPlayer.getCurrentPlaybackTime());
        hideSvga();
        resumePlay();
    }

    /**
     * The default "new_play" means no progress was saved, and counting starts at once. A stored
     * "<ts>!125000" from an hour ago pauses playback and offers to continue from 2分5秒.
     */
    private void resumePlay() {
        String playProgress = "new_play";
        try {
            playProgress = SharedPreferencesUtils.getInstance().getString(thirdPartyUid + lessonId, "new_play");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!"new_play".equals(playProgress)) {
            try {
                // A saved position is offered only when it is over 1000 ms and was saved less than
                // 24 h ago. Otherwise the counter starts at once; a value that does not parse also
                // resumes the player.
                String timeStamp = playProgress.split("!")[0];
                String playTime = playProgress.split("!")[1];
                long play_timestamp = Long.parseLong(timeStamp);
                long play_time = Long.parseLong(playTime);
                if (play_time>1 * 1000) {
                    if (System.currentTimeMillis() > play_timestamp + 24 * 60 * 60 * 1000) {
                        startCounter();
                        return;
                    }

                    // Playback and the heartbeat wait while the dialog is open; startTime is reset
                    // only once the user chooses.
                    mainPlayer.pause();
                    handler.removeCallbacks(gapHandler);
                    showPlayDialog(play_time);

                } else {
                    startCounter();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mainPlayer.resume();
                startCounter();
            }

        } else {
            startCounter();
        }
    }

    /**
     * Counting restarts from here, so lessonDuration excludes the time before the first frame or
     * before the resume choice. The heartbeat restarts as well.
     */
    private void startCounter() {
        startTime = System.currentTimeMillis();
        postGapHandler();

    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, and isInClass stays false until
     * a button is pressed. Continue seeks to the saved position without calling resume; playback
     * restarts when onSeekComplete calls hideLoadPage. Restart resumes from the current position.
     */
    private void showPlayDialog(final long playTime) {
        isInClass = false;
        exitDialog = new AlertDialog.Builder(this);
        String message = "您上次观看至" + switchTime(playTime) + ",是否继续观看？";
        exitDialog.setCancelable(false);
        exitDialog.setMessage(message).setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int arg1) {
                mainPlayer.seekTo((int) playTime);
                isInClass = true;
                startCounter();
            }
        }).setNegativeButton("重新开始", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int arg1) {
                startCounter();
                isInClass = true;
                d.cancel();
                hideNavigationBar();
                mainPlayer.resume();

            }
        }).show();
    }

    /**
     * Milliseconds to minutes and seconds: 125000 gives "2分5秒", and 45000 gives "45秒" because the
     * minute part is 0.
     */
    private String switchTime(long time) {
        String formatTime = "";
        if (time / 60 / 1000 == 0) {
            formatTime = (int) ((time % (60 * 1000)) / 1000) + "秒";
        } else {
            formatTime = (int) time / 60 / 1000 + "分" + (int) ((time % (60 * 1000)) / 1000) + "秒";
        }
        return formatTime;
    }

    /**
     * 视频准备完成
     */
    public void onPrepared() {
        LogUtils.d("onPrepared= " + mainPlayer.getCurrentPlaybackTime());
        logBean.addContent("Video_Load", "vid:" + vid);
        volume = mainPlayer.getVolume();
        mainPlayer.start();
        classDuration = (int) mainPlayer.getDuration() / 1000;
        logBean.addContent("Video_Player_Time", "time:" + System.currentTimeMillis());
        init_status = 1;
        pre_quality = Constant.getQualityTag(mainPlayer.getQuality());
        setting.setText(pre_quality);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryBlock = true;
                int duration = (int) mainPlayer.getDuration()/1000;
                postVideoDuration(durationUrl, duration);
            }
        }, 100);

    }

    private String videoDuration;

    /**
     * Posts the larger of the player's duration and the lesson's "duration" parameter. With the
     * player at 598 s and the parameter "600000", 600 is sent; an unparseable parameter leaves the
     * player value. On failure it retries once on the config's dataservice host while retryBlock
     * is true, and then clears retryBlock.
     */
    private void postVideoDuration(String url, int duration) {
        try {
            LogUtils.d("video duration = " + duration);
            int dbDuration = 0;
            try {
                dbDuration = (int) (Long.parseLong(videoDuration) / 1000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (duration<dbDuration) {
                duration = dbDuration;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("num_id", numId);
            map.put("video_duration", duration);
            OkHttpUtils.postAsync(url + param, gson.toJson(map), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);

                    try {
                        if (retryBlock) {
                            postVideoDuration(configInfo.getDataservice().get(0)+"/app/tv/vod/v1/duration", (Integer) map.get("video_duration"));
                        } else {
                            postRequestFailed("postVideoDuration"+code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    retryBlock = false;
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts num_id with the heartbeat period in seconds, gapDuration, as "duration". The response
     * is ignored.
     */
    private void postGapDuration(String url) {
        int dbDuration = 0;
        try {
            dbDuration = (int) (Long.parseLong(videoDuration) / 1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        duration = duration>=dbDuration?duration:dbDuration;
        Map<String, Object> map = new HashMap<>();
        map.put("num_id", numId);
        map.put("duration", gapDuration);
        OkHttpUtils.postAsync(url + param, gson.toJson(map), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * Heartbeat: posts, then schedules itself again, so it runs every gapDuration seconds (5000 ms
     * by default) until onPause, onError, onCompletion or removeCallback removes it.
     */
    private Runnable gapHandler = new Runnable() {
        @Override
        public void run() {
            postGapDuration(gapDurationUrl);
            postGapHandler();
        }
    };

    private void postGapHandler() {
        // Removing first guarantees a single pending heartbeat whenever this is called again.
        handler.removeCallbacks(gapHandler);
        handler.postDelayed(gapHandler, gapDuration * 1000);
    }

    /**
     * 视频播放完成
     */
    public void onCompletion() {
        try {
            isComplete = true;
            lessonDuration = System.currentTimeMillis() - startTime - backgroundTime;
            leaveClass();
            logBean.addContent("PLAY_COMPLETE", "");
            watchTime = (int) mainPlayer.getDuration() / 1000;
            handler.removeCallbacks(gapHandler);
            mainPlayer.stopPlay(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.loadUrl(endPage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
            init_status = 2;
            setting_layout.setVisibility(View.GONE);
            setting.setVisibility(View.GONE);
            loading_page.setVisibility(View.GONE);
            if(LiveRoom.getInstance().getLessonStatus()!=null) {
                LiveRoom.getInstance().getLessonStatus().videoComplete();
                LiveRoom.getInstance().getLessonStatus().watchDuration(classDuration == 0?(int)(Long.parseLong(videoDuration)/1000):classDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拖动进度条完成
     */
    public void onSeekComplete() {
        LogUtils.d("seek= " + mainPlayer.getCurrentPlaybackTime());
        hideLoadPage();
        mainPlayer.setVolume(volume);
        LogUtils.d("onSeekComplete");

    }

    /**
     * 切换清晰度成功回调
     *
     * @param quality 清晰度
     */
    public void onChangeQualitySuccess(String quality) {
        logBean.addContent("Change_Clarity" , "CurrentNetworkSpeed:" + netSpeed+",CurrentClarity:"+pre_quality+",SwitchToClarity:"+quality);
        LogUtils.d("player1" + mainPlayer.getCurrentPlaybackTime());
        Toast toast = Toast.makeText(this, "已为您切换至 " + Constant.getQualityTag(quality), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.show();
        pre_quality = quality;
    }

    /**
     * 切换清晰度失败
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    public void onChangeQualityFail(int code, String msg) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        LogUtils.d("player0" + mainPlayer.getCurrentPlaybackTime());
        if (id == R.id.setting) {
            if (setting_layout.getVisibility() == View.VISIBLE) {
                setting_layout.setVisibility(View.GONE);
            } else {
                setting_layout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.normal_quality) {
            mainPlayer.changeResolution("LD");
            setting_layout.setVisibility(View.GONE);
            setting.setText(getString(R.string.btn_text_480p));
        } else if (id == R.id.high_quality) {
            mainPlayer.changeResolution("SD");
            setting_layout.setVisibility(View.GONE);
            setting.setText(getString(R.string.high_quality));
        } else if (id == R.id.super_quality) {
            mainPlayer.changeResolution("HD");
            setting_layout.setVisibility(View.GONE);
            setting.setText(getString(R.string.super_quality));
        }
    }

    /**
     * 流加载回调
     *
     * @param percent 进度
     */
    public void onBufferingUpdate(int percent) {
        LogUtils.d("onBufferingUpdate= " + percent);
    }





    public void getVoteData(CompletionHandler handler) {
        jsHandler = handler;
    }

    public void putVoteData(CompletionHandler handler) {
        jsHandler = handler;
    }

    /**
     * The argument is JSON, not a URL. status 1 opens the gate in callJsMethod, and version is
     * stored; the result is logged either way.
     */
    public void courseLoad(String url) {
        LogUtils.d("courseLoad= " + url+ "   status= "+ JsonUtils.getIntValue(url,"status"));
        if (JsonUtils.getIntValue(url,"status")==1) {
            lessonLoaded = true;
        }
        webviewVersion = JsonUtils.getIntValue(url,"version");
        LogUtils.d("webviewVersion= "+webviewVersion);
        logBean.addContent("Loading_Url", "type:courseware" + "," + "url:" + lessonUrl + "," + "result:"+JsonUtils.getIntValue(url,"status"));
    }

    public void setUploadInfo(int tnum, int star) {
        logSubmitInfo = "qnum:"+tnum+",star:"+star;

    }

    /**
     * Code 101 starts a stall measurement by recording the time and byte count and starting the
     * speed sampler. Code 102 ends it, reports and totals the stall, and stops the sampler. Code
     * 105 rewrites the loading text with the current speed, using a different message when the
     * quality is LD.
     */
    public void onInfo(int infoCode, int i) {
        LogUtils.d("onInfo= " + infoCode);
        LogUtils.d("onInfo  pre_quality= " + pre_quality);
        if (infoCode == 101) {
            bufferStartTime = System.currentTimeMillis();
            startNetworkRxBytes = NetworkUtils.getNetworkRxBytes();
            handler.post(speedRunnable);
            loadingText.setVisibility(View.VISIBLE);
        } else if (infoCode == 102) {
            bufferEndTime = System.currentTimeMillis();
            getQualityType(pre_quality);
            loadingText.setText(R.string.loading_blocked_text);
            loadingText.setVisibility(View.GONE);
            loadingSpeed.setText(netSpeed+"KB/S");
            try {
                cdnUrl = mainPlayer.getPropertyString(20105,"");
                cdnIp = mainPlayer.getPropertyString(20106,"");
            } catch (Exception e) {
                e.printStackTrace();
            }

            blockTime = (float)(bufferEndTime-bufferStartTime)/1000;
            LogUtils.d("blockTime= "+blockTime);
            // Stalls shorter than 10 s are passed on for reporting and added to the total. For
            // example, 4.2 s adds 4.2 and is reported when standardTime is 3, while a 12 s stall
            // is neither reported nor counted.
            if (blockTime<10) {
                postBlockTime(blockTime);
                totalBlockTime += blockTime;
            }
            if (blockTime!=0) {
                logBean.addContent("Video_Carton|SDKIP:" + ip, ",CurrentNetworkSpeed:" + netSpeed + ",CurrentClarity:" + quality + ",NetWorkType:" + OkHttpUtils.getNetworkState() + ",VideoCardDuration:" + (float)(bufferEndTime - bufferStartTime) / 1000);
            }
            handler.removeCallbacks(speedRunnable);
            speedTime = 0;
        } else if (infoCode == 105) {
            if (mainPlayer.getQuality().equals("LD")) {
                loadingText.setText(Html.fromHtml(String.format(getResources().getString(R.string.loading_low_text),(int)netSpeed)));
            } else {
                loadingText.setText(Html.fromHtml(String.format(getResources().getString(R.string.loading_high_text),(int)netSpeed)));
            }
        }
    }
    /**
     * Stall threshold in seconds: only longer stalls are posted. The default 3 is replaced by
     * block_duration from the config.
     */
    private float standardTime = 3;
    /**
     * One-shot retry flag shared by getVidInfo, postVideoDuration and postToServer. Each failure
     * path checks it, possibly retries once, then clears it.
     */
    private boolean retryBlock = true;
    /**
     * Posts a stall report with device, network, CDN and timing details only when the stall
     * exceeds standardTime. retryBlock is re-armed first, so this post gets one retry of its own.
     */
    private void postBlockTime(float blockTime) {
        if (blockTime>standardTime) {
            Map<String, Object> map = new HashMap<>();
            map.put("app_id", appId);
            map.put("app_uid", userId);
            map.put("device", DeviceUtils.getSystemModel());
            map.put("sdk_version", "1.2.2.3");
            map.put("system", DeviceUtils.getSystemVersion());
            map.put("lesson_id", lessonId);
            if (downloadConfigSuccess) {
                map.put("oss_ip_request", "oss_success");
            } else {
                map.put("oss_ip_request", "oss_fail");
            }
            map.put("net_type", OkHttpUtils.getNetworkState() == 1 ? "WIFI" : "4G");
            map.put("block_time", String.valueOf(blockTime));
            map.put("ts_url", cdnUrl);
            map.put("cdn_ip", cdnIp);
            map.put("block_stamp", String.valueOf(System.currentTimeMillis()/1000));
            LogUtils.d("block_stamp= "+String.valueOf(System.currentTimeMillis()/1000));
            try {
                retryBlock = true;
                postToServer(blockTimeUrl,backupUrl,map);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    private float totalBlockTime;

    /**
     * On failure, while retryBlock is true, the same body is posted once more to backupUrl, which
     * becomes both target and fallback. The flag is then cleared, so a second failure stops there.
     * The success path only logs.
     */
    private void postToServer(final String url, final String backupUrl, final Map<String,Object> map) {
            LogUtils.d("postBlockTime0= " + url);
            OkHttpUtils.postAsync(url,gson.toJson(map),new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtils.d("postBlockTime= "+result);
                    String retryUrl = url;
                    try {
                        retryUrl = configInfo.getLogingip().get(0)+"/app/block/logging";
                        LogUtils.d("retryUrl= "+retryUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    LogUtils.d("retryUrl1= "+retryUrl);
                    }

                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    LogUtils.d("postBlockTime= "+code);
                    if (retryBlock) {
                        try {
                            postToServer(backupUrl, backupUrl, map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    retryBlock = false;
                }
            });

    }

    /**
     * Maps the button label back to a number (1 for 480p, 2 for high quality). Any other label
     * leaves quality unchanged.
     */
    private void getQualityType(String pre_quality) {
        if (getResources().getString(R.string.btn_text_480p).equals(pre_quality)) {
            quality = 1;
        } else if (getResources().getString(R.string.high_quality).equals(pre_quality)) {
            quality = 2;
        }
    }

    /**
     * A positive score shows this user as rank 1 in the top three, when LiveRoom enables it, and
     * increases the top count; a zero or negative score sends an empty top-three call. The score
     * is added to totalScore, and num_id is written into the caller's map before posting.
     */
    public void postScore(final Map<String, Object> map, final int score) {
        LogUtils.d("postScore = " + score);
        if (score > 0) {
            Map<String, Object> rankMap = new HashMap<>();
            rankMap.put("uid", userId);
            rankMap.put("rank", "1");
            rankMap.put("avatar", avatar);
            if (LiveRoom.getInstance().getTopThree()) {
                callJsMethod("showTopThree", new Object[]{"[" + gson.toJson(rankMap) + "]"}, null);
            }

            LogUtils.d("postScore = " + gson.toJson(rankMap));
            inRandk++;
        } else {
            if (LiveRoom.getInstance().getTopThree()) {
                callJsMethod("showTopThree", new Object[]{}, null);
            }
        }
        totalScore += score;
        map.put("num_id", numId);
        OkHttpUtils.postAsync(submitScoreUrl + param, gson.toJson(map), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.d("score success = " + result);
                logBean.addContent("Upload_Score", "score = " + score);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                LogUtils.d("score failed= " + code);
                logBean.addContent("Upload_Score", "failed: " + code);
            }
        });
    }

    @Override
    public void onResult(int score, String pcmPath,String audioLogPath) {
        dealSpeechResult(score,pcmPath,audioLogPath);
    }

    /**
     * Forwards the microphone volume to the page together with the tid of the question being
     * answered.
     */
    @Override
    public void onVolumeChanged(int volume) {
        callJsMethod("getVolume",new Object[]{start_tid,volume},null);
    }

    public void viewStudyReport() {
        if(LiveRoom.getInstance().getLessonStatus()!=null) {
            LiveRoom.getInstance().getLessonStatus().viewReport(reportUrl);
        }
    }

    /**
     * An external request to close the classroom runs the same exit sequence as the back button.
     */
    @Override
    public void destoryClassRoom() {
        exitSetting();
    }

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void setWebViewVisible(boolean visible) {
        if (webView != null) {
            if(visible) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
            }
        }
    }
}
