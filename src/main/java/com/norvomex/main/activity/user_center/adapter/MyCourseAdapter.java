/*
 * Displays the user's courses as a RecyclerView list, one row per ClassCourse from the list given
 * by the caller. onCreateViewHolder inflates a row and MyCourseHolder caches its child views;
 * onBindViewHolder then fills the row from the course at that position and attaches three click
 * handlers. The vip and vipstatus values decide the status text and whether the report icon, text
 * and arrow use their normal or disabled look. Closing a row is not handled here: the close view
 * passes the position to the CallBack set through setCallBack, and the click does nothing if none
 * was set.
 */
package com.norvomex.main.activity.user_center.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.norvomex.main.activity.CashierDesk;
import com.norvomex.main.activity.user_center.StudyReportActivity;
import com.norvomex.main.activity.user_center.bean.ClassCourse;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed in, so getItemCount and every bind read the caller's list
     * directly; a caller that changes it must notify the adapter.
     */
    List<ClassCourse> list = null;
    /**
     * Stays null until setCallBack is called, and while null, clicks on the close view are
     * ignored.
     */
    private CallBack callBack = null;


    public MyCourseAdapter(Context context, List<ClassCourse> list) {
        this.list = list;
        this.context = context;

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Used to inflate rows, load icons through Glide, start activities and show toasts.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_course_item, parent, false);
        MyCourseHolder holder = new MyCourseHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyCourseHolder studyReportHolder = (MyCourseHolder) holder;
        ClassCourse classCourse = list.get(position);
        // The jg view is hidden on the top row and shown on every other row.
        if (position == 0) {
            studyReportHolder.jg.setVisibility(View.GONE);
        } else {
            studyReportHolder.jg.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(classCourse.getIcon())
                .placeholder(R.drawable.picture_default_bg)
                .into(studyReportHolder.icon1);
        studyReportHolder.title1.setText(classCourse.getChannel());
        // Any vip value other than 1 counts as inactive: the close view appears and the report
        // icon, text colour and arrow switch to their disabled variants.
        if (classCourse.getVip() != 1) {
            studyReportHolder.close1.setVisibility(View.VISIBLE);
            studyReportHolder.xxbg_img1.setImageResource(R.drawable.my_course_presentation_icon_diable);
            studyReportHolder.xxbg_but1.setTextColor(Color.parseColor("#CCCCCC"));
            studyReportHolder.xxbg_next1.setImageResource(R.drawable.my_course_arrows_icon_diable);
        } else {
            studyReportHolder.close1.setVisibility(View.GONE);
            studyReportHolder.xxbg_img1.setImageResource(R.drawable.my_course_presentation_icon);
            studyReportHolder.xxbg_but1.setTextColor(Color.parseColor("#333333"));
            studyReportHolder.xxbg_next1.setImageResource(R.drawable.my_course_arrows_icon);
        }
        // The text is chosen by vipstatus first, then by vip. Status 3 shows an expired trial-card
        // message when vip is 0, or otherwise the tryleft count of remaining trial cards. Status 1
        // or 2 shows the card's validity. Any other status shows a not-yet-a-member message.
        if (classCourse.getVipstatus() == 3) {
            if (classCourse.getVip() == 0) {
                studyReportHolder.vip1.setText("本课智慧体验卡已过期");
            } else {
                studyReportHolder.vip1.setText("本课剩余" + classCourse.getTryleft() + "张智慧体验卡");
            }
        } else if (classCourse.getVipstatus() == 1 || classCourse.getVipstatus() == 2) {
            if (classCourse.getVip() == 1) {
                // For example, freeday 5 shows the card name with "5 days left", while freeday 6
                // shows the end date taken from vip_end. Zero and negative values also take the
                // days-left branch.
                if (classCourse.getFreeday() <= 5) {
                    studyReportHolder.vip1.setText("本课" + classCourse.getCardname() + "有效期还有" + classCourse.getFreeday() + "天");
                } else {
                    // vip_end holds seconds. Multiplying by 1000L widens the value to long before
                    // the product, so it cannot overflow int, and gives stampToDate the
                    // milliseconds it parses from a decimal string.
                    studyReportHolder.vip1.setText(classCourse.getCardname() + "有效期至:" + stampToDate("" + classCourse.getVip_end() * 1000L));
                }
            } else {
                studyReportHolder.vip1.setText("本课" + classCourse.getCardname() + "已到期");
            }
        } else {
            studyReportHolder.vip1.setText("您暂时还不是会员~");
        }

        studyReportHolder.show_study_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report opens only when vip is 1; otherwise a toast says the child's study
                // report can be viewed after attending class.
                if (list.get(position).getVip() == 1) {
                    StudyReportActivity.startActivity(context, 0, list.get(position).getReport(),false, list.get(position).getWeekTm(),list.get(position).getChannelId());
                } else {
                    ToastUtils.show(context, "上课后才能查看宝宝的学习报告哟!");
                }
            }
        });
        // Stores the channel id on the view under R.id.tag; the click handler below reads the id
        // from the list rather than from this tag.
        studyReportHolder.xf1.setTag(R.id.tag, classCourse.getChannelId());
        studyReportHolder.xf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cashier desk for this course's channel, then records a StatService
                // event whose id ends in the channel id (channel 12 gives "per_mycourse_gm12") and
                // posts a LogReport entry.
                int cid = list.get(position).getChannelId();
                CashierDesk.start(context, cid);
                StatService.onEvent(context, "per_mycourse_gm" + cid, "click", 1);
                LogReport.post(2, "c27", 0L);
            }
        });
        studyReportHolder.close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyCourseAdapter.this.callBack != null) {
                    MyCourseAdapter.this.callBack.back(position);
                }

            }
        });


    }


    /**
     * Implemented by the owner of the list to handle the close view; it receives the adapter
     * position of the clicked row.
     */
    public interface CallBack {
        void back(int position);
    }

    /**
     * Parses s as a millisecond count and formats it as year.month.day in the default time zone;
     * text that is not a number makes new Long throw NumberFormatException. A new SimpleDateFormat
     * is built on each call, so no formatter is shared between calls.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up each child view once per row so binds don't repeat findViewById;
     * Utils.adaptationLayer is applied to the row before the lookups.
     */
    public class MyCourseHolder extends RecyclerView.ViewHolder {
        View show_study_report;

        ImageView icon1;
        TextView title1;
        TextView vip1;
        TextView xxbg_but1;
        View close1;
        ImageView xf1;
        View jg;
        ImageView xxbg_next1;
        ImageView xxbg_img1;

        public MyCourseHolder(View itemView) {
            super(itemView);
            Utils.adaptationLayer(itemView);
            show_study_report = itemView.findViewById(R.id.show_study_report);
            xf1 = (ImageView) itemView.findViewById(R.id.xf1);
            close1 = itemView.findViewById(R.id.close1);
            icon1 = (ImageView) itemView.findViewById(R.id.icon1);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            vip1 = (TextView) itemView.findViewById(R.id.vip1);
            xxbg_but1 = (TextView) itemView.findViewById(R.id.xxbg_but1);
            xxbg_next1 = (ImageView) itemView.findViewById(R.id.xxbg_next1);
            xxbg_img1 = (ImageView) itemView.findViewById(R.id.xxbg_img1);
            jg = itemView.findViewById(R.id.jg);
        }


    }
}
