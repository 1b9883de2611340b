/*
 * Receives WeChat SDK results for login authorisation and subscribe-message requests, then closes
 * itself. onCreate shows a blank view, builds and registers the IWXAPI with Service.WEIXIN_APPID,
 * and passes the launching intent to handleIntent, which dispatches to onReq or onResp.
 * onNewIntent does the same for an activity that is already running. onResp branches on the result
 * code and the response type, and the static loginNotBind flag decides whether an auth code is
 * used to log in directly or is broadcast for binding. onResp always ends in finish(), as do taps
 * on the blank view and handled messages.
 */
package com.dorronex.xbltv.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.RequestUtil;

/**
 * 回调页面
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler,
        Handler.Callback, View.OnClickListener {

    public static BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    /**
     * Because this is static, its value persists across instances of this activity. onResp reads
     * it: true passes the code to loginWeixin, and false broadcasts the code instead.
     */
    public static boolean loginNotBind = true;//是否登录（未绑定）
    private IWXAPI api;
    private Handler handler;
    private View idleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("XBLTV_BASE", "WXEntryActivity onCreate--->");
        super.onCreate(savedInstanceState);
        // A plain View fills the screen, and its click listener only finishes the activity.
        idleView = new View(this);
        setContentView(idleView);
        handler = new android.os.Handler(this);
        api = WXAPIFactory.createWXAPI(this, Service.WEIXIN_APPID, true);
        api.registerApp(Service.WEIXIN_APPID);
        api.handleIntent(getIntent(), this);
        idleView.setOnClickListener(this);
    }

    @Override
    protected String getUiName() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // api is normally built in onCreate; it is rebuilt here only if it is missing before the
        // new intent is handled.
        if(api==null){
            api = WXAPIFactory.createWXAPI(this, Service.WEIXIN_APPID, true);
            api.registerApp(Service.WEIXIN_APPID);
        }
        api.handleIntent(intent, this);
        // The activity finishes right after handing over the intent, whichever callback that
        // intent produced.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("XBLTV_BASE", "resp.errCode--->" + resp.errCode);
        // Only ERR_OK carries data. The denied and cancel branches only show a toast, and any
        // other code gets a generic toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SubscribeMessage.Resp) {
                    SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
                    // A confirmed subscription sets the application's once-only subscribe flag and
                    // reports the response through RequestUtil.
                    if ("confirm".equalsIgnoreCase(subscribeMsgResp.action)) {
                        mBaseApplication.setWxsubscribeOnce(true);
                        RequestUtil.reportSubscribeResp(this,((SubscribeMessage.Resp) resp));
                    } else if ("cancel".equalsIgnoreCase(subscribeMsgResp.action)) {
                    }
                } else if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    LogUtil.d("XBLTV_BASE", "loginNotBind:" + loginNotBind);
                    if(loginNotBind){
                        RequestUtil.loginWeixin(this, code);
                    }else{
                        // On the binding path, a bare RECEIVE_LOGIN_WEIXIN_RESULT2 broadcast goes
                        // out first, then RECEIVE_WECHATBD carrying the code in the extra "code".
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(
                                new Intent(
                                        "RECEIVE_LOGIN_WEIXIN_RESULT2"));
                        Intent intent = new Intent(
                                "RECEIVE_WECHATBD");
                        intent.putExtra("code", code);
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
                    }
                } else if (resp instanceof SendMessageToWX.Resp) {
                }
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (resp instanceof SubscribeMessage.Resp) {
                    Toast.makeText(this, "分享拒绝", Toast.LENGTH_SHORT).show();
                } else if (resp instanceof SendAuth.Resp) {
                    Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_LONG).show();
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp instanceof SubscribeMessage.Resp) {
                    Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                } else if (resp instanceof SendAuth.Resp) {
                    Toast.makeText(this, "取消微信登录", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                Toast.makeText(this, "返回", Toast.LENGTH_LONG).show();
                break;

        }
        // Every response ends the activity, so it does not remain on screen after a result.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false reports the message as not consumed, so the Handler's own handleMessage
        // still runs after finish().
        this.finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
