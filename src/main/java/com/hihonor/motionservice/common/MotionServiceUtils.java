package com.hihonor.motionservice.common;

/**
 * Service-side helpers: the name form used to match processes, and the motion switch store.
 */
public final class MotionServiceUtils {
    private MotionServiceUtils() {
    }

    /**
     * Same as {@link CommonUtils#localProcess(String)}.
     *
     * @param name the process name; may be null
     * @return the name form that processes are compared by
     */
    public static String localProcess(String name) {
        return CommonUtils.localProcess(name);
    }
}
