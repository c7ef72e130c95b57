// Stand-in for the OS framework's exception (com.hihonor.android.util.NoExtAPIException) thrown when an
// extension API is absent on the device.
package com.hihonor.android.util;

/**
 * Thrown when an OS extension API is not available.
 */
public class NoExtAPIException extends RuntimeException {
    /**
     * Creates the exception.
     *
     * @param message what is missing
     */
    public NoExtAPIException(String message) {
        super(message);
    }
}
