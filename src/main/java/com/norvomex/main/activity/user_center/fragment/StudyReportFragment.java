/*
 * Shows a signed-in user's study report and membership state. init sets up the header, wires the
 * click listeners and starts one report request. That request runs on an RxJava io thread and
 * hands its results to a Handler as messages: what 2 carries the body, what 0 follows on
 * completion, and what 1 is sent on error. All JSON parsing and view updates therefore happen in
 * handleMessage. The fields vip_end and isShow are shared by that handler, the click listeners and
 * onHiddenChanged. vip_end gates the detail click and the red-dot record, and isShow stops a
 * refetch once a request has completed.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CircleImageView;
import com.norvomex.main.widgit.HorizonScrollTextView;
import com.dorronex.xbltv.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.schedulers.Schedulers;

@Deprecated
public class StudyReportFragment extends BaseFragment {

    @BindView(R.id.user_center_study_title)
    View user_center_study_title;

    @BindView(R.id.user_center_bqnr)
    TextView user_center_bqnr;//查看详情
    @BindView(R.id.user_center_study_hydq)
    TextView user_center_study_hydq;//会员到期
    @BindView(R.id.user_center_study_vippay)
    ImageView user_center_study_vippay;//会员续费

    @BindView(R.id.user_center_study_no_hy_tips)
    View user_center_study_no_hy_tips;//没有开通会员的一般提示语
    @BindView(R.id.red_porit)
    View red_porit;

    @BindView(R.id.tips)
    View tips;
    @BindView(R.id.tips_img)
    View tips_img;
    @BindView(R.id.tips_layout)
    View tips_layout;
    @BindView(R.id.tips_layout_message)
    View tips_layout_message;//tips显示信息
    @BindView(R.id.tips_close)
    View tips_close;//关闭——消息栏
    @BindView(R.id.textView)
    HorizonScrollTextView textView;

    @BindView(R.id.user_center_study_head)
    CircleImageView head;//头像
    @BindView(R.id.user_center_study_nick)
    TextView nickName;//昵称

    @BindView(R.id.user_center_study_ranknum)
    TextView ranknum;//当前排名
    @BindView(R.id.user_center_study_avestar)
    TextView avestar;
    @BindView(R.id.user_center_study_allstar)
    TextView allstar;

    /**
     * Membership expiry in seconds, read from uinfo.vip_end. A value of 0 means no membership, and
     * it also stays 0 until a response has been parsed.
     */
    private long vip_end = 0;
    private int study_empty = -1;//0：有数据 1：无数据
    private long mondayTm = 0;
    private String url = null;
    /**
     * Set true by message 0 and false by message 1. While it is true, showing the fragment again
     * does not refetch. A completed request whose rc is non-zero still sets it true.
     */
    boolean isShow = false;//判断是否需要执行onHiddenChanged   false执行
    private SharedPreferencesPkg sharedPreferencesPkg = null;//本地存储

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_study_report;
    }

    /**
     * The preferences store is created before the request starts, because both the response
     * handler and the vippay click read it.
     */
    @Override
    protected void init() {
        Utils.adaptationLayer(mRootView);
        sharedPreferencesPkg = new SharedPreferencesPkg(mContext, "user_center");
        initHead();
        initEvent();
        getData();
    }

    /**
     * When uid is 0 this shows a toast and returns without a spinner. Otherwise it shows the
     * spinner, which only messages 0 and 1 dismiss. The signature argument is the MD5 of the
     * device id followed by the Android id.
     */
    private void getData() {
        if (Service.uid == 0) {
            ToastUtils.show(mContext, "请重新登录再试");
            return;
        }
        showProcee();
        //获取用户学习报告数据
        ApiFactory.getUserCenterApi().getCourseReport(Service.uid, AppConst.CURRENT_VERSION, Service.device, Utils.getAndroidId(mContext)
                , Utils.getDeviceId(mContext), MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext)), Utils.getPhoneManufacturer(mContext), Utils.getPhoneModel(mContext)
        ,Utils.getPhoneOsversion(mContext))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    // onCompleted comes after onNext, and both post to the same queue, so the body
                    // (what 2) is parsed before what 0 marks the fetch done.
                    @Override
                    public void onCompleted() {
                        handler.sendEmptyMessage(0);
                        LogUtil.d("USERCENTER", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(1);
                        e.printStackTrace();
                        LogUtil.d("USERCENTER", "onError" + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtil.d("USERCENTER", "onNext");
                        // The body is read into a string here on the io thread, so only plain text
                        // crosses to handleMessage.
                        Message msg = new Message();
                        msg.what = 2;
                        try {
                            msg.obj = responseBody.string();
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd 格式
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * When babyName is null or empty the nickname falls back to "宝宝". The avatar is loaded only
     * when headimg is non-empty; otherwise the view keeps whatever image it already shows.
     */
    private void initHead() {
        head.setBorderWidth(Utils.dp2px(mContext, 3));
        head.setBorderColor(0xffffffff);
        if (TextUtils.isEmpty(Service.babyName)) {
            nickName.setText("宝宝");
        } else {
            nickName.setText("" + Service.babyName);
        }
        if (!TextUtils.isEmpty(Service.headimg)) {
            Glide.with(this).load(Service.headimg).into(head);
        }
    }

    /**
     * Sends the same device fields as getData plus channelId. The outcome is only logged, and the
     * caller has already hidden the bar, so a failed close leaves the bar hidden with no retry.
     */
    private void closeMsg() {
        ApiFactory.getUserCenterApi().getCloseMsg(Service.uid, AppConst.CURRENT_VERSION, Service.device, Utils.getAndroidId(mContext)
                , Utils.getDeviceId(mContext), MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext)),
                Utils.getPhoneManufacturer(mContext), Utils.getPhoneModel(mContext)
                ,Utils.getPhoneOsversion(mContext), Service.channelId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("USERCENTER", "消息关闭成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("USERCENTER", "关闭消息失败，e=" + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtil.d("USERCENTER", "onNext");
                    }
                });
    }

    private void initEvent() {
        tips_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tips_layout_message.setVisibility(View.GONE);
                closeMsg();
            }
        });
        user_center_bqnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vip_end is 0 before any response arrives and for non-members, so only members'
                // clicks are reported.
                if (vip_end != 0) {
                    LogReport.post(2, "c5", 0L);
                    //百度统计
                    StatService.onEvent(mContext, "per_report_ckxq", "click", 1);
                }
            }
        });
        user_center_study_vippay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_RELET_FROM_STUDYREPORT"));
                LogReport.post(2, "c6", 0L);
                red_porit.setVisibility(View.GONE);
                // Storing the current expiry makes the red-dot check in handleMessage hide the dot
                // until a response brings a different vip_end.
                sharedPreferencesPkg.putLong("vip_endTime", vip_end);//记录后同一到期时间不再显示红点
                //百度统计
                StatService.onEvent(mContext, "per_report_hyxf", "click", 1);
            }
        });
        tips_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tips_img opens the help layer, and tapping the layer itself closes it again.
                tips_layout.setVisibility(View.VISIBLE);
                StatService.onEvent(mContext, "per_report_help", "click", 1);
            }
        });
        tips_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tips_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("USERCENTER", "hidden=" + hidden);
        if (!hidden) {
            if (nickName != null) {
                // When head is bound, the initHead call just below overwrites this text and
                // applies the "宝宝" fallback for an empty babyName.
                nickName.setText("" + Service.babyName);
            }
            if (head != null) {
                initHead();
            }
            // A failed request leaves isShow false, so each re-show retries. After one completion,
            // no further fetch happens here.
            try {
                LogUtil.e("test", "isshow=" + isShow);
                if (!isShow) {
                    getData();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handler() attaches to the Looper of the thread that constructs the fragment. Messages sent
     * from the io thread are handled there in the order they were sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://请求成功
                    dismissProcess();
                    isShow = true;//请求只执行一次
                    break;

                case 1://请求失败
                    dismissProcess();
                    isShow = false;
                    ToastUtils.show(mContext, "网络请求错误，请检查网络");
                    break;

                case 2:
                    //数据处理
                    try {
                        // A missing uinfo or report object makes its optJSONObject call return
                        // null, and the NullPointerException that follows is caught below with a
                        // data-error toast. Views updated before that point keep their new state.
                        JSONObject json = new JSONObject((String) msg.obj);
                        int code = json.optInt("rc");
                        // A non-zero rc returns before any view changes, but the what 0 that
                        // follows still dismisses the spinner and sets isShow.
                        if (code != 0) {
                            ToastUtils.show(mContext, "服务器错误");
                            return;
                        }
                        vip_end = json.optJSONObject("uinfo").optLong("vip_end");//会员到期时间
                        String missage = json.optString("message");
                        LogUtil.d("test", "missage=" + missage);
                        // optString gives an empty string for an absent key, so an absent message
                        // and an empty one both hide the bar.
                        if (missage != null && missage.length() > 0) {
                            tips_layout_message.setVisibility(View.VISIBLE);
                            textView.setText(missage);
                        } else {
                            tips_layout_message.setVisibility(View.GONE);
                        }
                        //为0是没有开通会员
                        if (vip_end == 0) {
                            user_center_study_vippay.setImageResource(R.drawable.user_center_hykt_selecter);
                            user_center_study_hydq.setText("开通会员，让孩子快乐学英语");
                            user_center_study_title.setVisibility(View.GONE);
                            user_center_study_no_hy_tips.setVisibility(View.VISIBLE);
                            user_center_bqnr.setText("查看详情");
                            user_center_bqnr.setTextColor(Color.parseColor("#8D8D8D"));
                        } else {
                            // Expiry is in seconds, hence the multiplication by 1000 before
                            // stampToDate.
                            user_center_study_hydq.setText("会员到期日:" + stampToDate(vip_end * 1000 + ""));//会员到期日
                            user_center_study_no_hy_tips.setVisibility(View.GONE);
                            user_center_study_title.setVisibility(View.VISIBLE);
                            user_center_bqnr.setTextColor(Color.parseColor("#00B4E8"));
                            // red_dot 为 1 且该到期时间未记录过时显示红点
                            if (json.optJSONObject("uinfo").optInt("red_dot") == 1) {
                                long currentVip_endTime = sharedPreferencesPkg.getLong("vip_endTime");//记录
                                if (currentVip_endTime != vip_end) {
                                    red_porit.setVisibility(View.VISIBLE);
                                } else {
                                    red_porit.setVisibility(View.GONE);
                                }
                            } else {
                                red_porit.setVisibility(View.GONE);
                            }
                        }
                        study_empty = json.optJSONObject("report").optInt("empty");//0：有数据 1：无数据
                        // Any value other than 1 counts as having data, including an absent key,
                        // because optInt returns 0. When the value is 1, the rank and star texts
                        // keep their previous values.
                        if (study_empty != 1) {//有数据
                            String rk = json.optJSONObject("report").optString("ranknum");
                            String at = json.optJSONObject("report").optString("avestar");
                            String alt = json.optJSONObject("report").optString("allstar");
                            ranknum.setText(rk);
                            avestar.setText(at);
                            allstar.setText(alt);
                            mondayTm = json.optJSONObject("report").optLong("weekTm");//周一的时间戳
                            url = json.optJSONObject("report").optString("url");
                        }
                    } catch (Exception e) {
                        ToastUtils.show(mContext, "服务器数据异常");
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    @Override
    protected String getUiName() {
        return "p3";
    }
}
