/*
 * Shows round avatars in a RecyclerView, one per image address string in the caller's list, and
 * Glide loads each one into its row's head view. Each holder binds its view with ButterKnife,
 * scales the layout and gives the avatar a white border.
 */
package com.norvomex.main.activity.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

import java.util.List;

public class LiveHJDialogAdapter extends RecyclerView.Adapter<LiveHJDialogAdapter.ViewHolder> {

    private Context mContext = null;
    private List<String> list = null;

    public LiveHJDialogAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.live_hj_head_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide's into() takes over the recycled head view, so a load still pending from that
        // view's earlier row gives way to this one.
        Glide.with(mContext).load(list.get(position)).into(holder.head);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        CircleImageView head;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            Utils.adaptationLayer(view);
            // The border is 2 * 2 * X_DENSITY, twice the width used in LiveDMAdapter rows. A
            // factor of 1.5 gives 6 px.
            head.setBorderWidth((int) (2 * 2 * AppConst.X_DENSITY));
            head.setBorderColor(Color.parseColor("#ffffff"));

        }
    }

    public interface CallBack {
        void onClick(int position);
    }
}
