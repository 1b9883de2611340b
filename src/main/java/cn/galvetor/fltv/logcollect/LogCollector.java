package cn.galvetor.fltv.logcollect;

import cn.galvetor.fltv.net.HttpUtils;

/**
 * Uploads the error logs kept on the device; with wifiOnly only over Wi-Fi.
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
