/*
 * Builds and maintains a horizontal row of gift buttons inside my_gife_layout, one inflated item
 * per GifeBean. The gift list and yy_gift_map, which records gift ids that already have a view,
 * stay in step: each setGiftList overload clears both and the row, then re-adds items through
 * addGiftToView, while addGiftList appends one gift unless its id is already shown. Tapping an
 * item plays a click animation and reports the gift to the registered OnMyGifeItemOnclick. Gifts
 * that need a cooldown then block further taps until a countdown arc and seconds label run out.
 */
package com.norvomex.main.activity.live.control;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvomex.main.activity.live.bean.GifeBean;
import com.norvomex.main.activity.live.view.CountDownView;
import com.norvomex.main.activity.live.weight.CornerViewRLayout;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.dorronex.xbltv.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MyGifeControl {
    private Activity activity = null;
    private OnMyGifeItemOnclick onMyGifeItemOnclick = null;
    LinearLayout horizontalScrollView = null;
    /**
     * Gifts in display order; getList_gife hands out this same list object, so callers see later
     * changes.
     */
    List<GifeBean> list_gife = new LinkedList<>();
    private CornerViewRLayout my_gife_layout;
    /**
     * Ids of gifts that currently have a view; only addGiftList consults it, to skip ids already
     * in the row.
     */
    Map<Integer, Boolean> yy_gift_map = new HashMap<>();

    public MyGifeControl(Activity activity) {
        this.activity = activity;
        initUI();
    }

    public void setOnMyGifeItemOnclick(OnMyGifeItemOnclick onMyGifeItemOnclick) {
        this.onMyGifeItemOnclick = onMyGifeItemOnclick;
    }

    private void initUI() {
        // The constructor calls this, so the activity's content view must already hold both views
        // when the control is created.
        my_gife_layout = (CornerViewRLayout) activity.findViewById(R.id.my_gife_layout);
        horizontalScrollView = (LinearLayout) activity.findViewById(R.id.horizontalScrollView1);
    }

    public int getGiftNum() {
        return list_gife.size();
    }

    /**
     * A gift whose id is already shown is ignored, so calling this twice with the same id adds
     * only one item.
     */
    public void addGiftList(final GifeBean gifeBean) {
        if (yy_gift_map.containsKey(gifeBean.getGiftId())) {
            return;
        }
        list_gife.add(gifeBean);
        addGiftToView(gifeBean);
    }

    private void addGiftToView(final GifeBean gifeBean) {
        if (gifeBean != null) {
            // Recorded before inflating so addGiftList sees the id even when the gift came in
            // through setGiftList.
            yy_gift_map.put(gifeBean.getGiftId(), true);
            View live_my_gife_item = View.inflate(activity, R.layout.live_my_gife_item, null);
            ImageView img = (ImageView) live_my_gife_item.findViewById(R.id.img);
            img.setImageResource(gifeBean.getGiftIcon());
            final CountDownView countDownView = (CountDownView) live_my_gife_item.findViewById(R.id.countDownView);
            final TextView time = (TextView) live_my_gife_item.findViewById(R.id.time);
            ImageView live_gift_bg = (ImageView) live_my_gife_item.findViewById(R.id.live_gift_bg);
            // Type 2 gets the large background; every other type value uses the normal one.
            if (gifeBean.getGifType() == 2) {
                live_gift_bg.setImageResource(R.drawable.live_big_gift_bg);
            } else {
                live_gift_bg.setImageResource(R.drawable.live_gift_bg);
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AYAnimation.getAnimation(MyGifeControl.this.activity, null));
                    // The sleeping flag lives on the bean itself, so any other holder of the same
                    // bean object sees the cooldown too.
                    if (gifeBean.isIsNeedSeep()) {
                        if (gifeBean.isSleeping()) {
                            // Taps during the cooldown still play the animation but do not fire
                            // the callback or start a second timer.
                            return;
                        }
                        gifeBean.setSleeping(true);
                        if (MyGifeControl.this.onMyGifeItemOnclick != null) {
                            MyGifeControl.this.onMyGifeItemOnclick.onItemOnclick(gifeBean);
                        }
                        countDownView.setVisibility(View.VISIBLE);
                        time.setVisibility(View.VISIBLE);
                        // Counts down sleepTime seconds and ticks every 20 ms, so the arc and
                        // label refresh smoothly.
                        CountDownTimer countDownTimer = new CountDownTimer(gifeBean.getSleepTime() * 1000, 20) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Remaining fraction of the cooldown, drawn as an arc in degrees
                                countDownView.setJd((int) (millisUntilFinished * 1.0 / (gifeBean.getSleepTime() * 1000) * 360));
                                time.setText((millisUntilFinished / 1000) +"S");
                            }

                            @Override
                            public void onFinish() {
                                // Clearing the flag and hiding the overlay re-enables the next
                                // tap.
                                gifeBean.setSleeping(false);
                                countDownView.setVisibility(View.GONE);
                                time.setVisibility(View.GONE);
                            }
                        };
                        countDownTimer.start();
                    } else {
                        if (MyGifeControl.this.onMyGifeItemOnclick != null) {
                            MyGifeControl.this.onMyGifeItemOnclick.onItemOnclick(gifeBean);
                        }
                    }
                }
            });
            // Scales the new item through Utils before it is attached to the row.
            Utils.adaptationLayer(live_my_gife_item);
            horizontalScrollView.addView(live_my_gife_item);
        }
    }

    public void setGiftList(List<GifeBean> list_gife) {
        // A null or empty list leaves the current row untouched rather than clearing it.
        if (list_gife == null || list_gife.size() == 0) {
            return;
        }

        if (horizontalScrollView == null) {
            return;
        }
        // A half-height corner radius rounds the ends into a pill; it is skipped while the layout
        // has not been measured and reports 0.
        if (my_gife_layout.getHeight() != 0) {
            my_gife_layout.setCorner(my_gife_layout.getHeight() / 2.0f);
        }
        this.list_gife.clear();
        this.list_gife.addAll(list_gife);

        horizontalScrollView.removeAllViews();
        yy_gift_map.clear();

        // Duplicates in the given list each get their own item, because addGiftToView does not
        // check the id map.
        for (int i = 0; i < this.list_gife.size(); i++) {
            addGiftToView(this.list_gife.get(i));
        }

    }

    public void setGiftList(JSONArray jsonArray) {
        try {
            if (my_gife_layout.getHeight() != 0) {
                my_gife_layout.setCorner(my_gife_layout.getHeight() / 2.0f);
            }
            if (jsonArray.length() > 0) {
                yy_gift_map.clear();
                list_gife.clear();
                horizontalScrollView.removeAllViews();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element's giftId is turned into a string key; ids missing from the
                    // service gift map are skipped, so the row can end up shorter than the array.
                    if (Service.getGiftMap().containsKey(jsonArray.optJSONObject(i).optInt("giftId") + "")) {
                        GifeBean gifeBean = (GifeBean) Service.getGiftMap().get(jsonArray.optJSONObject(i).optInt("giftId") + "");
                        list_gife.add(gifeBean);
                        addGiftToView(gifeBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<GifeBean> getList_gife() {
        return list_gife;
    }

    public void setWidth(int clGifeWidth) {
        my_gife_layout.getLayoutParams().width = clGifeWidth;
        my_gife_layout.requestLayout();
    }

    public interface OnMyGifeItemOnclick {
        void onItemOnclick(GifeBean gifeBean);
    }

}
