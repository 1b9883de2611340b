/*
 * Login choice screen: the user must tick the agreement box, then picks phone login, WeChat scan
 * login or in-app WeChat login, and outcomes arrive as local broadcasts handled by
 * broadcastReceiver. A WeChat code broadcast triggers the matching RequestUtil login call. A
 * result broadcast decides where to go next (baby name input, the main Norvomex screen or
 * ChooseBabySexActivity) before finishing. intoType 88 turns the screen into a stand-alone entry
 * with extra buttons. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.norvomex.main.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.PrivacyActivity;
import com.norvomex.main.activity.TransparencyWxlogin;
import com.norvomex.main.activity.UsernickInput;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.activity.user_center.WechatScanLogin;
import com.norvomex.main.activity.live.view.CommonDialog;
import com.norvomex.main.activity.user_center.UserService;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.norvomex.main.activity.cardbag.Cardbag;
import com.dorronex.xbltv.R;

public class LoginChooseActivity extends BaseActivity {
    @BindView(R.id.tv_studyno_text) TextView tv_studyno_text;
    @BindView(R.id.login_c_icon) ImageView login_c_icon;
    @BindView(R.id.title_lay) View title_lay;
    @BindView(R.id.kf) View kf;
    @BindView(R.id.hutui) View hutui;
    @BindView(R.id.view_read_privacy) View view_read_privacy;
    @BindView(R.id.tv_read_privacy) TextView tv_read_privacy;

    /**
     * Set only when a result broadcast reports success; finish reads it to decide whether to call
     * Service.loginSuccess.
     */
    private boolean isLoginSuccess = false;
    /**
     * Entry mode from the intent, 0 when absent; 88 is the stand-alone mode, 4 suppresses opening
     * the main screen after login, and other values only affect whether phoneLogin finishes this
     * screen.
     */
    private int intoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_choose);
        intoType = getIntent().getIntExtra("intoType",0);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_login_choose));
        // Registered before any login button can be pressed, so code, result and customer
        // broadcasts that arrive while the screen exists are handled; onDestroy unregisters the
        // same receiver.
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"RECEIVE_LOGIN_WXSCAN_RESULT", "RECEIVE_WECHATBD", "RECEIVE_LOGIN_WEIXIN_RESULT","RECEIVE_XBLTVAPP_CUSTOMER"}, broadcastReceiver);

        tv_studyno_text.setText("学号: " + Service.uid);
        // Stand-alone mode hides the study number and title, shows the hutui button that opens
        // Cardbag, and starts a customer URL refresh; the kf button is made visible only when the
        // RECEIVE_XBLTVAPP_CUSTOMER broadcast arrives.
        if(intoType==88){
            tv_studyno_text.setVisibility(View.GONE);
            title_lay.setVisibility(View.GONE);
            hutui.setVisibility(View.VISIBLE);
            hutui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogReport.post("2", "jzrk_login",0);
                    LoginChooseActivity.this.startActivity(new Intent(LoginChooseActivity.this, Cardbag.class));
                }
            });
            kf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(LoginChooseActivity.this, UserService.class);
                    startActivity(it);
                }
            });
            RequestUtil.refreshCustomerUrl(this);
        }
        // An extra qhzh of 1 swaps the header icon; a missing extra defaults to -1 and keeps the
        // layout's icon.
        if(getIntent().getIntExtra("qhzh",-1)==1){
            login_c_icon.setImageResource(R.drawable.login_c_qhzh);
        }
        view_read_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag doubles as the agreement state: null means unticked, 1 means
                // ticked; each tap flips the background and then the tag, so the background test
                // must run before the tag changes.
                view_read_privacy.setBackgroundResource(view_read_privacy.getTag()==null?R.drawable.ic_checked:R.drawable.ic_unchecked);
                view_read_privacy.setTag(view_read_privacy.getTag()==null?1:null);
            }
        });
        initys();
    }

    /**
     * Turns the three agreement titles in the consent sentence into links that open
     * PrivacyActivity with the matching startUrl.
     */
    private void initys() {
        try {
            //协议说明文字设置成了SpannableString，其中三个协议名称设置成了超链接
            SpannableString spannableString = new SpannableString("我已阅读并同意《用户服务使用协议》、《用户隐私保护政策》和《小伴龙live服务购买协议》");
            spannableString.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("startUrl", "https://agreements.example/xieyi_user.php");
                    intent.setClass(LoginChooseActivity.this,PrivacyActivity.class);
                    startActivity(intent);
                    tv_read_privacy.setText(spannableString);
                    tv_read_privacy.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }), 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("startUrl", "https://agreements.example/xieyi_privacy.php");
                    intent.setClass(LoginChooseActivity.this,PrivacyActivity.class);
                    startActivity(intent);
                    tv_read_privacy.setText(spannableString);
                    tv_read_privacy.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }), 18, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("startUrl", "https://agreements.example/xieyi_vip_xbllive.php");
                    intent.setClass(LoginChooseActivity.this,PrivacyActivity.class);
                    startActivity(intent);
                    tv_read_privacy.setText(spannableString);
                    tv_read_privacy.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }), 29, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_read_privacy.setText(spannableString);
            // LinkMovementMethod routes taps on the text to the Clickable spans; without it the
            // links would not respond.
            tv_read_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){}
    }

    /**
     * Stops with a toast pointing to scan login when WeChat is not installed; otherwise it asks
     * for confirmation and, on the right-hand button, opens TransparencyWxlogin with bd set to
     * true.
     */
    private void startWeixinLogin(){
        if (!Utils.isWeixinInstalled()) {
            Toast.makeText(this, "未安装微信，请使用微信扫码登录", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogFactory.showSimplePromptDialog(this, new DialogAdapter() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(LoginChooseActivity.this, TransparencyWxlogin.class);
                intent.putExtra("bd", true);
                startActivity(intent);
            }
        }.putParameter("leftCommand","取消").putParameter("leftColor", Color.parseColor("#000000")).putParameter("rightCommand","打开").putParameter("prompt", "小伴龙Live想要打开微信"));
    }

    /**
     * Called with a null view it finishes at once; with a view it plays the click animation first
     * and finishes in the animation's end callback.
     */
    public void back(View view){
        Utils.playClickSound();
        if (view == null) {
            finish();
        } else {
            view.startAnimation(AYAnimation.getAnimation(this, new AYAnimation.OnAYAnimationCallBack(){
                public void onAnimationEnd() {
                    finish();
                }
            }));
        }
    }

    /**
     * Each login entry point refuses to go on until the agreement box is ticked; phone login
     * closes this screen except in mode 88, where this screen stays open behind the phone login.
     */
    public void phoneLogin(View view){
        if(view_read_privacy.getTag()==null){
            Toast.makeText(this,"请阅读并同意隐私政策等协议",Toast.LENGTH_LONG).show();
            return;
        }
        Utils.playClickSound();
        LogReport.post("2", "login_phone_login",0);
        startActivity(new Intent(this,PhoneLoginActivity.class).putExtra("intoType",3));
        if(intoType!=88){
            finish();
        }
    }
    public void scanLogin(View view){
        if(view_read_privacy.getTag()==null){
            Toast.makeText(this,"请阅读并同意隐私政策等协议",Toast.LENGTH_LONG).show();
            return;
        }
        Utils.playClickSound();
        LogReport.post("2", "login_wx_scan_login",0);
        // Opens WechatScanLogin with type 1 without finishing, so this screen and its registered
        // receiver stay alive.
        startActivity(new Intent(this,WechatScanLogin.class).putExtra("type",1));
    }

    public void wxLogin(View view){
        if(view_read_privacy.getTag()==null){
            Toast.makeText(this,"请阅读并同意隐私政策等协议",Toast.LENGTH_LONG).show();
            return;
        }
        Utils.playClickSound();
        LogReport.post("2", "login_wx_login",0);
        startWeixinLogin();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A WeChat authorization code: a type of scan sends it to loginQrchange, anything else
            // (including no type) to loginWeixin; a null or empty code is ignored.
            if(action!=null&&intent.getAction().equals("RECEIVE_WECHATBD")) {
                String code = intent.getExtras().getString("code");
                String type = intent.getStringExtra("type");
                if (code != null && code.length() > 0) {
                    if(type!=null&&type.equals("scan")) {
                        LogUtil.d("test","code=" + code);
                        RequestUtil.loginQrchange(LoginChooseActivity.this,code);
                    }else{
                        RequestUtil.loginWeixin(LoginChooseActivity.this, code);
                    }
                }
            }else  if(action!=null&&(intent.getAction().equals("RECEIVE_LOGIN_WXSCAN_RESULT")||intent.getAction().equals("RECEIVE_LOGIN_WEIXIN_RESULT"))) {
                //处理微信扫码登录和微信登录的结果
                int result = intent.getIntExtra("RESULT", 2);
                // A missing RESULT defaults to 2 and is handled as a failure, like any value other
                // than 1; the first-login flag is cleared before the broadcast is read, so a
                // failure never leaves it set.
                AppConst.isFirstLogin=false;
                if (result == 1) {
                    AppConst.isFirstLogin = intent.getBooleanExtra("isFirst",false);
                    // A first-time account is not let in: a dialog offers Cardbag instead, and the
                    // early return skips the success flag, the preference reset and finish, so
                    // this screen stays open.
                    if(AppConst.isFirstLogin){
                        CommonDialog dialog=new CommonDialog(LoginChooseActivity.this);
                        dialog.setButtonText("去看看");
                        dialog.setMessage("内测进行中，暂未开放注册，去其他地方逛逛吧!");
                        dialog.setOnClickButtonCallBack(new CommonDialog.OnClickButtonCallBack() {
                            @Override
                            public void onClick() {
                                LoginChooseActivity.this.startActivity(new Intent(LoginChooseActivity.this, Cardbag.class));
                            }
                        });
                        dialog.show();
                        return;
                    }
                    Utils.setToast(LoginChooseActivity.this, "登录成功", R.drawable.ic_gou);
                    isLoginSuccess = true;
                    // Resets the stored pop-up counter to 0 and clears the stored pop-up date;
                    // commit writes synchronously before navigation goes on.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE).edit();
                    editor.putInt("KEY_PRIORITY3_POPNO", 0);
                    editor.putString("KEY_PRIORITY2_POP_DATE", "");
                    editor.commit();
                    // Clears isCocosLoaded on the running main screen, if one exists.
                    if(Norvomex.instance!=null)
                        Norvomex.instance.isCocosLoaded = false;
                    //如果是第一次登录就跳转到手机号登录页面
                    if (AppConst.isFirstLogin) {
                        Intent itx = new Intent(LoginChooseActivity.this, PhoneLoginActivity.class);
                        itx.putExtra("isLoginRelevance", true);
                        itx.putExtra("intoType", 1);
                        startActivity(itx);
                    }else if(!TextUtils.isEmpty(Service.birthday)&&!Service.birthday.equals("1970-01-01")){
                        if (TextUtils.isEmpty(Service.babyName)) {//获取服务器返回的数据，获取到宝宝姓名，如果为空就去设置宝宝姓名
                            Intent intent1 = new Intent(LoginChooseActivity.this, UsernickInput.class);
                            startActivity(intent1);
                        } else {//如果有姓名就回到主页面
                            if(intoType!=4) {
                                Intent itx = new Intent(LoginChooseActivity.this, Norvomex.class);
                                startActivity(itx);
                            }
                        }
                    }else{
                        Intent intent1 = new Intent(LoginChooseActivity.this,ChooseBabySexActivity.class);
                        startActivity(intent1);
                    }
                    // This finish call calls Service.loginSuccess because isLoginSuccess is now
                    // true.
                    finish();
                    Norvomex.sendPushRequest(100);
                } else {
                    Toast.makeText(LoginChooseActivity.this, "亲，请检查您的网络设置~", Toast.LENGTH_SHORT).show();
                }
            }else if(intoType==88&&action.equals("RECEIVE_XBLTVAPP_CUSTOMER")){
               kf.setVisibility(View.VISIBLE);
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
        if (isLoginSuccess) {
            Service.loginSuccess();
        }else if(intoType==88){
            if(Norvomex.instance!=null)
                Norvomex.instance.killProcessArbitrary();
        }
        super.finish();
    }


    public void openfwtk(View view) {
        startActivity(new Intent(this, PrivacyActivity.class));
    }


    /**
     * Link span for the agreement titles: it forwards taps to the wrapped listener and draws the
     * text in a fixed blue with no underline or shadow, replacing the default link style.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }
        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
            ds.setColor(Color.parseColor("#0675d7"));
        }
    }

}
