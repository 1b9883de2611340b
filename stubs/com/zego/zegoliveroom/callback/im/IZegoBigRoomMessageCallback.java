/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.callback.im), which is not served.
 */
package com.zego.zegoliveroom.callback.im;

public interface IZegoBigRoomMessageCallback {
	void onSendBigRoomMessage(int errorCode, String roomId, String messageId);
}
