/*
 * Shows the trains the user has unlocked and lets one be chosen as the current train.
 * lastSelectTrainID decides which row gets the train_buyed_select background, and the train image
 * loaded by Glide goes into the image slot over that background. Tapping a different train saves
 * its id in the user_center preferences under KEY_TRAIN_ID, then moves the highlight to that
 * train. It also notifies the listener and records the train's id and big image file on
 * BaseApplication.INSTANCE.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.activity.train.Train;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.List;

public class TrainBuyedAdapter extends RecyclerView.Adapter<TrainBuyedAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<Train.ResultBean.UnlockTrainInfoBean> mData;
    /**
     * Train id of the highlighted row, compared with getTrainID on each bind. A value that matches
     * no train leaves every row unhighlighted.
     */
    private int lastSelectTrainID = 0;
    private String KEY_TRAIN_ID;
    /**
     * Created lazily on the first click that changes the selection, then reused.
     */
    private SharedPreferencesPkg mSharedPreferencesPkg;

    public TrainBuyedAdapter(Context mContext, List<Train.ResultBean.UnlockTrainInfoBean> mData, int
            lastSelectTrainID, String KEY_TRAIN_ID, OnItemClickListener mOnItemClickListener) {
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mData = mData;
        this.lastSelectTrainID = lastSelectTrainID;
        this.KEY_TRAIN_ID = KEY_TRAIN_ID;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty, so onBindViewHolder is never called and can index mData
        // directly.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_train_buyed, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LogUtil.e("tag21", "train4 = " + mData.get(position).getTrainID() + "lastSelectTrainID = " + lastSelectTrainID);
        if (mData.get(position).getTrainID() == lastSelectTrainID) {
            // The selection state goes into the background so that the Glide load below, which
            // fills the image slot, does not replace it.
            holder.view_train.setBackground(mContext.getResources().getDrawable(R.drawable.train_buyed_select));
        } else {
            holder.view_train.setBackground(mContext.getResources().getDrawable(R.drawable.train_buyed_default));
        }
        Glide.with(mContext).load(mData.get(position).getTrainImgSmall()).into(holder.view_train);
        // A new listener is set on every bind and captures this bind's position, so a recycled
        // holder reports the row it now shows.
        holder.view_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int trainID = mData.get(position).getTrainID();
                // Tapping the train that is already selected does nothing: there is no save and no
                // callback.
                if (lastSelectTrainID != trainID) {
                    if (mSharedPreferencesPkg == null) {
                        mSharedPreferencesPkg = new SharedPreferencesPkg(mContext, "user_center");
                    }
                    mSharedPreferencesPkg.putInt(KEY_TRAIN_ID, trainID);
                    LogUtil.e("tag21", "train2 = " + trainID);
                    LogUtil.e("tag21", "train3 = " + mSharedPreferencesPkg.getInt(KEY_TRAIN_ID));
                    // Runs before the listener is called, so the listener already sees the new
                    // selection. The rebind it triggers moves the highlight to this row.
                    setLastSelectTrainID(trainID);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickTry(position);
                    }
                    BaseApplication.INSTANCE.setTrainimgName(mData.get(position).getTrainBigImgFile());
                    BaseApplication.INSTANCE.setTrainId(mData.get(position).getTrainID());

                }

            }
        });


        ViewGroup.LayoutParams layoutParams1 = holder.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(layoutParams1);

        // Positions 0 to 2 get no top margin; from position 3 on, the gap is 40 * X_DENSITY, for
        // example 80 px when X_DENSITY is 2.
        layoutParams.topMargin = (int) (position < 3 ? 0 : 40 * AppConst.X_DENSITY);
        // The side margins are 28 * X_DENSITY each, so the item takes up 397 + 56 scaled units
        // across.
        layoutParams.leftMargin = (int) (28 * AppConst.X_DENSITY);
        layoutParams.rightMargin = (int) (28 * AppConst.X_DENSITY);

        holder.itemView.setLayoutParams(layoutParams);

    }

    /**
     * Rebinds every row with notifyDataSetChanged, because both the old and the new highlighted
     * rows must change. Callers can also use it to set the selection without saving it to
     * preferences.
     */
    public void setLastSelectTrainID(int lastSelectTrainID) {
        this.lastSelectTrainID = lastSelectTrainID;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        v.getId();

    }

    public interface OnItemClickListener {
        void onItemClickTry(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.rl_train)
        RelativeLayout rl_train;
        @BindView(R.id.view_train)
        ImageView view_train;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Fixes each item to 397 by 256, scaled by X_DENSITY. onBindViewHolder keeps this size
            // when it adds the margins.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (397 * AppConst.X_DENSITY), (int) (256 *
                    AppConst.X_DENSITY));
            itemView.setLayoutParams(layoutParams);
            Utils.adaptationLayer(itemView);
        }
    }
}
