package com.garrora.abctimesdk.utils;

import android.net.TrafficStats;

/**
 * Received traffic and speed.
 */
public class NetworkUtils {

    private static NetworkUtils instance;

    public static synchronized NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    /** Bytes received so far, or 0 when unsupported */
    public static long getNetworkRxBytes() {
        long rx = TrafficStats.getTotalRxBytes();
        return rx == TrafficStats.UNSUPPORTED ? 0 : rx;
    }

    /** Average speed in KB/s of bytes received in seconds */
    public double getNetSpeed(long bytes, int seconds) {
        return seconds <= 0 ? 0 : bytes / 1024.0 / seconds;
    }
}
