/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.callback), which is not served.
 */
package com.zego.zegoliveroom.callback;

import java.nio.ByteBuffer;

public interface IZegoMediaSideCallback {
	void onRecvMediaSideInfo(String streamID, ByteBuffer data, int dataLen);
}
