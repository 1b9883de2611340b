/*
 * Shows one RecyclerView row for each initial letter, and each row holds a grid of tappable name
 * buttons built in code; one chosen name is tracked across all rows. The constructor sets the
 * first value of curName. onBindViewHolder rebuilds a row's buttons, highlights the button whose
 * text equals curName and keeps it in selectTv. A tap clears the old highlight through selectTv,
 * stores the tapped text in curName, tells the registered listener and then highlights the tapped
 * button. changeSex swaps the whole list and redraws every row, while curName keeps its value.
 */
package com.norvomex.main.activity.preheat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.dorronex.xbltv.R;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

class EnglishNameAdapter extends RecyclerView.Adapter<EnglishNameAdapter.MyViewHolder> {
    private Context mContext;
    private List<EnglishNameBean> mData;
    private onEnglishNameChangeListener mOnEnglishNameChangeListener;
    /**
     * The chosen name, compared with each button's text on bind and replaced on every tap.
     */
    private String curName;
    /**
     * The single highlighted button across all rows, so a tap can reset it without searching; null
     * until a matching name is bound or a tap occurs.
     */
    private TextView selectTv;

    public EnglishNameAdapter(Context context, List<EnglishNameBean> list, String defaultName) {
        mContext = context;
        mData = list;
        curName = defaultName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_english, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mTvLetterItemEnglish.setText(mData.get(position).getLetter());
        // Rows are recycled, so the old buttons are removed before this row's names are added.
        holder.mRlNamesItemEnglish.removeAllViews();
        List<String> nameList = mData.get(position).getNameList();
        for (int i = 0; i < nameList.size(); i++) {
            final TextView tv = new TextView(mContext);
            // Each button is 280x80 in a 1920x1080 design, scaled to the real screen; at 1280 px
            // wide the width is 280*1280/1920 = 186 px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (280.0f * AppConst.SCREEN_WIDTH / 1920), (int) (80.0f * AppConst.SCREEN_HEIGHT / 1080));
            // Four buttons per line: i%4 picks the column in 340-unit steps and i/4 picks the line
            // in 120-unit steps; for i=5 on a 1920x1080 screen the margins are left 340 and top
            // 120.
            lp.setMargins((int) (340.0f * AppConst.SCREEN_WIDTH / 1920 * (i % 4)), (int) (120.0f * AppConst.SCREEN_HEIGHT / 1080 * (i / 4)), 0, 0);
            tv.setGravity(Gravity.CENTER);
            // Text is 40 px on a screen 1920 wide, scaled by width only.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppConst.SCREEN_WIDTH * 40 / 1920);
            tv.setLayoutParams(lp);
            tv.setText(nameList.get(i));
            if (nameList.get(i).equals(curName)) {
                tv.setTextColor(Color.parseColor("#ffb922"));
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_select_english));
                selectTv = tv;
            } else {
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_default_english));
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old highlight is reset first; if the same button is tapped again it is
                    // highlighted again below.
                    if (selectTv != null) {
                        selectTv.setTextColor(Color.parseColor("#333333"));
                        selectTv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_default_english));
                    }
                    // The listener gets the new name before the highlight changes.
                    curName = tv.getText().toString();
                    if (mOnEnglishNameChangeListener != null) {
                        mOnEnglishNameChangeListener.onEnglishNameChange(curName);
                    }
                    tv.setTextColor(Color.parseColor("#ffb922"));
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_select_english));
                    selectTv = tv;
                }
            });
            holder.mRlNamesItemEnglish.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Stores the given list as the new data, not a copy, and notifyDataSetChanged rebinds every
     * row.
     */
    public void changeSex(List<EnglishNameBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public void setOnEnglishNameChangeListener(onEnglishNameChangeListener listener) {
        mOnEnglishNameChangeListener = listener;
    }

    public interface onEnglishNameChangeListener {
        void onEnglishNameChange(String englishName);
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_letter_item_english)
        TextView mTvLetterItemEnglish;
        @BindView(R.id.rl_names_item_english)
        AutoRelativeLayout mRlNamesItemEnglish;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // After binding, AutoUtils.autoSize scales the inflated row's layout to the screen.
            AutoUtils.autoSize(view);
        }
    }

}
