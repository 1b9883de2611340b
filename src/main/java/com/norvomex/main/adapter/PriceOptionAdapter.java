/*
 * Shows membership price options from the shared Service.mMemberpriceList as fixed-size cards and
 * lets the user pick one. The chosen position is kept in the static Service.checkPriceIndex, which
 * onBindViewHolder reads to set each card's background, so any other code reading that field sees
 * the choice. A tap first notifies the listener, then selects the card if it can be bought or
 * shows a limit message if it cannot. Binding stores each card's position as its tag, and onClick
 * reads it back to find the entry.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvomex.main.AppConst;
import com.norvomex.main.model.MemberpriceEntity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class PriceOptionAdapter extends RecyclerView.Adapter<PriceOptionAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Must not be null, because onClick calls it without a check.
     */
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;

    public PriceOptionAdapter(Context context, OnItemClickListener mOnItemClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the purchase check, so it also fires for taps on cards that
        // cannot be bought.
        mOnItemClickListener.onItemClick();
        // This is the adapter position that onBindViewHolder stored as the tag.
        int index = (Integer) v.getTag();
        try {
            MemberpriceEntity memberpriceEntity = Service.mMemberpriceList.get(index);
            if (memberpriceEntity.getCanBuy() == 1) {
                Service.checkPriceIndex = index;
                // Refreshes every card, so the previously selected card loses its highlight and
                // the new one gains it.
                notifyDataSetChanged();
            } else {
                // When Service.limit_tip is non-empty it replaces the built-in message.
                String limit_tip = Service.limit_tip;
                Toast.makeText(mContext, TextUtils.isEmpty(limit_tip) ? "最多能购买1年的会员期限哟" : limit_tip, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    final class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_priceitem;
        TextView tv_price_title;
        TextView tv_price_memo;
        TextView tv_price_num;
        TextView tv_price_origin;
        ImageView iv_price_memo;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_priceitem = (RelativeLayout) itemView.findViewById(R.id.rl_priceitem);
            tv_price_title = (TextView) itemView.findViewById(R.id.tv_price_title);
            tv_price_memo = (TextView) itemView.findViewById(R.id.tv_price_memo);
            tv_price_num = (TextView) itemView.findViewById(R.id.tv_price_num);
            tv_price_origin = (TextView) itemView.findViewById(R.id.tv_price_origin);
            iv_price_memo = (ImageView) itemView.findViewById(R.id.iv_price_memo);
            tv_price_origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            rl_priceitem.setOnClickListener(PriceOptionAdapter.this);
            // Fixes the card size at 397 by 376 units, scaled by X_DENSITY and truncated; with
            // X_DENSITY 1.5 that gives 595 by 564 pixels.
            itemView.setLayoutParams(new ViewGroup.LayoutParams((int) (AppConst.X_DENSITY * 397.0F), (int) (AppConst.X_DENSITY * 376.0F)));
            Utils.adaptationLayer(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MemberpriceEntity memberpriceEntity);

        void onItemClick();
    }

    @Override
    public PriceOptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceOptionAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_xbltv_priceitem, parent, false));
    }

    @Override
    public void onBindViewHolder(PriceOptionAdapter.ViewHolder holder, int position) {
        // The tag is set before the lookup, so even a card whose entry fails to load still gives
        // onClick its position.
        holder.rl_priceitem.setTag(position);
        try {
            MemberpriceEntity memberpriceEntity = Service.mMemberpriceList.get(position);
            if (memberpriceEntity != null) {
                // Selection takes priority over availability: with checkPriceIndex 2, card 2 shows
                // as selected, and every other card shows as unselected when getCanBuy is 1 and as
                // disabled otherwise.
                holder.rl_priceitem.setBackgroundResource(Service.checkPriceIndex == position ? R.drawable.picture_price_sel : (memberpriceEntity.getCanBuy() == 1 ? R.drawable.picture_price_unsel : R.drawable.picture_price_dis));
                holder.tv_price_title.setText(memberpriceEntity.getName());
                if (!TextUtils.isEmpty(memberpriceEntity.getCouponlabel())) {
                    holder.tv_price_memo.setVisibility(View.VISIBLE);
                    holder.tv_price_memo.setText(memberpriceEntity.getCouponlabel());
                    // Type 3 labels get the first badge with white text; every other type gets the
                    // second badge with blue text.
                    holder.iv_price_memo.setImageResource(memberpriceEntity.getType()==3 ? R.drawable.picture_pricememo_bg1 : R.drawable.picture_pricememo_bg2);
                    holder.tv_price_memo.setTextColor(memberpriceEntity.getType()==3 ? Color.WHITE : 0xFF0099E8);
                } else {
                    // INVISIBLE rather than GONE keeps the label's space in the layout.
                    holder.tv_price_memo.setVisibility(View.INVISIBLE);
                }
                // The price is shown exactly as the entity returns it, prefixed with the yuan
                // sign.
                holder.tv_price_num.setText("￥"+memberpriceEntity.getGoodsprice());
                holder.tv_price_origin.setText("原价￥" + memberpriceEntity.getOriginprice());
            }
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        // Read live from the shared list, so changes to that list appear only after a notify call
        // on this adapter.
        return Service.mMemberpriceList == null ? 0 : Service.mMemberpriceList.size();
    }


}
