/*
 * Stand-in for the phone maker's sensor hub device manager (com.hihonor.android.hwextdevice, part
 * of the OS framework, absent here). The hub's own recognition is not here: a run or a test hands
 * it an event through deliverEvent, as the hub would when it recognises a motion.
 */
package com.hihonor.android.hwextdevice;

import android.content.Context;

import com.hihonor.android.hwextdevice.devices.HWExtMotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the listeners registered for each motion type and delivers the hub's events to them.
 */
public class HWExtDeviceManager {
    private static HWExtDeviceManager sInstance;

    private final Map<Integer, List<HWExtDeviceEventListener>> listeners = new HashMap<>();

    private HWExtDeviceManager() {
    }

    /**
     * Gets the process-wide manager.
     *
     * @param context a context
     * @return the manager
     */
    public static synchronized HWExtDeviceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HWExtDeviceManager();
        }
        return sInstance;
    }

    /**
     * Registers a listener for a motion.
     *
     * @param listener the listener
     * @param motion the motion
     * @return true if it was added, false if it was already registered for that motion
     */
    public synchronized boolean registerDeviceListener(HWExtDeviceEventListener listener, HWExtMotion motion) {
        if (listener == null || motion == null) {
            return false;
        }
        List<HWExtDeviceEventListener> list = listeners.get(motion.getMotionType());
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(motion.getMotionType(), list);
        }
        if (list.contains(listener)) {
            return false;
        }
        return list.add(listener);
    }

    /**
     * Unregisters a listener from a motion.
     *
     * @param listener the listener
     * @param motion the motion
     * @return true if it was registered for that motion
     */
    public synchronized boolean unregisterDeviceListener(HWExtDeviceEventListener listener, HWExtMotion motion) {
        if (motion == null) {
            return false;
        }
        List<HWExtDeviceEventListener> list = listeners.get(motion.getMotionType());
        return list != null && list.remove(listener);
    }

    /**
     * Drops every registration.
     */
    public synchronized void dispose() {
        listeners.clear();
    }

    /**
     * Delivers an event to the listeners registered for its motion type, on the calling thread.
     *
     * @param event the event
     * @return how many listeners received it
     */
    public int deliverEvent(HWExtDeviceEvent event) {
        List<HWExtDeviceEventListener> targets;
        synchronized (this) {
            List<HWExtDeviceEventListener> list = event == null ? null : listeners.get(event.getSubDeviceType());
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (HWExtDeviceEventListener listener : targets) {
            listener.onDeviceDataChanged(event);
        }
        return targets.size();
    }
}
