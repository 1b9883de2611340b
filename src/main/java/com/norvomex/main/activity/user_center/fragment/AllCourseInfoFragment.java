/*
 * Shows the price overview list of all courses and opens CourseInfoActivity for the course the
 * user picks. init builds a vertical list with a PriceOverviewAdapter in all-course mode,
 * registers a local broadcast receiver and then requests the channel price list. When
 * RECEIVE_CHANNEL_PRICELIST arrives, the adapter is told to redraw; no data is passed to it here.
 * onDestroy unregisters the receiver.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.norvomex.main.activity.user_center.CourseInfoActivity;
import com.norvomex.main.adapter.PriceOverviewAdapter;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.network.HttppostRequests;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class AllCourseInfoFragment extends BaseFragment {

    @BindView(R.id.rcv_price_overview)
    RecyclerView recyclerView;
    private PriceOverviewAdapter mPriceOverviewAdapter;


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("XBLTV_BASE", "action : " + action);
            // The null check covers a broadcast that arrives before init has created the adapter.
            if (action.equals("RECEIVE_CHANNEL_PRICELIST")
                    && mPriceOverviewAdapter != null) {
                mPriceOverviewAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_cashierdesk_new;
    }

    @Override
    protected void init() {

        Utils.adaptationLayer(mRootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mPriceOverviewAdapter = new PriceOverviewAdapter(getActivity(), new PriceOverviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int channelId) {
                //选择指定的课程
                CourseInfoActivity.startActivity(getActivity(), channelId);
            }
        });
        // All-course mode is set before the adapter is attached, so the first layout already uses
        // it.
        mPriceOverviewAdapter.setAllConrse(true);
        recyclerView.setAdapter(mPriceOverviewAdapter);
        // The receiver is registered before the request is sent, so the reply broadcast can be
        // received.
        LocalBroadcast.getLocalBroadcast().registerReceivers(
                new String[]{"RECEIVE_CHANNEL_PRICELIST"},
                broadcastReceiver);
        HttppostRequests.obtainChannelPricelist(mContext);
    }


    @Override
    public void onDestroy() {
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    @Override
    protected String getUiName() {
        return "p5";
    }

}
