package com.norvomex.main.util;

import com.norvomex.main.BaseApplication;

/**
 * Sound effects: a path starting with "/" is a file, else an asset.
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
