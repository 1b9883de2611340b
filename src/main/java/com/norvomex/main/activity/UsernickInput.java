/*
 * Runs the screen where a child's nickname is typed in and sent to a server, which sends back
 * pronunciation entries for it; on success the entries are stored and the app moves on to
 * NickNameActivity. Tapping the nickname button trims the text and calls getNickName. That method
 * shows a progress dialog, sets the shared AppConst flags, starts obtainNickSpellList and queues a
 * 15-second MSG_GETNAME timeout. The parsed result is stored in mBaseApplication.nickNames and
 * announced with a local UPDATE_NAME broadcast, and broadcastReceiver handles it by opening the
 * next screen. The handler, the response observer and getNickName coordinate only through
 * AppConst.isAcceptMessage and AppConst.isShowSystemBusy, so a reply that arrives after the
 * timeout is dropped.
 */
package com.norvomex.main.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.NickName;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LengthFilter;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.BackEditText;
import com.dorronex.xbltv.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity that handles its own clicks and editor actions; both listener interfaces are wired up
 * in prepareViews.
 */
public class UsernickInput extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener{

    //settings
    public static final String UPDATE_NAME = "norvomex_update_name";
    /**
     * What value of the timeout message; getNickName queues it 15 s after sending a request, and
     * dismissing the dialog removes it.
     */
    public static final int MSG_GETNAME = 10002;

    //views
    private RelativeLayout layout_title;
    private View view_back;
    private TextView tv_title_text;
    private RelativeLayout rl_nick_bg;
    private TextView tv_nick_text;
    private BackEditText et_nickname;
    private View view_clear_button;
    private TextView tv_nickname_button;
    private TextView tv_skip_button;
    private ImageView iv_award;
    private RelativeLayout rl_award_tips;
    //objects
    public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    private MyBroadcastReceiver mReceiver;
    private ProgressDialog mGetNickNameProgressDialog = null;
    /**
     * Time in ms of the last unconfirmed back press; -1 means none yet, and onBackPressed compares
     * against it.
     */
    private long tickForExit = -1;

    //values
    private String babyname;
    /**
     * Fetched lazily by hideKeyboard, while imm below is fetched in onCreate; both hold the input
     * method service.
     */
    InputMethodManager inputMethodManager = null;
    private InputMethodManager imm;

    /**
     * Handles only MSG_GETNAME, which means the request timed out. It clears isAcceptMessage so a
     * late onNext stores nothing. The network-error toast appears only if isShowSystemBusy is
     * still set; success and JSON failure clear that flag first.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GETNAME: {
                    AppConst.isAcceptMessage = false;
                    System.err.println("ObtainNicksActivity handleMessage tick:" + System.currentTimeMillis() + ",AppConst.isAcceptMessage = false");
                    if (AppConst.isShowSystemBusy) {
                        AppConst.isShowSystemBusy = false;
                        Toast.makeText(UsernickInput.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                    }
                    dismissGetNickNameProgressDialog();
                    return;
                }
            }
        }

    };

    /**
     * Order matters: the layout must be set before prepareViews looks up views, and both receivers
     * registered here are unregistered in onDestroy.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickinput);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 强制隐藏键盘

        prepareViews();
        if(mReceiver == null)
        {
            mReceiver = new MyBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        // Same action string as UPDATE_NAME, but this goes to the system receiver, whose onReceive
        // does nothing; navigation happens through the LocalBroadcast registration below.
        filter.addAction("norvomex_update_name");
        registerReceiver(mReceiver, filter);
        babyname = Service.babyName;
        LocalBroadcast.getLocalBroadcast().registerReceiver(UPDATE_NAME,broadcastReceiver);
    }

    /**
     * Returns true only when the input method is active for et_nickname. It then hides the
     * keyboard through the focused view's window token, restarts input on the field and moves
     * focus to the title layout so the edit text loses it.
     */
    private boolean hideKeyboard() {
        boolean bool = false;
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager.isActive(et_nickname)) {
            LogUtil.d("XBLTV_BASE", "hideKeyboard true--->");
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            inputMethodManager.restartInput(et_nickname);
            layout_title.requestFocus();
            bool = true;
        }
        return bool;

    }

    /**
     * Overwrites the field with Service.babyName. Because onResume calls this, any unsubmitted
     * text is replaced each time the screen resumes.
     */
    private void initNick() {
        babyname = Service.babyName;
        if (et_nickname != null) {
            et_nickname.setText(babyname);
        }

    }

    /**
     * Any exception from refreshing the name is only printed, so onResume always completes.
     */
    private void initBaoBaoinfo() {
        try {
            initNick();
            LogUtil.i("XBLTV_SETTING", "name = " + babyname);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        initBaoBaoinfo();
    }

    protected void onDestroy() {
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Looks up every view and attaches listeners; the length filter limits what can be typed into
     * et_nickname.
     */
    private void prepareViews() {
        RelativeLayout lay_settingss = (RelativeLayout) findViewById(R.id.lay_settingss);
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        view_back = findViewById(R.id.view_back);
        view_back.setOnClickListener(this);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        rl_nick_bg = (RelativeLayout) findViewById(R.id.rl_nick_bg);
        tv_nick_text = (TextView) findViewById(R.id.tv_nick_text);
        et_nickname = (BackEditText) findViewById(R.id.et_nickname);
        et_nickname.setFilters(new InputFilter[] {new LengthFilter(this, 10, 4)});
        et_nickname.setOnEditorActionListener(this);
        view_clear_button = findViewById(R.id.view_clear_button);
        view_clear_button.setOnClickListener(this);
        // If Service.babyName is null, length() throws and the empty catch skips placing the
        // cursor at the end.
        try {
            String babyName = Service.babyName;
            et_nickname.setText(babyName);
            et_nickname.setSelection(babyName.length());
        } catch (Exception e) {
        }
        tv_nickname_button = (TextView) findViewById(R.id.tv_nickname_button);
        tv_nickname_button.setOnClickListener(this);
        tv_skip_button = (TextView) findViewById(R.id.tv_skip_button);
        setTextWatcher();
        tv_skip_button.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_skip_button.setOnClickListener(this);

        iv_award = (ImageView) findViewById(R.id.iv_award);
        rl_award_tips = (RelativeLayout) findViewById(R.id.rl_award_tips);
        iv_award.setOnClickListener(this);
        rl_award_tips.setOnClickListener(this);

        Utils.adaptationLayer(lay_settingss);
        // Hides the keyboard again 100 ms later through the AppConst UI handler, after the attempt
        // already made in onCreate.
        AppConst.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideInputboard();
            }
        }, 100);
        
        // The back key pressed inside BackEditText only hides the keyboard and does not reach
        // onBackPressed's exit logic.
        et_nickname.setBackListener(new BackEditText.BackListener() {

            @Override
            public void back(TextView textView) {
                hideKeyboard();

            }
        });
        
        // Touching the background hides the keyboard; returning false lets the touch continue to
        // normal handling.
        lay_settingss.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * The clear button is visible only while the text has at least one non-space character: "  "
     * becomes "" and hides it, "ab " shows it.
     */
    private void setTextWatcher() {
        TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().replace(" ", "").length() > 0) {
                    if (view_clear_button.getVisibility() == View.GONE) {
                        view_clear_button.setVisibility(View.VISIBLE);
                    }
                } else {
                    view_clear_button.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        };
        et_nickname.addTextChangedListener(mTextWatcher);
    }

    /**
     * Exits only on a second press within 5000 ms. Example: a press at t=1000 stores 1000; a press
     * at 4000 gives 3000 ≤ 5000 and exits; a press at 7000 instead gives 6000, stores 7000 and
     * shows the prompt again.
     */
    @Override
    public void onBackPressed() {
        long tick = System.currentTimeMillis();
        if (tickForExit > 0 && tick - tickForExit <= 5000) {
            super.onBackPressed();
            if (Norvomex.instance != null) {
                // After the normal back handling, the process is also ended through
                // Norvomex.instance when it exists.
                Norvomex.instance.killProcessArbitrary();
            }
        } else {
            tickForExit = tick;
            Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses an existing dialog instead of stacking a second one. Outside touches cannot dismiss
     * it, but any other dismissal runs the listener, which clears the field and cancels the
     * pending timeout.
     */
    private void showGetNickNameProgressDialog() {
        if (mGetNickNameProgressDialog == null) {
            mGetNickNameProgressDialog = new ProgressDialog(this);
            mGetNickNameProgressDialog.setMessage(getResources().getString(R.string.getnicknameing));
            mGetNickNameProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mGetNickNameProgressDialog = null;
                    handler.removeMessages(MSG_GETNAME);

                }
            });
            mGetNickNameProgressDialog.setCanceledOnTouchOutside(false);
            mGetNickNameProgressDialog.show();
        } else {
            mGetNickNameProgressDialog.show();
        }
    }

    /**
     * Safe to call repeatedly. It removes the timeout even when no dialog exists, and the response
     * observer calls it from several callbacks.
     */
    public void dismissGetNickNameProgressDialog() {
        try {
            if (mGetNickNameProgressDialog != null) {
                mGetNickNameProgressDialog.dismiss();
                mGetNickNameProgressDialog = null;
            }
            handler.removeMessages(MSG_GETNAME);

        } catch (Exception e) {
        }
    }

    /**
     * Receiver registered in onCreate whose onReceive is empty.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Public entry that validates the name and starts a request. No network means only a toast,
     * and no statistics event is sent. An empty argument falls back to babyname; onClick never
     * passes one empty. Text equal to the babynickname resource string is treated as not entered.
     */
    public void getNickName(String tempBabyName) {
        if (CheckNet.checkNet(this) == 0) {
            Toast.makeText(this, getString(R.string.netsettings), Toast.LENGTH_SHORT).show();
            return;
        }
        if (tempBabyName.length() == 0) {
            if (!TextUtils.isEmpty(babyname)) {
                showGetNickNameProgressDialog();
                // Flags are set before the request so the timeout handler and onNext can see them.
                AppConst.isAcceptMessage = true;
                AppConst.isShowSystemBusy = true;
                obtainNickSpellList(babyname);
                // Clears any earlier timeout so only one is pending. Results are delivered on the
                // main thread, which is running this method, so onNext cannot remove the timeout
                // before it is queued.
                handler.removeMessages(MSG_GETNAME);
                handler.sendEmptyMessageDelayed(MSG_GETNAME, 15 * 1000);
            } else {
                Toast.makeText(this, getResources().getString(R.string.inputbabyname), Toast.LENGTH_SHORT).show();
            }
        } else if (tempBabyName.equals(getString(R.string.babynickname))) {
            Toast.makeText(this, getResources().getString(R.string.inputbabyname), Toast.LENGTH_SHORT).show();
        } else {
            showGetNickNameProgressDialog();
            // Only this branch stores the typed name in AppConst.tempBabyName; the fallback branch
            // leaves it unchanged.
            AppConst.tempBabyName = tempBabyName;
            AppConst.isAcceptMessage = true;
            AppConst.isShowSystemBusy = true;
            obtainNickSpellList(tempBabyName);
            handler.removeMessages(MSG_GETNAME);
            handler.sendEmptyMessageDelayed(MSG_GETNAME, 15 * 1000);
        }
        // Counted in every branch except the no-network return, including the rejected-name
        // branches.
        StatService.onEvent(getApplicationContext(), "shezhibtn", "shezhi_getName", 1);
    }

    /**
     * Sends the name with user and device details, including an MD5 of deviceId followed by
     * androidId. The call runs on the io scheduler and the callbacks run on the main thread.
     * Success requires rc 0, result.res "OK" and isAcceptMessage still set.
     */
    private void obtainNickSpellList(String tmpBabyName) {
        ApiFactory.getUserinfoApi().getSpellingInfo(Service.uid, tmpBabyName, Service.device, AppConst.CURRENT_VERSION,
        			Utils.getAndroidId(this),Utils.getDeviceId(this),MD5.md5(Utils.getDeviceId(this)+Utils.getAndroidId(this)),
        		Utils.getPhoneManufacturer(this), Utils.getPhoneModel(this), Utils.getPhoneOsversion(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on completion, error and each value; repeated
                        // calls are harmless.
                        dismissGetNickNameProgressDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        dismissGetNickNameProgressDialog();
                        Toast.makeText(UsernickInput.this,"获取小名读音失败,请重试~",Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissGetNickNameProgressDialog();
                        try {
                            String content = responseBody.string();
                            JSONTokener jsonTokener = new JSONTokener(content);
                            try {
                                JSONObject jsObj = (JSONObject)jsonTokener.nextValue();
                                // Stays -1 when the parsed value is null, which leads to the
                                // failure toast below.
                                int rc = -1;
                                if(null != jsObj)
                                {
                                    rc = Utils.jsTryInt("rc", jsObj,-1);
                                    // Every parsed reply also updates the stored server time from
                                    // "tm", whether or not rc is 0.
                                    AppConst.lastServerTick = Utils.jsTryLong("tm", jsObj);
                                }
                                if(rc == 0)
                                {
                                    JSONObject msg = Utils.jsTryJSONObject("result", jsObj);
                                    if(null != msg && !msg.isNull("res"))
                                    {
                                        String res = msg.getString( "res");
                                        if("OK".equals(res))
                                        {
                                            // Entries from either array are kept only when both
                                            // namemp3 and pinyin are present; an entry lacking
                                            // either is skipped.
                                            JSONArray jsonArrayOther = Utils.jsTryJSONArray("otherpinyin", msg);
                                            List<NickName> nickNameOther = new ArrayList<NickName>();
                                            for (int i = 0; i < jsonArrayOther.length(); i++) {
                                                JSONObject jObj = Utils.jsTryJSONObject( i, jsonArrayOther);
                                                if(null != jObj)
                                                {
                                                    NickName nickName = new NickName();
                                                    if ((!jObj.isNull("namemp3"))) {
                                                        nickName.setNamemp3(jObj.getString("namemp3"));
                                                        if ((!jObj.isNull("pinyin"))) {
                                                            nickName.setPinyin(jObj.getString("pinyin"));
                                                            nickNameOther.add(nickName);
                                                        }
                                                    }
                                                }
                                            }
                                            // Unlike the jsTry helpers, getJSONArray throws
                                            // JSONException when "pinyin" is missing, which sends
                                            // control to the catch below.
                                            JSONArray jArray = msg.getJSONArray("pinyin");
                                            List<NickName> list = new ArrayList<NickName>();
                                            for (int i = 0; i < jArray.length(); i++) {
                                                JSONObject jObj = jArray.getJSONObject(i);
                                                if(null != jObj)
                                                {
                                                    NickName name = new NickName();
                                                    if ((!jObj.isNull("namemp3"))) {
                                                        name.setNamemp3(jObj.getString("namemp3"));
                                                        if ((!jObj.isNull("pinyin"))) {
                                                            name.setPinyin(jObj.getString("pinyin"));
                                                            list.add(name);
                                                        }
                                                    }
                                                }
                                            }
                                            // False here means the timeout already fired. Example:
                                            // the reply arrives at 16 s, after the handler ran at
                                            // 15 s and showed its error, so this falls through to
                                            // the failure toast.
                                            if (AppConst.isAcceptMessage) {
                                                mBaseApplication.nickNames = list;
                                                AppConst.isAcceptMessage = false;
                                                AppConst.isShowSystemBusy = false;
                                                // Handled by broadcastReceiver, which opens
                                                // NickNameActivity.
                                                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(UPDATE_NAME));
                                                return;
                                            }
                                        }
                                    }
                                    
                                }
                                // Reached on every path that does not return above: bad rc,
                                // missing result, res other than "OK" or a timed-out request.
                                Toast.makeText(UsernickInput.this,"获取小名读音失败,请重试~",Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                System.err.println("parseNickNameInfomationResult tick:" + System.currentTimeMillis() + 
                                        ",AppConst.isAcceptMessage = false");
                                // Parse failure clears both flags, so a timeout that fires later
                                // shows no network error.
                                AppConst.isAcceptMessage = false;
                                AppConst.isShowSystemBusy = false;
                                Toast.makeText(UsernickInput.this,"获取小名读音失败,请重试~",Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            Toast.makeText(UsernickInput.this,"获取小名读音失败,请重试~",Toast.LENGTH_SHORT).show();
                        }
                    }
        });
    }

    /**
     * The back and skip buttons open UserbaseInfo and UserheadInfo respectively and finish this
     * screen. The award icon shows the tips, and tapping the tips hides them again.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.view_back:
            intent = new Intent(this, UserbaseInfo.class);
            startActivity(intent);
            finish();
            break;
        case R.id.view_clear_button:
            et_nickname.setText("");
            break;
        case R.id.tv_skip_button:
        	intent = new Intent(this, UserheadInfo.class);
            startActivity(intent);
            finish();
            break;
        case R.id.iv_award:
        	rl_award_tips.setVisibility(View.VISIBLE);
        	break;
        case R.id.rl_award_tips:
        	rl_award_tips.setVisibility(View.GONE);
        	break;
        case R.id.tv_nickname_button:
        	imm.hideSoftInputFromWindow(et_nickname.getWindowToken(), 0); // 强制隐藏键盘
            String name = et_nickname.getText().toString();
            if (name != null) {
                // 去掉空格和换行
                name = name.replaceAll("[\n|\r| ]", "");
            }
            if (TextUtils.isEmpty(name)) {
            	Toast.makeText(this, "小名不能为空!", Toast.LENGTH_SHORT).show();
            } else {
                getNickName(name);
            }
            // Recorded on every tap, including when the name is empty.
            StatService.onEvent(this, "nick_name", "click", 1);
            break;
        }

    }

    /**
     * Consumes only IME_ACTION_DONE, hiding the keyboard when it comes from et_nickname; other
     * actions return false so default handling continues.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                result = true;
                int id = v.getId();
                if (id == R.id.et_nickname) {
                    hideInputboard();
                }
                break;
        }

        return result;
    }

    @Override
    public void finish() {
        super.finish();
        Norvomex.transSignal(1001);
    }

    /**
     * Hides the keyboard unconditionally, using a fresh manager and the edit text's token, without
     * the active check that hideKeyboard makes.
     */
    private void hideInputboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_nickname.getWindowToken(), 0);
    }

    /**
     * Finishes the success path started by getNickName: it removes the dialog and timeout, opens
     * NickNameActivity and finishes this screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_NAME)) {
            	dismissGetNickNameProgressDialog();
            	Intent intent2 = new Intent(UsernickInput.this, NickNameActivity.class);
            	startActivity(intent2);
            	finish();
            }
        }
    };

    @Override
    protected String getUiName() {
        return "p9";
    }
}
