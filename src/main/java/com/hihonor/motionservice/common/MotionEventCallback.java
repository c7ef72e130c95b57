package com.hihonor.motionservice.common;

/**
 * Marker for the object an engine reports recognised motions to. The engines cast it to the
 * service's sink, so it declares no methods.
 */
public interface MotionEventCallback {
}
