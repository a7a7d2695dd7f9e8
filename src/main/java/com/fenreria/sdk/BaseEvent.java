package com.fenreria.sdk;

/**
 * An analytics event: its name and category; its fields are sent as Gson JSON.
 */
public abstract class BaseEvent {
    /**
     * The name the event is sent under; each subclass fixes its own.
     */
    public abstract String getEventName();

    public abstract String getEventCategory();
}
