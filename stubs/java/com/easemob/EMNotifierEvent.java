package com.easemob;

/**
 * Stand-in for the chat SDK's event: what happened, and its message (or list of messages for
 * offline messages).
 */
public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventNewCMDMessage, EventOfflineMessage, EventDeliveryAck, EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
