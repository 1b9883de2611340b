/*
 * Wraps one LocalBroadcastManager, bound to the application context, in a lazily created singleton
 * so senders and receivers in the process meet on the same manager; the broadcasts never leave the
 * app.
 */
package com.norvomex.main.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.norvomex.main.BaseApplication;

/**
 * In-app broadcasts: register, unregister and send through one LocalBroadcastManager.
 */
public class LocalBroadcast {

    private static LocalBroadcast instance;
    private final LocalBroadcastManager manager;

    private LocalBroadcast() {
        manager = LocalBroadcastManager.getInstance(BaseApplication.getContext());
    }

    public static synchronized LocalBroadcast getLocalBroadcast() {
        if (instance == null) {
            instance = new LocalBroadcast();
        }
        return instance;
    }

    public void registerReceiver(String action, BroadcastReceiver receiver) {
        registerReceivers(new String[] { action }, receiver);
    }

    /**
     * All actions go into one IntentFilter, so the receiver gets any of them, and a single
     * unregisterReceiver call removes it for all of them.
     */
    public void registerReceivers(String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void sendBroadcast(Intent intent) {
        manager.sendBroadcast(intent);
    }
}
