/*
 * Keeps one process-wide listener for the current player. Setting it registers a connectivity
 * broadcast receiver on the application context, and each broadcast is forwarded to onNetChange as
 * OkHttpUtils.getNetworkState(). releaseListener unregisters that receiver and clears the
 * listener, so each set needs a matching release, and destoryClassRoom reaches the player only
 * while a listener is set.
 */
package com.garrora.abctimesdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.garrora.abctimesdk.application.BaseApplication;
import com.garrora.abctimesdk.http.OkHttpUtils;

/**
 * Passes network changes and class exit to the current player.
 */
public class LiveManager {

	private static LiveManager instance;
	private LiveManagerListener listener;
	private BroadcastReceiver netReceiver;

	public static synchronized LiveManager getInstance() {
		if (instance == null) {
			instance = new LiveManager();
		}
		return instance;
	}

	public void setListener(LiveManagerListener listener) {
		// Any earlier receiver is unregistered first, so repeated setListener calls leave exactly
		// one receiver registered.
		releaseListener();
		this.listener = listener;
		netReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (LiveManager.this.listener != null) {
					LiveManager.this.listener.onNetChange(OkHttpUtils.getNetworkState());
				}
			}
		};
		BaseApplication.getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void releaseListener() {
		if (netReceiver != null) {
			BaseApplication.getContext().unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		listener = null;
	}

	void destoryClassRoom() {
		if (listener != null) {
			listener.destoryClassRoom();
		}
	}
}
