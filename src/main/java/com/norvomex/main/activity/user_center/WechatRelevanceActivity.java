/*
 * Links the account to WeChat by one of two routes and sends the returned code to the server.
 * Tapping wxyjgl sets scan to 0 and, after a confirmation dialog, opens TransparencyWxlogin with
 * bd=true. Tapping smgl sets scan to 1 and opens WechatScanLogin. Either way, the code comes back
 * as a RECEIVE_WECHATBD local broadcast, and bdWechat sends it together with scan. Network results
 * become Handler messages, so toasts, the RECEIVE_BD broadcast and finish all run on the main
 * thread.
 */
package com.norvomex.main.activity.user_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.TransparencyWxlogin;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.schedulers.Schedulers;

public class WechatRelevanceActivity extends BaseActivity {


    @BindView(R.id.wxyjgl)
    View wxyjgl;

    @BindView(R.id.smgl)
    View smgl;

    /**
     * Marks the route of the current attempt: 0 for the in-app login, 1 for scan. It is read only
     * when the code arrives, so it reflects the last button tapped.
     */
    private int scan = 0;

    /**
     * Ignores other actions and null or empty codes; only a non-empty code starts the request.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("RECEIVE_WECHATBD")) {
                Bundle bundle = intent.getExtras();
                String code = bundle.getString("code");
                if (code != null && code.length() > 0)
                    bdWechat(code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_relevance);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.wxglfs));

        // Registered in onCreate, before either route can start, and unregistered in onDestroy.
        LocalBroadcast.getLocalBroadcast().registerReceiver("RECEIVE_WECHATBD", broadcastReceiver);

        wxyjgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scan = 0;
                startWeixinLogin();
            }
        });

        smgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scan = 1;
                startActivity(new Intent(WechatRelevanceActivity.this, WechatScanLogin.class));
            }
        });
    }


    private void startWeixinLogin() {
        // Without WeChat installed, this only shows a toast pointing to scan login. Otherwise a
        // Cancel/Open dialog asks first, and only the right-hand Open button launches the login
        // screen.
        if (!Utils.isWeixinInstalled()) {
            Toast.makeText(this, "未安装微信，请使用微信扫码登录", Toast.LENGTH_SHORT).show();
        } else {
            DialogFactory.showSimplePromptDialog(this, new DialogAdapter() {
                @Override
                public void onRightClick() {
                    Intent intent = new Intent(WechatRelevanceActivity.this, TransparencyWxlogin.class);
                    intent.putExtra("bd", true);
                    startActivity(intent);
                }
            }.putParameter("leftCommand", "取消").putParameter("leftColor", Color.parseColor("#000000"))
                    .putParameter("rightCommand", "打开").putParameter("prompt", "小伴龙Live想要打开微信"));
        }
    }

    /**
     * Shows the progress indicator and sends the code and scan, along with user and device
     * identifiers, on the IO scheduler. onNext touches no views. It packs an rc 0 result into
     * message 0 (obj is the message, arg1 the status, arg2 reEnter) and turns every failure
     * (onError, non-zero rc, or a read or parse exception) into message 1.
     */
    private void bdWechat(String code) {
        showProcee();
        ApiFactory.getUserCenterApi().getBDWechat(Service.uid, AppConst.CURRENT_VERSION,
                Service.device, Utils.getAndroidId(this), Utils.getDeviceId(this),
                MD5.md5(Utils.getDeviceId(this) + Utils.getAndroidId(this)),
                Utils.getPhoneManufacturer(this), Utils.getPhoneModel(this),
                Utils.getPhoneOsversion(this), scan, code).subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissProcess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProcess();
                        handler.sendEmptyMessage(1);
                        ErrorLogSave.logSave("getBDWechat onError e ", e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("rc") == 0) {
                                int status = object.optInt("status");
                                String message = object.optString("message");
                                int reEnter = object.optInt("reEnter");
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = message;
                                msg.arg1 = status;
                                msg.arg2 = reEnter;
                                handler.sendMessage(msg);
                            } else {
                                ErrorLogSave.logSave("getBDWechat onNext 1 " + object.toString());
                                handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            ErrorLogSave.logSave("getBDWechat onNext e ", e);
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
    }

    /**
     * Built with the no-argument constructor as a field of an activity created on the main thread,
     * so messages are handled there. For message 0, status 0 toasts the server's message. Any
     * other status toasts a link-success notice, broadcasts RECEIVE_BD and closes the screen. arg2
     * is never read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        String message = msg.obj.toString();
                        ToastUtils.show(WechatRelevanceActivity.this, message);
                    } else {
                        ToastUtils.show(WechatRelevanceActivity.this,"关联成功");
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_BD"));
                        finish();
                    }
                    break;

                case 1:
                    // Message 1 always shows the same network-failure toast, whatever the cause.
                    ToastUtils.show(WechatRelevanceActivity.this, "网络请求失败，请检查网络设置");
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so broadcasts stop reaching this activity once
        // it is destroyed.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected String getUiName() {
        return "p33";
    }
}
