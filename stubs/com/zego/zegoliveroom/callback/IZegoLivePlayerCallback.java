/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.callback), which is not served.
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamQuality;

/**
 * Only onPlayStateUpdate fires here, with code 0, from ZegoLiveRoom.startPlayingStream.
 */
public interface IZegoLivePlayerCallback {
	void onPlayStateUpdate(int stateCode, String streamID);

	void onPlayQualityUpdate(String streamID, ZegoStreamQuality quality);

	void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

	void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID);

	void onVideoSizeChangedTo(String streamID, int width, int height);
}
