/*
 * Runs the live-room message list: a vertical RecyclerView shows list_dm through LiveDMAdapter,
 * and addMsg appends each incoming DMMessageBean, keeps at most 100 and bumps a counter text for
 * each one it accepts. Appending pauses while the user touches the list, until two seconds after
 * release, and while the adapter reports audio playing. Messages that arrive during a pause are
 * dropped, not queued, and are not counted. While that audio plays, the room play volume is
 * lowered to 20, and it is set back to 100 afterwards. The constructor looks up views by id, so
 * the activity's layout must already be set.
 */
package com.norvomex.main.activity.live.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvomex.main.activity.live.LiveLibs;
import com.norvomex.main.activity.live.adapter.LiveDMAdapter;
import com.norvomex.main.activity.live.bean.DMMessageBean;
import com.norvomex.main.net.LogReport;
import com.dorronex.xbltv.R;

import java.util.LinkedList;
import java.util.List;

public class DMControl {

    private Activity activity = null;

    private RecyclerView recycleview_dm;
    private LinearLayout dm_layout;
    private LiveDMAdapter liveDMAdapter = null;
    private LinearLayoutManager mLinearLayoutManager;
    private List<DMMessageBean> list_dm = new LinkedList<>();
    private int gift_num = 0;
    private TextView gift_num_tv = null;
    /**
     * True while new messages are accepted; a touch-down clears it, and only the countdown
     * finishing sets it back.
     */
    private boolean  OnSCr=true;
    private boolean onPlayMusic =false;//在播放答题音乐不允许弹幕


    public DMControl(Activity activity) {
        this.activity = activity;
        initUI();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initUI(){
        dm_layout = (LinearLayout) activity.findViewById(R.id.dm_layout);
        recycleview_dm = (RecyclerView) activity.findViewById(R.id.recycleview_dm);
        gift_num_tv = (TextView) activity.findViewById(R.id.gift_num_tv);
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview_dm.setLayoutManager(mLinearLayoutManager);
        liveDMAdapter = new LiveDMAdapter(activity, list_dm);
        recycleview_dm.setAdapter(liveDMAdapter);


        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                OnSCr =true;
            }
        };

        recycleview_dm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Cancelling first keeps a timer left from an earlier release from
                        // reopening the list mid-touch. The scroll is logged only on the
                        // touch-down that starts a pause, and false is returned so the
                        // RecyclerView still scrolls.
                        countDownTimer.cancel();
                        if(OnSCr){
                            LogReport.post("2", "bp_dm_scr", 0L);
                        }
                        OnSCr = false;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        countDownTimer.start();
                        break;
                }
                return false;
            }
        });
        liveDMAdapter.setOnPlayMusicFinish(new LiveDMAdapter.OnPlayMusicFinish() {
            @Override
            public void onFinish() {
                // Restarting the timer sets OnSCr back to true two seconds later, even if a touch
                // during playback left it false; the finally block clears onPlayMusic and restores
                // volume 100 even if the timer calls throw.
                try {
                    countDownTimer.cancel();
                    countDownTimer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    onPlayMusic = false;
                    LiveLibs.getInstance().getmZegoLiveRoom().setPlayVolume(100);
                }
            }

            @Override
            public void onStart() {
                onPlayMusic =true;
                LiveLibs.getInstance().getmZegoLiveRoom().setPlayVolume(20);
            }
        });
    }

    CountDownTimer countDownTimer;

    public void addMsg(DMMessageBean bean) {
        if(OnSCr &&!onPlayMusic&&bean!=null){
            try {
                giftNumAddOne();
                list_dm.add(bean);
                // The 101st message removes the oldest one at index 0, so the list never grows
                // beyond 100.
                if (list_dm.size() > 100) {
                    list_dm.remove(0);
                }

                liveDMAdapter.notifyDataSetChanged();
                recycleview_dm.smoothScrollToPosition(list_dm.size() + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
        // Above 100000 the count is shown in units of 10000 with two decimals, truncated rather
        // than rounded: 123456 / 100 is 1234 by integer division, then 12.34, shown as "12.34万".
        // Exactly 100000 still prints in full.
        if (gift_num > 100000) {
            double num_w =(int) (gift_num/100);
            gift_num_tv.setText((num_w/100)+"万");
        } else {
            gift_num_tv.setText(gift_num + "");
        }
    }

    public void giftNumAddOne(){
        this.gift_num++;
        if (gift_num > 100000) {
            double num_w =(int) (gift_num/100);
            gift_num_tv.setText((num_w/100)+"万");
        } else {
            gift_num_tv.setText(gift_num + "");
        }
    }


    public void setX(int end_x) {
        dm_layout.setX(end_x);
    }
}
