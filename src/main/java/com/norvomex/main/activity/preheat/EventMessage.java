package com.norvomex.main.activity.preheat;

/**
 * EventBus 事件：event 为事件名（buysuccess、englishNameEvent），message 为内容；
 * 报名成功时带上训练营和频道。
 */
public class EventMessage {

	private final String event;
	private final String message;
	private String trainingid;
	private int channelid;

	public EventMessage(String event, String message) {
		this.event = event;
		this.message = message;
	}

	public String getEvent() {
		return event;
	}

	public String getMessage() {
		return message;
	}

	public String getTrainingid() {
		return trainingid;
	}

	public void setTrainingid(String trainingid) {
		this.trainingid = trainingid;
	}

	public int getChannelid() {
		return channelid;
	}

	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}
}
