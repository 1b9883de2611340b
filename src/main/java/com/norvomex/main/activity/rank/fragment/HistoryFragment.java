/*
 * Shows a user's weekly class history for one course line, grouped into week rows, with a color
 * theme chosen by the tag argument. init reads tag, data, title and line_status from the
 * arguments. When Service.vip is not 1 and line_status is not 1, it shows a buy prompt; otherwise
 * initData parses the data JSON into HistoryBean rows in the shared list. The adapter is built
 * over that list only after this step. init also builds share text from Service static fields and
 * a share button that opens a lazily created StudyReportShare popup.
 */
package com.norvomex.main.activity.rank.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.CashierDesk;
import com.norvomex.main.activity.rank.adapter.HistoryAdapter;
import com.norvomex.main.activity.rank.bean.HistoryBean;
import com.norvomex.main.activity.user_center.fragment.BaseFragment;
import com.norvomex.main.activity.user_center.view.StudyReportShare;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.history_uid)
    TextView history_uid;
    @BindView(R.id.history_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.history_qs)
    View history_qs;
    @BindView(wendu.dsbridge.R.id.title)
    TextView title_view;
    @BindView(R.id.default_text)
    TextView default_text;
    @BindView(R.id.go_buy)
    View go_buy;
    @BindView(R.id.go_buy_line)
    View go_buy_line;
    @BindView(R.id.share)
    ImageView share;
    /**
     * Read from the arguments; together with Service.vip it decides whether history or the buy
     * prompt is shown.
     */
    private int line_status;
    private HistoryAdapter historyAdapter = null;
    /**
     * Filled by initData and handed by reference to HistoryAdapter. It starts empty, so the
     * buy-prompt branch yields an adapter with no rows.
     */
    private List<HistoryBean> list = new LinkedList<>();
    private int tag;
    /**
     * JSON array string of day entries, each read for start_time in seconds and for have. Null or
     * empty shows the go-to-class placeholder.
     */
    String data = null;
    String title=null;
    Animation animation;
    StudyReportShare studyReportShare=null;
    /**
     * Share link, title and description are built once in init and read later by the share click
     * listener.
     */
    String shartUrl;
    String shareTitle;
    String shareDef;
    @Override
    protected int getLayoutName() {
        return R.layout.history_fragment;
    }
    @Override
    protected void init() {
        ButterKnife.bind(mRootView);
        // getArguments must be non-null. Missing int keys read as 0 and missing strings as null.
        tag = getArguments().getInt("tag");
        data = getArguments().getString("data");
        title=getArguments().getString("title");
        line_status=getArguments().getInt("line_status");
        animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_small_big);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // When history is not parsed, the placeholder text and the buy button with its line
        // replace the list. The button opens the cashier for Service.channelId.
        if (Service.vip != 1&&line_status!=1){
            history_qs.setVisibility(View.VISIBLE);
            default_text.setText("你还没有购买这里的课程，无法生成历史记录哟~ ");
            go_buy.setVisibility(View.VISIBLE);
            go_buy_line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            go_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CashierDesk.start(mContext,Service.channelId);
                }
            });
        }else {
            initData();
        }



        // Concatenating with an empty string turns a null title into the text null rather than
        // failing.
        title_view.setText(""+title);
        // The adapter is built after initData, so the parsed rows are already in list when it is
        // attached. The same tag themes both the rows and the background set by initColor.
        historyAdapter = new HistoryAdapter(mContext,tag, list);
        recyclerView.setAdapter(historyAdapter);
        initColor();

        LogUtil.d("test","Service.studyDays="+Service.studyDays+",uid="+Service.uid);
        // Channel 1 gets one course name in the share text and every other channel gets the other.
        // Both embed Service.babyName and Service.studyDays as they are now, not at click time.
        if (Service.channelId == 1) {
            shareTitle="英语进阶从对话开始：我在小伴龙Live学习【英语主题乐园】";
            shareDef=Service.babyName+"在【英语主题乐园】学习了"+Service.studyDays+"天哟，快进来看看吧！";
        } else {
            shareTitle="英语启蒙从单词开始：我和孩子正在小伴龙Live学习【魔力词汇秀】";
            shareDef=Service.babyName+"在【魔力词汇秀】学习了"+Service.studyDays+"天哟，快进来看看吧！";
        }
        // Built once here, so later changes to Service.uid or the base URL are not picked up.
        shartUrl =Service.xblshareUrl+"share/mine?uid=" +Service.uid;
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.startAnimation(animation);
                // Checks run in order: missing share fields first, then zero study days, and only
                // then is the popup shown.
                if(Utils.isEmpty(shartUrl)||Utils.isEmpty(shareTitle)||Utils.isEmpty(shareDef)) {
                    ToastUtils.show(mContext,"暂时无法分享哦，先去其他地方看看吧");
                }else {
                    if(Service.studyDays==0){
                        ToastUtils.show(mContext,"要上课后才能分享哦，先去上课吧");
                    }else {
                        // The popup is created on the first click and reused. Its listener
                        // dismisses it after any choice; type values other than the two share
                        // kinds only dismiss it.
                        if (studyReportShare == null) {

                            studyReportShare = new StudyReportShare(
                                    mContext, AppConst.SCREEN_WIDTH, -2,
                                    new StudyReportShare.OnSelectTypeListener() {

                                        @Override
                                        public void onSelectType(int type) {
                                            // 0: chat session, 1: timeline
                                            if (type == StudyReportShare.WECHAT) {
                                                Utils.wechatShare(mContext,
                                                        0,shareTitle,shareDef,shartUrl);
                                            } else if (type == StudyReportShare.WECHAT_FRIENDS) {
                                                Utils.wechatShare(mContext,
                                                        1,shareTitle,shareDef,shartUrl);
                                            }

                                            studyReportShare.dismiss();
                                        }
                                    });
                        }
                        LogUtil.d("test","shartUrl="+shartUrl);
                        // mContext is cast to Activity, so this fragment must be attached to an
                        // Activity context.
                        studyReportShare.show((Activity) mContext);
                    }
                }

            }
        });
        history_uid.setText("uid:"+Service.uid);
        // Density adaptation runs last over the whole root, after every view has its text and
        // visibility.
        Utils.adaptationLayer(mRootView);
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    /**
     * Groups day entries into week rows by reading them in array order. A new HistoryBean starts
     * whenever an entry's week number differs from the previous entry's, so each week forms one
     * row only if its entries are adjacent in the array.
     */
    private void initData() {
        if (data == null || data.length() == 0) {
            history_qs.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            default_text.setText("需要去上课，才能获得小红旗哟");
            go_buy.setVisibility(View.GONE);
            go_buy_line.setVisibility(View.GONE);
        } else {
            try {
                JSONArray jsonArray = new JSONArray(data);
                // A non-empty array hides the placeholder. An empty array shows it but leaves the
                // layout's default text.
                if (jsonArray != null && jsonArray.length() > 0) {
                    history_qs.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // week starts at -1, a value getWeek never returns, so the first entry always
                    // opens a bean.
                    int week = -1;
                    HistoryBean bean = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        int w = getWeek(jsonObject.optInt("start_time"));
                        int zj = getWeekZJ(jsonObject.optInt("start_time"));
                        // The finished row is added before a new week row opens, so rows enter
                        // list in input order.
                        if (week != w) {
                            if (bean != null) {
                                list.add(bean);
                            }
                            week = w;
                            bean = new HistoryBean();
                            // The range runs from that week's Monday to its Sunday: for a
                            // Wednesday entry zj is 3, so the start is shifted by -2 days and the
                            // end by +4.
                            bean.setStartWTime(getRQ(jsonObject.optLong("start_time"), (zj - 1) * (-1)));
                            bean.setEndWTime(getRQ(jsonObject.optLong("start_time"), 7 - zj));

                        }

                        // Every day uses the same rule. have other than 1 gives 0 (course icon)
                        // and have 1 gives 1 (first flag), but have 1 with the next two array
                        // entries also at 1 gives 2 (second flag). The check uses array
                        // neighbours, not calendar days, and the i + 2 bound keeps the last two
                        // entries from ever getting 2. Days with no entry keep HistoryBean's
                        // default value.
                        switch (zj) {
                            case 1:
                                if (jsonObject.optInt("have") == 1) {
                                    if (i + 2 < jsonArray.length() && jsonArray.optJSONObject(i + 1).optInt("have") == 1 && jsonArray.optJSONObject(i + 2).optInt("have") == 1) {
                                        bean.setMonday(2);
                                    } else {
                                        bean.setMonday(1);
                                    }
                                } else {
                                    bean.setMonday(0);
                                }
                                break;
                            case 2:
                                if (jsonObject.optInt("have") == 1) {
                                    if (i + 2 < jsonArray.length() && jsonArray.optJSONObject(i + 1).optInt("have") == 1 && jsonArray.optJSONObject(i + 2).optInt("have") == 1) {
                                        bean.setMuesday(2);
                                    } else {
                                        bean.setMuesday(1);
                                    }
                                } else {
                                    bean.setMuesday(0);
                                }
                                break;
                            case 3:
                                if (jsonObject.optInt("have") == 1) {
                                    if (i + 2 < jsonArray.length() && jsonArray.optJSONObject(i + 1).optInt("have") == 1 && jsonArray.optJSONObject(i + 2).optInt("have") == 1) {
                                        bean.setWednesday(2);
                                    } else {
                                        bean.setWednesday(1);
                                    }
                                } else {
                                    bean.setWednesday(0);
                                }
                                break;
                            case 4:
                                if (jsonObject.optInt("have") == 1) {
                                    if (i + 2 < jsonArray.length() && jsonArray.optJSONObject(i + 1).optInt("have") == 1 && jsonArray.optJSONObject(i + 2).optInt("have") == 1) {
                                        bean.setThursday(2);
                                    } else {
                                        bean.setThursday(1);
                                    }
                                } else {
                                    bean.setThursday(0);
                                }
                                break;
                            case 5:
                                if (jsonObject.optInt("have") == 1) {
                                    if (i + 2 < jsonArray.length() && jsonArray.optJSONObject(i + 1).optInt("have") == 1 && jsonArray.optJSONObject(i + 2).optInt("have") == 1) {
                                        bean.setFriday(2);
                                    } else {
                                        bean.setFriday(1);
                                    }
                                } else {
                                    bean.setFriday(0);
                                }
                                break;
                            case 6:
                                if (jsonObject.optInt("have") == 1) {
                                    if (i + 2 < jsonArray.length() && jsonArray.optJSONObject(i + 1).optInt("have") == 1 && jsonArray.optJSONObject(i + 2).optInt("have") == 1) {
                                        bean.setSaturday(2);
                                    } else {
                                        bean.setSaturday(1);
                                    }
                                } else {
                                    bean.setSaturday(0);
                                }
                                break;
                            case 7:
                                if (jsonObject.optInt("have") == 1) {
                                    if (i + 2 < jsonArray.length() && jsonArray.optJSONObject(i + 1).optInt("have") == 1 && jsonArray.optJSONObject(i + 2).optInt("have") == 1) {
                                        bean.setSunday(2);
                                    } else {
                                        bean.setSunday(1);
                                    }
                                } else {
                                    bean.setSunday(0);
                                }
                                break;
                        }
                        // The last entry's row is added here, because no later week change would
                        // add it.
                        if (i == jsonArray.length() - 1) {
                            if (bean != null) {
                                list.add(bean);
                            }
                        }

                    }
                } else {
                    history_qs.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Converts seconds to a date, shifts it by num days (negative allowed) in the default time
     * zone and formats it as two-digit month.day. For example, num -2 from a Wednesday gives that
     * week's Monday.
     */
    private String getRQ(long time, int num) {
        Date d = new Date();

        d.setTime(1000L * time);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);

        calendar.add(Calendar.DAY_OF_YEAR, num);


        SimpleDateFormat formatter = new SimpleDateFormat(
                "MM.dd");
        return formatter.format(calendar.getTime());
    }


    /**
     * The 1000L factor widens the seconds to long before multiplying, so the millisecond value
     * cannot overflow int. The day is taken in the default time zone.
     */
    private int getWeekZJ(int start_time) {
        Date d = new Date(start_time * 1000L);
        Calendar now = Calendar.getInstance();
        now.setTime(d);

        // DAY_OF_WEEK numbers Sunday as 1 in every locale, so it is shifted so Monday is 1 and
        // Sunday wraps from 0 to 7.
        int day = now.get(Calendar.DAY_OF_WEEK);
        if (--day == 0) {
            day = 7;
        }
        return day;
    }

    /**
     * Week number with Monday as the first day, matching getWeekZJ's Monday = 1, so a
     * Monday-to-Sunday range shares one number. The minimal days in the first week stay at the
     * locale default, and the year is not part of the result; initData only compares it with the
     * previous entry's value.
     */
    int getWeek(int to) {
        Date date = new Date(to * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Picks the list background with the same four-way tag split as HistoryAdapter (1, 2, 3,
     * anything else), with corners of 20 scaled by the horizontal density.
     */
    private void initColor() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(20 * AppConst.X_DENSITY);
        if (tag == 1) {
            gd.setColor(Color.parseColor("#E9F4FD"));
            recyclerView.setBackground(gd);
        } else if (tag == 2) {
            gd.setColor(Color.parseColor("#FDF3E4"));
            recyclerView.setBackground(gd);
        } else if (tag == 3) {
            gd.setColor(Color.parseColor("#FDF0EB"));
            recyclerView.setBackground(gd);
        } else {
            gd.setColor(Color.parseColor("#F0F7E1"));
            recyclerView.setBackground(gd);
        }
    }

}
