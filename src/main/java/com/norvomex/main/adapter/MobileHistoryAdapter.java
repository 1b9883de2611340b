/*
 * Lists search history strings in a RecyclerView, followed by one extra row that clears the
 * history. setData stores the list and sets the item count to its size plus one; the last position
 * gets the clear layout and every other position a history entry. Taps on either row type reach
 * the adapter's onClick, which passes the entry text to the listener, or an empty string for the
 * clear row. The most recently constructed adapter is also held in a static weak reference, so
 * other code can refresh it through notifyDataChanged without holding the adapter.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MobileHistoryAdapter extends RecyclerView.Adapter<MobileHistoryAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<String> mDatas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Weak, so this static field does not keep an adapter, or its listener, alive; each
     * constructor replaces it.
     */
    private static WeakReference<MobileHistoryAdapter> INSTANCE;
    /**
     * Item count: 0 with no data, otherwise the number of entries plus the clear row.
     */
    private int listSize = 0;

    private LayoutInflater mInflater;
    private static final int TYPE_CLEAN = 0X00;
    private static final int TYPE_DATA = 0X01;

    public MobileHistoryAdapter(Context context, OnItemClickListener onItemClickListener) {
        INSTANCE = new WeakReference<MobileHistoryAdapter>(this);
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setData(ArrayList<String> mDatas) {
        this.mDatas = mDatas;
        // For three entries listSize is 4; an empty list still gives 1, showing only the clear
        // row, while null shows nothing.
        listSize = mDatas == null ? 0:mDatas.size()+1;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With listSize 4, positions 0 to 2 are entries and position 3 is the clear row.
        return position == listSize - 1 ? TYPE_CLEAN : TYPE_DATA;
    }

    /**
     * Does nothing if no adapter has been built yet or the last one has been garbage collected.
     */
    public static void notifyDataChanged() {
        MobileHistoryAdapter adapter = INSTANCE != null ? INSTANCE.get() : null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so a row's tap is handled only if its inflated root carries
        // rl_clean_bg or rl_searching_bg.
        switch (v.getId()) {
            case R.id.rl_clean_bg:
                if (mOnItemClickListener != null) {
                    // An empty string is how the listener learns the clear row was tapped, because
                    // entries with empty text are never reported.
                    mOnItemClickListener.onItemClick("");
                }
                break;
            case R.id.rl_searching_bg:
                // The tag holds the entry text set in onBindViewHolder.
                String historyName = (String) v.getTag();
                if (!TextUtils.isEmpty(historyName)) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(historyName);
                    }
                }
                // The soft keyboard is hidden after any history tap, even when the tag was empty.
                Utils.hideInputboard(v.getContext(), v);
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String historyName);
    }


    @Override
    public int getItemCount() {
        return listSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflation throws, the exception is dropped and a blank View is returned, so
        // RecyclerView still receives a holder.
        try {
            if (viewType == TYPE_DATA) {
                View itemLayout = mInflater.inflate(R.layout.item_xbltv_history, parent, false);
                ViewHolder viewHolder = new ViewHolder(itemLayout);
                viewHolder.mImg = (ImageView) itemLayout.findViewById(R.id.iv_history_icon);
                viewHolder.mTxt = (TextView) itemLayout.findViewById(R.id.tv_history_text);
                Utils.adaptationLayer(itemLayout);
                itemLayout.setOnClickListener(this);
                return viewHolder;
            } else if (viewType == TYPE_CLEAN) {
                View itemLayout = mInflater.inflate(R.layout.item_xbltv_historydel, parent, false);
                ViewHolder viewHolder = new ViewHolder(itemLayout);
                // The clear row has no image, so its mImg stays null.
                viewHolder.mTxt = (TextView) itemLayout.findViewById(R.id.tv_clear_history);
                Utils.adaptationLayer(itemLayout);
                itemLayout.setOnClickListener(this);
                return viewHolder;
            }
        } catch (Exception e) {
        }
        return new ViewHolder(new View(mInflater.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null mImg marks either the clear row or the blank fallback holder, and neither one
        // needs binding.
        if (holder == null || holder.mImg == null) {
            return;
        }
        if (position == listSize - 1) {
        } else {
            // Here position is below listSize - 1, so it indexes a real entry.
            String itemLayout = mDatas.get(position);
            holder.mTxt.setText(itemLayout);
            holder.itemView.setTag(itemLayout);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImg;
        public TextView mTxt;
        public ViewHolder(View view) {
            super(view);
        }
    }
}
