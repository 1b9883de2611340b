package com.garrora.abctimesdk.impl;

/**
 * 播放页接收 SDK 的通知。
 */
public interface LiveManagerListener {
	void onNetChange(int networkState);

	void destoryClassRoom();

	void setOrientation(int orientation);

	void setWebViewVisible(boolean visible);

	void onError(int code, String message);
}
