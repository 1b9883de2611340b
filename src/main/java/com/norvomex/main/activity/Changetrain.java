/*
 * Shows the user's bought and locked trains in a three-column grid under two tabs, previews any
 * train in the large title image, and buys a locked train with coins. onCreate reads the stored
 * train ID, selects the paid tab and calls loadData. The request runs on the IO scheduler and its
 * callbacks on the main thread, so they can touch views directly. resolveTrainBean turns the
 * response into mData, and onCompleted builds both adapters from it and attaches the one for the
 * current tab. A purchase goes through confirmBuy; on success showAnim2 shows the effect overlay
 * and stores the new ID, and tapping the overlay returns to the paid tab and reloads. Train images
 * come from AppConst.MENU_INFO_DIRECTORY when the file exists, otherwise from their URL, and
 * missing files are queued for download.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.activity.train.Train;
import com.norvomex.main.adapter.TrainBuyedAdapter;
import com.norvomex.main.adapter.TrainUnBuyAdapter;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.task.LogoLoadAsync;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 换火车
 */
public class Changetrain extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife binds these views in onCreate. initEvent makes this activity the click listener
     * of the two tab views, the back button and the effect overlay.
     */
    @BindView(R.id.view_paid)
    View view_paid;
    @BindView(R.id.view_unpaid)
    View view_unpaid;
    @BindView(R.id.rcv_trainlist)
    RecyclerView rcv_trainlist;
    @BindView(R.id.iv_back_train)
    View iv_back_train;

    /**
     * Fallback layout shown in place of the grid after a failed load.
     */
    @BindView(R.id.rl_default_train)
    RelativeLayout mRlDefaultTrain;
    @BindView(R.id.tv_coin_train)
    TextView mTvCoinTrain;
    @BindView(R.id.rl_effect)
    RelativeLayout mRlEffect; // 在动画过程中, 不允许点击任何按钮
    @BindView(R.id.iv_effect_train)
    ImageView mIvEffectTrain;
    /**
     * Large title image showing the selected or previewed train.
     */
    @BindView(R.id.iv_traintitle)
    ImageView mIvTrainTitle;
    /**
     * Empty message, shown only on the locked tab.
     */
    @BindView(R.id.tv_none_buy)
    TextView mTvNoneBuy;


    /**
     * Tab codes kept in tab_page. TYPE_PAID shows the bought (unlocked) list and TYPE_UNPAID shows
     * the locked list with its buy buttons.
     */
    public static final int TYPE_PAID = 1;
    public static final int TYPE_UNPAID = 2;
    private Context mContext;
    private TrainBuyedAdapter mTrainBuyedAdapter;
    private TrainUnBuyAdapter mTrainUnBuyAdapter;
    private Train mData;
    private SharedPreferencesPkg mSharedPreferencesPkg;
    /**
     * Preference key for the chosen train. It is suffixed with Service.uid as that value stands
     * when the activity object is built, so each user ID has its own stored selection.
     */
    private final String KEY_TRAIN_ID = "KEY_TRAIN_ID" + Service.uid;
    private int mSelectTrainId; // 选择的火车
    /**
     * Index of the selected train inside the unlocked list. A grid tap sets it, as does
     * resolveTrainBean when it finds the entry whose ID equals mSelectTrainId; the paid tab reads
     * it back to restore the title image.
     */
    private int mSelectTrainPos;
    /**
     * Starts at 0, which matches neither tab code, so the first loadPage call from init always
     * runs changeTabStatus.
     */
    private int tab_page = 0;// 加载页码
    /**
     * Set once a purchase is confirmed. It is cleared only when the request fails, the server
     * returns a non-zero rc, the overlay is tapped or the translate animation ends; confirmBuy
     * ignores new purchases while it is set.
     */
    private boolean inAnim = false;

    private Animation mScaleAnim;
    private TranslateAnimation mTrainTranslateAnim;
    /**
     * Set when the title shows something other than the selected bought train, either a
     * locked-train preview or a fresh purchase. The next switch to the paid tab restores the title
     * and clears the flag.
     */
    private boolean needChangeTitle = false;
    private Subscription mTrainSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changetrain);
        mContext = this;
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.rl_container));
        // The field is null on first creation, so this block runs: it opens the user_center
        // preference store and logs the stored train.
        if (mSharedPreferencesPkg == null) {
            mSharedPreferencesPkg = new SharedPreferencesPkg(mContext, "user_center");
            int train1 = mSharedPreferencesPkg.getTrain(KEY_TRAIN_ID);
            LogUtil.e("tag21","train1 = " + train1 + "key = " + KEY_TRAIN_ID);
        }
        // The stored train ID becomes the initial selection that resolveTrainBean matches against
        // the unlocked list.
        mSelectTrainId = mSharedPreferencesPkg.getTrain(KEY_TRAIN_ID);
        // init selects the paid tab before any adapter exists, so the grid gets a null adapter
        // until onCompleted in loadData attaches a real one.
        init();
        initEvent();
        initView();

        loadData();
    }

    private void init() {
        loadPage(TYPE_PAID);
    }

    private void initEvent() {
        iv_back_train.setOnClickListener(this);
        view_paid.setOnClickListener(this);
        view_unpaid.setOnClickListener(this);
        mRlEffect.setOnClickListener(this);
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rcv_trainlist.setLayoutManager(gridLayoutManager);
    }

    /**
     * Switches only when the requested tab differs from tab_page, so tapping the tab already shown
     * does nothing.
     */
    public void loadPage(int index) {
        if (tab_page != index) {
            changeTabStatus(index);
        }
    }

    /**
     * Updates the tab highlight and decides what the grid area shows. The grid is GONE only after
     * loadData's onError; in that state the default layout is shown for the paid tab and hidden
     * for the locked tab, and no adapter is swapped.
     */
    private void changeTabStatus(int index) {
        tab_page = index;
        view_paid.setSelected(index == TYPE_PAID);
        view_unpaid.setSelected(index == TYPE_UNPAID);

        if (index == TYPE_UNPAID) {
            if (rcv_trainlist.getVisibility() == View.GONE) {
                mRlDefaultTrain.setVisibility(View.GONE);
            } else {
                // Both branches attach the locked adapter. They differ only in showing the empty
                // message when there is no data or the locked list is null or empty.
                if (mData == null || mData.getResult() == null || mData.getResult().getLockTrainInfo() == null || mData.getResult().getLockTrainInfo().size() <= 0){
                    rcv_trainlist.setAdapter(mTrainUnBuyAdapter);
                    mTvNoneBuy.setVisibility(View.VISIBLE);
                }else {
                    rcv_trainlist.setAdapter(mTrainUnBuyAdapter);
                    mTvNoneBuy.setVisibility(View.GONE);
                }
            }
        } else if (index == TYPE_PAID) {
            mTvNoneBuy.setVisibility(View.GONE);
            if (rcv_trainlist.getVisibility() == View.GONE) {
                mRlDefaultTrain.setVisibility(View.VISIBLE);
            } else {
                // Restores the title to the bought train at mSelectTrainPos. The bounds check
                // skips this when the index is past the end of the current unlocked list, for
                // example index 3 when the list has only 3 entries.
                if (needChangeTitle){
                    needChangeTitle = false;
                    if (mSelectTrainPos < mData.getResult().getUnlockTrainInfo().size()) {
                        Train.ResultBean.UnlockTrainInfoBean unlockTrainInfoBean = mData.getResult().getUnlockTrainInfo().get(mSelectTrainPos);
                        setTitleTrainImg(unlockTrainInfoBean.getTrainImgName(), unlockTrainInfoBean.getTrainImgBig());
                    }
                }
                rcv_trainlist.setAdapter(mTrainBuyedAdapter);
            }
        }
    }

    /**
     * Fetches the train lists and the coin balance. It runs on creation, when the overlay is
     * tapped and when the translate animation ends, and each completed load rebuilds both
     * adapters.
     */
    private void loadData() {
        LogUtil.e("tag21", "uid = " + Service.uid +
                " udid = " + Utils.getAndroidId(mContext) +
                " devid = " + Utils.getDeviceId(mContext) +
                " device = " + Service.device);
        showProcee();
        mTrainSubscription = ApiFactory.getClassApi()
                .getTrain(Service.uid, AppConst.CURRENT_VERSION, Utils.getAndroidId(mContext), Utils.getDeviceId(mContext), Service.device, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissProcess();
                        LogUtil.e("tag21","onCompleted");
                        // mData is still null when no response has yet been parsed successfully.
                        // In that case no adapter is built and the coin text is left unchanged.
                        if (mData == null) return;
                        mTvCoinTrain.setText(mData.getResult().getUserWiseCoinCount() + "");
                        // The bought adapter receives the stored train ID and the preference key.
                        // Tapping one of its entries makes that entry the in-memory selection and
                        // shows it in the title.
                        mTrainBuyedAdapter = new TrainBuyedAdapter(mContext, mData.getResult().getUnlockTrainInfo(), mSharedPreferencesPkg.getTrain(KEY_TRAIN_ID), KEY_TRAIN_ID, new TrainBuyedAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClickTry(int position) {
                                mSelectTrainPos = position;
                                Train.ResultBean.UnlockTrainInfoBean unlockTrainInfoBean = mData.getResult().getUnlockTrainInfo().get(position);
                                mSelectTrainId = unlockTrainInfoBean.getTrainID();
                                setTitleTrainImg(unlockTrainInfoBean.getTrainImgName(), unlockTrainInfoBean.getTrainImgBig());
                            }
                        });
                        // On the locked list, buy opens the confirmation dialog for that entry.
                        // Try previews the entry in the title without changing mSelectTrainId.
                        mTrainUnBuyAdapter = new TrainUnBuyAdapter(mContext, mData.getResult().getLockTrainInfo(), new TrainUnBuyAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClickBuy(int position) {
                                confirmBuy(mData.getResult().getLockTrainInfo().get(position).getTrainID(), position);
                            }

                            @Override
                            public void onItemClickTry(int position) {
                                needChangeTitle = true;
                                Train.ResultBean.LockTrainInfoBean lockTrainInfoBean = mData.getResult().getLockTrainInfo().get(position);
                                setTitleTrainImg(lockTrainInfoBean.getTrainImgName(), lockTrainInfoBean.getTrainImgBig());
                            }
                        });
                        // Attaches whichever adapter matches the tab the user is on when the
                        // response arrives.
                        if (tab_page == TYPE_PAID)
                            rcv_trainlist.setAdapter(mTrainBuyedAdapter);
                        else
                            rcv_trainlist.setAdapter(mTrainUnBuyAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the grid and shows the default layout; changeTabStatus keeps that
                        // state when the user switches tabs.
                        dismissProcess();
                        ToastUtils.show(mContext, "网络不给力");
                        LogUtil.e("tag21","onError e = " + e.toString());
                        e.printStackTrace();
                        rcv_trainlist.setVisibility(View.GONE);
                        mRlDefaultTrain.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ResponseBody train) {
                        String rsponse = null;
                        try {
                            // The body is read once as a string. A read or JSON error is reported
                            // through onError and leaves mData as it was.
                            rsponse = train.string();
                            LogUtil.e("tag21","train = " + rsponse);
                            JSONTokener jsonTokener = new JSONTokener(rsponse);
                            try {
                                JSONObject jsObj = (JSONObject) jsonTokener.nextValue();
                                resolveTrainBean(jsObj);
                            } catch (JSONException e) {
                                onError(e);
                            }
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Uses the cached file named trainImgName under AppConst.MENU_INFO_DIRECTORY when it exists,
     * and otherwise the trainImg URL. A train whose download has not finished therefore still
     * appears.
     */
    public void setTitleTrainImg(String trainImgName, String trainImg) {
        File file = new File(AppConst.MENU_INFO_DIRECTORY + trainImgName);
        if (file.exists())
            Glide.with(mContext).load(file).into(mIvTrainTitle);
        else
            Glide.with(mContext).load(trainImg).into(mIvTrainTitle);
    }
    /**
     * Builds a new Train from the response, replacing mData, and queues downloads for big images
     * that are not yet on disk. Locked entries carry a coin price; unlocked entries do not.
     */
    private void resolveTrainBean(JSONObject jsObj) {
        mData = new Train();
        mData.setTm(Utils.jsTryInt("tm", jsObj));
        mData.setRc(Utils.jsTryInt("rc", jsObj));

        Train.ResultBean resultBean = new Train.ResultBean();
        JSONObject result = Utils.jsTryJSONObject("result", jsObj);

        JSONArray unBuyJsonList = Utils.jsTryJSONArray("LockTrainInfo", result);
        List<Train.ResultBean.LockTrainInfoBean> unBuyList = new ArrayList<>();
        for (int i = 0; i < unBuyJsonList.length(); i++) {
            JSONObject item_obj = Utils.jsTryJSONObject(i, unBuyJsonList);
            Train.ResultBean.LockTrainInfoBean lockTrainInfoBean = new Train.ResultBean.LockTrainInfoBean();
            lockTrainInfoBean.setCoinPrice(Utils.jsTryInt("coinPrice", item_obj));
            lockTrainInfoBean.setTrainID(Utils.jsTryInt("trainID", item_obj));
            lockTrainInfoBean.setTrainImg(Utils.jsTryStr("trainImg", item_obj));
            lockTrainInfoBean.setTrainImgBig(Utils.jsTryStr("trainImgBig", item_obj));
            unBuyList.add(lockTrainInfoBean);

            // Only entries with a non-empty big-image URL are checked. Each download is queued
            // under the same file name that setTitleTrainImg and showAnim2 look up, so later loads
            // find the file locally.
            if (!TextUtils.isEmpty(lockTrainInfoBean.getTrainImgBig())) {
                String finalName = lockTrainInfoBean.getTrainImgName();
                File file = new File(AppConst.MENU_INFO_DIRECTORY + finalName);
                boolean needObtainNew = !file.exists();
                if (needObtainNew)
                    LogoLoadAsync.addWaitingLogoUrl(finalName, lockTrainInfoBean.getTrainImgBig(), 101, String.valueOf(1), 107);
            }
        }
        resultBean.setLockTrainInfo(unBuyList);

        JSONArray buyedJsonList = Utils.jsTryJSONArray("UnlockTrainInfo", result);
        List<Train.ResultBean.UnlockTrainInfoBean> buyedList = new ArrayList<>();
        for (int i = 0; i < buyedJsonList.length(); i++) {
            JSONObject item_obj = Utils.jsTryJSONObject(i, buyedJsonList);
            Train.ResultBean.UnlockTrainInfoBean unLockTrainInfoBean = new Train.ResultBean.UnlockTrainInfoBean();
            int trainID = Utils.jsTryInt("trainID", item_obj);
            unLockTrainInfoBean.setTrainID(trainID);
            unLockTrainInfoBean.setTrainImg(Utils.jsTryStr("trainImg", item_obj));
            unLockTrainInfoBean.setTrainImgBig(Utils.jsTryStr("trainImgBig", item_obj));
            // When this entry is the remembered selection, the title is set from it and its index
            // is recorded for changeTabStatus. If no entry matches, mSelectTrainPos keeps its
            // previous value.
            if (trainID == mSelectTrainId){
                setTitleTrainImg(unLockTrainInfoBean.getTrainImgName(), unLockTrainInfoBean.getTrainImgBig());
                mSelectTrainPos = i;
            }
            buyedList.add(unLockTrainInfoBean);
            // Queued the same way as the locked images. The single startLoad call after the loop
            // then loads the URLs from both loops.
            if (!TextUtils.isEmpty(unLockTrainInfoBean.getTrainImgBig())) {
                final String finalName = unLockTrainInfoBean.getTrainImgName();
                boolean needObtainNew =!new File(AppConst.MENU_INFO_DIRECTORY + finalName).exists();
                if (needObtainNew)
                    LogoLoadAsync.addWaitingLogoUrl(finalName, unLockTrainInfoBean.getTrainImgBig(), 101, String.valueOf(1), 107);
            }
        }
        //执行异步下载
        new LogoLoadAsync().startLoad();
        resultBean.setUnlockTrainInfo(buyedList);
        resultBean.setMsg(Utils.jsTryStr("msg", result));
        resultBean.setRes(Utils.jsTryStr("res", result));
        resultBean.setUserWiseCoinCount(Utils.jsTryInt("UserWiseCoinCount", result));
        mData.setResult(resultBean);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("action", "action : " + action);

            if (action.equals("RECEIVE_LOGIN_SUCCESS")) { // 用户登录成功的通知
            }
        }
    };

    @Override
    protected String getUiName() {
        return "p49";
    }

    /**
     * Shows a two-button prompt, and only the right button starts the purchase. The coin check
     * uses the locked entry at position: a price of 50 with 30 coins ends with a toast, while a
     * price of 30 with 30 coins goes ahead, because only a strictly higher price is refused.
     */
    public void confirmBuy(final int trainId, final int position){
        DialogFactory.showSimplePromptDialog(this, new DialogAdapter(){
            @Override
            public void onRightClick() {
                if (mData.getResult().getLockTrainInfo().get(position).getCoinPrice() > mData.getResult().getUserWiseCoinCount()) {
                    ToastUtils.show(mContext, "智慧币不足，无法购买");
                } else {
                    // The inAnim flag stops a second purchase while one is in flight or its effect
                    // is on screen.
                    if (!inAnim) {
                        inAnim = true;
                        ApiFactory.getClassApi()
                                .buyTrain(Service.uid, AppConst.CURRENT_VERSION, Utils.getAndroidId(mContext), Utils.getDeviceId(mContext), Service.device, 1, trainId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ResponseBody>() {
                                    @Override
                                    public void onCompleted() {
                                        LogUtil.e("tag21","butTrain onCompleted");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        inAnim = false;
                                        ToastUtils.show(mContext, "购买失败，请重试");
                                        LogUtil.e("tag21","butTrain onError");
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onNext(ResponseBody responseBody) {
                                        String rsponse = null;
                                        try {
                                            rsponse = responseBody.string();
                                            LogUtil.e("tag21","train = " + rsponse);
                                            JSONTokener jsonTokener = new JSONTokener(rsponse);
                                            try {
                                                JSONObject jsObj = (JSONObject) jsonTokener.nextValue();
                                                int rc = Utils.jsTryInt("rc", jsObj);
                                                // An rc of 0 means the purchase went through. The
                                                // bought train becomes the selection, the overlay
                                                // shows it, coins and experience are refreshed, and
                                                // the application-wide train name and ID are
                                                // updated. inAnim stays set until the overlay is
                                                // dismissed.
                                                if (rc == 0) {
                                                    // 成功购买
                                                    needChangeTitle = true;
                                                    mSelectTrainId = mData.getResult().getLockTrainInfo().get(position).getTrainID();
                                                    showAnim2(position);
                                                    RequestUtil.refreshUserCoinExp(Changetrain.this);
                                                    BaseApplication.INSTANCE.setTrainimgName(mData.getResult().getLockTrainInfo().get(position).getTrainImgName());
                                                    BaseApplication.INSTANCE.setTrainId(mData.getResult().getLockTrainInfo().get(position).getTrainID());
                                                } else {
                                                    inAnim = false;
                                                    ToastUtils.show(mContext, "购买失败，请重试");
                                                }
                                            } catch (JSONException e) {
                                                onError(e);
                                            }
                                        } catch (IOException e) {
                                            onError(e);
                                        }
                                    }
                                });
                    }
                }
            }
        }.putParameter("leftCommand", "取消")
                .putParameter("leftColor", Color.parseColor("#000000"))
                .putParameter("rightCommand", "确定")
                .putParameter("prompt", "确定要购买吗"));
    }

    /**
     * Shows the purchase effect without any animation. The overlay shows the bought train's big
     * image, from the local file first, and its ID is stored under KEY_TRAIN_ID so the next
     * loadData selects it. The overlay stays until the user taps it.
     */
    public void showAnim2(int pos){
        mRlEffect.setVisibility(View.VISIBLE);
        Train.ResultBean.LockTrainInfoBean lockTrainInfoBean = mData.getResult().getLockTrainInfo().get(pos);
        String trainImgName = lockTrainInfoBean.getTrainImgName();
        File file = new File(AppConst.MENU_INFO_DIRECTORY + trainImgName);
        if (file.exists()) {
            Glide.with(mContext).load(file).into(mIvEffectTrain);
        } else{
            Glide.with(mContext).load(lockTrainInfoBean.getTrainImgBig()).into(mIvEffectTrain);
        }
        mSharedPreferencesPkg.putInt(KEY_TRAIN_ID, lockTrainInfoBean.getTrainID());
    }

    private void showAnim(final int pos) { // 启动动画开始放大缩小, 结束后启动向上移动的动画, 结束后, 展示被选中的火车头
        mRlEffect.setVisibility(View.VISIBLE);
        // The scale animation and its listener are created on the first call and reused
        // afterwards. At start it loads the effect image and clears the title, so only the effect
        // image shows the train.
        if (mScaleAnim == null) {
            mScaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.trainanim);
            mScaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mScaleAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Train.ResultBean.LockTrainInfoBean lockTrainInfoBean = mData.getResult().getLockTrainInfo().get(pos);
                    String trainImgName = lockTrainInfoBean.getTrainImgName();
                    File file = new File(AppConst.MENU_INFO_DIRECTORY + trainImgName);
                    if (file.exists()) {
                        Glide.with(mContext).load(file).into(mIvEffectTrain);
                    } else{
                        Glide.with(mContext).load(lockTrainInfoBean.getTrainImgBig()).into(mIvEffectTrain);
                    }
                    mIvTrainTitle.setImageBitmap(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startTranslateTrain(pos);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        mIvEffectTrain.startAnimation(mScaleAnim);
    }

    /**
     * Moves the effect image up from its current Y to 126 on a 1080-high layout, scaled to the
     * real screen height. With SCREEN_HEIGHT 720 the target is 84 px, so an image at y 400 travels
     * -316 px over 1000 ms.
     */
    public void startTranslateTrain(final int pos) {
        if (mTrainTranslateAnim == null) {
            mTrainTranslateAnim = new TranslateAnimation(0, 0, 0, -mIvEffectTrain.getY() + (126 * AppConst.SCREEN_HEIGHT / 1080f));
            // Fill-after is off, so the image jumps back to its start when the animation ends; the
            // overlay is hidden at that moment anyway.
            mTrainTranslateAnim.setFillAfter(false);
            mTrainTranslateAnim.setDuration(1000);
            mTrainTranslateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mTrainTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Ends the sequence: hides the overlay, shows the train in the title, stores
                    // its ID, re-enables purchases and reloads the lists from the server.
                    mRlEffect.setVisibility(View.GONE);
                    Train.ResultBean.LockTrainInfoBean lockTrainInfoBean = mData.getResult().getLockTrainInfo().get(pos);
                    String trainImgName = lockTrainInfoBean.getTrainImgName();
                    setTitleTrainImg(trainImgName, lockTrainInfoBean.getTrainImgBig());
                    mSharedPreferencesPkg.putInt(KEY_TRAIN_ID, lockTrainInfoBean.getTrainID());
                    inAnim = false;
                    loadData();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        mIvEffectTrain.startAnimation(mTrainTranslateAnim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_train:
                this.finish();
                break;
            case R.id.view_paid:
                loadPage(TYPE_PAID);
                break;
            case R.id.view_unpaid:
                loadPage(TYPE_UNPAID);
                break;
            case R.id.rl_effect:
                // Tapping the overlay dismisses the purchase effect. changeTabStatus is called
                // directly rather than through loadPage, so the paid tab refreshes even when it is
                // already selected, and loadData then fetches the updated lists.
                mRlEffect.setVisibility(View.GONE);
                inAnim = false;
                changeTabStatus(TYPE_PAID);
                loadData();
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and unsubscribes the list request, so its callbacks no longer
        // touch this activity's views. Both animations are then cancelled and dropped.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        if (mTrainSubscription != null) {
            mTrainSubscription.unsubscribe();
        }
        if (mTrainTranslateAnim != null) {
            mTrainTranslateAnim.cancel();
            mTrainTranslateAnim = null;
        }
        if (mScaleAnim != null) {
            mScaleAnim.cancel();
            mScaleAnim = null;
        }
    }
}
