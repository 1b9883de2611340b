/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.callback.im), which is not served.
 */
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

/**
 * No stub calls these; ZegoLiveRoom.getIMCallback hands the registered one out.
 */
public interface IZegoIMCallback {
	void onUserUpdate(ZegoUserState[] states, int updateType);

	void onUpdateOnlineCount(String roomId, int count);

	void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages);

	void onRecvConversationMessage(String roomId, String conversationId, ZegoConversationMessage message);

	void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages);
}
