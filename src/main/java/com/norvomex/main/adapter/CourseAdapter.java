/*
 * Shows a single course card in a RecyclerView, with fixed level and expiry text. A tap on the
 * card's recharge text calls the listener's no-argument onItemClick. When a holder is built,
 * Utils.scalParamFix resizes each of the card's views, and the adapter itself serves as the click
 * listener for the card.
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

import com.norvomex.main.model.MemberpriceEntity;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Must not be null, because onClick calls it without a check.
     */
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;

    public CourseAdapter(Context context, OnItemClickListener mOnItemClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View v){
        mOnItemClickListener.onItemClick();
    }

    final class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_course_parent;
        ImageView iv_course;
        TextView tv_level;
        TextView tv_expiredate;
        TextView tv_recharge;
        RelativeLayout rl_contentbg;
        View view_newtip;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_course_parent = (RelativeLayout) itemView.findViewById(R.id.rl_course_parent);
            rl_contentbg = (RelativeLayout) itemView.findViewById(R.id.rl_contentbg);
            iv_course = (ImageView) itemView.findViewById(R.id.iv_course);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            tv_expiredate = (TextView) itemView.findViewById(R.id.tv_expiredate);
            tv_recharge = (TextView) itemView.findViewById(R.id.tv_recharge);
            view_newtip = itemView.findViewById(R.id.view_newtip);
            // Every child view gets the same 0x3f argument; its effect is defined inside
            // Utils.scalParamFix.
            for (View view : new View[]{rl_course_parent, rl_contentbg, iv_course, tv_level, tv_expiredate, tv_recharge, view_newtip}) {
                Utils.scalParamFix(view, 0x3f);
            }
            // Only the recharge text reacts to taps; the rest of the card has no listener.
            tv_recharge.setOnClickListener(CourseAdapter.this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MemberpriceEntity memberpriceEntity);
        void onItemClick();
    }

    @Override
    public CourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        return new CourseAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_xbltv_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseAdapter.ViewHolder holder, int position) {
        // Binding ignores the position and writes the same two fixed strings each time.
        holder.tv_level.setText("励步英语");
        holder.tv_expiredate.setText("会员到期日：11月3号");
    }


    @Override
    public int getItemCount() {
        // Always exactly one card, with no backing list behind it.
        return 1;
    }
}
