package com.norvomex.main.util;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次播放一组音频，一段放完接着放下一段。
 */
public class AudioPlayerController {

	private final int type;
	private final AudioPlayer audioPlayer = new AudioPlayer(BaseApplication.getContext());
	private final List<String> musicUrls = new ArrayList<String>();

	public AudioPlayerController(int type) {
		this.type = type;
	}

	/** AppConst 初始化时建好的那一个；还没有时新建 */
	public static AudioPlayerController getInstance() {
		AudioPlayerController controller = AppConst.getAudioPlayerController();
		return controller != null ? controller : new AudioPlayerController(0);
	}

	public AudioPlayer getAudioPlayer() {
		return audioPlayer;
	}

	public synchronized void setMusicUrls(List<String> urls) {
		musicUrls.clear();
		musicUrls.addAll(urls);
	}

	public synchronized void playNextMusic() {
		while (!musicUrls.isEmpty()) {
			String url = musicUrls.remove(0);
			try {
				audioPlayer.play(url, new AudioPlayer.OnEndListener() {
					@Override
					public void onEnd() {
						playNextMusic();
					}
				});
				return;
			} catch (Exception e) {
				LogUtil.e("AudioPlayerController", "type " + type + " play " + url + " " + e);
			}
		}
	}
}
