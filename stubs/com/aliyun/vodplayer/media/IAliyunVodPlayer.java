/*
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer.media), which is not served: the
 * player states the lesson player reports. Playback itself is the app's VodPlayer over Android's
 * MediaPlayer.
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

	enum PlayerState {
		Idle, Prepared, Started, Paused, Stopped, Completed, Error
	}
}
