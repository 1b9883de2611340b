/*
 * Shows a horizontal list of earlier weekly study reports fetched for the logged-in user, with a
 * no-data view when there are none, and offers a WeChat subscribe entry point. onCreate binds
 * views, reads the channel id, registers for the subscribe broadcast, builds the adapter and then
 * starts the request. The network callback runs off the main thread and only posts messages. The
 * handler parses the JSON on the main thread and refills the list shared with the adapter. A
 * subscribe broadcast with RESULT 1 shows a notifications dialog, and the receiver is unregistered
 * in onDestroy.
 */
package com.norvomex.main.activity.user_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.user_center.adapter.StudyReportAdapter;
import com.norvomex.main.activity.user_center.bean.StudyReportBean;
import com.norvomex.main.activity.user_center.view.NotificationsDialog;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;
import rx.schedulers.Schedulers;

public class PreviousStudyReportActivity extends BaseActivity {

    @Override
    protected String getUiName() {
        return "p26";
    }

    @BindView(R.id.p_s_r_recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.p_s_r_nodata)
    View p_s_r_nodata;

    /**
     * The same instance is handed to the adapter in init, so it is refilled in place rather than
     * reassigned.
     */
    private List<StudyReportBean> list = new LinkedList<>();

    private StudyReportAdapter adapter = null;
    /**
     * Created during construction on the main thread, so messages are handled there; what 1
     * signals a failed request, and what 2 carries the response body as a string.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.show(PreviousStudyReportActivity.this, "网络请求错误，请检查网络");
                    break;
                case 2:
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        // Any rc other than 0 counts as a server error; a missing rc reads as 0
                        // through optInt and passes.
                        if (json.optInt("rc") != 0) {
                            ToastUtils.show(PreviousStudyReportActivity.this, "服务器错误");
                            break;
                        }
                        JSONArray jsonArray = json.optJSONArray("list");
                        // A missing or empty array shows the no-data view and hides the list,
                        // leaving any earlier items in list as they were.
                        if (jsonArray == null || jsonArray.length() == 0) {
                            p_s_r_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {

                            p_s_r_nodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            // Entries go into a separate list first, so list changes only after
                            // every entry parsed; an exception midway leaves the shown data
                            // untouched.
                            List<StudyReportBean> listBean = new LinkedList<>();
                            for(int i = 0; i < jsonArray.length(); ++i) {
                                StudyReportBean s = new StudyReportBean();
                                // weekTm fills both the id and the weekTm field, while week
                                // becomes the title.
                                s.setId(jsonArray.optJSONObject(i).optString("weekTm"));
                                s.setTitle(jsonArray.optJSONObject(i).optString("week"));
                                s.setUrl(jsonArray.optJSONObject(i).optString("url"));
                                s.setWeekTm(jsonArray.optJSONObject(i).optString("weekTm"));
                                listBean.add(s);
                            }

                            list.clear();
                            list.addAll(listBean);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private NotificationsDialog dialog = null;

    private int chanelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_study_report);
        ButterKnife.bind(this);

        // Defaults to 1 when the starting intent has no chanelId extra; it is sent as the last
        // request argument.
        chanelId = getIntent().getIntExtra("chanelId", 1);

        Utils.adaptationLayer(findViewById(R.id.activity_previous_study_report));

        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"RECEIVE_WEIXIN_SUBSCRIBE"}, broadcastReceiver);

        // init must run before getData so the adapter exists when a response reaches the handler;
        // both rely on the views bound above.
        init();
        getData();
    }

    private void getData() {
        // A uid of 0 is taken as not logged in: only a toast appears and no request is sent.
        if (Service.uid == 0) {
            ToastUtils.show(PreviousStudyReportActivity.this, "请重新登录再试");
        } else {
            // The request is subscribed on the io scheduler; one argument is the MD5 of the device
            // id followed by the Android id.
            ApiFactory.getUserCenterApi().getOldReport(Service.uid, AppConst.CURRENT_VERSION,
                    Service.device, Utils.getAndroidId(PreviousStudyReportActivity.this), Utils.getDeviceId(PreviousStudyReportActivity.this),
                    MD5.md5(Utils.getDeviceId(PreviousStudyReportActivity.this) + Utils.getAndroidId(PreviousStudyReportActivity.this)),
                    Utils.getPhoneManufacturer(PreviousStudyReportActivity.this), Utils.getPhoneModel(PreviousStudyReportActivity.this),
                    Utils.getPhoneOsversion(PreviousStudyReportActivity.this), chanelId).subscribeOn(Schedulers.io()).subscribe(
                    new Observer<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            LogUtil.d("USERCENTER", "onCompleted");
                        }

                        // Failures reach the UI only through handler message 1, never from the io
                        // thread directly.
                        @Override
                        public void onError(Throwable e) {
                            LogUtil.d("USERCENTER", "onError" + e.toString());
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            LogUtil.d("USERCENTER", "onNext");
                            Message msg = new Message();
                            msg.what = 2;
                            try {
                                // If reading the body fails, the request-failed message is sent
                                // instead.
                                msg.obj = responseBody.string();
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
        }
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the reports out side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StudyReportAdapter(PreviousStudyReportActivity.this, list);
        recyclerView.setAdapter(adapter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("XBLTV_BASE", "action : " + action);
            // RESULT defaults to 2 when absent, so only an explicit 1 opens the dialog.
            if(action.equals("RECEIVE_WEIXIN_SUBSCRIBE")) {
                int result = intent.getIntExtra("RESULT", 2);
                if(result == 1) {
                    // The dialog is created on the first such broadcast and reused afterwards.
                    if(dialog == null) {
                        dialog = new NotificationsDialog(PreviousStudyReportActivity.this);
                    }
                    dialog.show();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void back(View v) {
        finish();
    }

    public void wechatToXBL(View v){
        // Checks run in order, WeChat installed and then a version that supports subscribe
        // messages, and each failure shows its own toast.
        if(Utils.isWeixinInstalled()){
            if(Utils.isWXAppSupportSubscribe()){
                // These shared static values are set before TransparencyActivity starts, so they
                // are already in place when it runs.
                AppConst.isSubscribeFromMain = false;
                AppConst.wx_subscribe_transaction = "1";// 在使用订阅消息方法前先设置订阅消息的transaction
                Intent intent = new Intent(this, TransparencyActivity.class);
                this.startActivity(intent);
            } else {
                Toast.makeText(this, "当前微信版本过低", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
