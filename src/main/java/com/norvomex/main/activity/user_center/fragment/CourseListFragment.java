/*
 * Shows a two-row weekly course table for the signed-in user, with tabs for the current and the
 * next week. init creates the preference store, wires the tabs and calls getData. The network
 * result arrives on an IO thread and is passed as a Message to the handler on the fragment's
 * thread. The handler parses the JSON, keeps both week arrays in fields, saves the raw text for
 * offline reuse, and draws the current week through addCurWeekData, which fills each row with
 * addViewWeek. Tab clicks redraw from the stored arrays without a new request.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvomex.main.AppConst;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;
import rx.schedulers.Schedulers;

public class CourseListFragment extends BaseFragment {


    /**
     * Week arrays from the last accepted response; the tab listeners redraw from these. Each stays
     * null until a live or cached reply is parsed, and addCurWeekData treats null as no courses.
     */
    private JSONArray cirWeek = null;
    private JSONArray nextWeek = null;
    /**
     * Three lesson backgrounds handed out in turn; map stores indexes into this array.
     */
    private int[] bg_color = {R.drawable.age1, R.drawable.age3, R.drawable.age4};
    /**
     * Maps a lesson name to its bg_color index. It is shared across rows, weeks and redraws and is
     * never cleared here, so a name keeps the same background each time it is drawn.
     */
    Map<String, Integer> map = new HashMap<>();
    @BindView(R.id.bz_week)
    TextView bz_week;
    @BindView(R.id.bz_nextweek)
    TextView bz_nextweek;
    @BindView(R.id.one_curweek)
    LinearLayout one_curweek;
    @BindView(R.id.two_curweek)
    LinearLayout two_curweek;
    @BindView(R.id.one_time)
    TextView one_time;
    @BindView(R.id.two_time)
    TextView two_time;
    /**
     * Created in init before getData runs, because both the error fallback and the success path
     * use it for the course_list key.
     */
    SharedPreferencesPkg sharedPreferencesPkg;

    /**
     * Built with the default constructor on the thread that creates the fragment, so updates
     * posted from the IO-thread observer in getData run there. what 1 means failure with no cache,
     * 2 carries live or cached JSON text, and 0 (sent by onCompleted) falls to default; every case
     * that reaches the end dismisses the progress indicator.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.show(mContext, "网络请求错误，请检查网络");
                    break;
                case 2:

                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        // Only rc 0 is accepted; anything else shows a server-error toast and
                        // returns before the cache is written.
                        if (json != null && json.optInt("rc") == 0) {
                            cirWeek = json.optJSONArray("curWeek");
                            nextWeek = json.optJSONArray("nextWeek");
                            addCurWeekData(cirWeek);
                            // The text is cached only after it parsed with rc 0, so a rejected or
                            // malformed reply never replaces the copy that onError replays.
                            sharedPreferencesPkg.putString("course_list", json.toString());
                        } else {
                            ToastUtils.show(mContext, "服务器错误");
                            return;
                        }


                    } catch (Exception e) {
                        ToastUtils.show(mContext, "服务器数据异常");
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
            dismissProcess();
        }

    };

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    @Override
    protected int getLayoutName() {
        return R.layout.course_list_fragment;
    }

    @Override
    protected void init() {
        Utils.adaptationLayer(mRootView);
        // Marks the current-week tab active to match the handler, which draws cirWeek on arrival;
        // the click listeners use this selected state to ignore repeat taps.
        bz_week.setSelected(true);
        sharedPreferencesPkg = new SharedPreferencesPkg(mContext, "user_center");
        initEvent();
        getData();
    }

    private void getData() {
        // Shows progress, then requests the table with the user id, app version and device
        // details; one argument is the MD5 of the device id followed by the android id.
        showProcee();
        // subscribeOn(Schedulers.io()) with no observeOn means every callback below runs off the
        // main thread, so each one only posts a Message to handler.
        ApiFactory.getUserCenterApi().getCourseTable(
                Service.uid,
                AppConst.CURRENT_VERSION,
                "1",
                Utils.getAndroidId(mContext),
                Utils.getDeviceId(mContext),
                MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext)),
                Utils.getPhoneManufacturer(mContext),
                Utils.getPhoneModel(mContext),
                Utils.getPhoneOsversion(mContext)
        )
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Lands in the handler's default case, which only dismisses the progress
                        // indicator.
                        handler.sendEmptyMessage(0);
                        LogUtil.d("USERCENTER", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // fall back to the cached course list when the request fails
                        if (sharedPreferencesPkg.getString("course_list") != null) {
                            // The cached text takes the same what 2 path as a live reply, so it is
                            // parsed, drawn and saved again.
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = sharedPreferencesPkg.getString("course_list");
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(1);
                        }

                        LogUtil.d("USERCENTER", "onError" + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtil.d("USERCENTER", "onNext");
                        Message msg = new Message();
                        msg.what = 2;
                        // If reading the body fails, onError is called directly so the cached
                        // fallback still applies.
                        try {
                            msg.obj = responseBody.string();
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Both rows are cleared first so that switching weeks does not stack old cells. Entry 0 is
     * drawn into the first row and entry 1, if any, into the second. A null or empty array shows
     * the no-courses toast.
     */
    private void addCurWeekData(JSONArray curWeek) {
        one_curweek.removeAllViews();
        two_curweek.removeAllViews();
        try {
            if (curWeek != null && curWeek.length() > 0) {
                // Row two is filled before row one; entries after index 1 are ignored.
                if (curWeek.length() > 1) {
                    JSONObject json1 = curWeek.getJSONObject(1);
                    String stime = json1.optString("stime");
                    LogUtil.d("USERCENTER", "stime2=" + stime);
                    // An empty stime leaves the label with whatever text an earlier draw gave it.
                    if (!TextUtils.isEmpty(stime)) {
                        two_time.setText(stime);
                    }
                    JSONArray lessons = json1.optJSONArray("lessons");
                    addViewWeek(lessons, two_curweek);
                }
                if (curWeek.length() > 0) {
                    JSONObject json1 = curWeek.getJSONObject(0);
                    String stime = json1.optString("stime");
                    LogUtil.d("USERCENTER", "stime1=" + stime);
                    if (!TextUtils.isEmpty(stime)) {
                        one_time.setText(stime);
                    }
                    JSONArray lessons = json1.optJSONArray("lessons");
                    addViewWeek(lessons, one_curweek);
                }

            } else {
                ToastUtils.show(mContext, "暂无课程");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUiName() {
        return "p4";
    }


    /**
     * Fills one row with lesson cells, each followed by a grey divider 2*X_DENSITY pixels wide,
     * and merges runs of equal names into one wider cell. New names take the next bg_color index
     * in turn: with an empty map, names A, B, A, C, D get 0, 1, 0, 2, 0, because A is already
     * mapped and ys wraps from 3 back to 0. An exception stops the row, leaving the cells added so
     * far.
     */
    public void addViewWeek(JSONArray lessons, LinearLayout llayout) {
        try {
            if (lessons != null && lessons.length() > 0) {
                // b_s and b_v hold the previous cell's name and view; b_v starts null, so the
                // first entry always opens a new cell.
                String b_s = "-1";
                View b_v = null;
                int ys = 0;
                // The bound counts merged entries too, so at most seven lessons are read however
                // few cells result.
                for (int i = 0; i < lessons.length() && i < 7; i++) {
                    String name = lessons.optJSONObject(i).optString("enName");
                    String cnName = lessons.optJSONObject(i).optString("cnName");
                    if (name != null) {
                        name = name.trim();
                    }
                    // consecutive lessons with the same name widen the previous cell
                    if (b_s.equals(name) && b_v != null) {
                        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) b_v.getLayoutParams();
                        ll.weight += 1;
                        // The right margin grows with the weight: a run of three equal names gives
                        // weight 3 and a margin of 6*X_DENSITY pixels.
                        ll.setMargins(0, 0, (int) (ll.weight * 2 * AppConst.X_DENSITY), 0);
                        b_v.setLayoutParams(ll);
                        continue;
                    }

                    View v = View.inflate(mContext, R.layout.course_list_item, null);
                    Utils.adaptationLayer(v);
                    ((TextView) v.findViewById(R.id.o_text)).setText(name);
                    ((TextView) v.findViewById(R.id.t_text)).setText(cnName);
                    String age = lessons.optJSONObject(i).optString("toage");
                    // The image is hidden only for the 暂时没课 placeholder with an empty toage; every
                    // other cell shows a background.
                    if ("暂时没课".equals(name) && TextUtils.isEmpty(age)) {
                        v.findViewById(R.id.o_img).setVisibility(View.GONE);
                    } else {
                        v.findViewById(R.id.o_img).setVisibility(View.VISIBLE);
                        if (map.containsKey(name)) {
                            ((ImageView) v.findViewById(R.id.o_img)).setImageResource(bg_color[map.get(name)]);
                        } else {
                            ((ImageView) v.findViewById(R.id.o_img)).setImageResource(bg_color[ys]);
                            map.put(name, ys);
                            ys++;
                            if (ys > 2) {
                                ys = 0;
                            }
                        }
                    }
                    // Width 0 with weight 1 lets LinearLayout split the row by weight, which is
                    // what the merge step enlarges.
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    ll.weight = 1;
                    v.setLayoutParams(ll);
                    llayout.addView(v);
                    View x = new View(mContext);
                    LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams((int) (2 * AppConst.X_DENSITY), LinearLayout.LayoutParams.MATCH_PARENT);
                    x.setLayoutParams(ll1);
                    x.setBackgroundColor(Color.parseColor("#eeeeee"));
                    llayout.addView(x);
                    b_s = name;
                    b_v = v;

                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tab ignores clicks while already selected; otherwise it swaps the selection and redraws
     * from its stored array. Before any data arrives, that array is null and addCurWeekData shows
     * the no-courses toast.
     */
    private void initEvent() {
        bz_week.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bz_week.isSelected()) {
                    bz_week.setSelected(true);
                    bz_nextweek.setSelected(false);
                    addCurWeekData(cirWeek);
                }
            }
        });
        bz_nextweek.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bz_nextweek.isSelected()) {
                    bz_nextweek.setSelected(true);
                    bz_week.setSelected(false);
                    addCurWeekData(nextWeek);
                }
            }
        });
    }


}
