package com.norvomex.main.util;

/**
 * Engine sound effects: the end callback only logs; stop stops what Java plays.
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
