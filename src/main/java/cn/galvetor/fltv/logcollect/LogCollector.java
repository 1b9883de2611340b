package cn.galvetor.fltv.logcollect;

import cn.galvetor.fltv.net.HttpUtils;

/**
 * 补传保存在本地的错误日志；wifiOnly 为 true 时只在 WIFI 下传。
 */
public class LogCollector {

	public static void upload(boolean wifiOnly) {
		int state = HttpUtils.getNetworkState();
		if (state == 0 || (wifiOnly && state != 1)) {
			return;
		}
		MyLogHttp.send2YunSuccess();
	}
}
