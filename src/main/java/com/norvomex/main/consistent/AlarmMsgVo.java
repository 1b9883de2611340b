/*
 * Holds one local push message parsed from a JSON string; the start and end times are kept as
 * plain seconds.
 */
package com.norvomex.main.consistent;

import org.json.JSONObject;

/**
 * Local push message: {"msg_id":..,"title":..,"content":..,"start_time":..,"end_time":..} (seconds).
 */
public class AlarmMsgVo {

	/**
	 * Remains -1 before any parse, after a failed parse, and when msg_id is present but not a
	 * number.
	 */
	public int msgId = -1;
	public String title;
	public String content;
	public int startTimeInSecond;
	public int endTimeInSecond;

	/** True when parsed with a message id */
	public boolean parse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.has("msg_id")) {
				return false;
			}
			msgId = obj.optInt("msg_id", -1);
			title = obj.optString("title");
			content = obj.optString("content");
			startTimeInSecond = obj.optInt("start_time");
			endTimeInSecond = obj.optInt("end_time");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
