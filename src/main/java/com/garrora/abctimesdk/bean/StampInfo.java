package com.garrora.abctimesdk.bean;

/**
 * 课件事件：在视频第 eventTime 秒触发的 eventType（gotoDocPage、start.test、stop.test、fetchRank），tid 为页或题号。
 */
public class StampInfo {

	private String eventTime;
	private String eventType;
	private int tid;

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}
}
