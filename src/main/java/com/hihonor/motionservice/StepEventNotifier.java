/*
 * Runs on the engine's handler 500 ms after a step event becomes pending. It delivers that event
 * to the service under the engine's lock, then clears it.
 */
package com.hihonor.motionservice;

import com.hihonor.motionsettings.MotionLog;

class StepEventNotifier implements Runnable {
    StepEventNotifier(DeviceMotionEngine engine) {
        this.engine = engine;
    }

    public void run() {
        synchronized (engine.lock) {
            // The event is null when cancelPendingNotify has already cleared it.
            if (engine.pendingEvent == null) {
                return;
            }
            MotionLog.d("MotionDevice", "notify step_counter motion event ...... ");
            ((MotionEventSink) engine.callback).service.notifyMotionEvent(engine.pendingEvent);
            engine.pendingEvent = null;
        }
    }

    final DeviceMotionEngine engine;
}
