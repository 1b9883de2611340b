/*
 * Shows a user's course cards in a RecyclerView, one row per ClassCourse from the caller's list.
 * Each bind picks the card background, texts and visible widgets from the course's vipstatus, vip
 * and channel values, then wires the row's buttons. Buying starts CashierDesk for that channel and
 * records stats, deleting reports the position through the CallBack, and the help icon toggles a
 * tips popup. One popup is created lazily and reused by all rows, and its text is reset per
 * channel each time it opens.
 */
package com.norvomex.main.activity.cardbag.adapter;

import android.app.Activity;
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

import com.baidu.mobstat.StatService;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.CashierDesk;
import com.norvomex.main.activity.cardbag.view.TipsPopWindow;
import com.norvomex.main.activity.user_center.bean.ClassCourse;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MycardbagAdapter extends RecyclerView.Adapter<MycardbagAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Held by reference, not copied, so callers that change it must notify the adapter; it must be
     * non-null because the item count reads its size.
     */
    private List<ClassCourse> list = null;

    private CallBack callBack = null;

    private TipsPopWindow tipsPopWindow = null;

    public MycardbagAdapter(Context context, List<ClassCourse> list) {
        mContext = context;
        this.list = list;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the adapter position of a row whose delete icon was tapped; the adapter itself
     * removes nothing.
     */
    public interface CallBack{
        void back(final int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent to get the right layout params but does not attach, since
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_xbltv_mycardbag, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        try {
            // Listeners are set again on every bind because holders are recycled between
            // positions; each listener keeps the position this bind received.
            viewHolder.tv_buy_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int cid = list.get(position).getChannelId();
                    CashierDesk.start(mContext, cid);
                    // The stat event name carries the channel, e.g. channel 2 records
                    // "per_mycourse_gm2".
                    StatService.onEvent(mContext, "per_mycourse_gm" + cid, "click", 1);
                    LogReport.post(2,
                            "c27",
                            0L
                    );
                }
            });

            boolean isVIP = false;
            ClassCourse classCourse = list.get(position);
            // Status 3 shows the remaining-tries block; vip 0 or -1 turns it into an expired card
            // with a delete icon, and any other vip shows the count from getTryleft.
            if (classCourse.getVipstatus() == 3) {
                isVIP = true;
                if (classCourse.getVip() == 0 || classCourse.getVip() == -1) {
                    if (classCourse.getVip() == -1) {
                        // -1 and 0 differ only in this message; both hide the count and switch to
                        // the faded background.
                        viewHolder.tv_cardamount_part1.setText("已失效");
                    } else {
                        viewHolder.tv_cardamount_part1.setText("本课智慧体验卡已过期");
                    }
                    viewHolder.tv_cardamount_part3.setVisibility(View.GONE);
                    viewHolder.tv_cardamount_part2.setVisibility(View.GONE);
                    //修改卡片
                    if (classCourse.getChannelId() == 2) {
                        // Channel 2 has its own card artwork; every other channel id falls back to
                        // the second set.
                        viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_3_old);
                    } else
                        viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_4_old);

                    viewHolder.cart_delete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_cardamount_part3.setVisibility(View.VISIBLE);
                    viewHolder.tv_cardamount_part2.setVisibility(View.VISIBLE);
                    // Restores the layout's original label kept in the holder, because a recycled
                    // holder may still show an expired message.
                    viewHolder.tv_cardamount_part1.setText(viewHolder.part1_default_text);
                    viewHolder.tv_cardamount_part2.setText("" + classCourse.getTryleft());
                    //修改卡片
                    if (classCourse.getChannelId() == 2) {
                        viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_3);
                    } else
                        viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_4);
                    viewHolder.cart_delete.setVisibility(View.GONE);
                }
            } else if (classCourse.getVipstatus() == 1 || classCourse.getVipstatus() == 2) {
                if (classCourse.getVip() == 1) {
                    // Five days or fewer shows a day countdown, e.g. freeday 3 gives a three-day
                    // notice; 6 or more shows the end date instead.
                    if (classCourse.getFreeday() <= 5) {
                        viewHolder.tv_expiredate.setText("本课" + classCourse.getCardname() + "有效期还有" + classCourse.getFreeday() + "天");
                    } else {
                        // getVip_end is in seconds, so it is scaled to milliseconds with a long
                        // multiply before formatting, e.g. 90 becomes "90000".
                        viewHolder.tv_expiredate.setText(classCourse.getCardname() + "有效期至:" + stampToDate((classCourse.getVip_end() * 1000L) + ""));
                    }

                    if (classCourse.getChannelId() == 2) {
                        viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_2);
                    } else {
                        viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_1);
                    }
                    viewHolder.cart_delete.setVisibility(View.GONE);
                } else {
                    if (classCourse.getChannelId() == 2) {
                        viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_2_old);
                    } else {
                        viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_1_old);
                    }
                    viewHolder.cart_delete.setVisibility(View.VISIBLE);
                    viewHolder.tv_expiredate.setText("本课" + classCourse.getCardname() + "已到期");
                }
            } else {
                // Any other status is treated as non-member: faded card, no delete icon.
                viewHolder.tv_expiredate.setText("您暂时还不是会员~");
                if (classCourse.getChannelId() == 2) {
                    viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_2_old);
                } else {
                    viewHolder.rl_container.setBackgroundResource(R.drawable.cart_bag_1_old);
                }
                viewHolder.cart_delete.setVisibility(View.GONE);
            }

            viewHolder.cart_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.back(position);
                    }
                }
            });

            // Visibility is settled after the branches so each state hides the widgets it did not
            // update: status 3 shows the tries block, and every other status shows the buy button
            // and expiry line.
            viewHolder.tv_buy_button.setVisibility(isVIP ? View.GONE : View.VISIBLE);
            viewHolder.rl_buy_button.setVisibility(View.GONE);
            viewHolder.rl_cardamount_bg.setVisibility(isVIP ? View.VISIBLE : View.GONE);
            viewHolder.tv_expiredate.setVisibility(isVIP ? View.GONE : View.VISIBLE);

            viewHolder.view_problem_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWindow(v, position);

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Toggles the tips popup: a tap while it is showing dismisses it; otherwise the text is chosen
     * by the row's status and channel and the popup opens below the tapped view.
     */
    private void showWindow(View v, int position) {
        //显示PopupWindow
        if (tipsPopWindow == null) {
            // The cast requires mContext to be an Activity; any other Context throws
            // ClassCastException here.
            tipsPopWindow = new TipsPopWindow((Activity) mContext);
        }
        if (!tipsPopWindow.isShowing()) {
            //日卡试看 - 已转正
            if (list.get(position).getVipstatus() == 1 || list.get(position).getVipstatus() == 2) {
                if(list.get(position).getChannelId() == 1){
                    tipsPopWindow.setTextViewText("恭喜您购买获得【英语主题公园】智慧卡！之前赠送的日卡次数已折算为天数，加入您所购买的有效时长中。如有疑问，请联系客服：微信demo_support01");
                }else if(list.get(position).getChannelId() == 2){
                    tipsPopWindow.setTextViewText("恭喜您购买获得【魔力词汇秀】智慧卡！之前赠送的日卡次数已折算为天数，加入您所购买的有效时长中。如有疑问，请联系客服：微信demo_support01");
                }
            } else {
                //日卡试看 - 尚未转正
                if(list.get(position).getChannelId() == 1){
                    // Channels other than 1 and 2 set no text, so the popup keeps whatever it last
                    // showed.
                    tipsPopWindow.setTextViewText("此智慧卡为日卡，可用于观看【英语主题乐园】。购买该课程后，日卡次数将折算为天数，加入所购时长中。如有疑问，请联系客服：微信demo_support01");
                }else if(list.get(position).getChannelId() == 2){
                    tipsPopWindow.setTextViewText("此智慧卡为日卡，可用于观看【魔力词汇秀】。购买该课程后，日卡次数将折算为天数，加入所购时长中。如有疑问，请联系客服：微信demo_support01");
                }
            }
            // Offsets scale by screen density and the int cast truncates toward zero; with
            // X_DENSITY 1.5 the popup shifts 874 px left (-874.5 truncated), and with Y_DENSITY
            // 1.5 it moves 240 px up.
            tipsPopWindow.showAsDropDown(v, (int) (-583 * AppConst.X_DENSITY), (int) (-160 * AppConst.Y_DENSITY));
        } else {
            tipsPopWindow.dismiss();
        }
    }



    /**
     * Inner class so its click handler can reach the adapter's mContext.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.view_problem_logo)
        View view_problem_logo;
        @BindView(R.id.tv_expiredate)
        TextView tv_expiredate;
        @BindView(R.id.rl_cardamount_bg)
        RelativeLayout rl_cardamount_bg;
        @BindView(R.id.tv_cardamount_part2)
        TextView tv_cardamount_part2;
        @BindView(R.id.tv_cardamount_part1)
        TextView tv_cardamount_part1;
        @BindView(R.id.tv_cardamount_part3)
        TextView tv_cardamount_part3;
        @BindView(R.id.tv_buy_button)
        TextView tv_buy_button;
        @BindView(R.id.rl_buy_button)
        RelativeLayout rl_buy_button;
        @BindView(R.id.cart_delete)
        ImageView cart_delete;
        /**
         * Initial text of tv_cardamount_part1 from the layout, kept so a rebind can undo the
         * expired messages.
         */
        CharSequence part1_default_text;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must come before reading tv_cardamount_part1, which is null until binding fills it.
            ButterKnife.bind(this, itemView);
            part1_default_text = tv_cardamount_part1.getText();
            rl_buy_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(mContext, "即将上线“推荐新用户送好礼”，敬请期待");
                }
            });

            Utils.adaptationLayer(itemView);
        }
    }

    /**
     * Parses a millisecond timestamp string and formats it as year, month and day in the default
     * time zone; a non-numeric string throws NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
