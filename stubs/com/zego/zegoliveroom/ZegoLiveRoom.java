/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom), which is not served. A plain stand-in: the live
 * video service is not rebuilt. Logging in to a room answers at once with one stream named after
 * the room, playing it reports success, messages sent go nowhere, and the registered callbacks
 * are handed out so that a test (or another stand-in) can deliver room events.
 */
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoMediaSideCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class ZegoLiveRoom {

	public interface SDKContextEx {
		Application getAppContext();

		long getLogFileSize();

		String getLogPath();

		String getSoFullPath();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private IZegoLivePlayerCallback playerCallback;
	private IZegoIMCallback imCallback;

	public static void setSDKContext(SDKContextEx context) {
	}

	public static void setTestEnv(boolean test) {
	}

	public static void setBusinessType(int type) {
	}

	public static void setUser(String userId, String userName) {
	}

	public boolean initSDK(long appId, byte[] signKey) {
		return true;
	}

	public void setAVConfig(ZegoAvConfig config) {
	}

	public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
		playerCallback = callback;
	}

	public void setZegoIMCallback(IZegoIMCallback callback) {
		imCallback = callback;
	}

	public void setZegoMediaSideCallback(IZegoMediaSideCallback callback) {
	}

	public void setMediaSideFlags(boolean start, boolean onlyAudio) {
	}

	public boolean loginRoom(final String roomId, int role, final IZegoLoginCompletionCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ZegoStreamInfo info = new ZegoStreamInfo();
				info.streamID = roomId;
				callback.onLoginCompletion(0, new ZegoStreamInfo[] { info });
			}
		});
		return true;
	}

	public boolean startPlayingStream(final String streamId, Object view) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (playerCallback != null) {
					playerCallback.onPlayStateUpdate(0, streamId);
				}
			}
		});
		return true;
	}

	public boolean stopPlayingStream(String streamId) {
		return true;
	}

	public boolean logoutRoom() {
		return true;
	}

	public boolean sendBigRoomMessage(int type, int category, String content, IZegoBigRoomMessageCallback callback) {
		return true;
	}

	public void setPlayVolume(int volume) {
	}

	public IZegoIMCallback getIMCallback() {
		return imCallback;
	}
}
