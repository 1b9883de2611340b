/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.callback), which is not served.
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
	void onLoginCompletion(int stateCode, ZegoStreamInfo[] streams);
}
