/*
 * Android Service that plays a bundled looping MP3 while it runs. The static start and stop
 * helpers send it start and stop intents; onStartCommand creates the player only once, and
 * onDestroy releases it.
 */
package com.norvomex.main.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music: loops assets mp3/bgsound.mp3; start and stop switch it.
 */
public class BgsoundService extends Service {

    private MediaPlayer player;

    public static void start(Context context) {
        context.startService(new Intent(context, BgsoundService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, BgsoundService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            try {
                // The descriptor's offset and length are needed because the asset sits inside the
                // APK; the descriptor is closed once setDataSource has taken it.
                AssetFileDescriptor afd = getAssets().openFd("mp3/bgsound.mp3");
                player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.setLooping(true);
                player.prepare();
                player.start();
            } catch (Exception e) {
                LogUtil.e("BgsoundService", "bg sound " + e);
            }
        }
        // The system does not restart the service if it is killed, so the music resumes only on a
        // new start call.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
