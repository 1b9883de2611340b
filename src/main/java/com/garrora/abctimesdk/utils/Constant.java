package com.garrora.abctimesdk.utils;

public class Constant {

    /** Question type: read-along (speech scoring) */
    public static final String READ_TYPE = "read";

    /** Button text of each quality code */
    public static String getQualityTag(String quality) {
        if ("HD".equals(quality)) {
            return "超清";
        } else if ("SD".equals(quality)) {
            return "高清";
        }
        return "流畅";
    }
}
