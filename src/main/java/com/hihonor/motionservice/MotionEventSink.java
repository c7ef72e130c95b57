/*
 * Wraps a MotionService so that engines can cast their callback to reach it.
 */
package com.hihonor.motionservice;

import com.hihonor.motionservice.common.MotionEventCallback;

class MotionEventSink implements MotionEventCallback {
    MotionEventSink(MotionService service) {
        this.service = service;
    }

    final MotionService service;
}
