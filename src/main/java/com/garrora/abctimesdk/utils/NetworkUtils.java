package com.garrora.abctimesdk.utils;

import android.net.TrafficStats;

/**
 * 下行流量和网速。
 */
public class NetworkUtils {

	private static NetworkUtils instance;

	public static synchronized NetworkUtils getInstance() {
		if (instance == null) {
			instance = new NetworkUtils();
		}
		return instance;
	}

	/** 本机累计收到的字节数，不支持时为 0 */
	public static long getNetworkRxBytes() {
		long rx = TrafficStats.getTotalRxBytes();
		return rx == TrafficStats.UNSUPPORTED ? 0 : rx;
	}

	/** seconds 秒内收到 bytes 字节的平均速度，KB/s */
	public double getNetSpeed(long bytes, int seconds) {
		return seconds <= 0 ? 0 : bytes / 1024.0 / seconds;
	}
}
