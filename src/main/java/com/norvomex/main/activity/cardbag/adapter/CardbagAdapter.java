/*
 * Lists card-bag entries as RecyclerView rows from a list handed in at construction. Each row
 * shows icon and channel name, then picks one of three layouts from getVipstatus(): 3 is a
 * new-user offer with no buy button, 2 is split by getVip() into a renew state and an expired
 * state, and any other value is a plain purchase offer. Every branch sets the visibility of the
 * views it touches, because recycled holders keep whatever the previous row left.
 */
package com.norvomex.main.activity.cardbag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.activity.CashierDesk;
import com.norvomex.main.activity.cardbag.bean.CardBagBean;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.List;

public class CardbagAdapter extends RecyclerView.Adapter<CardbagAdapter.ViewHolder> {

     /**
      * Held by reference, not copied; getItemCount throws if it is null, and changes to it appear
      * only after the adapter is notified.
      */
     private  List<CardBagBean.ListBean> list=null;
    private Context mContext;

    public CardbagAdapter(Context mContext, List<CardBagBean.ListBean> list) {
        this.mContext = mContext;
        this.list=list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_bag_item, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            Glide.with(mContext).load(list.get(i).getIcon()).centerCrop().into(viewHolder.icon);
            viewHolder.title.setText(list.get(i).getChannel());
         // For status 3, ms holds a fixed new-user label and price shows getPrice_end(); the buy
         // button is hidden, so its text and listener stay as any earlier binding left them.
         if(list.get(i).getVipstatus()==3){
             viewHolder.buy_button.setVisibility(View.GONE);
             viewHolder.yg.setVisibility(View.GONE);
             viewHolder.ms.setText("新用户专享");
             viewHolder.end.setVisibility(View.GONE);
             viewHolder.del_line.setVisibility(View.GONE);
             viewHolder.c.setVisibility(View.VISIBLE);
             viewHolder.s.setVisibility(View.VISIBLE);
             viewHolder.price.setVisibility(View.VISIBLE);
             viewHolder.price.setText(list.get(i).getPrice_end());
         }else{
             viewHolder.end.setVisibility(View.VISIBLE);
             viewHolder.ms.setText(list.get(i).getDesc());
             viewHolder.c.setVisibility(View.GONE);
             viewHolder.s.setVisibility(View.GONE);

             if( list.get(i).getVipstatus()==2){
                 viewHolder.yg.setVisibility(View.VISIBLE);
                 viewHolder.price.setVisibility(View.GONE);
                 viewHolder.buy_button.setVisibility(View.VISIBLE);

                 // When getVip() is 1 the button reads renew and end shows a label plus
                 // getPrice_end() in blue; otherwise end reads expired in orange and the
                 // struck-through price is shown.
                 if(list.get(i).getVip()==1){
                     viewHolder.del_line.setVisibility(View.GONE);
                     viewHolder.buy_button.setText("续费");
                     viewHolder.end.setTextColor(Color.parseColor("#3eaefc"));
                     viewHolder.end.setText("有效期至:"+list.get(i).getPrice_end());
                 }else{
                     viewHolder.buy_button.setText("购买");
                     viewHolder.del_line.setVisibility(View.VISIBLE);
                     viewHolder.del_line.setText(list.get(i).getPrice());
                     viewHolder.price.setText(list.get(i).getPrice());
                     viewHolder.end.setTextColor(Color.parseColor("#ff5622"));
                     viewHolder.end.setText("已过期");
                 }
             }else{
                 viewHolder.yg.setVisibility(View.GONE);
                 viewHolder.price.setVisibility(View.VISIBLE);
                 viewHolder.del_line.setVisibility(View.VISIBLE);
                 viewHolder.buy_button.setVisibility(View.VISIBLE);
                 viewHolder.buy_button.setText("购买");
                 viewHolder.end.setTextColor(Color.parseColor("#aaaaaa"));
                 viewHolder.end.setText(list.get(i).getPrice_end());
                 viewHolder.price.setText(list.get(i).getPrice());
                 viewHolder.del_line.setText(list.get(i).getPrice());
             }
             // Attached only outside status 3; it rereads list.get(i) when clicked, so it follows
             // the list's contents at click time at the position it was bound with.
             viewHolder.buy_button.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     CashierDesk.start(mContext, list.get(i).getChannelId());
                 }
             });

         }


    }

    class ViewHolder extends RecyclerView.ViewHolder {
          @BindView(R.id.del_line)
          TextView del_line;
          @BindView(wendu.dsbridge.R.id.icon)
          ImageView icon;
          @BindView(wendu.dsbridge.R.id.title)
          TextView title;
          @BindView(R.id.yg)
          View yg;
          @BindView(R.id.buy_button)
          TextView buy_button;
          @BindView(R.id.ms)
          TextView ms;
          @BindView(wendu.dsbridge.R.id.end)
          TextView end;
          @BindView(R.id.s)
          View s;
          @BindView(R.id.c)
          View c;
          @BindView(R.id.price)
          TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setFlags replaces the paint's whole flag set, so strike-through becomes the only
            // flag on del_line's paint; done once per holder since every binding reuses it.
            del_line.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            Utils.adaptationLayer(itemView);
        }
    }

}
