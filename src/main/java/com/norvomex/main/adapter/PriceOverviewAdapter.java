/*
 * Shows a list of channel price cards whose data lives in static state on Service rather than in
 * the adapter. The item count comes from Service.getPriceOverviewCount, and each row reads
 * Service.mChannelPriceList by position, so the count should not exceed that list's size. Binding
 * writes the row's position into rl_container's tag. The shared onClick reads that tag back, turns
 * it into a channel id through Service.getChannelIdByIndex and hands the id to the
 * OnItemClickListener. Icons load in two Glide passes inside loadUrl: first the file is
 * downloaded, then it is decoded as a center-cropped bitmap.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.norvomex.main.AppConst;
import com.norvomex.main.model.PriceOverviewEntity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.File;

public class PriceOverviewAdapter extends RecyclerView.Adapter<PriceOverviewAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    /**
     * Receives the channel id of a tapped row; it may be null, and then clicks have no effect.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * When true, binding hides the price, discounted price and suitfor labels; when false, binding
     * shows them. The setter does not rebind rows already shown.
     */
    private boolean isAllConrse = false;

    public PriceOverviewAdapter(Context mContext, OnItemClickListener mOnItemClickListener) {
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The flag is read only in onBindViewHolder, so set it before the list is bound, or call
     * notifyDataSetChanged afterwards.
     */
    public void setAllConrse(boolean allConrse) {
        isAllConrse = allConrse;
    }

    /**
     * The ViewHolder constructor registers this adapter on every row's rl_container, so the
     * position tag set in onBindViewHolder is the only thing that tells rows apart. Because
     * holders are recycled, that tag is rewritten on each bind.
     */
    @Override
    public void onClick(View v) {

        int position = (Integer) v.getTag();
        try {
            if (mOnItemClickListener != null) {
                // Any exception from the lookup or from the listener is discarded, so a failed
                // click has no visible effect.
                int channelIdByIndex = Service.getChannelIdByIndex(position);
                mOnItemClickListener.onItemClick(channelIdByIndex);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return Service.getPriceOverviewCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_xbltv_overview, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // Stores the adapter position for onClick. It is done first, so the click still maps
            // to this row even if a later step throws.
            holder.rl_container.setTag(position);
            PriceOverviewEntity channelPriceBean = Service.mChannelPriceList.get(position);
            // A null entry leaves the texts and icon that this recycled holder showed before,
            // because nothing is cleared here.
            if (channelPriceBean != null) {
                holder.tv_overview_detailtitle.setText(channelPriceBean.getChannel());
                holder.tv_overview_detailmemo.setText(channelPriceBean.getDesc());
                holder.tv_overview_detailcheap.setText(channelPriceBean.getPrice_end());
                holder.tv_overview_detailprice.setText(channelPriceBean.getPrice());
                holder.tv_overview_detailsuitfor.setText(channelPriceBean.getSuitfor());
                // Alternates the suitfor badge by parity: positions 0, 2 and 4 get
                // picture_overview_flag1, and positions 1, 3 and 5 get picture_overview_flag2.
                holder.tv_overview_detailsuitfor.setBackgroundResource(position % 2 == 0 ? R.drawable.picture_overview_flag1 : R.drawable.picture_overview_flag2);
                loadUrl(holder.iv_overview, channelPriceBean.getIcon());

            }
            ViewGroup.LayoutParams layoutParams1 = holder.itemView.getLayoutParams();
            // Wraps the current params so a top margin can be set. This constructor copies only
            // width and height, which keeps the MATCH_PARENT by 430 * X_DENSITY size set in the
            // ViewHolder constructor.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(layoutParams1);
            // The first row has no gap above it; every later row gets 30 * X_DENSITY. For example,
            // with X_DENSITY 1.5 the gap is 45 px after the int cast.
            layoutParams.topMargin = (int) (position == 0 ? 0 : 30 * AppConst.X_DENSITY);
            holder.itemView.setLayoutParams(layoutParams);
            // Both branches are needed because a recycled holder keeps whatever visibility its
            // previous binding set.
            if (isAllConrse) {
                holder.tv_overview_detailprice.setVisibility(View.GONE);
                holder.tv_overview_detailcheap.setVisibility(View.GONE);
                holder.tv_overview_detailsuitfor.setVisibility(View.GONE);
            } else {
                holder.tv_overview_detailprice.setVisibility(View.VISIBLE);
                holder.tv_overview_detailcheap.setVisibility(View.VISIBLE);
                holder.tv_overview_detailsuitfor.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads url in two passes tied to imageView. downloadOnly fetches the source as a file, and
     * onResourceReady then decodes that file as a center-cropped bitmap for the view.
     */
    private void loadUrl(final ImageView imageView, final String url) {
        Glide.with(mContext)
                .load(url)
                .downloadOnly(new ViewTarget<ImageView, File>(imageView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(File file, GlideAnimation<? super File> animation) {
                        try {
                            Glide.with(mContext)
                                    .load(file)
                                    .asBitmap()
                                    .centerCrop()
                                    .into(new BitmapImageViewTarget(imageView) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            try {
                                                // The bitmap goes into the background, and the
                                                // image_click_selecter drawable is set as the
                                                // foreground on top of it.
                                                imageView.setBackgroundDrawable(new BitmapDrawable(resource));
                                                imageView.setImageResource(R.drawable.image_click_selecter);
                                            } catch (Exception ignored) {
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {
                                            super.onLoadCleared(placeholder);
                                            // setResource placed the bitmap in the background
                                            // rather than in the image slot the superclass
                                            // handles, so the background is cleared here as well
                                            // when Glide clears this target.
                                            imageView.setBackgroundDrawable(null);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                        // Reports the original size immediately, so the download does not wait for
                        // imageView to be measured and fetches the file at full size. Cropping
                        // happens in the second pass through centerCrop.
                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }
                });
    }

    /**
     * Receives a channel id, not a position; onClick does the conversion.
     */
    public interface OnItemClickListener {
        void onItemClick(int channelid);
    }

    final class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.iv_overview)
        ImageView iv_overview;
        @BindView(R.id.rl_overview_detailbg)
        RelativeLayout rl_overview_detailbg;
        @BindView(R.id.tv_overview_detailtitle)
        TextView tv_overview_detailtitle;
        @BindView(R.id.tv_overview_detailmemo)
        TextView tv_overview_detailmemo;
        @BindView(R.id.tv_overview_detailcheap)
        TextView tv_overview_detailcheap;
        @BindView(R.id.tv_overview_detailprice)
        TextView tv_overview_detailprice;
        @BindView(R.id.tv_overview_detailsuitfor)
        TextView tv_overview_detailsuitfor;


        public ViewHolder(View itemView) {
            super(itemView);
            // Must run first: it fills rl_container and the other fields, which are null until
            // then.
            ButterKnife.bind(this, itemView);
            rl_container.setOnClickListener(PriceOverviewAdapter.this);
            // Fixes every row to full width and a height of 430 * X_DENSITY. onBindViewHolder
            // keeps this size when it adds the top margin.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AppConst.X_DENSITY * 430));
            itemView.setLayoutParams(layoutParams);
            Utils.adaptationLayer(itemView);
        }

    }
}
