package com.norvomex.main.util;

import com.norvomex.main.BaseApplication;

/**
 * 提示音：以 "/" 开头的是本地文件，其它在 assets 里。
 */
public class SoundPool {

	public static void play(String path) {
		if (path.startsWith("/")) {
			PlayMusic.getInstrance().play(path);
		} else {
			PlayMusic.getInstrance().playAssets(BaseApplication.getContext(), path);
		}
	}

	public static void stop() {
		PlayMusic.getInstrance().stop();
	}
}
