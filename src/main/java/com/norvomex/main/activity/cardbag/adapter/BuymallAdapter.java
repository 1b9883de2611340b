/*
 * Shows the purchasable channel price list as RecyclerView rows, each with icon, title,
 * description, two price texts and a buy button that opens CashierDesk for that row's channel. Row
 * count and row data both come from static state on Service. The map passed in decides per row
 * whether the button offers renewal or purchase. Each holder gets a fixed scaled height, and
 * binding adds a large bottom margin on the final row only.
 */
package com.norvomex.main.activity.cardbag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.CashierDesk;
import com.norvomex.main.model.PriceOverviewEntity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.Map;

public class BuymallAdapter extends RecyclerView.Adapter<BuymallAdapter.ViewHolder> {

    private Context mContext;
    Map<String,Boolean> yg_map=null;

    public BuymallAdapter(Context mContext, Map<String,Boolean> yg_map) {
        this.mContext = mContext;
        this.yg_map=yg_map;
    }

    @Override
    public int getItemCount() {
        // The count comes from Service.getPriceOverviewCount() while onBindViewHolder indexes
        // Service.mChannelPriceList; a position past the end of that list throws inside the try
        // and leaves the row showing what it held before.
        return Service.getPriceOverviewCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_xbltv_buymall, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        try {
            final PriceOverviewEntity poe = Service.mChannelPriceList.get(i);

                Glide.with(mContext).load(poe.getIcon()).placeholder(R.drawable.picture_default_bg).into(viewHolder.iv_buymall);
                viewHolder.tv_buymall_title.setText(poe.getChannel());
                viewHolder.tv_buymall_memo.setText(poe.getDesc());
                viewHolder.tv_buymall_cheap.setText(poe.getPrice_end() );
                viewHolder.tv_buymall_price.setText(poe.getPrice());
                // Only key presence matters, not the stored Boolean; the key is the channel id
                // turned into a string, so channel 7 is looked up as "7".
                if (yg_map.containsKey(""+poe.getChannelId())){//如果以前订购过
                    viewHolder.tv_buy_button.setText("续费");
                }else{
                    viewHolder.tv_buy_button.setText("购买");
                }
                // The listener captures poe, so a click opens CashierDesk for the channel bound at
                // that time, and rebinding a recycled holder replaces it.
                viewHolder.tv_buy_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CashierDesk.start(mContext, poe.getChannelId());
                    }
                });

                if(i == getItemCount() - 1) {//最后一点设置margin
                    ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(layoutParams);
                    // With X_DENSITY 1.5 this gives 180 px; the cast drops any fraction.
                    params.bottomMargin = (int) (120 * AppConst.X_DENSITY);
                    viewHolder.itemView.setLayoutParams(params);
                } else {
                    // A recycled holder may have been the last row before, so every other row
                    // resets the margin to 0 rather than keep it.
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(viewHolder.itemView.getLayoutParams());
                    params.bottomMargin = 0;
                    viewHolder.itemView.setLayoutParams(params);
                }

        } catch (Exception e) {
        }
    }

    final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.iv_buymall)
        ImageView iv_buymall;
        @BindView(R.id.tv_buymall_title)
        TextView tv_buymall_title;
        @BindView(R.id.tv_buymall_memo)
        TextView tv_buymall_memo;
        @BindView(R.id.tv_buymall_cheap)
        TextView tv_buymall_cheap;
        @BindView(R.id.tv_buymall_price)
        TextView tv_buymall_price;
        @BindView(R.id.tv_buy_button)
        TextView tv_buy_button;
        @BindView(R.id.lines)
        View lines;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Replaces the inflated layout params with full width and a height of 360 scaled by
            // X_DENSITY, e.g. 540 px at 1.5, before Utils.adaptationLayer runs.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (360 * AppConst.X_DENSITY));
            itemView.setLayoutParams(layoutParams);
            Utils.adaptationLayer(itemView);
        }
    }

}
