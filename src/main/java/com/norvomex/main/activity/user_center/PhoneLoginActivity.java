/*
 * Runs a phone-number and SMS-code screen that either logs the user in (intoType 3) or binds a
 * phone to the account (any other intoType), with changeUI relabeling the views to match. Code
 * requests go through RequestUtil.logincode and logins through RequestUtil.loginPhone. Both answer
 * by local broadcast to broadcastReceiver, which starts the resend countdown or routes to the next
 * screen. Binding calls the user-center API on an io thread and posts the parsed reply to handler.
 * The number accepted by getVerify is kept in phone for gLPhone, and isLoginSuccess makes finish
 * report a completed login.
 */
package com.norvomex.main.activity.user_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.RetrievingAccount;
import com.norvomex.main.activity.UserbaseInfo;
import com.norvomex.main.activity.UsernickInput;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.BackEditText;
import com.dorronex.xbltv.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Implements OnEditorActionListener so both input fields send their IME actions to onEditorAction.
 */
public class PhoneLoginActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.et_user_text)
    BackEditText et_user_text;
    @BindView(R.id.et_pwd_text)
    BackEditText et_pwd_text;
    @BindView(R.id.view_clear_button)
    View view_clear_button;
    @BindView(R.id.tv_verify_button)
    TextView tv_verify_button;
    @BindView(R.id.pla)
    View pla;
    @BindView(R.id.skip_phone_rele)
    View skip_phone_rele;
    @BindView(R.id.skip_phone_rele_)
    View skip_phone_rele_;
    @BindView(R.id.zhzh)
    View zhzh;
    @BindView(wendu.dsbridge.R.id.title)
    TextView title;
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.tips_layout_re)
    View tips_layout_re;

    /**
     * Screen mode read from the launching intent: 3 selects login, 1 adds skip links to
     * UserbaseInfo, and any other value, including the default 0 when the extra is absent, selects
     * phone binding.
     */
    int intoType = 0;

    private InputMethodManager imm;
    /**
     * Resend countdown, created on the first successful code request and restarted by start on
     * later ones.
     */
    private MyCount myCount;
    /**
     * Number that passed getVerify; gLPhone prefers it over the current field text, so edits made
     * to the field after requesting a code are not sent when binding.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);

        //适配类
        Utils.adaptationLayer(pla);

        // Must be read before changeUI, which shows and labels views according to this value.
        intoType = getIntent().getIntExtra("intoType", 0);
        changeUI();

        et_user_text.setOnEditorActionListener(this);
        // Caps the code field at 20 characters, while verifyUser still accepts only exactly four.
        this.et_pwd_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        this.et_pwd_text.setOnEditorActionListener(this);

        // Prefills from Service.phone when set and puts the cursor after it; otherwise debug
        // builds fill test values.
        if (TextUtils.isEmpty(Service.phone)) {
            if (LogUtil.DEBUG) {
                et_user_text.setText("00000000000");
                et_pwd_text.setText("9527");
            }
        } else {
            et_user_text.setText(Service.phone);
            et_user_text.setSelection(Service.phone.length());
        }

        //点击back键
        et_user_text.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView v) {
                hideKeyboard();
            }
        });
        et_pwd_text.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView v) {
                hideKeyboard();
            }
        });
        // Returns false so the touch still reaches the views beneath after the keyboard is hidden.
        pla.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });

        et_user_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Spaces alone do not count as content, so a field holding only spaces hides the
                // clear button.
                if (text.toString().replace(" ", "").length() > 0) {
                    if (view_clear_button.getVisibility() == View.GONE)
                        view_clear_button.setVisibility(View.VISIBLE);
                } else
                    view_clear_button.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_verify_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerify();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button, two actions chosen by the mode fixed in onCreate.
                if (intoType == 3) {//登陆页
                    login();
                } else {//关联手机
                    gLPhone();
                }
            }
        });

        zhzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this, RetrievingAccount.class);
                startActivity(intent);
            }
        });

        view_clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_user_text.setText("");
                et_user_text.requestFocus();
            }
        });
        // Registered here and unregistered in onDestroy; the two actions carry the results of the
        // code request and of the phone login.
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{
                "RECEIVE_LOGINCODE_RESULT2", "RECEIVE_LOGIN_PHONE_RESULT"}, broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("RECEIVE_LOGINCODE_RESULT2")) {
                // A missing RESULT extra defaults to 2 and is treated as failure; 1 means success
                // and 3 a network problem.
                int res = intent.getIntExtra("RESULT", 2);
                if (res == 1) {
                    tv_verify_button.setEnabled(false);
                    tv_verify_button.setBackgroundResource(R.drawable.picture_disable_btnbg);
                    // The timer is built once for 120000 ms ticking every 1000 ms and reused on
                    // later sends.
                    if (myCount == null)
                        myCount = new MyCount(120 * 1000, 1000);
                    myCount.start();
                    Utils.setToast(PhoneLoginActivity.this, "验证码已发送，请查收短信", R.drawable.ic_gou);
                    dismissProcess();
                } else if (res == 2) {
                    String message = intent.getStringExtra("REASON");
                    Toast.makeText(PhoneLoginActivity.this,
                            TextUtils.isEmpty(message) ? "获取验证码失败" : message, Toast.LENGTH_SHORT).show();
                    dismissProcess();
                } else if (res == 3) {
                    Toast.makeText(PhoneLoginActivity.this, "亲，请检查您的网络设置~",
                            Toast.LENGTH_SHORT).show();
                    dismissProcess();
                }

            } else if (action.equals("RECEIVE_LOGIN_PHONE_RESULT")) {
                int res = intent.getIntExtra("RESULT", 2);
                boolean phoneLoginFlag = intent.getBooleanExtra("phoneLoginFlag", false);
                // Cleared before branching so any non-success result leaves the first-login flag
                // false.
                AppConst.isFirstLogin = false;
                dismissProcess();
                if (res == 1) {
                    Utils.setToast(PhoneLoginActivity.this, "登录成功", R.drawable.ic_gou);
                    // Makes the overridden finish call Service.loginSuccess.
                    isLoginSuccess = true;
                    boolean isFirst = intent.getBooleanExtra("isFirst", false);
                    AppConst.isFirstLogin = isFirst; // 是否第一次登陆，跳转到首次私人化设置页面
                    // ** 清除pop状态 **//
                    SharedPreferences mSharedPreferences = PreferenceManager
                            .getDefaultSharedPreferences(BaseApplication.INSTANCE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putInt("KEY_PRIORITY3_POPNO", 0);
                    editor.putString("KEY_PRIORITY2_POP_DATE", "");
                    editor.commit();

                    if (Norvomex.instance != null) {
                        Norvomex.instance.isCocosLoaded = false;
                    }
                    // Routing: a first login or an empty or placeholder birthday goes to
                    // UserbaseInfo, an empty babyName to UsernickInput, and otherwise the main
                    // Norvomex screen opens.
                    if (isFirst) {
                        Intent toUserSummary = new Intent(PhoneLoginActivity.this, UserbaseInfo.class);
                        startActivity(toUserSummary);
                    } else {
                        if (TextUtils.isEmpty(Service.birthday) || Service.birthday.equals("1970-01-01")) {
                            Intent toUserSummary = new Intent(PhoneLoginActivity.this, UserbaseInfo.class);
                            startActivity(toUserSummary);
                        } else if (TextUtils.isEmpty(Service.babyName)) {
                            Intent toUserNickInput = new Intent(PhoneLoginActivity.this, UsernickInput.class);
                            startActivity(toUserNickInput);
                        } else {
                            Intent _intent = new Intent(PhoneLoginActivity.this, Norvomex.class);
                            startActivity(_intent);
                        }
                    }
                    // Closes this screen beneath the one just started; the push request is sent
                    // afterwards.
                    finish();

                    Norvomex.sendPushRequest(100);


                } else if (res == 2) {
                    // Failure text is shown only when the sender marks the result as coming from a
                    // phone login.
                    if (phoneLoginFlag) {
                        String message = intent.getStringExtra("REASON");
                        Toast.makeText(PhoneLoginActivity.this,
                                TextUtils.isEmpty(message) ? "登录失败" : message, Toast.LENGTH_SHORT)
                                .show();
                    }

                } else if (res == 3) {
                    Toast.makeText(PhoneLoginActivity.this, "亲，请检查您的网络设置~",
                            Toast.LENGTH_SHORT).show();
                }
            }

        }

    };

    private void login() {
        // Input is trimmed and internal spaces removed, so a code typed as "1 2 3 4" is checked as
        // "1234".
        hideInputboard();
        String userTXT = et_user_text.getText().toString().trim();
        if (!TextUtils.isEmpty(userTXT))
            userTXT = userTXT.replace(" ", "");
        String passwdTXT = et_pwd_text.getText().toString().trim();
        if (!TextUtils.isEmpty(passwdTXT))
            passwdTXT = passwdTXT.replace(" ", "");
        boolean up = verifyUser(userTXT, passwdTXT);
        if (up) {

            // A checkNet result of 0 is treated as no connection; the outcome of loginPhone
            // arrives later through RECEIVE_LOGIN_PHONE_RESULT.
            if (CheckNet.checkNet(this) == 0) {
                Toast.makeText(this, "当前网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            } else {
                RequestUtil.loginPhone(this, userTXT, passwdTXT);
                showProcee();
                StatService.onEvent(this, "lg_submit", "click", 1);

            }
        }
    }

    /**
     * 验证用户
     */
    private boolean verifyUser(String username, String passwd) {
        // Checks run in order and only the last failing message is shown; the pattern check and
        // the code checks run only while everything before has passed. An empty username fails
        // both the emptiness and the length test, so the length message is the one shown.
        boolean result = true;
        String message = "";
        String passwdText = "验证码";
        String regex = "^1[3456789][0-9]{9}$";

        if (TextUtils.isEmpty(username)) {
            message = "手机号码不能为空";
            result = false;
        }
        if (username.length() != 11) {
            message = "手机号码长度必须为11位";
            result = false;
        }
        // Debug builds skip the pattern check, so any 11 characters pass; the pattern needs a
        // leading 1, a second digit from 3 to 9 and nine more digits.
        if (!LogUtil.DEBUG) {
            if (result && !username.matches(regex)) {
                message = "手机号码格式不对";
                result = false;
            }
        }
        if (result) {
            if (TextUtils.isEmpty(passwd)) {
                message = passwdText + "不能为空";
                result = false;
            }
        }
        if (result) {
            if (Utils.isContainsChinese(passwd)) {
                message = passwdText + "不能包含中文字符";
                result = false;
            }
        }
        if (result) {
            // With the 20-character filter, codes of length 1 to 3 and 5 to 20 are all refused
            // here; "123" fails, "1234" passes.
            if (passwd.length() != 4) {
                message = passwdText + "长度必须为四位";
                result = false;
            }
        }

        if (!result) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            dismissProcess();

        }
        return result;
    }

    /**
     * Same phone checks as verifyUser, without the code checks and without dismissing the progress
     * indicator.
     */
    private boolean verifyPhone(String username) {
        boolean result = true;
        String message = "";
        String regex = "^1[3456789][0-9]{9}$";

        if (TextUtils.isEmpty(username)) {
            message = "手机号码不能为空";
            result = false;
        }
        if (username.length() != 11) {
            message = "手机号码长度必须为11位";
            result = false;
        }
        if (!LogUtil.DEBUG) {
            if (result && !username.matches(regex)) {
                message = "手机号码格式不对";
                result = false;
            }
        }

        if (!result) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    private void changeUI() {
        // Skip links appear only in mode 1, where both skip and back lead to UserbaseInfo.
        if (intoType == 1) {
            skip_phone_rele.setVisibility(View.VISIBLE);
            skip_phone_rele_.setVisibility(View.VISIBLE);
            skip_phone_rele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toUserSummary = new Intent(PhoneLoginActivity.this, UserbaseInfo.class);
                    startActivity(toUserSummary);
                    finish();
                }
            });
        }
        if (intoType == 3) { //去登陆
            btn_login.setText("登录");
            title.setText("登录");
            zhzh.setVisibility(View.VISIBLE);
        } else { //关联手机
            btn_login.setText("关联");
            title.setText("关联手机号");
            zhzh.setVisibility(View.GONE);
            tips_layout_re.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time of the last back press in login mode; -1 means none yet, so the first press only warns.
     */
    private long tickForExit = -1;

    @Override
    public void onBackPressed() {

        if (intoType == 3) {
            long tick = System.currentTimeMillis();
            // A second press within 5000 ms leaves and asks the main activity to end the process;
            // presses at t and t+3000 exit, while t and t+6000 only warn again and restart the
            // window.
            if (tickForExit > 0 && tick - tickForExit <= 5000) {
                super.onBackPressed();
                if (Norvomex.instance != null) {
                    Norvomex.instance.killProcessArbitrary();
                }
            } else {
                tickForExit = tick;
                Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
            }
        } else
            super.onBackPressed();
    }

    private void gLPhone() {//关联手机号
        String code = et_pwd_text.getText().toString().trim();
        // Falls back to the field text only when no code has been requested yet.
        if (phone == null || phone.length() == 0) {
            phone = et_user_text.getText().toString().trim();
        }
        // Only the length is checked here, not the number pattern; the code just has to be
        // non-empty.
        if (code == null || code.length() == 0 || phone == null || phone.length() == 0 || phone.length() != 11) {
            ToastUtils.show(this, "请获取验证码或填入正确信息");
            return;
        }
        showProcee();
        // The request is subscribed on an io thread with no observeOn, so the callbacks run off
        // the main thread and hand results to handler.
        ApiFactory.getUserCenterApi().getBDPhone(Service.uid, AppConst.CURRENT_VERSION,
                Service.device, Utils.getAndroidId(this),
                Utils.getDeviceId(this), MD5.md5(Utils.getDeviceId(this) + Utils.getAndroidId(this)),
                Utils.getPhoneManufacturer(this), Utils.getPhoneModel(this), Utils.getPhoneOsversion(this), phone, code).subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                dismissProcess();
            }

            @Override
            public void onError(Throwable e) {
                dismissProcess();
                // An empty message has a null obj, which handler shows as the generic network
                // error.
                handler.sendEmptyMessage(1);
                ErrorLogSave.logSave("getBDPhone", e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jo = new JSONObject(responseBody.string());
                    Message message = new Message();
                    // rc 0 means the call went through; status in arg1 separates a successful bind
                    // (non-zero) from a refusal whose text is in message. reEnter rides in arg2
                    // but handler never reads it.
                    if (jo.optInt("rc") == 0) {
                        int status = jo.optInt("status");
                        String phoneStr = jo.optString("message");
                        int reEnter = jo.optInt("reEnter");
                        message.what = 0;
                        message.obj = phoneStr;
                        message.arg1 = status;
                        message.arg2 = reEnter;
                        handler.sendMessage(message);
                    } else {
                        message.what = 1;
                        message.obj = jo.optString("msg");
                        handler.sendMessage(message);
                        ErrorLogSave.logSave("getBDPhone" + jo.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getVerify() {

        hideInputboard();

        // This local shadows the phone field; the field is set only after every check passes.
        String phone = et_user_text.getText().toString();
        if (!TextUtils.isEmpty(phone))
            phone = phone.replace(" ", "");
        // A coarse check with Utils.isNumeric and a 10 to 20 length range comes first, then
        // verifyPhone demands exactly 11, so a 10-character number passes here but is refused
        // there.
        if (!Utils.isNumeric(phone) || phone.length() > 20 || phone.length() < 10) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            boolean pf = verifyPhone(phone);
            if (pf) {
                if (CheckNet.checkNet(this) == 0) {
                    Toast.makeText(this, "当前网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    showProcee();
                    this.phone = phone;
                    // The result arrives as RECEIVE_LOGINCODE_RESULT2, which starts the countdown
                    // on success.
                    RequestUtil.logincode(this, Utils.getPhoneEncode(phone), phone);
                }
            }
        }
    }

    /**
     * In mode 1, closing this screen moves on to UserbaseInfo, as the skip link does.
     */
    public void back(View view) {
        if (intoType == 1) {
            Intent toUserSummary = new Intent(PhoneLoginActivity.this, UserbaseInfo.class);
            startActivity(toUserSummary);
        }
        finish();
    }

    InputMethodManager inputMethodManager = null;

    /**
     * Acts only if either field holds the input connection, and restarting input on the phone
     * field resets the keyboard state; returns whether the keyboard was found active.
     */
    private boolean hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        boolean hadShow = inputMethodManager.isActive(et_user_text)
                || inputMethodManager.isActive(et_pwd_text);
        if (hadShow) {
            LogUtil.d("XBLTV_BASE", "hideKeyboard true--->");
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            inputMethodManager.restartInput(et_user_text);
        }
        return hadShow;
    }

    /**
     * Hides the keyboard unconditionally, using the phone field's window token.
     */
    private void hideInputboard() {
        if (imm == null)
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_user_text.getWindowToken(), 0);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean result = false;
        // Only the DONE action is consumed by returning true; others fall through to default
        // handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                result = true;
                if (v.getId() == R.id.et_user_text) {
                    String loginNO = this.et_user_text.getText().toString();
                    if (loginNO != null) {
                        // The character class drops line feeds, carriage returns, spaces and '|'
                        // characters before the emptiness check.
                        loginNO = loginNO.replaceAll("[\n|\r| ]", "");
                    }
                    if (TextUtils.isEmpty(loginNO))
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    else
                        hideInputboard();
                } else {
                    if (v.getId() == R.id.et_pwd_text)
                        hideInputboard();
                }
                break;
            default:
                break;
        }
        return result;
    }

    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            // Runs after the full 120 s and makes the button usable again.
            tv_verify_button.setBackgroundResource(R.drawable.validate_selecter);
            tv_verify_button.setText("重新获取");
            tv_verify_button.setEnabled(true);
        }

        /**
         * Shows whole seconds left, truncated: 119500 ms reads as 119s.
         */
        public void onTick(long millisUntilFinished) {
            tv_verify_button.setText(millisUntilFinished / 1000 + "s后重新发送");
        }
    }

    private boolean isLoginSuccess = false;

    /**
     * Every finish call in this class passes through here, so after a successful login
     * Service.loginSuccess runs just before the screen closes.
     */
    public void finish() {
        if (isLoginSuccess) {
            Service.loginSuccess();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops broadcasts from reaching a destroyed screen, and cancelling the
        // timer stops ticks from updating its views.
        super.onDestroy();
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @Override
    protected String getUiName() {
        return "p35";
    }

    /**
     * Created with the activity, so messages posted from the io observer are handled on that
     * thread; what 0 is a parsed server reply and what 1 an error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // arg1 holds the server status: 0 shows the server's text, anything else is a
                    // successful bind, announced to other screens with RECEIVE_BD_PHONE.
                    if (msg.arg1 == 0) {
                        ToastUtils.show(PhoneLoginActivity.this, msg.obj.toString());
                    } else {
                        ToastUtils.show(PhoneLoginActivity.this, "关联成功");
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_BD_PHONE"));
                        if (intoType == 1) {
                            Intent toUserSummary = new Intent(PhoneLoginActivity.this, UserbaseInfo.class);
                            startActivity(toUserSummary);
                        }
                        finish();
                    }
                    break;
                case 1:
                    ToastUtils.show(PhoneLoginActivity.this, msg.obj == null ? "网络请求失败，请检查网络设置" : msg.obj.toString());
                    break;
            }
        }
    };


}
