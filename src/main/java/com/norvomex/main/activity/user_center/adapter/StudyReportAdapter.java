/*
 * Lists weekly study reports, one row per StudyReportBean, each labelled "week N" from the bean's
 * title. Tapping a row posts a LogReport entry and opens StudyReportActivity with that report's
 * URL and week value.
 */
package com.norvomex.main.activity.user_center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvomex.main.activity.user_center.StudyReportActivity;
import com.norvomex.main.activity.user_center.bean.StudyReportBean;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.List;

public class StudyReportAdapter extends RecyclerView.Adapter {

    List<StudyReportBean> list = null;


    public StudyReportAdapter(Context context, List<StudyReportBean> list) {
        this.list = list;
        this.context = context;
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_center_study_report_item, parent, false);
        StudyReportHolder holder = new StudyReportHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StudyReportHolder studyReportHolder = (StudyReportHolder) holder;
        // The title is placed inside the week label, so a title of "3" shows as week 3.
        studyReportHolder.title.setText("第" + list.get(position).getTitle() + "周");
        studyReportHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogReport.post(2, "c4", 0L);
                // Unlike the launch in MyCourseAdapter, the boolean flag here is true and the last
                // argument is fixed at 1 rather than a course's channel id.
                StudyReportActivity.startActivity(context, 0, list.get(position).getUrl(),true, list.get(position).getWeekTm(),1);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class StudyReportHolder extends RecyclerView.ViewHolder {
        TextView title;

        public StudyReportHolder(View itemView) {
            super(itemView);
            // Layout adaptation runs on the row before its title view is looked up and cached.
            Utils.adaptationLayer(itemView);
            title = (TextView) itemView.findViewById(R.id.srs_item_title);

        }
    }
}
