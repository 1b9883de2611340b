/*
 * RecyclerView adapter that draws one row per HistoryBean, each with a date-range label and seven
 * day icons. The tag passed to the constructor picks one of four color themes, applied to the
 * label and a line view on every bind; any tag other than 1, 2 or 3 gets the green theme. setData
 * maps each day's int value to an icon. The list is held by reference, so changes to it appear
 * after the usual notify call.
 */
package com.norvomex.main.activity.rank.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvomex.main.activity.rank.bean.HistoryBean;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.List;

public class HistoryAdapter  extends RecyclerView.Adapter{

    List<HistoryBean> list=null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself. The holder
        // runs the density layout adaptation once per created view.
        View view = LayoutInflater.from(context).inflate(R.layout.history_fragment_item,
                parent, false);
        HistoryHolder historyHolder=new HistoryHolder(view);
        return historyHolder;
    }

    private Context context;
    private int tag;

    /**
     * The list is stored, not copied. It must be non-null, because getItemCount calls size on it.
     */
    public HistoryAdapter(Context context,int tag,List<HistoryBean> list) {
        this.list=list;
        this.tag=tag;
        this.context = context;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryHolder historyHolder= (HistoryHolder) holder;
        // The label joins the bean's start and end strings with a hyphen, so start 03.04 and end
        // 03.10 give 03.04-03.10.
        historyHolder.history_zs.setText(list.get(position).getStartWTime()+"-"+list.get(position).getEndWTime());
        if(tag==1){
            historyHolder.history_zs.setBackgroundColor(Color.parseColor("#A2E9F8"));
            historyHolder.history_lines.setBackgroundColor(Color.parseColor("#A2E9F8"));
        }else if(tag==2){
            historyHolder.history_zs.setBackgroundColor(Color.parseColor("#FFE182"));
            historyHolder.history_lines.setBackgroundColor(Color.parseColor("#FFE182"));
        }else if(tag==3){
            historyHolder.history_zs.setBackgroundColor(Color.parseColor("#FDBACB"));
            historyHolder.history_lines.setBackgroundColor(Color.parseColor("#FDBACB"));
        }else {
            historyHolder.history_zs.setBackgroundColor(Color.parseColor("#B8F291"));
            historyHolder.history_lines.setBackgroundColor(Color.parseColor("#B8F291"));
        }
        setData(historyHolder.xq1, list.get(position).getMonday());
        setData(historyHolder.xq2, list.get(position).getMuesday());
        setData(historyHolder.xq3, list.get(position).getWednesday());
        setData(historyHolder.xq4, list.get(position).getThursday());
        setData(historyHolder.xq5, list.get(position).getFriday());
        setData(historyHolder.xq6, list.get(position).getSaturday());
        setData(historyHolder.xq7, list.get(position).getSunday());
    }




    /**
     * Maps a day value to an icon: -1 gives the vacancy image, 0 the plain course image, 1 the
     * first flag, and every other value, such as 2, the second flag.
     */
    private void setData(ImageView img,int z) {
        if(z == -1){
            img.setImageResource(R.drawable.history_course_vacancy);
        }else if(z==0){
            img.setImageResource(R.drawable.history_course);
        }else if(z==1){
            img.setImageResource(R.drawable.history_flag1);
        }else{
            img.setImageResource(R.drawable.history_flag2);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the label, the line and the seven day images once per row, so binds avoid repeated
     * findViewById calls. onBindViewHolder fills xq1 through xq7 from Monday through Sunday.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {

        TextView history_zs;
        View history_lines;
        ImageView xq1;
        ImageView xq2;
        ImageView xq3;
        ImageView xq4;
        ImageView xq5;
        ImageView xq6;
        ImageView xq7;
        public HistoryHolder(View itemView) {
            super(itemView);
            Utils.adaptationLayer(itemView);
            history_zs=itemView.findViewById(R.id.history_zs);
            history_lines=itemView.findViewById(R.id.history_lines);
            xq1=itemView.findViewById(R.id.xq1);
            xq2=itemView.findViewById(R.id.xq2);
            xq3=itemView.findViewById(R.id.xq3);
            xq4=itemView.findViewById(R.id.xq4);
            xq5=itemView.findViewById(R.id.xq5);
            xq6=itemView.findViewById(R.id.xq6);
            xq7=itemView.findViewById(R.id.xq7);

        }
    }
}
