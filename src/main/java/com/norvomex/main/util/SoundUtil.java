package com.norvomex.main.util;

/**
 * 引擎的提示音：播完的回调只记日志，stop 停掉 Java 侧正在播的声音。
 */
public class SoundUtil {

	private static SoundUtil instance;

	public static synchronized SoundUtil getInstance() {
		if (instance == null) {
			instance = new SoundUtil();
		}
		return instance;
	}

	public void playSoundFinish(String tag) {
		LogUtil.d("SoundUtil", "playSoundFinish " + tag);
	}

	public void stop() {
		PlayMusic.getInstrance().stop();
	}
}
