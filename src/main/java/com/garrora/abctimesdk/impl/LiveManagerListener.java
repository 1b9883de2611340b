package com.garrora.abctimesdk.impl;

/**
 * The player's side of SDK notices.
 */
public interface LiveManagerListener {
	void onNetChange(int networkState);

	void destoryClassRoom();

	void setOrientation(int orientation);

	void setWebViewVisible(boolean visible);

	void onError(int code, String message);
}
