/*
 * Shows the trains the user has not yet unlocked, each with its small image and a button labelled
 * with its coin price. The adapter keeps no selection state. It only forwards taps to
 * OnItemClickListener by position: a tap on the image goes to onItemClickTry, and a tap on the
 * button goes to onItemClickBuy. What happens next is up to the caller.
 */
package com.norvomex.main.adapter;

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
import com.norvomex.main.activity.train.Train;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.List;

public class TrainUnBuyAdapter extends RecyclerView.Adapter<TrainUnBuyAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<Train.ResultBean.LockTrainInfoBean> mData;

    public TrainUnBuyAdapter(Context mContext, List<Train.ResultBean.LockTrainInfoBean> mData, OnItemClickListener
            mOnItemClickListener) {
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never runs against it.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_train_unbuy, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The label is the coin price followed by a fixed unit text; for example, a price of 30
        // gives "30 个智慧币".
        holder.tv_buy_button.setText(mData.get(position).getCoinPrice() + " 个智慧币");

        Glide.with(mContext).load(mData.get(position).getTrainImgSmall()).into(holder.view_train);
        // Both listeners are replaced on each bind and capture this bind's position, so a recycled
        // holder reports its current row.
        holder.tv_buy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickBuy(position);
                }
            }
        });


        holder.view_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickTry(position);
                }
            }
        });


        ViewGroup.LayoutParams layoutParams1 = holder.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(layoutParams1);

        // Positions 0 to 2 get no top margin, and later rows get 40 * X_DENSITY. The sides get 28
        // * X_DENSITY, for example 56 px each when X_DENSITY is 2.
        layoutParams.topMargin = (int) (position < 3 ? 0 : 40 * AppConst.X_DENSITY);
        layoutParams.leftMargin = (int) (28 * AppConst.X_DENSITY);
        layoutParams.rightMargin = (int) (28 * AppConst.X_DENSITY);

        holder.itemView.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {

        v.getId();

    }

    /**
     * Positions are indices into the list passed to the constructor, so the caller looks the train
     * up in that same list.
     */
    public interface OnItemClickListener {
        void onItemClickTry(int position);

        void onItemClickBuy(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.rl_train)
        RelativeLayout rl_train;
        @BindView(R.id.view_train)
        ImageView view_train;
        @BindView(R.id.tv_buy_button)
        TextView tv_buy_button;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The same fixed 397 by 256 size, scaled by X_DENSITY, as in TrainBuyedAdapter; the
            // margins from onBindViewHolder are added around it.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (397 * AppConst.X_DENSITY), (int) (256 * AppConst.X_DENSITY));
            itemView.setLayoutParams(layoutParams);
            Utils.adaptationLayer(itemView);


        }
    }
}
