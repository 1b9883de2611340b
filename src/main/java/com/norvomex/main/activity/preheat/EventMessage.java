package com.norvomex.main.activity.preheat;

/**
 * EventBus event: event is its name (buysuccess, englishNameEvent), message its content;
 * a sign-up also carries the camp and channel.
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

    public void setTrainingid(String trainingid) {
        this.trainingid = trainingid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }
}
