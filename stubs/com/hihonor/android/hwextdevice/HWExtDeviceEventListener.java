/*
 * Stand-in for the phone maker's sensor hub listener interface (com.hihonor.android.hwextdevice,
 * part of the OS framework, absent here).
 */
package com.hihonor.android.hwextdevice;

/**
 * Receives the sensor hub's events for the motions it was registered for.
 */
public interface HWExtDeviceEventListener {
    /**
     * Called with each event the hub delivers.
     *
     * @param event the event
     */
    void onDeviceDataChanged(HWExtDeviceEvent event);
}
