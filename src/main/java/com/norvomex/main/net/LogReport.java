/*
 * Sends usage statistics as fire-and-forget form POSTs. Each method starts from base(), which puts
 * the uid and the common parameters from Utils.getBaseParms, then adds its own fields and posts to
 * a log/ path with a null callback, so the result is never observed.
 */
package com.norvomex.main.net;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Own statistics: events (type 1 time on screen, 2 click), app start and exit, live class in and out.
 */
public class LogReport {

    public static void post(int type, String event, long time) {
        post(String.valueOf(type), event, time);
    }

    public static void post(String type, String event, long time) {
        Map<String, String> map = base();
        map.put("type", type);
        map.put("event", event);
        map.put("time", String.valueOf(time));
        OkhttpRequest.getInstance().post("log/post", map, null);
    }

    /** start: app start; false: exit */
    public static void statApp(boolean start) {
        Map<String, String> map = base();
        map.put("status", start ? "1" : "0");
        // Whole seconds: the millisecond clock is divided by 1000, so 12,345 ms becomes 12.
        map.put("tm", String.valueOf(System.currentTimeMillis() / 1000));
        OkhttpRequest.getInstance().post("log/statapp", map, null);
    }

    public static void statLive(int channelId, int lessonId, int status, long startTime, long endTime) {
        Map<String, String> map = base();
        map.put("channelId", String.valueOf(channelId));
        map.put("lessonId", String.valueOf(lessonId));
        map.put("status", String.valueOf(status));
        map.put("starttime", String.valueOf(startTime));
        map.put("endtime", String.valueOf(endTime));
        OkhttpRequest.getInstance().post("log/statlive", map, null);
    }

    private static Map<String, String> base() {
        Map<String, String> map = new HashMap<String, String>();
        // Read on each call, so a report sent after the uid changes carries the new value.
        map.put("uid", String.valueOf(Service.uid));
        Utils.getBaseParms(map, BaseApplication.getContext());
        return map;
    }
}
