/*
 * Broadcast receiver that, on each broadcast, asks CheckNet.checkNet for the connection kind and
 * forwards it to the one registered listener. Without a listener it does nothing, and a later
 * setListener replaces the earlier one.
 */
package com.norvomex.main.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Network changes: reports Wi-Fi, mobile or no connection.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface OnNetworkChangeListener {
        void onWifi();

        void onMobile();

        void onNoConnection();
    }

    private OnNetworkChangeListener listener;

    public void setListener(OnNetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        // Code 0 goes to onNoConnection and 1 to onWifi. Any other value is reported as mobile.
        switch (CheckNet.checkNet(context)) {
        case 0:
            listener.onNoConnection();
            break;
        case 1:
            listener.onWifi();
            break;
        default:
            listener.onMobile();
            break;
        }
    }
}
