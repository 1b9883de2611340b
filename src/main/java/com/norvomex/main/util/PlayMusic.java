/*
 * Plays one audio clip at a time through a single MediaPlayer held by the singleton. Each play
 * call first stops and releases the current player through reset, then sets the data source,
 * attaches the completion listener, prepares synchronously and starts. The callback field is
 * shared by all clips, so whichever listener is set when a clip ends gets onFinish. onDestory
 * stops playback and clears that listener. Failures are only logged.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * One MediaPlayer for short clips: assets, files or URLs; a new clip cuts the current one.
 */
public class PlayMusic {

    public interface OnPlayerMusicCallBack {
        void onFinish();
    }

    private static PlayMusic instance;
    private MediaPlayer player;
    private OnPlayerMusicCallBack callBack;

    public static synchronized PlayMusic getInstrance() {
        if (instance == null) {
            instance = new PlayMusic();
        }
        return instance;
    }

    public void setOnCompletionListener(OnPlayerMusicCallBack callBack) {
        this.callBack = callBack;
    }

    public void playAssets(Context context, String assetPath) {
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
            MediaPlayer mp = reset();
            // The source is limited to the asset's offset and length within the descriptor. The
            // descriptor is closed once the player holds the source.
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            start(mp);
        } catch (Exception e) {
            LogUtil.e("PlayMusic", "playAssets " + assetPath + " " + e);
        }
    }

    public void play(String path) {
        try {
            MediaPlayer mp = reset();
            mp.setDataSource(path);
            start(mp);
        } catch (Exception e) {
            LogUtil.e("PlayMusic", "play " + path + " " + e);
        }
    }

    private MediaPlayer reset() {
        stop();
        player = new MediaPlayer();
        return player;
    }

    private void start(MediaPlayer mp) throws Exception {
        // The listener reads the callback field when the clip ends, not when it starts.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
        // prepare blocks the calling thread until the source is ready, which for a URL includes
        // loading over the network.
        mp.prepare();
        mp.start();
    }

    public void stop() {
        if (player != null) {
            try {
                // stop can throw IllegalStateException in some player states, such as after a
                // failed prepare. release still runs, and the field is cleared so a later stop
                // does nothing.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
    }

    public void onDestory() {
        stop();
        callBack = null;
    }
}
