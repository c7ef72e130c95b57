/*
 * Holds one null-normalising helper that MotionServiceUtils delegates to, so the service's
 * register and check paths treat names the same way.
 */
package com.hihonor.motionservice.common;

/**
 * Small helpers shared by the service's register and check paths.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Gives the form of a process, package or class name that registrations are compared by.
     *
     * @param name the name; may be null
     * @return the name, or "" for null, so that it can be concatenated and compared
     */
    public static String localProcess(String name) {
        return name == null ? "" : name;
    }
}
