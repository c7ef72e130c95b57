// Stand-in for the OS framework's connectivity extension (com.hihonor.android.net.ConnectivityManagerEx).
package com.hihonor.android.net;

import android.net.ConnectivityManager;

/**
 * Connectivity queries the app needs.
 */
public final class ConnectivityManagerEx {
    private ConnectivityManagerEx() {
    }

    /**
     * Tells whether the device supports a network type at all (e.g. a Wi-Fi-only tablet has no
     * mobile network).
     *
     * @param networkType a ConnectivityManager.TYPE_* value
     * @param cm the connectivity manager
     * @return true when the device knows the network type
     */
    public static boolean isNetworkSupported(int networkType, ConnectivityManager cm) {
        return cm != null && cm.getNetworkInfo(networkType) != null;
    }
}
