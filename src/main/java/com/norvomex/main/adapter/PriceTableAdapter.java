/*
 * RecyclerView adapter for the member price list held in static Service fields. The item count is
 * cached from Service and only re-read in the constructor or refreshData(). Each holder is sized
 * by its view type. Binding shows an entry's texts, coupon flag and icon and highlights the entry
 * at Service.checkPriceIndex. A click on a container notifies the listener, then moves that shared
 * index and rebinds every item.
 */
package com.norvomex.main.adapter;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.model.MemberpriceEntity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class PriceTableAdapter extends RecyclerView.Adapter<PriceTableAdapter.ViewHolder> implements View.OnClickListener {

    private static final int TYPE_ONE_ITEMS = 1;
    private static final int TYPE_TWO_ITEMS = 2;
    private static final int TYPE_THREE_ITEMS = 3;
    private static final int TYPE_FOUR_ITEMS = 4;

    private Context mContext;
    /**
     * Can drift from Service.mMemberpriceList until refreshData() is called. A bind or click at a
     * position past the list end is then caught and ignored.
     */
    private int itemCount = 0; // 项目总数

    private OnItemClickListener mOnItemClickListener;

    public PriceTableAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;

        itemCount = Service.getMemberPricelistCount();
    }

    public void refreshData() {
        itemCount = Service.getMemberPricelistCount();
        notifyDataSetChanged();
    }

    /**
     * The position comes from the tag set in onBindViewHolder. Only entries with canBuy == 1
     * become the selection. Others show Service.limit_tip, or a fixed text when it is empty.
     */
    @Override
    public void onClick(View v) {

        mOnItemClickListener.onItemClick();

        /** 触发价格选择事件 */
        int pos = (Integer) v.getTag();
        try {
            MemberpriceEntity mpe = Service.mMemberpriceList.get(pos);
            if (mpe.getCanBuy() == 1) {
                Service.checkPriceIndex = pos;
                notifyDataSetChanged();
            } else {
                Toast.makeText(mContext, TextUtils.isEmpty(Service.limit_tip) ? "最多能购买1年的会员期限哟" : Service.limit_tip, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }
    @Override
    public int getItemCount() {

        return itemCount;
    }

    /**
     * The type depends on the list size, not the position. A count of 1 gives TYPE_ONE_ITEMS, and
     * any other count gives TYPE_FOUR_ITEMS, so every item in one list shares a type.
     */
    @Override
    public int getItemViewType(int position) {

        int type;

        int count = getItemCount();
        switch (count) {
            case 1:
                type = TYPE_ONE_ITEMS;
                break;
            default:
                type = TYPE_FOUR_ITEMS;
                break;
        }

        return type;
    }

    /**
     * The view type is handed to the holder, which sizes the item from it.
     */
    @Override
    public PriceTableAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xbltv_pricetablenew, viewGroup, false);

        return new ViewHolder(view, i);
    }

    @Override
    public void onBindViewHolder(PriceTableAdapter.ViewHolder viewHolder, int i) {

        try {

            int backgroundRes = R.drawable.picture_price_unsel3;
            // 设置标签
            viewHolder.rl_container.setTag(i);
            // 初始化数据
            MemberpriceEntity mpe = Service.mMemberpriceList.get(i);
            if (mpe != null) {
                // In the one-item layout, selection only swaps the image background, and texts are
                // not set. The flag is only made visible here and is never hidden again in this
                // branch.
                if (viewHolder.getItemViewType() == TYPE_ONE_ITEMS) {
                    viewHolder.iv_pay_description.setBackgroundResource(
                            (Service.checkPriceIndex == i) ?
                                    R.drawable.picture_priceitem_onlyone_selbg :
                                    R.drawable.picture_priceitem_onlyone_unselbg
                    );
                    viewHolder.iv_pay_description.setImageResource(R.drawable.picture_priceitem_onlyone);

                    if (!TextUtils.isEmpty(mpe.getCoupontab())) {
                        viewHolder.tv_payitem_flag.setBackgroundResource(R.drawable.picture_payitem_flag);
                        viewHolder.tv_payitem_flag.setVisibility(View.VISIBLE);
                        viewHolder.tv_payitem_flag.setText(mpe.getCoupontab());
                    }
                } else if (viewHolder.getItemViewType() == TYPE_FOUR_ITEMS) {
                    RelativeLayout rl_priceitem = viewHolder.rl_priceitem;
                    if (Service.checkPriceIndex == i) {
                        backgroundRes = R.drawable.picture_price_sel3;
                    } else {
                        backgroundRes = (mpe.getCanBuy() == 1) ? R.drawable.picture_price_unsel3 : R.drawable.picture_price_unsel3;
                    }
                    rl_priceitem.setBackgroundResource(backgroundRes);

                    viewHolder.tv_price_title.setText(mpe.getName());

                    viewHolder.tv_price_num.setText("￥" + mpe.getGoodsprice());
                    viewHolder.tv_price_origin.setText("原价￥" + mpe.getOriginprice());

                    if (!TextUtils.isEmpty(mpe.getCoupontab())) {
                        viewHolder.tv_payitem_flag.setBackgroundResource(R.drawable.picture_payitem_flag);
                        viewHolder.tv_payitem_flag.setVisibility(View.VISIBLE);
                        viewHolder.tv_payitem_flag.setText(mpe.getCoupontab());
                    } else {
                        viewHolder.tv_payitem_flag.setVisibility(View.GONE);
                    }

                    // 设置价格项的右边距
                    ViewGroup.LayoutParams layoutParamsAdapted = viewHolder.itemView.getLayoutParams();
                    // This constructor copies only width and height, so the right margin set next
                    // is the only margin left. For example, with X_DENSITY 1.5, positions 0 and 1
                    // of three get 15 px and the last gets 0.
                    ViewGroup.MarginLayoutParams mlpAdapted = new ViewGroup.MarginLayoutParams(layoutParamsAdapted);
                    mlpAdapted.rightMargin = (int) ((i == getItemCount() - 1 ? 0f : 10f) * AppConst.X_DENSITY);
                    viewHolder.itemView.setLayoutParams(mlpAdapted);
                }

                // Both layouts then load the entry's icon URL into the same image view, through
                // the application context.
                Glide.with(mContext.getApplicationContext())
                        .load(mpe.getUrlicon())
                        .into(viewHolder.iv_pay_description);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds its views, adds a strike-through to the original price and routes container clicks to
     * the adapter. It then sets a fixed size from the view type before scaling.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_container) RelativeLayout rl_container;
        @BindView(R.id.rl_priceitem) RelativeLayout rl_priceitem;
        @BindView(R.id.tv_price_title) TextView tv_price_title;
        @BindView(R.id.tv_price_num) TextView tv_price_num;
        @BindView(R.id.tv_price_origin) TextView tv_price_origin;
        @BindView(R.id.tv_payitem_flag) TextView tv_payitem_flag;
        @BindView(R.id.iv_pay_description) ImageView iv_pay_description;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Adds strike-through while keeping the other paint flags on this text.
            tv_price_origin.setPaintFlags(tv_price_origin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            rl_container.setOnClickListener(PriceTableAdapter.this);

            ViewGroup.MarginLayoutParams mlp = null;
            // With X_DENSITY 1.5, the single item is 2085 by 915 px with 240 px side margins, and
            // the price block is hidden. Each other type gives 630 by 915 px.
            if (viewType == TYPE_ONE_ITEMS) {
                int width = (int) (1390f * AppConst.X_DENSITY);
                int height = (int) (610f * AppConst.X_DENSITY);
                int marginSide = (int) (160f * AppConst.X_DENSITY);
                mlp = new ViewGroup.MarginLayoutParams(width, height);
                mlp.leftMargin = mlp.rightMargin = marginSide;

                rl_priceitem.setVisibility(View.GONE);
            } else if (viewType == TYPE_TWO_ITEMS) {
                int width = (int) (420f * AppConst.X_DENSITY);
                int height = (int) (610f * AppConst.X_DENSITY);
                mlp = new ViewGroup.MarginLayoutParams(width, height);
            } else if (viewType == TYPE_THREE_ITEMS) {
                int width = (int) (420f * AppConst.X_DENSITY);
                int height = (int) (610f * AppConst.X_DENSITY);
                mlp = new ViewGroup.MarginLayoutParams(width, height);
            } else if (viewType == TYPE_FOUR_ITEMS) {
                int width = (int) (420f * AppConst.X_DENSITY);
                int height = (int) (610f * AppConst.X_DENSITY);
                mlp = new ViewGroup.MarginLayoutParams(width, height);
            }

            itemView.setLayoutParams(mlp);

            // Runs after the fixed sizes are set, so it acts on the final layout params.
            Utils.adaptationLayer(itemView);
        }
    }

    /**
     * Within this adapter only the no-argument method is called, on every container click.
     */
    public interface OnItemClickListener {
        void onItemClick();
        void onItemClick(MemberpriceEntity mpe);
    }
}
