/*
 * Shows the course price overview inside the cashier desk screen and opens CashierDesk for the
 * channel the user picks. init hides the soft keyboard, adapts the container layout, registers for
 * RECEIVE_CHANNEL_PRICELIST, starts the price list request and only then builds the RecyclerView
 * with its PriceOverviewAdapter. On each broadcast the receiver redraws the adapter, and its null
 * check covers a broadcast that arrives before the adapter exists. onDestroy unregisters the
 * receiver.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.activity.CashierDesk;
import com.norvomex.main.adapter.PriceOverviewAdapter;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.network.HttppostRequests;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class CashierDeskFragment extends BaseFragment implements View.OnClickListener {
    private static final int MSG_CHECK_TIMEOUT = 0x01;

    @BindView(R.id.rl_price_overview)
    RelativeLayout rl_price_overview;
    @BindView(R.id.rcv_price_overview)
    RecyclerView rcv_price_overview;


    public BaseApplication mBaseApplication = BaseApplication.INSTANCE;

    private PriceOverviewAdapter mPriceOverviewAdapter;


    // 监听课程价格列表广播
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("XBLTV_BASE", "action : " + action);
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
        // 隐藏输入法面板
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token so the keyboard closes for the whole activity window,
        // whichever view has focus.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                .getWindowToken(), 0);
        prepareViews();
        // 注册广播接收器
        LocalBroadcast.getLocalBroadcast().registerReceivers(
                new String[]{"RECEIVE_CHANNEL_PRICELIST"},
                broadcastReceiver);
        // The request is sent before setPriceTableList creates the adapter, which is why the
        // receiver checks the adapter for null.
        HttppostRequests.obtainChannelPricelist(mContext);
        setPriceTableList();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    private void setPriceTableList() {

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_price_overview.setLayoutManager(mLinearLayoutManager);
        mPriceOverviewAdapter = new PriceOverviewAdapter(getActivity(), new PriceOverviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int channelId) {
                // A tapped row opens CashierDesk for that channel, unlike AllCourseInfoFragment,
                // which opens the course info page.
                CashierDesk.start(getActivity(), channelId);
            }
        });
        rcv_price_overview.setAdapter(mPriceOverviewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void prepareViews() {
        try {
            // Any exception from finding, casting or adapting rl_container is caught and ignored,
            // so init still registers the receiver and builds the list.
            RelativeLayout rl_container = (RelativeLayout) mRootView.findViewById(R.id.rl_container);
            Utils.adaptationLayer(rl_container);
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


        }
    }


    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

            }
        }

        ;
    };

    @Override
    protected String getUiName() {
        // Screen name this fragment reports to BaseFragment, distinct from the "p5" used by
        // AllCourseInfoFragment.
        return "p45";
    }

}
