/*
 * Login screen offering two Weixin routes: a QR-scan screen and login through the installed app.
 * Results come back as local broadcasts to broadcastReceiver, which is registered in onCreate and
 * unregistered in onDestroy. "RECEIVE_WECHATBD" carries an auth code that is forwarded to a server
 * request, and the two result actions report whether it worked. On success the receiver resets two
 * popup preferences, chooses the next screen from the first-login flag, birthday and baby name,
 * then finishes. finish calls Service.loginSuccess only after a successful login.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.activity.user_center.WechatScanLogin;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class RetrievingAccount extends BaseActivity {
    /**
     * Filled by ButterKnife.bind through RetrievingAccount_ViewBinding, which assigns these fields
     * directly, so they cannot be private.
     */
    @BindView(R.id.scan_login) View scan_login;
    @BindView(R.id.wechat_login) View wechat_login;
    /**
     * Set only by a success broadcast and read in finish to decide whether to report the login.
     */
    private boolean isLoginSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieving_account);
        // bind must run after setContentView so the bound views exist in the layout.
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.ara));
        LocalBroadcast.getLocalBroadcast().registerReceivers(
                new String[]{ "RECEIVE_LOGIN_WXSCAN_RESULT",
                        "RECEIVE_WECHATBD",
                        "RECEIVE_LOGIN_WEIXIN_RESULT"
                }, broadcastReceiver);
        scan_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RetrievingAccount.this, WechatScanLogin.class).putExtra("type",1));
            }
        });
        wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWeixinLogin();
            }
        });
    }

    /**
     * Without Weixin installed, a toast points the user to the scan login. Otherwise a confirm
     * dialog appears, and its right button opens TransparencyWxlogin with bd=true.
     */
    private void startWeixinLogin() {
        if (!Utils.isWeixinInstalled()) {
            Toast.makeText(RetrievingAccount.this, "未安装微信，请使用微信扫码登录", Toast.LENGTH_SHORT).show();
        } else {
                DialogFactory.showSimplePromptDialog(RetrievingAccount.this, new DialogAdapter() {
                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent(RetrievingAccount.this, TransparencyWxlogin.class);
                        intent.putExtra("bd", true);
                        startActivity(intent);
                    }
                }.putParameter("leftCommand","取消").putParameter("leftColor", Color.parseColor("#000000"))
                        .putParameter("rightCommand", "打开")
                        .putParameter("prompt","小伴龙Live想要打开微信"));
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing or empty code is ignored. A type of "scan" sends the code to
            // loginQrchange, and any other type sends it to loginWeixin.
            if (action != null && intent.getAction().equals("RECEIVE_WECHATBD")) {
                String code = intent.getExtras().getString("code");
                String type = intent.getStringExtra("type");
                if (code != null && code.length() > 0) {
                    if (type != null && type.equals("scan")) {
                        LogUtil.d("test", "code=" + code);
                        RequestUtil.loginQrchange(RetrievingAccount.this, code);
                    } else {
                        RequestUtil.loginWeixin(RetrievingAccount.this, code);
                    }
                }
            } else if (action != null && ( intent.getAction().equals("RECEIVE_LOGIN_WXSCAN_RESULT")
                    || intent.getAction().equals("RECEIVE_LOGIN_WEIXIN_RESULT"))) {
                // A missing RESULT extra defaults to 2, so only an explicit 1 counts as success.
                int result = intent.getIntExtra("RESULT", 2);
                // The first-login flag is cleared before the result is checked, so a failed
                // attempt leaves it false.
                AppConst.isFirstLogin = false;
                if (result == 1) {
                    Utils.setToast(RetrievingAccount.this, "登录成功", R.drawable.ic_gou);
                    isLoginSuccess = true;
                    AppConst.isFirstLogin = intent.getBooleanExtra("isFirst", false);
                    // Resets the popup counter and popup date in the app's default preferences
                    // after each successful login.
                    SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                    edit.putInt("KEY_PRIORITY3_POPNO", 0);
                    edit.putString("KEY_PRIORITY2_POP_DATE", "");
                    edit.commit();
                    if (Norvomex.instance != null) {
                        Norvomex.instance.isCocosLoaded = false;
                    }
                    // Routing: a first login goes to PhoneLoginActivity. Otherwise, a birthday
                    // that is set and is not "1970-01-01" leads to UsernickInput when the baby
                    // name is empty, or else to Norvomex. Any other birthday leads to
                    // UserbaseInfo.
                    if(AppConst.isFirstLogin) {
                        Intent _intent_re = new Intent(RetrievingAccount.this, PhoneLoginActivity.class);
                        _intent_re.putExtra("isLoginRelevance", true);
                        _intent_re.putExtra("intoType", 1);
                        startActivity(_intent_re);
                    }else if(!TextUtils.isEmpty(Service.birthday) && !Service.birthday.equals("1970-01-01")) {
                        if(TextUtils.isEmpty(Service.babyName)) {
                            Intent _intent = new Intent(RetrievingAccount.this, UsernickInput.class);
                            startActivity(_intent);
                        }else  {
                            Intent _intent = new Intent(RetrievingAccount.this, Norvomex.class);
                            startActivity(_intent);
                        }
                    }else {
                        Intent _intent = new Intent(RetrievingAccount.this, UserbaseInfo.class);
                        startActivity(_intent);
                    }
                    // Closes this screen (which reports the login in finish) and then sends push
                    // request 100.
                    finish();
                    Norvomex.sendPushRequest(100);
                } else {
                    Toast.makeText(RetrievingAccount.this, "亲，请检查您的网络设置~",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void finish() {
        // Service.loginSuccess runs before the activity finishes, and only after a success
        // broadcast.
        if(isLoginSuccess) {
            Service.loginSuccess();
        }
        super.finish();
    }

    /**
     * Closes the screen; the View parameter matches the signature Android needs for a layout
     * onClick handler.
     */
    public void back(View view){
        finish();
    }

}
