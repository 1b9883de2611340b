/*
 * Shows shopping, membership and training-camp pages in a WebView and runs the app-side half of
 * their payment flows. onCreate reads the launch category to pick startUrl, configures the
 * WebView, then POSTs a device and user form body to that URL. The page calls back into this
 * activity through the JavaScript object "xblLive", which updateBridge attaches or removes as URLs
 * are loaded. call() starts WeChat or QR orders through RequestUtil, and broadcastReceiver reacts
 * to the payment, order and user-info results. mHandler drives a simulated progress ramp, a 15 s
 * load timeout that falls back to a bundled no-network page, and the timeout of the waiting
 * overlay. loadHistoryUrls records visited URLs and backs the back key.
 */
package com.norvomex.main.activity.cardbag;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.activity.preheat.EventMessage;
import com.norvomex.main.activity.user_center.view.StudyReportShare;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.network.HttpGetConnect;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ShoppingWebview extends BaseActivity implements View.OnClickListener {
    /**
     * Category values read from KEY_GOOD_CATEGORY in initData. They choose startUrl and later
     * decide whether a finished purchase calls goBack or finish.
     */
    public static final int CATEGORY_DEFAULT = 1;//默认，开通vip分类
    public static final int CATEGORY_TRAIN = 2;//分类，训练营
    public static final int CATEGORY_URL = 3;//通过网址进入
    /**
     * Request code for the older openFileChooser variants. onActivityResult tells it apart from
     * REQUEST_SELECT_FILE (0xc9).
     */
    private static final int FILECHOOSER_RESULTCODE = 0xca;
    /**
     * Extra keys used only by the (channelId, goodId) launcher. The training launcher writes the
     * literal keys "trainingid", "goodsid" and "nChannelId" instead.
     */
    private static final String KEY_GOOD_CATEGORY = "KEY_GOOD_CATEGORY";//商品分类
    private static final String KEY_CHANNEL_ID = "KEY_CHANNEL_ID";//频道id
    private static final String KEY_GOOD_ID = "KEY_GOOD_ID";//商品id

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb_waiting)
    ProgressBar pb_waiting;
    @BindView(R.id.view_close)
    View view_close;
    /**
     * Full-screen waiting overlay. A non-null value means it is showing, which is what the
     * MSG_CANCEL_MODEL handling checks.
     */
    private PopupWindow commonDialog;
    @BindView(R.id.pb_waiting_new)
    ProgressBar pb_waiting_new;
    /**
     * Text view inside the overlay. It is nulled together with commonDialog so changeLableText can
     * tell whether an overlay exists.
     */
    private TextView tv_prompt_info;
    public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    /**
     * nextwishProgress is a target queued while an animation runs, with -1 meaning none.
     * progressChangeTick counts real onProgressChanged callbacks since the last setCountDown.
     * currentProgress is the value pb_waiting_new last reached. isAnimStart is set while an
     * animation owns the bar.
     */
    private int nextwishProgress = -1;
    private int progressChangeTick = 0;
    private int currentProgress = 0;
    private boolean isAnimStart = false;
    /**
     * Set by openWxSubscribe and matched against the REASON extra of RECEIVE_WEIXIN_SUBSCRIBE.
     */
    private String scribeSuccurl = "";
    private String wxSuscribetag = "";
    /**
     * Last network type string; an empty value is treated as no network.
     */
    private String nettype = "";
    private static final int MSG_CANCEL_MODEL = 1;
    private static final int MSG_CHECK_TIMEOUT = 2;
    private static final int MSG_REFRESH_PROGRESS = 3;
    private static final int MSG_COUNT_DOWN = 4;
    private static final int MSG_CANCELSYNC_MODEL = 5;

    /**
     * Lollipop-and-later file chooser callback, answered in onActivityResult and then cleared.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 0xc9;

    /**
     * LogUtil.DEBUG selects the test prefix. shop_index and shop_item hold the same address;
     * initData adds cid and gid query parameters to shop_item.
     */
    private static final String shop_index = (LogUtil.DEBUG ? "http://test" : "https://") + "wxlive.app.example/app/buys/index";//商城入口页
    private static final String shop_item = (LogUtil.DEBUG ? "http://test" : "https://") + "wxlive.app.example/app/buys/index";//商城商品详情页
    private static final String shop_train = (LogUtil.DEBUG ? "http://test" : "https://") + "wxlive.app.example/app/training/detail";
    /**
     * Default only; initData replaces it for every category it recognises.
     */
    private String startUrl = (LogUtil.DEBUG ? "http://test" : "https://") + "wxlive.app.example/app/buys/index";
    /**
     * weixinAppVisited is set once a pay request is handed to WeChat. onResume combines it with
     * weixinAppLeaveTick to report an unfinished payment when the user returns without a result.
     */
    private boolean weixinAppVisited = false;
    private long weixinAppLeaveTick = 0;
    /**
     * Order id from the latest prepay or QR broadcast, reused for the order status calls.
     */
    private String bid = "";
    private int nChannelId = -1;//渠道id
    private int nGoodId = -1;//商品id
    /**
     * Visited URLs, without duplicates, in first-visit order. goBack treats the last entry as the
     * current page.
     */
    private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
    private boolean isnetAbnormal = false;
    /**
     * isJsRefresh marks a reload requested by the page's refresh(), so going offline shows a toast
     * instead of replacing the page. The two PageLoad flags make sure only the first load outcome
     * is reported.
     */
    private boolean isJsRefresh = false;
    private boolean isBdconnectSucc = false;
    private boolean isPageLoadsuccOnce = false;
    private boolean isPageLoadfailOnce = false;
    private int currentCategory = CATEGORY_DEFAULT;//默认vip开通购买
    private ValueCallback<Uri> mUploadMessage;

    /**
     * -1 means no training id. getQueryStr then leaves out both trainingid and goodsid.
     */
    private int nTrainingId = -1;//训练营id
    private int couponId=0;

    /**
     * Locks the training category to sensor landscape and every other category to sensor portrait.
     */
    private void setScreen() {
        if (getIntent().getIntExtra(KEY_GOOD_CATEGORY, CATEGORY_DEFAULT) == CATEGORY_TRAIN) {//训练营
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||  getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else {//default
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Handler created with the activity on the main thread. It serves both the timers below and
     * the delayed Runnables posted elsewhere.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent 21 s after showWaitingModel and 11 s after order confirmation. If the
                // overlay is still up at that point, the refresh is treated as failed and the
                // fallback prompt appears.
                case MSG_CANCEL_MODEL: {
                    LogUtil.i("XBLTV_PAY", "MSG_CANCEL_MODEL--->1");
                    removeMessages(MSG_CANCEL_MODEL);
                    if (commonDialog != null) {
                        LogUtil.i("XBLTV_PAY", "MSG_CANCEL_MODEL--->2");
                        failedEjObtain();
                    }
                    break;
                }

                // Handled exactly like MSG_CANCEL_MODEL.
                case MSG_CANCELSYNC_MODEL: {
                    LogUtil.i("XBLTV_PAY", "MSG_CANCELSYNC_MODEL--->1");
                    removeMessages(MSG_CANCELSYNC_MODEL);
                    if (commonDialog != null) {
                        LogUtil.i("XBLTV_PAY", "MSG_CANCELSYNC_MODEL--->2");
                        failedEjObtain();
                    }
                    break;
                }
                // Posted 15 s after each initScanWebview POST and removed by onPageFinished and
                // onReceivedError. Fewer than two progress callbacks, or WebView progress below
                // 16, switches to the bundled page. For example, progress of 10 after 15 s
                // triggers the fallback.
                case MSG_CHECK_TIMEOUT: {
                    // The message can arrive after the activity has started finishing; loading
                    // into it then is skipped.
                    if(isDestroyed() || isFinishing()){
                        return;
                    }
                    // This local shadows the field and reads the WebView's own progress, not
                    // either bar.
                    int currentProgress = 0;
                    if (webView != null) {
                        currentProgress = webView.getProgress();
                    }
                    LogUtil.i("XBLTV_PAY", "MSG_CHECK_TIMEOUT--->progress:" + currentProgress);
                    removeMessages(MSG_CHECK_TIMEOUT);
                    if (progressChangeTick < 2 || currentProgress < 16) {
                        if (webView != null) {
                            // The bridge state is updated before loading. Asset URLs pass
                            // isTrustedUrl, so the bridge stays attached for the bundled page.
                            updateBridge("file:///android_asset/nonetwork.html");
                            webView.loadUrl("file:///android_asset/nonetwork.html");
                            view_close.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
                // Simulated progress used until real progress arrives. Every 300 ms it asks for
                // pb_waiting's progress plus 5 and stops once progressChangeTick passes 1 or the
                // next step would exceed 90. For example, 40 requests 45 and re-posts; 90 would
                // give 95, so the ramp ends.
                case MSG_REFRESH_PROGRESS: {
                    if (progressChangeTick > 1) {
                        return;
                    }
                    // This writes the field that startProgressAnimation uses as its animation
                    // start value.
                    currentProgress = pb_waiting != null ? pb_waiting.getProgress() : 0;
                    final int newProgress = currentProgress + 5;
                    LogUtil.i("XBLTV_PAY", "MSG_REFRESH_PROGRESS --->currentProgress:" + currentProgress + ",newProgress:" + newProgress);
                    if (newProgress > 90) {
                        return;
                    }
                    refreshWebviewProgress(newProgress);
                    sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
                    break;
                }
                // Scheduled 15 s after setCountDown; onPageFinished and the 100% animation end
                // remove it first.
                case MSG_COUNT_DOWN: {
                    if (pb_waiting != null) {
                        pb_waiting.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        ;
    };

    /**
     * 购买渠道
     * @param context
     * @param channelId
     * @param goodId
     */
    public static void startActivity(Context context, int channelId, int goodId) {
        context.startActivity(new Intent(context, ShoppingWebview.class).putExtra(KEY_GOOD_CATEGORY, CATEGORY_DEFAULT).
                putExtra(KEY_CHANNEL_ID, channelId).putExtra(KEY_GOOD_ID, goodId));
    }

    /**
     * 从训练营到商城
     *
     * @param context
     * @param category
     * @param trainingId
     * @param goodsId
     * @param channelId
     */
    public static void startActivityFromTraining(Context context, int category, int trainingId, int goodsId, int channelId) {
        // Carries no "url" extra, so initData falls back to shop_train for this training launch.
        context.startActivity(new Intent(context, ShoppingWebview.class).putExtra(KEY_GOOD_CATEGORY, category).putExtra("trainingid", trainingId).putExtra("goodsid", goodsId).putExtra("nChannelId", channelId));
    }

    /**
     * 到其他界面
     *
     * @param context
     * @param category
     */
    public static void startActivity(Context context, int category) {
        // Only the category is set, so initData uses its defaults. For CATEGORY_DEFAULT the
        // channel stays -1 and shop_index opens.
        context.startActivity(new Intent(context, ShoppingWebview.class).putExtra(KEY_GOOD_CATEGORY, category));
    }

    /**
     * 通过指定url进入
     *
     * @param context
     * @param category
     * @param url
     */
    public static void startActivity(Context context, int category, String url) {
        // The "url" extra is read for CATEGORY_URL, and for CATEGORY_TRAIN, where it takes
        // precedence over shop_train.
        context.startActivity(new Intent(context, ShoppingWebview.class).putExtra(KEY_GOOD_CATEGORY, category).putExtra("url", url));
    }

    /**
     * initData runs first so startUrl is known. Views are bound before use, and setWebView runs
     * before initScanWebview so the first load already has the settings, clients and bridge. The
     * receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.shopping);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.rl_container));
        initEvents();
        setWebView();
        Norvomex.statisticsBaidu("showneedbuy", "urlopen");
        // Starts the asynchronous connectivity probe whose result labels the first load statistic.
        statBdstate();
        initScanWebview(startUrl, false);
        String[] INTE_STRING_ACTION = {"RECEIVE_WEIXIN_SUBSCRIBE",
                "ACTION_PAYPROCESS_RESULT", "ACTION_WXPAY_RESULT", "ACTION_RECEIVE_WXPAYINFO"
                , "RECEIVE_VIP_WITH_COURSEINFO", "ACTION_RECEIVE_SCANPAYINFO"};
        LocalBroadcast.getLocalBroadcast().registerReceivers(INTE_STRING_ACTION, broadcastReceiver);
    }

    /**
     * Dispatches on the action string, with each branch reading a RESULT extra that defaults to 2.
     * Result 1 takes the success path, and 2 or 3 take the failure paths. Several branches cancel
     * the "paying" toast saved by setToast.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("XBLTV_BASE", "action : " + action);
            /** 获取微信预下单信息 **/
            if (action.equals("ACTION_RECEIVE_WXPAYINFO")) {
                int result = intent.getIntExtra("RESULT", 2);
                if (result == 1) {
                    LogUtil.i("XBLTV_PAY", "ACTION_RECEIVE_PAYINFO--->1");
                    String partnerid = intent.getStringExtra("partnerid");
                    bid = intent.getStringExtra("bid");
                    LogUtil.e("tag21","shopwebview bid = " + bid);
                    if (TextUtils.isEmpty(partnerid) || TextUtils.isEmpty(bid)) {//支付参数错误，直接降级使用h5实现
                        initScanWebview(startUrl, true);
                        return;
                    }
                    LogUtil.i("XBLTV_PAY", "ACTION_RECEIVE_PAYINFO--->bid:" + bid);
                    PayReq req = new PayReq();
                    req.appId = Service.WEIXIN_APPID;
                    req.partnerId = partnerid;
                    req.prepayId = intent.getStringExtra("prepayid");
                    req.nonceStr = intent.getStringExtra("noncestr");
                    req.timeStamp = intent.getStringExtra("timestamp");
                    req.packageValue = intent.getStringExtra("package");
                    req.sign = intent.getStringExtra("sign");
                    req.extData = "app data"; // optional
                    if (Norvomex.instance != null) {
                        Norvomex.cancelKillProcess(true);
                    }
                    setToast(ShoppingWebview.this, "正在支付中……");
                    // A null WeChat API stops here before weixinAppVisited is set, so onResume
                    // will not synthesize a failure.
                    final IWXAPI mWXApi = Utils.getWXApi();
                    if (mWXApi == null) {
                        return;
                    }
                    mWXApi.sendReq(req);
                    // Lets onResume broadcast RESULT 2 if the user comes back from WeChat without
                    // a pay result.
                    weixinAppVisited = true;
                    LogUtil.i("XBLTV_PAY", "set weixinAppVisited=true");
                } else if (result == 2) {
                    intent.getStringExtra("REASON");
                    weixinAppVisited = false;
                    weixinAppLeaveTick = System.currentTimeMillis();
                    Toast.makeText(ShoppingWebview.this, "支付未完成", Toast.LENGTH_SHORT).show();
                    if (toast != null) {
                        toast.cancel();
                    }
                } else if (result == 3) {
                    Toast.makeText(ShoppingWebview.this, "网络不给力啊，请稍后再试~", Toast.LENGTH_SHORT).show();
                    weixinAppVisited = false;
                    weixinAppLeaveTick = System.currentTimeMillis();
                    if (toast != null) {
                        toast.cancel();
                    }
                }
            } else if (action.equals("ACTION_WXPAY_RESULT")) {
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i("XBLTV_PAY", "ACTION_WXPAY_RESULT--->set weixinAppVisited=false,result:" + result);
                if (result == 1) {
                    weixinAppVisited = false;
                    weixinAppLeaveTick = System.currentTimeMillis();
                    if (toast != null) {
                        toast.cancel();
                    }
                    if (currentCategory == CATEGORY_TRAIN) {   //训练营购买结果查询
                        RequestUtil.checkOrderStatus(ShoppingWebview.this, bid);
                    } else {
                        RequestUtil.reportPayStatus(ShoppingWebview.this, bid);
                    }
                    Norvomex.statisticsBaidu("showneedbuy", "paycomplete");
                    showWaitingModel("支付完成,正在确认订单……");
                } else if (result == 2 || result == 3) {
                    LogUtil.i("XBLTV_PAY", "ACTION_PAY_FAILURE--->set weixinAppVisited=false");
                    weixinAppVisited = false;
                    weixinAppLeaveTick = System.currentTimeMillis();
                    Toast.makeText(ShoppingWebview.this, "支付未完成", Toast.LENGTH_SHORT).show();
                    if (toast != null) {
                        toast.cancel();
                    }
                    Norvomex.statisticsBaidu("showneedbuy", "paycancel");
                }
            } else if (action.equals("ACTION_PAYPROCESS_RESULT")) {
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i("XBLTV_PAY", "ACTION_PAYPROCESS_RESULT--->result:" + result);
                if (result == 1) {
                    changeLableText("订单已确认,正在为您刷新购买信息……");
                    mHandler.sendEmptyMessageDelayed(MSG_CANCEL_MODEL, 11000);
                    RequestUtil.obtainUserinfo(ShoppingWebview.this, true);
                    AppConst.isPaySuccessOnce = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RequestUtil.getUserExtras(ShoppingWebview.this, Service.channelId, true);
                        }
                    }, 500);
                    Norvomex.statisticsBaidu("showneedbuy", "orderFirmSucc");
                } else if (result == 2 || result == 3) {
                    LogUtil.i("XBLTV_PAY", "ACTION_PAYSTATUS_FAILURE--->");
                    // isScan set to true suppresses the prompt dialog, so QR-payment failures only
                    // close the overlay.
                    boolean isScan = intent.getBooleanExtra("isScan", false);
                    hideWaitingModel();
                    if (!isScan) {
                        DialogFactory.showSimplePromptDialog(ShoppingWebview.this, new DialogAdapter() {
                        }.putParameter("hideOneButton", true).putParameter("leftCommand", "知道了").putParameter("closeEnabled", true).putParameter("prompt", "如果您已扣款，请稍作等待，数据\n同步后为您自动开通"));
                    }
                    Norvomex.statisticsBaidu("showneedbuy", "orderFirmFail");
                }
            } else if (action.equals("RECEIVE_VIP_WITH_COURSEINFO")) {
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i("XBLTV_PAY", "ACTION_GETMEMBERINFO_RESULT--->result:" + result);
                if (result == 1) {
                    hideWaitingModel();
                    Toast.makeText(ShoppingWebview.this, "购买成功", Toast.LENGTH_LONG).show();
                    if (currentCategory == CATEGORY_DEFAULT) {
                        LogUtil.e("tag21", "课程购买成功1");
                        LogUtil.e("tag21", "课程购买成功3");
                        // Default category marks the channel as paid and sends signal 1004 with
                        // the channel id. The other categories post a buysuccess event instead.
                        mBaseApplication.setPayflag(nChannelId, true);
                        Norvomex.transSignal(1004, String.valueOf(nChannelId));
                    } else {
                        // 购买消息处理
                        LogUtil.e("tag21", "训练营购买成功");
                        EventMessage eventMessage = new EventMessage("buysuccess", "购买成功");
                        eventMessage.setTrainingid("" + nTrainingId);
                        eventMessage.setChannelid(nChannelId);
                        EventBus.getDefault().post(eventMessage);
                        LogUtil.e("tag21", "nChannelId = " + nChannelId + "  nTrainingId = " + nTrainingId);
                        Norvomex.trainingPayMsg(nChannelId, "" + nTrainingId, 1);
                    }
                    // 购买后跳转登录页面
                    if (Service.login && Service.loginType == 1) {
                        startActivity(new Intent(ShoppingWebview.this, PhoneLoginActivity.class).putExtra("intoType", 3).putExtra("buyTo", 1));
                    }
                    Norvomex.statisticsBaidu("showneedbuy", "refreshVipSucc");
                    // Training uses goBack, which reloads the previous history entry when the
                    // WebView can go back, instead of closing.
                    if(currentCategory==CATEGORY_TRAIN){//是从训练营跳转过来的
                        goBack();
                    }else {
                        finish();
                    }
                    Norvomex.sendPushRequest(100);//购买以后刷新一下消息弹窗
                } else if (result == 2 || result == 3) {
                    failedEjObtain();
                    Norvomex.statisticsBaidu("showneedbuy", "refreshVipFail");
                }
            }
            // A separate if, not part of the chain above. The earlier actions also reach it but
            // match neither of its branches. A QR result of 1 loads the qrprepare page under
            // Service.baseUrl with bid, code_url and the channel id, keeping history.
            if (action.equals("ACTION_RECEIVE_SCANPAYINFO")) {
                LogUtil.i("XBLTV_PAY", "ACTION_RECEIVE_SCANPAYINFO--->");
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i("XBLTV_PAY", "ACTION_GETMEMBERINFO_RESULT--->result:" + result);
                if (result == 1) {
                    String code_url = intent.getStringExtra("code_url");
                    bid = intent.getStringExtra("bid");
                    if (!TextUtils.isEmpty(code_url) && !TextUtils.isEmpty(bid)) {
                        String nativeUrl = Service.baseUrl + "app/weixin/qrprepare.html?bid=" + bid + "&code_url=" + code_url + "&channelId=" + nChannelId;
                        initScanWebview(nativeUrl, false);
                    }
                } else if (result == 2 || result == 3) {
                    DialogFactory.showSimplePromptDialog(ShoppingWebview.this, new DialogAdapter() {
                    }.putParameter("hideOneButton", true).putParameter("leftCommand", "知道了").putParameter("closeEnabled", true).putParameter("prompt", "因网络原因未能生成二维码"));
                }
            } else if (action.equals("RECEIVE_WEIXIN_SUBSCRIBE")) {
                String tag = intent.getStringExtra("REASON");
                if (!TextUtils.isEmpty(wxSuscribetag) && wxSuscribetag.equals(tag)) {
                    int result = intent.getIntExtra("RESULT", 2);
                    if (result == 1 && !TextUtils.isEmpty(scribeSuccurl)) {
                        nettype = CheckNet.GetNetworkType(ShoppingWebview.this);
                        if (TextUtils.isEmpty(nettype)) {
                            Toast.makeText(ShoppingWebview.this, "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String postData = "uid=" + String.valueOf(Service.uid) + "&" + "udid=" + Utils.getAndroidId(ShoppingWebview.this) + "&" + "deviceid=" + Utils.getDeviceId(ShoppingWebview.this) + "&" +
                                "device=" + 1 + "&" + "channel=" + Service.BaiduMobAd_CHANNEL + "&" + "skid=" + Utils.getSkid(ShoppingWebview.this) + "&" +
                                "havesim=" + (Utils.hasSimCard(ShoppingWebview.this) ? "1" : "0") + "&" + "havewx=" + (Utils.isWeixinInstalled() ? "1" : "0") + "&" +
                                "version=" + Utils.getAppVersionName(ShoppingWebview.this) + "&" + "openid=" + intent.getStringExtra("openid") + "&" + "template_id=" +
                                intent.getStringExtra("template_id") + "&" + "action=" + intent.getStringExtra("action") + "&" + "reserved=" + intent.getStringExtra("reserved") +
                                "&" + "scene=" + intent.getStringExtra("scene");
                        webView.postUrl(scribeSuccurl, EncodingUtils.getBytes(postData, "BASE64"));
                    }
                }
            }
        }

        ;
    };

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        currentCategory = intent.getIntExtra(KEY_GOOD_CATEGORY, CATEGORY_DEFAULT);
        if (currentCategory == CATEGORY_DEFAULT) {
            nChannelId = intent.getIntExtra(KEY_CHANNEL_ID, -1);
            nGoodId = intent.getIntExtra(KEY_GOOD_ID, -1);
            startUrl = nChannelId == -1 ? shop_index : (shop_item + "?cid=" + nChannelId + "&gid=" + nGoodId);
        } else if (currentCategory == CATEGORY_TRAIN) {
            nTrainingId = intent.getIntExtra("trainingid", -1);
            nGoodId = intent.getIntExtra("goodsid", -1);
            nChannelId = intent.getIntExtra("nChannelId", -1);
            startUrl = intent.hasExtra("url") ? intent.getStringExtra("url") : shop_train;
        }else if(currentCategory==CATEGORY_URL){//通过直接指定页面
            startUrl = intent.getStringExtra("url");
        }
    }

    private void initEvents() {
        view_close.setOnClickListener(this);
    }

    /**
     * Resets the flag, then fetches the probe page asynchronously. The flag becomes true only if
     * the body contains "baidu.com"; an error sets it false.
     */
    private void statBdstate() {
        isBdconnectSucc = false;
        new HttpGetConnect("https://www.baidu.com", new HttpGetConnect.OnHttpEnd() {
            @Override
            public void onNext(String result) {
                if (result.contains("baidu.com")) {
                    isBdconnectSucc = true;
                }
            }

            @Override
            public void onError(Throwable e) {
                isBdconnectSucc = false;
            }
        });
    }

    /**
     * The failure statistic fires at most once and not after a success has been recorded. Its
     * label depends on isBdconnectSucc at that moment.
     */
    private void statUrlVisitFail() {
        if (!isPageLoadfailOnce && !isPageLoadsuccOnce) {
            isPageLoadfailOnce = true;
            Norvomex.statisticsBaidu("showneedbuy", isBdconnectSucc ? "bSurlF" : "bFurlF");
            Norvomex.statisticsBaidu("showneedbuy", "urlfail");
        }
    }

    /**
     * Mirror of statUrlVisitFail: the first outcome reported blocks the other for the life of the
     * activity.
     */
    private void statUrlVisitSucc() {
        if (!isPageLoadsuccOnce && !isPageLoadfailOnce) {
            isPageLoadsuccOnce = true;
            Norvomex.statisticsBaidu("showneedbuy", isBdconnectSucc ? "bSurlS" : "bFurlS");
            Norvomex.statisticsBaidu("showneedbuy", "urlscuess");
        }

    }

    /**
     * Navigates with loadHistoryUrls instead of WebView history; canGoBack only gates the step.
     * For example, [A,B,C] drops C and re-POSTs B, leaving [A,B] because B is already listed.
     * Leaving a training page sends signal 1017 first. Any Throwable is swallowed.
     */
    private void goBack() {//返回键处理
        try {
            if (webView.canGoBack() && loadHistoryUrls.size() > 1) {
                loadHistoryUrls.remove(loadHistoryUrls.size() - 1);
                initScanWebview(loadHistoryUrls.get(loadHistoryUrls.size() - 1), false);
            } else {
                if(currentCategory==CATEGORY_TRAIN){
                    LogUtil.e("tag21","1017");
                    Norvomex.transSignalToCocos(1017,"");
                }
                finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is routed to goBack unless the activity is already finishing. An exception while
     * handling it closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//处理按键消息
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isFinishing()) {
                    return super.onKeyDown(keyCode, event);
                }
                goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } catch (Throwable e) {
            finish();
            return true;
        }
    }

    /**
     * Animates pb_waiting_new from currentProgress to newProgress, capped at 100, over 300 ms.
     * Requests that arrive meanwhile are queued by refreshWebviewProgress under the same activity
     * monitor. At 100 the bars are hidden and isAnimStart stays set until setCountDown clears it.
     * Otherwise the end handler chains to a higher queued target: animating to 40 with 70 queued
     * continues from 40 to 70.
     */
    @SuppressLint("NewApi")
    private synchronized void startProgressAnimation(final int newProgress) {
        isAnimStart = true;
        nextwishProgress = -1;
        //从上次进度的地方，移到百分之newProgress处
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator anim = ObjectAnimator.ofInt(pb_waiting_new, "progress", currentProgress, newProgress < 100 ? newProgress : 100);
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    if (currentProgress < newProgress) {
                        currentProgress = newProgress;
                    }
                    if (newProgress >= 100) {
                        //remove handler msg
                        mHandler.removeMessages(MSG_COUNT_DOWN);
                        pb_waiting_new.setVisibility(View.GONE);
                        //隐藏原进度条
                        pb_waiting.setVisibility(View.GONE);
                    } else {
                        synchronized (ShoppingWebview.this) {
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

                @Override
                public void onAnimationCancel(Animator arg0) {

                }
            });
            anim.start();
        }
    }

    /**
     * 刷新进度条
     *
     * @param progress
     */
    private void refreshWebviewProgress(int progress) {
        if (android.os.Build.VERSION.SDK_INT > 10) {
            if (!isAnimStart) {
                startProgressAnimation(progress);
            } else {
                synchronized (ShoppingWebview.this) {
                    nextwishProgress = progress;
                }
            }
        } else {
            pb_waiting_new.setProgress(progress);
        }
    }

    /**
     * 构造post数据
     *
     * @return
     */
    private String getQueryStr() {
        LogUtil.e("tag21","nTrainingId = " + nTrainingId + "  nGoodId = " + nGoodId);
        String postData = "uid=" + String.valueOf(Service.uid) +
                "&" + "udid=" + Utils.getAndroidId(this) +
                "&" + "deviceid=" + Utils.getDeviceId(this) +
                "&" + "device=" + 1 +
                "&" + "channel=" + Service.BaiduMobAd_CHANNEL +
                "&" + "skid=" + Utils.getSkid(this) +
                "&" + "havesim=" + Utils.hasSimCard(this) +
                "&" + "havewx=" + (Utils.isWeixinInstalled() ? "1" : "0") +
                "&" + "phone=" + Service.phone +
                "&" + "androidId=" + Utils.getAndroidId(this) +
                "&" + "screeWidth=" + AppConst.SCREEN_WIDTH +
                "&" + "screeHeight=" + AppConst.SCREEN_HEIGHT +
                "&" + "os=" + Utils.getPhoneOsversion(this) +
                "&" + "manufacturer=" + Utils.getPhoneManufacturer(this) +
                "&" + "model=" + Utils.getPhoneModel(this) +
                "&" + "himg=" + (TextUtils.isEmpty(Service.headimg) ? "https://img.app.example/default_headimg.png" : Service.headimg) +
                "&" + "version=" + AppConst.CURRENT_VERSION + (nTrainingId == -1 ? "" : ("&trainingid=" + nTrainingId)) + (nTrainingId != -1 ? ("&goodsid=" + nGoodId) : "");
        return postData;
    }

    /**
     * Loads the bundled no-network page with the bridge attached and the close button shown, and
     * records a failed visit.
     */
    private void loadDefaultUrl() {
        if (!TextUtils.isEmpty("file:///android_asset/nonetwork.html")) {
            if (webView != null) {
                updateBridge("file:///android_asset/nonetwork.html");
                webView.loadUrl("file:///android_asset/nonetwork.html");
                view_close.setVisibility(View.VISIBLE);
            }
        }
        statUrlVisitFail();
    }

    /**
     * Optionally clears the history, appends the URL if it is absent, and syncs the bridge. The
     * URL is returned unchanged. A URL already listed keeps its first position and is not appended
     * again.
     */
    private String visitedUrlAdd(String newurl, boolean needclear) {
        LogUtil.i("XBLTV_PAY", "vistedUrlAdd url:" + newurl + ",needclearflag:" + needclear);
        String redirctUrl = newurl;
        if (needclear) {
            loadHistoryUrls.clear();
        }
        if (loadHistoryUrls.indexOf(redirctUrl) == -1) {
            loadHistoryUrls.add(redirctUrl);
        }
        updateBridge(redirctUrl);
        return redirctUrl;
    }

    /**
     * True for bundled asset URLs, or when the URL's host equals the host of shop_index, startUrl
     * or Service.baseUrl. Null input or a URL without a host gives false. For example, any path on
     * startUrl's host passes.
     */
    private boolean isTrustedUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(shop_index).getHost())
                || (startUrl != null && host.equals(Uri.parse(startUrl).getHost()))
                || (Service.baseUrl != null && host.equals(Uri.parse(Service.baseUrl).getHost())));
    }

    /**
     * Must run before the matching load call so the page's script sees the right set of methods.
     */
    private void updateBridge(String url) {
        if (isTrustedUrl(url)) {
            webView.addJavascriptInterface(this, "xblLive");
        } else {
            webView.removeJavascriptInterface("xblLive");
        }
    }

    /**
     * Run before every load. It resets all animation state, including an isAnimStart left set by a
     * finished animation, shows both bars, starts the ramp after 300 ms and schedules the old
     * bar's hide at 15 s.
     */
    private void setCountDown() {
        isAnimStart = false;
        currentProgress = 0;
        nextwishProgress = -1;
        progressChangeTick = 0;
        pb_waiting_new.setProgress(0);
        pb_waiting_new.setVisibility(View.VISIBLE);
        pb_waiting.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
        //15s后隐藏原进度条
        mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 15000);
    }

    /**
     * Without a network it marks isnetAbnormal. A page-requested refresh only gets a toast and
     * keeps its page; any other load shows the bundled page. With a network it records the URL,
     * resets progress, POSTs getQueryStr and arms the 15 s timeout. All exceptions are swallowed.
     */
    private void initScanWebview(String url, boolean needclear) {
        try {
            nettype = CheckNet.GetNetworkType(ShoppingWebview.this);
            if (TextUtils.isEmpty(nettype)) {
                isnetAbnormal = true;
                view_close.setVisibility(View.GONE);
                if (isJsRefresh) {
                    Toast.makeText(ShoppingWebview.this, "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                    isJsRefresh = false;
                    view_close.setVisibility(View.VISIBLE);
                } else {
                    loadDefaultUrl();
                }
                return;
            }
            isJsRefresh = false;
            isnetAbnormal = false;
            view_close.setVisibility(View.VISIBLE);
            String postData = getQueryStr();
            LogUtil.i("XBLTV_BASE", "xbltest postData:" + postData);
            String redirctUrl = visitedUrlAdd(url, needclear);
            setCountDown();
            webView.postUrl(redirctUrl, EncodingUtils.getBytes(postData, "BASE64"));
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 15000);
        } catch (Throwable e) {

        }
    }

    /**
     * Called from page script. isJsRefresh is set before initScanWebview so an offline retry keeps
     * the current page, and history is cleared because needclear is true.
     */
    @JavascriptInterface
    public void refresh() {
        ShoppingWebview.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isJsRefresh = true;
                Norvomex.statisticsBaidu("showneedbuy", "urlopen");
                statBdstate();
                initScanWebview(startUrl, true);
            }
        });
    }

    /**
     * Share type WECHAT maps to scene 0 and WECHAT_FRIENDS to scene 1; any other type does
     * nothing.
     */
    @JavascriptInterface
    public void wxShare(final String url, final int type, final String title, final String desc) {
        ShoppingWebview.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == StudyReportShare.WECHAT) {
                    Utils.wechatShare(ShoppingWebview.this, 0, title, desc, url);
                } else if (type == StudyReportShare.WECHAT_FRIENDS) {
                    Utils.wechatShare(ShoppingWebview.this, 1, title, desc, url);
                }
            }
        });
    }

    /**
     * With justbuy the training id is stored for later success events. Otherwise the channel and
     * training ids are reported through trainingPayMsg with status 0.
     */
    @JavascriptInterface
    public void sellOut(final String channelId, final String trainingId, final boolean justbuy) {
        ShoppingWebview.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("tag21","sellOut justbuy = " + justbuy + "  trainingId = " + trainingId + "  channelId = " + channelId);
                if(justbuy){
                    nTrainingId = Integer.valueOf(trainingId);
                }else{
                    Norvomex.trainingPayMsg(Integer.valueOf(channelId),"" + trainingId,0);
                }
            }
        });
    }

    /**
     * Overridden so page script can close the activity directly through the bridge.
     */
    @Override
    @JavascriptInterface
    public void finish() {
        super.finish();
    }

    /**
     * Same path as the hardware back key, with a click sound.
     */
    @JavascriptInterface
    public void back() {
        ShoppingWebview.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.playClickSound();
                goBack();
            }
        });
    }

    //0元购买成功，关闭页面并刷新上一级页面
    @JavascriptInterface
    public void finishWithRefreshLastPage() {
        ShoppingWebview.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 购买消息处理
                EventMessage eventMessage = new EventMessage("buysuccess", "0元购买成功");
                eventMessage.setTrainingid("" + nTrainingId);
                eventMessage.setChannelid(nChannelId);
                EventBus.getDefault().post(eventMessage);
                finish();
            }
        });
    }

    //隐藏关闭按钮
    @JavascriptInterface
    public void hideCloseBtn() {
        if (view_close != null) {
            ShoppingWebview.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view_close.setVisibility(View.GONE);
                }
            });
        }
    }

    //显示关闭按钮
    @JavascriptInterface
    public void showCloseBtn() {
        if (view_close != null) {
            ShoppingWebview.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view_close.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    //复制
    @JavascriptInterface
    public void copy(String msg) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", msg);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show("复制成功");
    }

    /**
     * Creates a fresh IWXAPI with Service.WEIXIN_APPID on each call and passes username, path and
     * type through unchanged.
     */
    @JavascriptInterface
    public void launchMiniProgram(String username,String userPath,int type){
        if(!Utils.isWeixinAvailable(this)){
            ToastUtils.show("您没有安装微信，请先安装微信");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(this, Service.WEIXIN_APPID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        req.path = userPath;
        req.miniprogramType = type;
        api.sendReq(req);
    }

    /**
     * Sends {"channelId","trainingId"} as signal 1016 to Cocos and closes. A JSON error shows a
     * toast and keeps the page open.
     */
    @JavascriptInterface
    public void linkChannel(int channelId, int trainingId) {
        LogUtil.e("tag21","channelId = " + channelId + " trainingId =" + trainingId);
        JSONObject obj = new JSONObject();
        try {
            obj.put("channelId",channelId);
            obj.put("trainingId",trainingId);
            Norvomex.transSignalToCocos(1016, obj.toString());
            LogUtil.e("tag21","json = " + obj.toString());
            finish();
        } catch (JSONException e) {
            ToastUtils.show("数据出错，请重试");
            LogUtil.e("tag21","json数据出错");
            e.printStackTrace();
        }
    }

    /**
     * Parses the page's JSON order request on the UI thread. A non-object value throws
     * ClassCastException, which the outer catch logs. optInt writes 0 for missing fields,
     * replacing earlier ids. wxpay needs a network, an installed WeChat with pay support, then
     * calls orderPrepare. qrpay calls orderQRprepare. Other paytype values only update the ids.
     */
    @JavascriptInterface
    public void call(final String jsonData) {
        LogUtil.i("XBLTV_BASE", "xbltest jsonData:" + jsonData);
        ShoppingWebview.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject mJSONObject = null;
                    if (!TextUtils.isEmpty(jsonData)) {
                        Object json = new JSONTokener(jsonData).nextValue();
                        mJSONObject = (JSONObject) json;
                    }
                    if (mJSONObject == null) {
                        return;
                    }
                    String paytype = mJSONObject.optString("paytype");
                    nChannelId = mJSONObject.optInt("channelId");
                    LogUtil.e("tag21","web nChannelId = " + nChannelId);
                    nGoodId = mJSONObject.optInt("bdata");
                    couponId = mJSONObject.optInt("couponId");
                    mJSONObject.optBoolean("isTraining");
                    LogUtil.e("tag21","nGoodId = " + nGoodId + "  nChannelId = " + nChannelId + " couponId = " + couponId);
                    if ("wxpay".equalsIgnoreCase(paytype)) {
                        if (CheckNet.checkNet(ShoppingWebview.this) == 0) {//检查网络连接
                            Toast.makeText(ShoppingWebview.this, "当前网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {//判断是否安装微信
                            if (Utils.isWeixinInstalled()) {
                                if (Utils.isWXAppSupportPay()) {
                                    RequestUtil.orderPrepare(ShoppingWebview.this, nGoodId,couponId);
                                } else {
                                    Toast.makeText(ShoppingWebview.this, "当前版本微信不支持支付功能，请使用扫码支付", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ShoppingWebview.this, "您没有安装微信，请使用扫码支付", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    } else if ("qrpay".equalsIgnoreCase(paytype)) {
                        RequestUtil.orderQRprepare(ShoppingWebview.this, nGoodId,couponId);
                    }
                } catch (Exception ex) {
                    LogUtil.i("XBLTV_BASE", "xbltest ex:" + ex.getMessage());
                    return;
                }
            }
        });
    }

    /**
     * Checks substrings in order, so "goods_payresult=1" also matches "payresult=1" and takes the
     * first branch. That branch broadcasts ACTION_PAYPROCESS_RESULT with RESULT 1, which this
     * activity's own receiver handles. The next three patterns are ignored. Any other URL goes
     * through loadCustomUrl.
     */
    private void interceptUrlRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.indexOf("payresult=1") > -1) {
            LogUtil.i("XBLTV_PAY", "payresult=1--->");
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_PAYPROCESS_RESULT").putExtra("RESULT", 1));
            return;
        } else if (url.indexOf("goods_payresult=") > -1 || url.indexOf("payresult=0") > -1) {
        } else if (url.indexOf("qrcodeback=1") > -1) {
        } else if (url.indexOf("xbl_jump_url=") > -1) {
        } else {
            loadCustomUrl(url);
        }
    }

    /**
     * Sets up the WebView once in onCreate. The bridge is attached here before any load, and
     * updateBridge adjusts it per URL afterwards.
     */
    @SuppressLint("JavascriptInterface")
    private void setWebView() {
        WebSettings webviewSet = webView.getSettings();
        webviewSet.setSupportZoom(false);
        webviewSet.setUseWideViewPort(true);
        webviewSet.setLoadWithOverviewMode(true);
        webviewSet.setDefaultTextEncodingName("utf-8");
        webviewSet.setDomStorageEnabled(true);
        webviewSet.setLoadsImagesAutomatically(true);
        webviewSet.setJavaScriptEnabled(true);
        webviewSet.setAllowFileAccess(true);
        webviewSet.setJavaScriptCanOpenWindowsAutomatically(true);
        webviewSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String ua = webviewSet.getUserAgentString();
        // The network type is captured once here. The result looks like "<default
        // UA>;XBLLIVEVERSION/<version>_END;XblLiveBrowser/<type>_END".
        String newua = ua + ";XBLLIVEVERSION/" + Utils.getAppVersionName(this) + "_END;XblLiveBrowser/" + CheckNet.GetNetworkType(ShoppingWebview.this) + "_END";
        webviewSet.setUserAgentString(newua);
        if (Build.VERSION.SDK_INT >= 21) {
            webviewSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.addJavascriptInterface(this, "xblLive");
        // The second real callback stops the simulated ramp. While the old bar is visible, real
        // progress is forwarded only when it exceeds currentProgress, so the bar does not move
        // backwards.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressChangeTick++;
                if (progressChangeTick > 1) {
                    mHandler.removeMessages(MSG_REFRESH_PROGRESS);
                }
                if (pb_waiting.getVisibility() == View.VISIBLE) {
                    int nowProgress = pb_waiting.getProgress();
                    if (currentProgress < nowProgress) {
                        currentProgress = nowProgress;
                    }
                    LogUtil.i("XBLTV_LOGIN", "onProgressChanged --->currentProgress:" + currentProgress + ",newProgress:" + newProgress);
                    if (currentProgress < newProgress) {
                        refreshWebviewProgress(newProgress);
                    }
                }
            }

            // Android 3.0 +
            protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // android 5.0
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }


            // Android 4.1 +
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // Android < 3.0
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.i("XBLTV_LOGIN", "shouldInterceptRequest --->" + url);
                try {
                    WebResourceResponse customResp = Utils.getWebResponse(ShoppingWebview.this, url, true);
                    if (customResp != null) {
                        return customResp;
                    }
                } catch (Exception e) {
                    LogUtil.i("XBLTV_LOGIN", "shouldInterceptRequest Exception--->" + e.getMessage());
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("XBLTV_PAY", "shouldOverrideUrlLoading --->" + url);
                interceptUrlRequest(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Any certificate error cancels the load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                dismissProcess();
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.i("XBLTV_LOGIN", "onLoadResource --->" + url);
                super.onLoadResource(view, url);
            }

            // A finished page clears the load timeout and the old-bar hide timer, and records the
            // first success statistic.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
                mHandler.removeMessages(MSG_COUNT_DOWN);
                statUrlVisitSucc();
            }

            // Only errors below 16% progress swap in the bundled page; later errors leave the
            // partial page. The timeout is cleared in both cases.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (view.getProgress() < 16) {
                    isnetAbnormal = true;
                    loadDefaultUrl();
                }
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
            }
        });
    }

    /**
     * Holds the last toast from setToast so the pay result branches can cancel it.
     */
    private Toast toast = null;

    /**
     * A null intent or a non-OK result passes null to the older callback. On Lollipop and later,
     * parseResult converts the result for the array callback. Each callback is cleared once
     * answered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == REQUEST_SELECT_FILE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uploadMessage == null) {
                    return;
                }
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            } else {
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Plain GET load with no form body; history is kept and progress restarts.
     */
    private void loadCustomUrl(String url) {
        String redirctUrl = visitedUrlAdd(url, false);
        setCountDown();
        webView.loadUrl(redirctUrl);
    }

    @Override
    public void onPause() {
        // pauseTimers affects every WebView in the process, and onResume resumes them.
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    /**
     * One second after resuming, a still-set weixinAppVisited is cleared. If more than 2 s have
     * passed since weixinAppLeaveTick, a RESULT 2 prepay broadcast is sent. Before any result
     * branch has stamped the tick it is 0, so the difference is large and the broadcast fires.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("XBLTV_PAY", "weixinAppVisited:" + weixinAppVisited + ",weixinAppLeaveTick:" + weixinAppLeaveTick + ",currentTick:" + System.currentTimeMillis());
                if (weixinAppVisited) {
                    weixinAppVisited = false;
                    if (System.currentTimeMillis() - weixinAppLeaveTick > 2000) {
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_WXPAYINFO").putExtra("RESULT", 2));
                    }
                }
            }
        }, 1000);
        try {
            // Hides the navigation bar in immersive mode on API 19 and later; failures are
            // ignored.
            if (android.os.Build.VERSION.SDK_INT >= 19) {//隐藏导航栏
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * webView is nulled here, which is why the handler's timeout case checks for null. The
     * broadcast receiver is unregistered after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        dismissProcess();
        webView.destroy();
        webView = null;
        super.onDestroy();
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Runs on the bridge thread. It stores the tag and keeps succurl only if it passes
     * isTrustedUrl. The tag goes to AppConst and, through Utils.strTryInt(tag, 1), to the
     * subscription request.
     */
    @JavascriptInterface
    public void openWxSubscribe(String succurl, String tag) {
        wxSuscribetag = tag;
        scribeSuccurl = isTrustedUrl(succurl) ? succurl : "";
        if (Utils.isWeixinInstalled()) {
            if (Utils.isWXAppSupportSubscribe()) {
                AppConst.wx_subscribe_transaction = tag;
                Utils.startWxonceSubscribe(Utils.strTryInt(tag, 1));
            } else {
                Toast.makeText(this, "当前微信版本过低", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void saveImagefile(final String url) {
        ShoppingWebview.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PopwinUtil.showSaveimgDialog(ShoppingWebview.this, url);
            }
        });
    }

    /**
     * Updates the overlay text, or creates the overlay when none exists.
     */
    private void changeLableText(String msg) {
        if (tv_prompt_info == null) {
            showWaitingModel(msg);
        } else {
            tv_prompt_info.setText(msg);
        }
    }

    /**
     * Cancels the pending overlay timeout and drops both overlay references so a later
     * showWaitingModel starts fresh.
     */
    private void hideWaitingModel() {
        try {
            mHandler.removeMessages(MSG_CANCEL_MODEL);
            if (commonDialog != null) {
                commonDialog.dismiss();
                tv_prompt_info = null;
                commonDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any existing overlay is closed first, so at most one is shown. It is a focusable full-screen
     * PopupWindow with three views scaled by Utils.scalParamFix(..., 63). It arms the 21 s
     * MSG_CANCEL_MODEL fallback. The local pb_waiting shadows the field.
     */
    private void showWaitingModel(String msg) {
        try {
            hideWaitingModel();
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_background_process2, null);
            commonDialog = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            commonDialog.setContentView(contentView);
            commonDialog.setFocusable(true);// 设置PopupWindow可获得焦点
            commonDialog.setTouchable(true); // 设置PopupWindow可触摸
            commonDialog.update();//刷新状态
            commonDialog.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
            View rl_dialog_content = contentView.findViewById(R.id.rl_dialog_content);
            tv_prompt_info = (TextView) contentView.findViewById(R.id.tv_prompt_info);
            View pb_waiting = contentView.findViewById(R.id.pb_waiting);
            contentView.findViewById(R.id.view_above_button).setBackgroundColor(Color.TRANSPARENT);
            contentView.findViewById(R.id.view_below_button).setBackgroundColor(Color.TRANSPARENT);
            Paint paint = tv_prompt_info.getPaint();
            paint.setFakeBoldText(true);
            tv_prompt_info.setText(msg);
            Utils.scalParamFix(rl_dialog_content, 63);
            Utils.scalParamFix(pb_waiting, 63);
            Utils.scalParamFix(tv_prompt_info, 63);
            mHandler.sendEmptyMessageDelayed(MSG_CANCEL_MODEL, 21000);
        } catch (Exception e) {
        }
    }

    /**
     * Closes the overlay, then shows a one-button prompt unless the activity is finishing or
     * destroyed. Exceptions are ignored.
     */
    private void failedEjObtain() {
        try {
            hideWaitingModel();//隐藏等待界面
            if (isDestroyed() || isFinishing()) {
                return;
            }
            DialogFactory.showSimplePromptDialog(ShoppingWebview.this, new DialogAdapter() {
            }.putParameter("hideOneButton", true).putParameter("leftCommand", "知道了").putParameter("closeEnabled", true).putParameter("prompt", "您已购买成功，重启应用或登录\n帐号即可看到已购内容"));
        } catch (Exception e) {
        }
    }

    //设置Toast样式布局
    private void setToast(Context ctx, String string) {
        toast = Toast.makeText(ctx, string, Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        int padd = 50;
        int paddv = 30;
        toastLayout.setPadding(padd, paddv, padd, paddv);
        //这里可以设置toast的背景色
        toastLayout.setBackgroundResource(R.color.transparent);

        TextView toastTV = (TextView) toastLayout.findViewById(android.R.id.message);
        if (toastTV != null) {
            //这里可以设置toast的字体颜色
            toastTV.setTextColor(Color.parseColor("#000000"));
            toastTV.setGravity(Gravity.CENTER);
            //这里可以设置toast的字体大小
            toastTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConst.X_DENSITY * 50);
        }

        toast.show();
    }

    /**
     * The close button uses goBack for training pages, so it can return to a previous entry, and
     * closes directly for other categories.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_close:
                if(currentCategory==CATEGORY_TRAIN){
                    goBack();
                }else {
                    finish();
                }
                break;
        }
    }
}
