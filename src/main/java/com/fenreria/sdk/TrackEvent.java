package com.fenreria.sdk;

/**
 * An analytics event kept in a table: its category is its table's name.
 */
public abstract class TrackEvent extends BaseEvent {
    public abstract String getTableName();

    @Override
    public String getEventCategory() {
        // Events in one table share one category, so the two can't differ.
        return getTableName();
    }
}
