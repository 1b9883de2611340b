/*
 * Shows the user's course list and lets them remove a course. init wires the RecyclerView and
 * click handlers, first renders the JSON cached under user_center/getowncourse_r, then calls
 * getData for a fresh copy. Network calls subscribe on the RxJava IO scheduler and pass results to
 * handler as Message objects, so JsonJX and changes to the list run on the handler's looper rather
 * than the IO thread. Removal goes through the lazily built dialog, then removeCourse, then
 * handler case 3, which drops the row and fetches the list again. message_cid is set by JsonJX and
 * sent by closeMsg and getData.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.user_center.adapter.MyCourseAdapter;
import com.norvomex.main.activity.user_center.bean.ClassCourse;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.HorizonScrollTextView;
import com.dorronex.xbltv.R;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * @Description 我的课程
 */
public class MyCourse extends BaseFragment implements View.OnClickListener {

    /**
     * The view fields are package-private so that MyCourse_ViewBinding, in the same package, can
     * assign them on bind and clear them on unbind.
     */
    @BindView(R.id.tips)
    View tips;
    @BindView(R.id.tips_img)
    View tips_img;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.tips_close)
    View tips_close;
    @BindView(R.id.textView)
    HorizonScrollTextView textView;
    @BindView(R.id.tips_layout_message)
    View tips_layout_message;
    @BindView(R.id.my_course_qs)
    View my_course_qs;
    @BindView(R.id.tips_text)
    TextView tips_text;

    /**
     * Backing list handed to MyCourseAdapter in init; JsonJX and handler case 3 change its
     * contents in place and then notify the adapter.
     */
    private List<ClassCourse> list = new LinkedList<>();
    private MyCourseAdapter adapter = null;
    /**
     * Created on the first removal request and reused for every later one, together with its
     * listeners.
     */
    private Dialog dialog = null;

    /**
     * 待移除课程的位置，对话框只创建一次，因此每次显示时更新
     */
    private int remove_index = -1;

    /**
     * 待移除课程的频道ID，确认时用它在当前列表中重新定位课程
     */
    private int remove_channel_id = 0;

    /**
     * 关闭消息ID
     */
    private int message_cid = 0;
    @Override
    protected String getUiName() {
        return "p43";
    }

    @Override
    protected int getLayoutName() {
        return R.layout.my_course;
    }

    @Override
    protected void init() {
        Utils.adaptationLayer(mRootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyCourseAdapter(mContext, list);
        recyclerView.setAdapter(adapter);
        adapter.setCallBack(new MyCourseAdapter.CallBack() {
            @Override
            public void back(int i) {
                // The adapter reports a row index; an index past the end of list is ignored so
                // that list.get in showRemoveCourseDiolog cannot throw.
                if (i > list.size() - 1) {
                    return;
                }
                showRemoveCourseDiolog(i);
            }
        });

        tips_img.setOnClickListener(this);
        tips.setOnClickListener(this);

        tips_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner locally at once, then tells the server which message was
                // closed, using the message_cid stored by the last fresh JsonJX.
                tips_layout_message.setVisibility(View.GONE);
                closeMsg();
            }
        });
        // The cached response from the last fully parsed fresh load is shown first with ishc true,
        // so the banner stays hidden and the cache is not rewritten; getData then replaces it when
        // the server replies.
        String res = new SharedPreferencesPkg(mContext, "user_center").getString("getowncourse_r");
        if (res != null && res.length() > 0) {
            JsonJX(res, true);
        }
        getData();
    }

    /**
     * 显示移除课程对话框
     */
    private void showRemoveCourseDiolog(final int i) {
        remove_index = i;
        remove_channel_id = list.get(i).getChannelId();
        // dialog is null only before the first call; later calls just update the two fields above
        // and reuse the same view and listeners.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.comm_dialog);
            View v = View.inflate(mContext, R.layout.common_dialog_layout, null);
            dialog.setContentView(v);
            Utils.adaptationLayer(v);
            dialog.setCanceledOnTouchOutside(false);
            v.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            v.findViewById(R.id.view_next_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Reads the fields, not the parameter: the listener was created on the first
                    // show. The list may have been refreshed since, so the course is found again
                    // by channel id.
                    int index = -1;
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getChannelId() == remove_channel_id) {
                            index = k;
                            break;
                        }
                    }
                    remove_index = index;
                    if (remove_index != -1) {
                        removeCourse(remove_index);
                    }
                }
            });

            TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_content.setText(R.string.remove_course);
        }
        // Keeps show from being called twice if the adapter fires again while the dialog is
        // already open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /***
     * 关闭消息
     */
    private void closeMsg() {
        // The request is not followed by any screen update: without observeOn the callbacks run on
        // the IO thread and only log, so the UI never learns whether the close succeeded.
        ApiFactory
                .getUserCenterApi()
                .getCloseMsg(Service.uid, AppConst.CURRENT_VERSION, Service.device, Utils.getAndroidId(mContext),
                        Utils.getDeviceId(mContext), MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext)),
                        Utils.getPhoneManufacturer(mContext), Utils.getPhoneModel(mContext), Utils.getPhoneOsversion(mContext),
                        message_cid
                )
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


    /**
     * Fetches the course list; every callback runs on the IO thread, so the body is read there and
     * passed to handler as what 2 for parsing on the handler's looper. A failure is only written
     * to ErrorLogSave, leaving whatever list is on screen, cached or not.
     */
    private void getData() {
        ApiFactory
                .getUserCenterApi()
                .getowncourse(Service.uid, AppConst.CURRENT_VERSION, Service.device, Utils.getAndroidId(mContext),
                        Utils.getDeviceId(mContext), MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext)),
                        Utils.getPhoneManufacturer(mContext), Utils.getPhoneModel(mContext), Utils.getPhoneOsversion(mContext),
                        message_cid)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // what 0 matches no case in handleMessage, so this message has no effect
                        // there.
                        handler.sendEmptyMessage(0);
                        LogUtil.d("USERCENTER", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogSave.logSave("xxbg onError", e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            Message msg = new Message();
                            msg.what = 2;
                            // responseBody.string() does blocking I/O, which is why it is read
                            // here on the IO thread; if it throws an IOException, nothing is sent
                            // to the handler and only the stack trace is printed.
                            msg.obj = responseBody.string();
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Parses a course-list response and updates the screen; ishc is true for cached input and
     * false for a fresh reply. It touches views directly, so it must run on the UI thread. Any
     * parse failure is logged and leaves list unchanged.
     */
    public void JsonJX(String res, boolean ishc) {

        try {
            JSONObject jsonObject = new JSONObject(res);
            int rc = jsonObject.optInt("rc");
            // A nonzero rc returns before any view or list change, so the list on screen and the
            // cache stay as they were.
            if (rc != 0) {
                ErrorLogSave.logSave("xxbg onNext 1 " + jsonObject.toString());
                return;
            }
            // getString throws when message is absent, which sends control to the catch below
            // before the list is touched.
            String message = jsonObject.getString("message");
            // The banner appears only for fresh replies with a nonempty message, and message_cid
            // is taken only then; after a cached load it keeps its previous value, 0 on first use,
            // until such a reply arrives.
            if (message != null && message.length() > 0 && !ishc) {
                tips_layout_message.setVisibility(View.VISIBLE);
                textView.setText(message);
                message_cid = jsonObject.optInt("message_cid");
            }

            JSONArray jsonArray = jsonObject.optJSONArray("list");

            // Rows go into a temporary list first, so an exception partway through the loop leaves
            // list as it was.
            List<ClassCourse> lsList = new LinkedList<>();
            // A missing or empty list array shows my_course_qs and the alternate hint, and list is
            // still cleared below.
            if (jsonArray != null && jsonArray.length() > 0) {
                my_course_qs.setVisibility(View.GONE);
                tips_text.setText("1，学习报告于上课第二天更新，请稍后\n" +
                        "2，关注“示例学堂”公众号，当日课后即可获取宝宝的学习报告哟！");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ClassCourse classCourse = new ClassCourse();
                    classCourse.setChannel(jsonArray.optJSONObject(i).optString("channel"));
                    // channelId is the value the removal dialog and removeCourse use to identify
                    // the course.
                    classCourse.setChannelId(jsonArray.optJSONObject(i).optInt("channelId"));
                    classCourse.setIcon(jsonArray.optJSONObject(i).optString("icon"));
                    classCourse.setTry_end(jsonArray.optJSONObject(i).optInt("try_end"));
                    classCourse.setVip(jsonArray.optJSONObject(i).optInt("vip"));
                    classCourse.setTry_end(jsonArray.optJSONObject(i).optInt("try_end"));
                    classCourse.setTryleft(jsonArray.optJSONObject(i).optInt("tryleft"));
                    classCourse.setVip_end(jsonArray.optJSONObject(i).optInt("vip_end"));
                    classCourse.setVipstatus(jsonArray.optJSONObject(i).optInt("vipstatus"));
                    classCourse.setReport(jsonArray.optJSONObject(i).optString("report"));
                    classCourse.setWeekTm(jsonArray.optJSONObject(i).optString("weekTm"));
                    classCourse.setCardname(jsonArray.optJSONObject(i).optString("cardname"));
                    classCourse.setFreeday(jsonArray.optJSONObject(i).optInt("freeday"));
                    lsList.add(classCourse);
                }
            } else {
                tips_text.setText("微信关注“示例学堂”，当日课后即可获取宝贝的学习报告哟");
                my_course_qs.setVisibility(View.VISIBLE);
            }
            // Refilled in place rather than reassigned, so the field still refers to the object
            // given to MyCourseAdapter in init.
            list.clear();
            list.addAll(lsList);
            adapter.notifyDataSetChanged();
            // Only a fresh reply that parsed fully is cached; this is what init reads back the
            // next time it runs.
            if (!ishc) {
                new SharedPreferencesPkg(mContext, "user_center").putString("getowncourse_r", res);
            }

        } catch (Exception e) {
            ErrorLogSave.logSave("xxbg catch e ", e);
            e.printStackTrace();
        }

    }

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the fragment. what 2 carries a fresh response body, what 3 carries a removal
     * result with arg1 as the row index or -1, and what 1 reports a removal network failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    JsonJX((String) msg.obj, false);
                    break;
                case 3:
                    // arg1 is the index captured when removeCourse was called; it is checked
                    // against the current size before removing, and the list is then fetched again
                    // so the screen matches the server. The toast is shown for success and failure
                    // alike.
                    if (msg.arg1 != -1 && msg.arg1 < list.size()) {
                        list.remove(msg.arg1);
                        adapter.notifyDataSetChanged();
                        getData();
                    }
                    ToastUtils.show(mContext, (String) msg.obj);
                    break;
                case 1:
                    ToastUtils.show(mContext, "网络请求失败");
                    break;
            }
        }
    };

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // tips_img opens the help overlay and records a Baidu statistics event; tapping the
        // overlay itself closes it.
        switch (v.getId()) {
            case R.id.tips_img:
                tips.setVisibility(View.VISIBLE);
                StatService.onEvent(mContext, "per_report_help", "click", 1);
                break;
            case R.id.tips:
                tips.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Asks the server to drop the course at row i, sending its channel id as read at call time. A
     * reply with rc 0 becomes a what 3 message with arg1 set to i; any other rc sets arg1 to -1. A
     * transport error becomes what 1, and a body that cannot be parsed sends nothing, so no toast
     * appears.
     */
    private void removeCourse(final int i) {
        ApiFactory
                .getUserCenterApi()
                .removeCourse(Service.uid, AppConst.CURRENT_VERSION, Service.device, Utils.getAndroidId(mContext), Utils.getDeviceId(mContext), MD5.md5(Utils.getDeviceId(mContext)
                        + Utils.getAndroidId(mContext)), Utils.getPhoneManufacturer(mContext), Utils.getPhoneModel(mContext), Utils.getPhoneOsversion(mContext), list.get(i).getChannelId())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        handler.sendEmptyMessage(0);
                        LogUtil.d("USERCENTER", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(1);
                        LogUtil.d("USERCENTER", "onError" + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtil.d("USERCENTER", "onNext");

                        Message msg = new Message();
                        msg.what = 3;
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            int rc = jsonObject.optInt("rc");
                            if (rc != 0) {
                                msg.arg1 = -1;
                                msg.obj = "移除失败";
                            } else {
                                msg.arg1 = i;
                                msg.obj = "移除成功";
                            }
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            LogUtil.d("USERCENTER", "异常:" + e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }


}
