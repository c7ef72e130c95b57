/*
 * An immutable holder of one motion type, built by the service for each switch on or off and
 * handed to the engine.
 */
package com.hihonor.motionservice.common;

/**
 * A request to turn the recognition of one motion type on or off.
 */
public class HihonorMotionRequest {
    private final int motionType;

    /**
     * Creates a request.
     *
     * @param motionType the motion type, as the client registered it
     */
    public HihonorMotionRequest(int motionType) {
        this.motionType = motionType;
    }

    /**
     * Gets the motion type.
     *
     * @return the motion type
     */
    public int getMotionType() {
        return motionType;
    }
}
