/*
 * Stand-in for the phone maker's OS class com.hihonor.android.app.HiEvent (one event for the
 * system's event-logging service), absent on this machine. It holds the event id and its fields;
 * HiView.report hands it to the log.
 */
package com.hihonor.android.app;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One event: an id and its named values, in the order they were put.
 */
public class HiEvent {
    private final int id;

    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * @param id the event id
     */
    public HiEvent(int id) {
        this.id = id;
    }

    /**
     * Puts a text value; returns this event.
     */
    public HiEvent putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    /**
     * Puts an int value; returns this event.
     */
    public HiEvent putInt(String key, int value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return id + " " + values;
    }
}
