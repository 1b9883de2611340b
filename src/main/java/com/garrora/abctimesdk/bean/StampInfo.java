package com.garrora.abctimesdk.bean;

/**
 * Courseware event: eventType (gotoDocPage, start.test, stop.test, fetchRank) at second eventTime of the video; tid is the page or question.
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

	public int getTid() {
		return tid;
	}
}
