/*
 * Drives a training-camp waiting screen whose layout and behaviour depend on the integer "type"
 * extra (TYPE_TERM through TYPE_BUY). onCreate reads the intent extras, wires click listeners,
 * inflates one right-hand panel from a ViewStub, then starts independent Rx requests for the intro
 * video, the user's training info, the enrolment count, the ceremony time and, for replay-graduate
 * screens, award data. Each result arrives on the main thread and is written into the views and
 * fields the panel set up. The ceremony time feeds a per-second countdown that either opens
 * LivingActivity or closes the screen. EventBus messages update name, avatar and enrolment state,
 * a frame animation with asset audio plays on start and on tap, and onPause/onDestroy stop
 * playback, timers and subscriptions.
 */
package com.norvomex.main.activity.preheat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.activity.bunch_planting.weight.EXOPlay;
import com.norvomex.main.activity.cardbag.ShoppingWebview;
import com.norvomex.main.activity.live.LivingActivity;
import com.norvomex.main.activity.live.WebViewActivity;
import com.norvomex.main.activity.live.weight.CornerViewRLayout;
import com.norvomex.main.activity.live.weight.SilkyAnimation;
import com.norvomex.main.activity.user_center.UserCenterActivity;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.PlayMusic;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.TimeUtils;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.dorronex.xbltv.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 预热界面
 */

public class PreheatActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Screen modes read from the "type" extra, which defaults to TYPE_TERM when absent;
     * getCeremonyTime maps TYPE_TERM and TYPE_BUY to 1 and TYPE_GRADUATE to 2 before sending,
     * while the two replay modes are sent unchanged.
     */
    public static final int TYPE_TERM = 3;
    public static final int TYPE_GRADUATE = 4;
    public static final int TYPE_REPLAY = 5;
    public static final int TYPE_REPLAY_GRADUATE = 6;
    public static final int TYPE_BUY = 7;

    @BindView(R.id.btn_list_preheat)
    Button mBtnListPreheat;
    @BindView(R.id.iv_back_preheat)
    ImageView mIvBackPreheat;
    @BindView(R.id.iv_buy_preheat)
    ImageView mIvBuyPreheat;
    @BindView(R.id.iv_video_default)
    ImageView mIvVideoDefault;
    @BindView(R.id.pre_surfaceView)
    SurfaceView pre_surfaceView;
    @BindView(R.id.jt_xbl)
    ImageView jt_xbl;
    @BindView(R.id.textureView_preheat)
    TextureVideoView exo_view;
    @BindView(R.id.iv_play_preheat)
    ImageView mIvPlayPreheat;
    @BindView(R.id.tv_finish_preheat)
    TextView mTvFinishPreheat;
    @BindView(R.id.tv_title_preheat)
    TextView mTvTitlePreheat;
    @BindView(R.id.tv_num_preheat)
    TextView mTvNumPreheat;
    @BindView(R.id.vs_right_preheat)
    ViewStub mVsRightPreheat;
    @BindView(R.id.tv_video_dsp)
    TextView mTvVideoDsp;
    @BindView(R.id.rl_num_preheat)
    RelativeLayout mRlNumPreheat;
    @BindView(R.id.tv_buy_preheat)
    TextView mTvBuyPreheat;
    @BindView(R.id.iv_class_qrcode)
    ImageView mIvClassQrcode;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.tv_class_dsp)
    TextView mTvClassDsp;
    @BindView(R.id.rl_qrcode)
    RelativeLayout mRlQrcode;
    @BindView(R.id.iv_flag_left_preheat)
    ImageView mIvFlagLeftPreheat;
    @BindView(R.id.iv_flag_right_preheat)
    ImageView mIvFlagRightPreheat;
    /**
     * Created on the first "more lists" tap and reused for later taps.
     */
    private ShowDlg mShowDlg;

    /**
     * mType is not fixed for the screen's life: a "buysuccess" event switches TYPE_BUY to
     * TYPE_TERM, and the countdown timer and getUserInfo read the field afresh. mGoodid defaults
     * to -1 when the intent lacks "goodid".
     */
    private int mType, mTrainingid, mGoodid;

    private SharedPreferencesPkg mSp;
    /**
     * Per-user preference key, e.g. uid 42 gives "englishName_42"; getUserInfo writes the server's
     * name under it and isSetEnName reads it back to choose the animation options.
     */
    private String KEY_ENGLISHNAME;

    @BindView(R.id.rl_video_preheat)
    RelativeLayout mRlVideoPreheat;
    @BindView(R.id.rl_bg_texture)
    CornerViewRLayout mRlBgTexture;
    /**
     * Assigned only by panels that contain a portrait; for TYPE_REPLAY_GRADUATE it stays null,
     * which is why the "setHead" event checks it.
     */
    private ImageView mIvPor;

    /**
     * Kept so onDestroy can unsubscribe and stop callbacks from touching views after the activity
     * is gone.
     */
    private Subscription mVideoSubscribe, mTimeSubscribe, mUserinfoSubscribe, awardSubscribe;


    /**
     * Null until the ceremony-time response arrives; setday and the award dialog dereference it,
     * so setday is only reached from inside that response or the timer it starts.
     */
    private PreheatTime mPreheatTime;
    private NewStudentDlg mNewStudentDlg;
    private TeacherDlg mTeacherDlg;
    private AwardDlg mAwardDlg;
    private CountDownTimer mCountDownTimer;

    /**
     * The prefix is chosen once at class load from LogUtil.DEBUG, so debug builds open the gift
     * page on a different host than release builds.
     */
    private static final String URL_MY_GIFT = (LogUtil.DEBUG ? "http://test" : "https://")
            + "live.example/app/training/mine";
    private Context mContext;
    /**
     * Stays null until a getUserInfo response with rc 0; click handlers that read it are wrapped
     * in try/catch so an early tap shows a toast or falls back instead of crashing.
     */
    private EnglishInfo mEnglishInfo = null;

    /**
     * Only some panel layouts contain these views, so each stays null for the modes that lack it
     * and every writer checks for null first.
     */
    private TextView mTvEngName = null, mTvNoGraduate = null, mTvNoClassGraduate = null;//英文名字  毕业的排名
    private RelativeLayout mAwardRl;

    /**
     * Set by the "buysuccess" event and consumed once in onResume, which shows the purchase dialog
     * when the user comes back from the shop page.
     */
    private boolean needShowBuyDlg = false;
    private WXDialog mWXDialog = null;
    private int mClassid;//班级id
    private Subscription peopleNumsubscribe;

    /**
     * Course start time from the intent, compared in TYPE_BUY mode against the server clock
     * reconstructed from getTm(), so it must be on the same timestamp scale; it defaults to 0.
     */
    private int mStarttime;

    /**
     * Both animations draw onto the same SurfaceView, so code that starts one stops the other
     * first, and xblPlay starts nothing while either is still drawing.
     */
    private SilkyAnimation xbl_animation = null;
    private SilkyAnimation xbl_animation2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preheat);
        mContext = this;
        ButterKnife.bind(this);

        // The float cast makes the ratio fractional: 2160x1080 gives 2.0, above 16/9 ≈ 1.78, so
        // the flag margins are zeroed, while 1920x1080 gives exactly 16/9 and keeps them; integer
        // division would give 2 and 1 and lose this distinction.
        if (((float) AppConst.SCREEN_WIDTH) / AppConst.SCREEN_HEIGHT > (16.0f / 9.0f)) {
            ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams) mIvFlagLeftPreheat.getLayoutParams();
            leftParams.setMargins(0, 0, 0, 0);
            ViewGroup.MarginLayoutParams rightParams = (ViewGroup.MarginLayoutParams) mIvFlagRightPreheat.getLayoutParams();
            rightParams.setMargins(0, 0, 0, 0);
        }


        Utils.adaptationLayer(findViewById(R.id.rl_root_preheat));   //适配窗口
        // Paired with the unregister in onDestroy; registering here lets name, avatar and purchase
        // events reach Event while the screen exists.
        EventBus.getDefault().register(this);//注册事件监听


        mIvPlayPreheat.setVisibility(View.GONE);
        mRlBgTexture.setCorner(AppConst.X_DENSITY * 30);

        // The defaults below matter: a missing "classId" of 0 makes the QR code use the training
        // image, and a missing "starttime" of 0 closes a TYPE_BUY screen on its first countdown
        // tick.
        mType = getIntent().getIntExtra("type", 3);

        mTrainingid = getIntent().getIntExtra("trainingid", 0);
        mGoodid = getIntent().getIntExtra("goodid", -1);
        mClassid = getIntent().getIntExtra("classId", 0);
        mStarttime = getIntent().getIntExtra("starttime", 0);
        LogUtil.e("tag21", "preheat type = " + mType
                + "   trainingid = " + mTrainingid
                + " mgoodid = " + mGoodid
                + "  mStarttime = " + mStarttime);

        mSp = new SharedPreferencesPkg(mContext, "user_center");
        KEY_ENGLISHNAME = "englishName_" + Service.uid;


        // initRightPanel must run before initData's callbacks, because those callbacks write into
        // mTvEngName, mTvNoGraduate, mTvNoClassGraduate and mAwardRl, which only the panel
        // inflation assigns.
        initEvent();
        initRightPanel();
        initData();

        // Runs last so the animation and its audio start once the layout and panel are in place.
        initXBL();


    }


    /**
     * The four requests below run in parallel with no ordering between their responses; award data
     * is only fetched for TYPE_REPLAY_GRADUATE because only that panel has the award row it
     * toggles.
     */
    private void initData() {

        if (mType == TYPE_REPLAY_GRADUATE) {
            getAwardInfo();
        }

        getVideoList();
        getUserInfo();
        getPeopleNum();
        getCeremonyTime();


    }


    /**
     * Only the first menu entry's video address is played, wrapped in a one-element array for
     * EXOPlay; a non-zero rc or an empty list leaves exoPlay null, and every playback call
     * elsewhere checks for that.
     */
    private void getVideoList() {

        mVideoSubscribe = ApiFactory.getClassApi().getPreheat(Service.uid, AppConst.CURRENT_VERSION, Utils.getAndroidId(mContext), MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext)), "1", mTrainingid, mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Preheat>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络异常，请检查网络");
                        LogUtil.e("tag21", "获取视频 " + e.toString());
                    }

                    @Override
                    public void onNext(Preheat preheat) {

                        if (preheat.getRc() == 0) {

                            if (preheat.getResult().getMenulist().size() > 0) {
                                String[] urls = {preheat.getResult().getMenulist().get(0).getVideoAddr()};

                                initPlayer(urls);
                            }

                        }
                    }
                });

    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {

        // Called from initData and again after a "buysuccess" event, when mType has become
        // TYPE_TERM, so the second response shows the QR block for the newly enrolled user.
        mUserinfoSubscribe = ApiFactory.getClassApi().getEnglishInfo(Service.uid, AppConst.CURRENT_VERSION, MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext)), "1", mTrainingid, mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EnglishInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络异常，请检查网络");
                        LogUtil.e("tag21", "网络异常 getUserInfo");
                    }

                    @Override
                    public void onNext(EnglishInfo englishInfo) {
                        // Only an rc 0 response replaces mEnglishInfo; on a later failed call the
                        // rankings and QR code below are rebuilt from the previous successful
                        // response.
                        if (englishInfo.getRc() == 0) {
                            mEnglishInfo = englishInfo;
                            if (!TextUtils.isEmpty(mEnglishInfo.getResult().getTrainingname())) {

                                mTvTitlePreheat.setText(mEnglishInfo.getResult().getTrainingname());

                            }
                            // The name is also written to preferences, which makes isSetEnName
                            // true and narrows the TYPE_TERM animation choices on later plays.
                            if (mTvEngName != null && !TextUtils.isEmpty(mEnglishInfo.getResult().getName())) {
                                mTvEngName.setText(mEnglishInfo.getResult().getName());

                                if (mSp != null)
                                    mSp.putString(KEY_ENGLISHNAME, mEnglishInfo.getResult().getName());

                            }
                        }

                        // Reached with null only when no request has succeeded yet, so nothing
                        // below runs without data.
                        if (mEnglishInfo == null)
                            return;
                        if (mTvNoGraduate != null)
                            mTvNoGraduate.setText("No." + mEnglishInfo.getResult().getRanking());
                        if (mTvNoClassGraduate != null)
                            mTvNoClassGraduate.setText("No." + mEnglishInfo.getResult().getClassrank());


                        // The QR block appears only in TYPE_TERM mode; the ranking texts above are
                        // filled whenever their views exist, i.e. in TYPE_GRADUATE mode.
                        if (mType == TYPE_TERM) {

                            mRlQrcode.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(mEnglishInfo.getResult().getTeachernum()))
                                mTvClassName.setText(mEnglishInfo.getResult().getTeachernum());

                            if (!TextUtils.isEmpty(mEnglishInfo.getResult().getDesc()))
                                mTvClassDsp.setText(mEnglishInfo.getResult().getDesc());

                            // A classId of 0 means no class was given, so the training-wide image
                            // is used; otherwise the class image is shown. Either way an empty URL
                            // leaves the QR image unset.
                            if (mClassid == 0) {
                                if (!TextUtils.isEmpty(mEnglishInfo.getResult().getTrainingimg()))
                                    setImgQrcode(mEnglishInfo.getResult().getTrainingimg(), mEnglishInfo.getResult().getTeacherinfo());
                            } else {
                                if (!TextUtils.isEmpty(mEnglishInfo.getResult().getClassimg())) {
                                    setImgQrcode(mEnglishInfo.getResult().getClassimg(), mEnglishInfo.getResult().getTeacherinfo());
                                }
                            }
                        }

                    }
                });

    }


    /**
     * Loads the image through Glide with the application context, shows the bitmap, then makes the
     * QR row clickable. The click opens a WeChat dialog holding this bitmap, pauses the video, and
     * plays a sound with an animation.
     */
    private void setImgQrcode(String url, final String wxNum) {
        final String imgUrl = url;
        Glide.with(BaseApplication.getContext())
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        mIvClassQrcode.setImageBitmap(resource);
                        mRlQrcode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // The dialog is built on the first click and reused; its image,
                                // its copy callback and the saved-image URL come from the bitmap
                                // loaded when it was built.
                                if (mWXDialog == null) {
                                    mWXDialog = new WXDialog(mContext);
                                    mWXDialog.setImg(resource);
                                    mWXDialog.setOnClickButtonCallBack(new WXDialog.OnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            copyToClipboard(wxNum);//复制微信号
                                        }

                                        @Override
                                        public void onQrcodeClick() {

                                            // Saving compresses the bitmap and writes a file, so
                                            // it runs on a new thread; saveBmp2Gallery posts its
                                            // result toasts back with runOnUiThread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    saveBmp2Gallery(resource, imgUrl);

                                                }
                                            }).start();

                                        }
                                    });

                                    // Undoes the pause below when the dialog closes: playback
                                    // resumes and the play overlay is hidden again.
                                    mWXDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            if (exoPlay != null) {
                                                exoPlay.onResume();
                                                if (mIvPlayPreheat != null)
                                                    mIvPlayPreheat.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                                mWXDialog.show();

                                // Pauses the video while the dialog is on screen and shows the
                                // play overlay so the view matches the paused state.
                                if (exoPlay != null) {
                                    exoPlay.onPause();
                                    if (mIvPlayPreheat != null)
                                        mIvPlayPreheat.setVisibility(View.VISIBLE);
                                }


                                PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live175.mp3");

                                // The second animation is stopped first because both draw on the
                                // same SurfaceView.
                                if (xbl_animation != null) {
                                    if (xbl_animation2 != null && xbl_animation2.isDrawing()) {
                                        xbl_animation2.stop();
                                    }
                                    xbl_animation.start("live_android/xbl/xbl03");
                                }
                            }
                        });

                    }
                });


    }

    /**
     * 复制自定义
     */
    public void copyToClipboard(String string) {
        // Null or empty text copies nothing and only shows the empty-number toast.
        if (!TextUtils.isEmpty(string)) {

            LogUtil.e("tag21", "复制的微信号 = " + string);
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", string);
            cm.setPrimaryClip(mClipData);
            ToastUtils.show("复制微信号成功");
        } else {
            ToastUtils.show("微信号为空");
            LogUtil.e("tag21", "微信号为空");
        }

    }

    /**
     * 保存bitmap图片到系统图库
     */

    public void saveBmp2Gallery(Bitmap bmp, String fileName) {
        // Writes the bitmap as a JPEG at quality 90 to the public DCIM folder, named "IMG_" plus a
        // yyyyMMdd_HHmmss timestamp. It also inserts the bitmap into MediaStore with the file path
        // as its title, then broadcasts a media-scan request for the file. The finally block
        // closes the stream on both success and failure. It is called off the main thread, so both
        // toasts are posted through runOnUiThread.
        FileOutputStream fos = null;
        String insertImage = null;
        File file = null;
        try {
            // A fixed locale keeps the timestamp in the file name independent of the device's
            // locale settings.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());

            file = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getPath()
                    + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            insertImage = file.toString();
            fos = new FileOutputStream(insertImage);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("图片保存失败");
                }
            });
            // Returning here skips the MediaStore insert, the scan broadcast and the success
            // toast; the finally block still closes any stream that was opened.
            return;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 其次把文件插入到系统图库
        MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                bmp, insertImage, null);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("图片保存成功");
            }
        });
    }

    /**
     * 获取典礼时间
     */
    private void getCeremonyTime() {
        // The server takes its own type code: TYPE_GRADUATE becomes 2, TYPE_TERM and TYPE_BUY
        // become 1, and the replay types 5 and 6 are passed through unchanged.
        int type = mType;
        if (mType == TYPE_GRADUATE)
            type = 2;
        else if (mType == TYPE_TERM)
            type = 1;
        else if (mType == TYPE_BUY)
            type = 1;

        mTimeSubscribe = ApiFactory.getClassApi().getbirthdaytime(Service.uid, AppConst.CURRENT_VERSION, Utils.getAndroidId(mContext), MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext)), "1", mTrainingid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PreheatTime>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络异常，请检查网络");
                        LogUtil.e("tag21", "典礼时间 " + e.toString());
                    }

                    @Override
                    public void onNext(PreheatTime preheatTime) {

                        mPreheatTime = preheatTime;
                        if (preheatTime.getRc() == 0) {

                            // Timestamps are in seconds: the ceremony time is multiplied by 1000
                            // for formatting, and leftTime is measured against the server's own
                            // clock getTm() rather than the device clock. For example, a ceremony
                            // at 10000 with tm 6400 gives leftTime 3600.
                            final String time = TimeUtils.stampToDate_hm(preheatTime.getResult().getBirthdayTime() * 1000L + "");
                            final long leftTime = preheatTime.getResult().getBirthdayTime() - preheatTime.getTm();
                            LogUtil.e("tag21", " 典礼时间 = "
                                    + time
                                    + "   getBirthdayTime() = "
                                    + preheatTime.getResult().getBirthdayTime()
                                    + "   getTm() = "
                                    + preheatTime.getTm()
                                    + "      leftTime = "
                                    + leftTime
                                    + "  time = "
                                    + time);
                            // Renders the text once right away so it shows before the first tick;
                            // the two replay modes get only this single render, since they start
                            // no timer.
                            setday(leftTime, time);
                            if (mType == TYPE_TERM || mType == TYPE_GRADUATE || mType == TYPE_BUY) {
                                // Counts down leftTime seconds in one-second ticks. A non-positive
                                // leftTime makes CountDownTimer finish at once, so a ceremony that
                                // has already started goes straight to onFinish.
                                mCountDownTimer = new CountDownTimer(leftTime * 1000L, 1000L) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division truncates, so 5999 ms left shows as 5
                                        // seconds.
                                        final long seconds = millisUntilFinished / 1000;
                                        setday(seconds, time);


                                        if (mType == TYPE_BUY) {  //未报名时到了开课时间便不能再购买
                                            // Rebuilds the current server time as tm plus elapsed
                                            // seconds: tm 1000, leftTime 600 and 590 seconds left
                                            // give 1010; once that reaches mStarttime the purchase
                                            // window is closed. Because mType is reread on every
                                            // tick, this check stops after a "buysuccess" event
                                            // changes the mode.
                                            long endTime = mPreheatTime.getTm() + (leftTime - seconds);

                                            if (endTime >= mStarttime) {
                                                ToastUtils.show("该时间段无法购买本期训练营");
                                                finish();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFinish() {

                                        // Enrolled modes open the live screen with live_type 1 for
                                        // TYPE_TERM and 2 for TYPE_GRADUATE, passing the class and
                                        // training ids; the activity finishes either way.
                                        if (mType != TYPE_BUY) {  //已报名则进入直播，未报名则禁止进入直播

                                            Intent intent = new Intent(mContext, LivingActivity.class);
                                            if (mType == TYPE_TERM)
                                                intent.putExtra("live_type", 1);
                                            else
                                                intent.putExtra("live_type", 2);

                                            intent.putExtra("classId", mClassid);
                                            intent.putExtra("trainingid", mTrainingid);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            ToastUtils.show("您未购买训练营，无法参与直播");
                                            finish();
                                        }

                                    }
                                };
                                mCountDownTimer.start();

                            }

                        }
                    }
                });

    }

    /**
     * 显示距离典礼的剩余时间
     */
    private void setday(long leftTime, String time) {
        // Must not run before mPreheatTime is set, since it is dereferenced below; the null check
        // only guards the text view.
        if (mTvVideoDsp == null) {
            return;
        }
        final long l = mPreheatTime.getTm() * 1000L;

        // Both timestamps are formatted with the same pattern and split on ':'. If field 0
        // matches, field 1's difference picks 今天 (0), 明天 (1) or 后天 (2); any other gap replaces the
        // label with the full formatted ceremony time and clears time so it is not printed twice.
        String pre = TimeUtils.stampToPreheatDate_mdhm(l + "");
        String[] nowTimeDay = pre.split(":");
        String[] beginTimeDay = TimeUtils.stampToPreheatDate_mdhm(mPreheatTime.getResult().getBirthdayTime() * 1000L + "").split(":");

        String preTime = "";
        int day = Integer.valueOf(beginTimeDay[0]) - Integer.valueOf(nowTimeDay[0]);
        if (day == 0) {
            day = Integer.valueOf(beginTimeDay[1]) - Integer.valueOf(nowTimeDay[1]);
            if (day == 0) {
                preTime = "今天";
            } else if (day == 1) {
                preTime = "明天";
            } else if (day == 2) {
                preTime = "后天";
            } else {
                preTime = TimeUtils.stampToDate_mdhm(mPreheatTime.getResult().getBirthdayTime() * 1000L + "");
                time = "";
            }
        } else {
            preTime = TimeUtils.stampToDate_mdhm(mPreheatTime.getResult().getBirthdayTime() * 1000L + "");
            time = "";
        }

        // Empty for the replay modes, so their one-off render shows only the remaining amount.
        String pp = "";
        if (mType == TYPE_TERM || mType == TYPE_BUY)
            pp = "开课";
        else if (mType == TYPE_GRADUATE)
            pp = "毕业";


        // Negative values leave the old text. Above 86400 s, days round up: (int) binds to
        // leftTime before the integer division, so 90000 s gives 1 day, plus 1 for the leftover
        // hour, i.e. 2 days. Above 3600 s, hours show with one decimal (5400 gives 1.5). Above 180
        // s, minutes truncate (899 gives 14). Anything else shows seconds. Exactly 86400 therefore
        // shows "24.0" hours and exactly 180 shows seconds.
        if (leftTime < 0) {
            return;
        } else if (leftTime > 3600 * 24) {
            mTvVideoDsp.setText(Html.fromHtml(preTime + " " + time + "  <font color=#6b2b01>" + pp + " 还剩 </font>" + ((int) leftTime / 3600 / 24 + ((leftTime / 3600.0f % 24.0f > 0.0f) ? 1 : 0)) + "<font color=#6b2b01> 天</font>"));
        } else if (leftTime > 3600) {

            mTvVideoDsp.setText(Html.fromHtml(preTime + " " + time + "  <font color=#6b2b01>" + pp + " 还剩 </font>" + String.format("%.1f", (leftTime / 3600.0)) + "<font color=#6b2b01> 小时</font>"));

        } else if (leftTime > 60 * 3) {
            mTvVideoDsp.setText(Html.fromHtml(preTime + " " + time + "  <font color=#6b2b01>" + pp + " 还剩 </font>" + leftTime / 60 + "<font color=#6b2b01> 分钟</font></strong>"));
        } else {
            mTvVideoDsp.setText(Html.fromHtml(preTime + " " + time + "  <font color=#6b2b01>" + pp + " 还剩 </font>" + leftTime + "<font color=#6b2b01> 秒</font>"));
        }
    }

    //获取购买人数
    private void getPeopleNum() {

        // Failures are ignored here, so the count text simply stays at its layout default.
        peopleNumsubscribe = ApiFactory.getClassApi().getBuyCount(Service.uid, AppConst.CURRENT_VERSION, mTrainingid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BuyCountInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BuyCountInfo buyCountInfo) {

                        try {
                            if (buyCountInfo.getRc() == 0) {

                                // The span skips the 3 leading characters "已有 " and the 4 trailing
                                // characters " 人报名". A count of 25 gives a 9-character string and
                                // a span of 3–5, which colours just "25".
                                String s = "已有 " + buyCountInfo.getResult().getBuyCount() + " 人报名";
                                LogUtil.e("tag21", "s = " + s);
                                SpannableString spannableString =
                                        new SpannableString(s);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3300"))
                                        , 3, s.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                mTvNumPreheat.setText(spannableString);

                            }


                        } catch (Throwable e) {
                            LogUtil.e("tag21", "购买人数解析出错 ：" + e.toString());
                        }

                    }
                });

    }

    /**
     * Only the views present in every mode are wired here; panel views get their listeners in
     * initRightPanel, and the buy text only in TYPE_BUY mode.
     */
    private void initEvent() {
        mBtnListPreheat.setOnClickListener(this);
        mIvBackPreheat.setOnClickListener(this);
        mIvBuyPreheat.setOnClickListener(this);
        mIvPlayPreheat.setOnClickListener(this);
        exo_view.setOnClickListener(this);


    }

    /**
     * Inflates exactly one layout into the ViewStub per mode, since a ViewStub can be inflated
     * only once. TYPE_TERM and TYPE_BUY share the term layout; TYPE_REPLAY reuses it with the
     * seven-day row hidden and the count block shifted; TYPE_GRADUATE adds ranking views;
     * TYPE_REPLAY_GRADUATE gets award, gift and teacher rows. Any other type inflates nothing and
     * leaves the panel fields null.
     */
    private void initRightPanel() {
        if (mType == TYPE_TERM) {
            View lt;
            mTvBuyPreheat.setBackground(getResources().getDrawable(R.drawable.btn_buyed));
            mTvBuyPreheat.setText("已报名");
            mTvVideoDsp.setVisibility(View.VISIBLE);
            mVsRightPreheat.setLayoutResource(R.layout.vs_term_preheat);
            lt = mVsRightPreheat.inflate();
            Utils.adaptationLayer(lt);
            mIvPor = (ImageView) lt.findViewById(R.id.iv_portrait_vs_term);
            mIvPor.setOnClickListener(this);
            Glide.with(mContext).load(Service.headimg).into(mIvPor);
            lt.findViewById(R.id.ll_edit_vs_term).setOnClickListener(this);
            mTvEngName = (TextView) lt.findViewById(R.id.tv_edit_english_vs_term);
            lt.findViewById(R.id.rl_letter_student_vs_term).setOnClickListener(this);
            lt.findViewById(R.id.rl_seven_day_vs_term).setOnClickListener(this);
        } else if (mType == TYPE_REPLAY) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRlNumPreheat.getLayoutParams();
            // The margin is scaled by X_DENSITY like the other sizes adapted for the screen.
            lp.rightMargin = (int) (430 * AppConst.X_DENSITY);
            mTvBuyPreheat.setBackground(getResources().getDrawable(R.drawable.btn_buyed));
            mTvBuyPreheat.setText("已报名");
            mTvVideoDsp.setVisibility(View.GONE);
            mBtnListPreheat.setVisibility(View.GONE);
            mVsRightPreheat.setLayoutResource(R.layout.vs_term_preheat);
            View view = mVsRightPreheat.inflate();
            Utils.adaptationLayer(view);
            mIvPor = (ImageView) view.findViewById(R.id.iv_portrait_vs_term);
            Glide.with(mContext).load(Service.headimg).into(mIvPor);
            mIvPor.setOnClickListener(this);
            view.findViewById(R.id.ll_edit_vs_term).setOnClickListener(this);
            mTvEngName = (TextView) view.findViewById(R.id.tv_edit_english_vs_term);
            view.findViewById(R.id.rl_letter_student_vs_term).setOnClickListener(this);
            view.findViewById(R.id.rl_seven_day_vs_term).setVisibility(View.GONE);
        } else if (mType == TYPE_GRADUATE) {
            mTvVideoDsp.setVisibility(View.VISIBLE);
            mRlNumPreheat.setVisibility(View.GONE);
            mBtnListPreheat.setVisibility(View.VISIBLE);
            mVsRightPreheat.setLayoutResource(R.layout.vs_graduate_preheat);
            View view = mVsRightPreheat.inflate();
            Utils.adaptationLayer(view);
            mIvPor = (ImageView) view.findViewById(R.id.iv_portrait_vs_graduate);
            Glide.with(mContext).load(Service.headimg).into(mIvPor);
            mIvPor.setOnClickListener(this);
            view.findViewById(R.id.ll_edit_vs_graduate).setOnClickListener(this);
            mTvEngName = (TextView) view.findViewById(R.id.tv_edit_english_vs_graduate);
            mTvNoGraduate = (TextView) view.findViewById(R.id.tv_no_vs_graduate);
            mTvNoClassGraduate = (TextView) view.findViewById(R.id.tv_no_class_vs_graduate);
        } else if (mType == TYPE_REPLAY_GRADUATE) {
            mTvVideoDsp.setVisibility(View.GONE);
            mRlNumPreheat.setVisibility(View.GONE);
            mTvTitlePreheat.setText("精彩回放");
            mTvFinishPreheat.setVisibility(View.VISIBLE);
            mBtnListPreheat.setVisibility(View.GONE);
            mVsRightPreheat.setLayoutResource(R.layout.vs_replay_preheat);
            View view = mVsRightPreheat.inflate();
            Utils.adaptationLayer(view);
            mAwardRl = (RelativeLayout) view.findViewById(R.id.rl_award_vs_replay);
            view.findViewById(R.id.rl_gift_vs_replay).setOnClickListener(this);
            view.findViewById(R.id.rl_letter_teacher_vs_replay).setOnClickListener(this);

        } else if (mType == TYPE_BUY) {//报名
            mTvVideoDsp.setVisibility(View.VISIBLE);
            // Only this mode makes the buy text clickable; the "buysuccess" event removes the
            // listener again.
            mTvBuyPreheat.setOnClickListener(this);
            mVsRightPreheat.setLayoutResource(R.layout.vs_term_preheat);
            View view = mVsRightPreheat.inflate();
            Utils.adaptationLayer(view);
            mIvPor = (ImageView) view.findViewById(R.id.iv_portrait_vs_term);
            Glide.with(mContext).load(Service.headimg).into(mIvPor);
            mIvPor.setOnClickListener(this);
            view.findViewById(R.id.ll_edit_vs_term).setOnClickListener(this);
            mTvEngName = (TextView) view.findViewById(R.id.tv_edit_english_vs_term);
            view.findViewById(R.id.rl_letter_student_vs_term).setOnClickListener(this);
            view.findViewById(R.id.rl_seven_day_vs_term).setOnClickListener(this);
        }


    }

    /**
     * Null until the video-list response supplies an address; pauseExo, onResume, onDestroy and
     * the click handlers all check it.
     */
    private EXOPlay exoPlay;

    private void initPlayer(@NonNull String[] url) {
        exoPlay = new EXOPlay(PreheatActivity.this);
        exoPlay.startPlays(url, exo_view, true);

        exoPlay.setOnPlayerLinstener(new EXOPlay.OnPlayerLinstener() {
            @Override
            public void player(int i) {
                // 3：播放器已就绪，隐藏默认图
                if (i == 3 && mIvVideoDefault != null)
                    mIvVideoDefault.setVisibility(View.GONE);
            }

            @Override
            public void playerOver() {
                ToastUtils.show("视频播放完毕");
            }

            @Override
            public void error() {
                ToastUtils.show("视频资源加载失败，请返回检查网络重新进入");

            }

            @Override
            public void onLoading(boolean isloading) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_preheat:  //返回
                // finish waits for the back button's animation to end, so the press feedback is
                // visible before the screen closes.
                mIvBackPreheat.startAnimation(AYAnimation.getAnimation(mContext, new AYAnimation.OnAYAnimationCallBack() {
                    @Override
                    public void onAnimationEnd() {
                        finish();
                    }
                }));


                break;
            case R.id.iv_buy_preheat://购买商城
                Intent intent1 = new Intent(mContext, ShoppingWebview.class);
                startActivity(intent1);
                break;
            case R.id.btn_list_preheat://更多榜单
                if (mShowDlg == null)
                    mShowDlg = new ShowDlg();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//设置过渡效果
                mShowDlg.show(fragmentTransaction, "showlist");

                break;
            case R.id.textureView_preheat:
                // Tapping the video only pauses when it is playing, and the play overlay only
                // resumes when it is paused, so the overlay's visibility tracks the player state.
                if (exoPlay != null && exoPlay.getPlayer().getPlayWhenReady()) {

                    exoPlay.onPause();
                    mIvPlayPreheat.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_play_preheat:
                if (exoPlay != null && !exoPlay.getPlayer().getPlayWhenReady()) {

                    exoPlay.onResume();
                    mIvPlayPreheat.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_letter_student_vs_term://新学员的话
                try {
                    String head = "";
                    if (mEnglishInfo != null)
                        head = mEnglishInfo.getResult().getHeadimg();

                    // Built once and cached. If mEnglishInfo is still null, newInstance's argument
                    // throws; the catch shows a toast and leaves the field null, so a later tap
                    // tries again.
                    if (mNewStudentDlg == null)
                        mNewStudentDlg = NewStudentDlg.newInstance(mEnglishInfo.getResult().getTrainingname(), getIntent().getStringExtra("dsp"), head);
                    FragmentManager fragmentMana = getSupportFragmentManager();
                    FragmentTransaction fragmentTrans = fragmentMana.beginTransaction();
                    fragmentTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//设置过渡效果
                    mNewStudentDlg.show(fragmentTrans, "newstudent");
                    pauseExo();
                } catch (Throwable t) {
                    ToastUtils.show("网络异常，请重试");
                }
                break;
            case R.id.rl_letter_teacher_vs_replay://给老师的话

                try {
                    // Needs both names from mEnglishInfo; before user info arrives the throw is
                    // caught and the dialog is not cached, so a later tap retries.
                    if (mTeacherDlg == null)
                        mTeacherDlg = TeacherDlg.newInstance(mEnglishInfo.getResult().getName(), mEnglishInfo.getResult().getTeachername());
                    FragmentManager fragmentMana = getSupportFragmentManager();
                    FragmentTransaction fragmentTrans = fragmentMana.beginTransaction();
                    fragmentTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//设置过渡效果
                    mTeacherDlg.show(fragmentTrans, "teacher");
                    pauseExo();
                } catch (Throwable t) {
                    ToastUtils.show("网络异常，请重试");
                }


                break;
            case R.id.rl_gift_vs_replay://查看礼品

                WebViewActivity.startToGift(mContext, URL_MY_GIFT, 0, 0, 1, mTrainingid, 1);

                break;

            case R.id.rl_award_vs_replay://查看奖状

                // Needs both the ceremony time and the English name, so it only works after both
                // responses have arrived; a failure here is swallowed silently.
                try {
                    if (mAwardDlg == null) {
                        mAwardDlg = AwardDlg.newInstance(mPreheatTime.getResult().getBirthdayTime(), mEnglishInfo.getResult().getName());
                    }
                    FragmentManager fragmentMana = getSupportFragmentManager();
                    FragmentTransaction fragmentTrans = fragmentMana.beginTransaction();
                    fragmentTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//设置过渡效果
                    mAwardDlg.show(fragmentTrans, "award");
                    pauseExo();
                } catch (Throwable t) {

                }


                break;
            case R.id.ll_edit_vs_term:
            case R.id.ll_edit_vs_graduate:  //编辑英文名
                try {
                    // When mEnglishInfo is missing, getName throws and the catch opens the same
                    // screen without the "englishName" extra.
                    Intent intent = new Intent(mContext, EnglishNameActivity.class).putExtra("trainingid", mTrainingid).putExtra("type", mType).putExtra("englishName", mEnglishInfo.getResult().getName());
                    startActivity(intent);
                } catch (Throwable throwable) {

                    LogUtil.e("tag21", "跳转英文名字 error = " + throwable.toString());

                    Intent intent = new Intent(mContext, EnglishNameActivity.class).putExtra("trainingid", mTrainingid).putExtra("type", mType);
                    startActivity(intent);
                }

                break;
            case R.id.iv_portrait_vs_term:
            case R.id.iv_portrait_vs_graduate: //点击头像
                startActivity(new Intent(mContext, UserCenterActivity.class));
                break;
            case R.id.tv_buy_preheat:
            case R.id.rl_seven_day_vs_term://立即购买


                // The channel id comes from the launching intent and defaults to 0 when absent.
                int channelid = getIntent().getIntExtra("channelid", 0);
                LogUtil.e("tag21", "channelid = " + channelid);
                ShoppingWebview.startActivityFromTraining(mContext, 2, mTrainingid, mGoodid, channelid);
                break;
        }
    }


    /**
     * Pauses only a playing video but shows the play overlay whenever a player exists, so the
     * overlay matches the paused state after any dialog opens.
     */
    private void pauseExo() {
        if (exoPlay != null) {
            if (exoPlay.getPlayer().getPlayWhenReady())
                exoPlay.onPause();
            if (mIvPlayPreheat != null) {
                mIvPlayPreheat.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback paused in onPause when returning from another screen, hiding the
        // overlay to match.
        if (exoPlay != null) {
            if (!exoPlay.getPlayer().getPlayWhenReady())
                exoPlay.onResume();
            if (mIvPlayPreheat != null) {
                mIvPlayPreheat.setVisibility(View.GONE);
            }
        }

        // The flag is cleared even when mEnglishInfo is null, so the purchase dialog is shown at
        // most once per purchase event and is dropped if user info never arrived.
        if (needShowBuyDlg) {
            needShowBuyDlg = false;
            if (mEnglishInfo != null) {
                LogUtil.e("tag21", "buysuccess2");
                JustBuyDlg justBuyDlg = JustBuyDlg.newInstance(mEnglishInfo.getResult().getTrainingname(), mEnglishInfo.getResult().getTeachername(), mEnglishInfo.getResult().getName(), mTrainingid);
                FragmentManager fragmentMana = getSupportFragmentManager();
                FragmentTransaction fragmentTrans = fragmentMana.beginTransaction();
                fragmentTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//设置过渡效果
                justBuyDlg.show(fragmentTrans, "buydlg");
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Stops the video, both animations and the audio, and shows the static image again, so the
        // next tap on the surface starts a fresh animation.
        pauseExo();
        if (xbl_animation != null && xbl_animation.isDrawing()) {
            xbl_animation.stop();
        }

        if (xbl_animation2 != null && xbl_animation2.isDrawing()) {
            xbl_animation2.stop();
        }
        if (jt_xbl != null) {
            jt_xbl.setVisibility(View.VISIBLE);
        }

        PlayMusic.getInstrance().stop();

    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy, and only for the two graduate modes.
        if (mType == TYPE_GRADUATE || mType == TYPE_REPLAY_GRADUATE)
            Norvomex.transSignalToCocos(1016);
        super.onDestroy();

        if (exoPlay != null)
            exoPlay.release();

        // Unsubscribing keeps in-flight responses from writing into views of the destroyed
        // activity.
        if (mVideoSubscribe != null) {
            mVideoSubscribe.unsubscribe();
        }
        if (mTimeSubscribe != null) {
            mTimeSubscribe.unsubscribe();
        }
        if (mUserinfoSubscribe != null) {
            mUserinfoSubscribe.unsubscribe();
        }

        if (peopleNumsubscribe != null)
            peopleNumsubscribe.unsubscribe();

        if (awardSubscribe != null)
            awardSubscribe.unsubscribe();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // Cancelling stops a later onFinish from starting LivingActivity or finishing after the
        // screen is gone.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();

        PlayMusic.getInstrance().onDestory();

    }

    /**
     * Delivered on the main thread, so each branch can touch views directly. A name change updates
     * the cached info (the try swallows a null mEnglishInfo) and the label. "buysuccess" marks the
     * screen enrolled, switches to TYPE_TERM, queues the purchase dialog for onResume and
     * refetches user info. "setHead" reloads the avatar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void Event(EventMessage eventMessage) {
        LogUtil.e("tag21", " eventname = " + eventMessage.getEvent());
        if ("englishNameEvent".equals(eventMessage.getEvent())) {//修改英文名字
            if (mTvEngName != null) {

                try {
                    mEnglishInfo.getResult().setName(eventMessage.getMessage());
                } catch (Throwable t) {

                }

                mTvEngName.setText(eventMessage.getMessage());
            }

        } else if ("buysuccess".equals(eventMessage.getEvent())) {//报名成功

            if (mTvBuyPreheat != null) {
                mTvBuyPreheat.setBackground(getResources().getDrawable(R.drawable.btn_buyed));
                mTvBuyPreheat.setText("已报名");
                mTvBuyPreheat.setOnClickListener(null);
            }
            // From here the running countdown treats the screen as enrolled: the purchase-window
            // check stops and onFinish opens the live screen with live_type 1.
            mType = TYPE_TERM;
            LogUtil.e("tag21", "buysuccess1 " + (mEnglishInfo != null));
            needShowBuyDlg = true;
            getUserInfo();


        } else if ("setHead".equals(eventMessage.getEvent())) {//修改头像
            if (mIvPor != null)
                Glide.with(mContext).load(Service.headimg).into(mIvPor);
        }

    }

    /**
     * True once a non-empty name has been stored under KEY_ENGLISHNAME by getUserInfo for the
     * current uid.
     */
    private boolean isSetEnName() {
        if (mSp != null && !TextUtils.isEmpty(mSp.getString(KEY_ENGLISHNAME)))
            return true;
        return false;
    }


    /**
     * 初始化小班龙
     */
    private void initXBL() {
        // 小班龙
        xbl_animation = new SilkyAnimation.Builder(pre_surfaceView) // 传入SurfaceView对象
                .setCacheCount(5)        //设置缓存的帧动画图片的个数
                .setFrameInterval(220)  //设置帧动画之间的时间间隔
                .setScaleType(3) //设置缩放类型
                .setRepeatMode(2)        //设置循环模式
                .build();


        // 小班龙
        xbl_animation2 = new SilkyAnimation.Builder(pre_surfaceView) // 传入SurfaceView对象
                .setCacheCount(5)        //设置缓存的帧动画图片的个数
                .setFrameInterval(120)  //设置帧动画之间的时间间隔
                .setScaleType(3) //设置缩放类型
                .setRepeatMode(2)        //设置循环模式
                .build();


        // Plays once when the screen opens; tapping the surface below replays it, and xblPlay
        // ignores taps while an animation is running.
        xblPlay();

        pre_surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xblPlay();

            }
        });

    }

    /**
     * 触发小班龙动画
     */
    private void xblPlay() {
        // Sets, on every call, a completion callback that stops both animations and shows the
        // static image again when the audio ends, so the animation lasts as long as its sound.
        PlayMusic.getInstrance().setOnCompletionListener(new PlayMusic.OnPlayerMusicCallBack() {
            @Override
            public void onFinish() {

                if (xbl_animation.isDrawing()) {
                    xbl_animation.stop();
                }
                if (xbl_animation2.isDrawing()) {
                    xbl_animation2.stop();
                }
                jt_xbl.setVisibility(View.VISIBLE);
            }
        });
        // Starts nothing while either animation is drawing, so repeated taps cannot overlap sounds
        // or animations on the shared surface.
        if (!xbl_animation.isDrawing() && !xbl_animation2.isDrawing()) {
            jt_xbl.setVisibility(View.GONE);

            pre_surfaceView.setVisibility(View.VISIBLE);


            // nextInt(4) chooses among four sound and animation pairs; once an English name is
            // saved, nextInt(3) drops the last option (live172), so it is only picked while no
            // name is stored.
            if (mType == TYPE_TERM) {
                int key = 4;
                if (isSetEnName()) {
                    key = 3;
                }
                int i = new Random().nextInt(key);
                if (i == 0) {
                    xbl_animation.start("live_android/xbl/xbl03");
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live170.mp3");
                } else if (i == 1) {
                    xbl_animation2.start("live_android/xbl/xbl04");
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live171.mp3");
                } else if (i == 2) {
                    xbl_animation.start("live_android/xbl/xbl03");
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live175.mp3");
                } else {

                    xbl_animation.start("live_android/xbl/xbl03");
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live172.mp3");
                }

            } else if (mType == TYPE_GRADUATE) {
                // Graduate and replay-graduate modes pick one of two pairs with equal chance;
                // TYPE_REPLAY always plays the same pair.
                int i = new Random().nextInt(2);
                if (i == 0) {
                    xbl_animation2.start("live_android/xbl/xbl04");
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live188.mp3");
                } else if (i == 1) {
                    xbl_animation.start("live_android/xbl/xbl03");
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live189.mp3");
                }

            } else if (mType == TYPE_REPLAY_GRADUATE) {
                int i = new Random().nextInt(2);
                if (i == 0) {
                    xbl_animation2.start("live_android/xbl/xbl04");
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live190.mp3");
                } else if (i == 1) {
                    xbl_animation.start("live_android/xbl/xbl03");
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live191.mp3");
                }
            } else if (mType == TYPE_REPLAY) {
                xbl_animation.start("live_android/xbl/xbl03");
                PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live173.mp3");
            } else {
                // TYPE_BUY, and any unrecognised type, always uses the first animation with one of
                // two sounds.
                int i = new Random().nextInt(2);
                xbl_animation.start("live_android/xbl/xbl03");
                if (i == 0) {
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live193.mp3");
                } else if (i == 1) {
                    PlayMusic.getInstrance().playAssets(PreheatActivity.this, "live_android/xbl/live194.mp3");
                }

            }

        }
    }


    /**
     * 获取奖状数据
     */
    public void getAwardInfo() {

        // Shows the award row only when learnover is non-zero, and then routes its clicks to
        // onClick; request errors and parse failures leave the row as it was.
        awardSubscribe = ApiFactory.getClassApi().getAwardInfo(Service.uid, AppConst.CURRENT_VERSION, (MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext))), "1", mTrainingid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AwardInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AwardInfo mAwardInfo) {

                        try {
                            if (mAwardInfo.getRc() == 0) {

                                if (mAwardInfo.getResult().getLearnover() == 0) {  //未结业
                                    if (mAwardRl != null)
                                        mAwardRl.setVisibility(View.GONE);
                                } else {
                                    if (mAwardRl != null) {  //完全结业
                                        mAwardRl.setVisibility(View.VISIBLE);
                                        mAwardRl.setOnClickListener(PreheatActivity.this);
                                    }

                                }
                            }
                        } catch (Throwable t) {
                            LogUtil.e("tag21", "奖状数据解析异常");
                        }


                    }
                });
    }
}
