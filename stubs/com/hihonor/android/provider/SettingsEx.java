// Stand-in for the OS framework's per-user settings access (com.hihonor.android.provider.SettingsEx).
package com.hihonor.android.provider;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Per-user reads and writes of the platform settings tables.
 */
public final class SettingsEx {
    private SettingsEx() {
    }

    /**
     * Per-user access to Settings.Secure.
     */
    public static final class Secure {
        private Secure() {
        }

        /**
         * Reads an int of the given user.
         *
         * @param cr content resolver
         * @param name setting name
         * @param def value when the setting is absent or not a number
         * @param userId user id
         * @return the stored value or def
         */
        public static int getIntForUser(ContentResolver cr, String name, int def, int userId) {
            return Settings.Secure.getIntForUser(cr, name, def, userId);
        }

        /**
         * Writes an int for the given user.
         *
         * @param cr content resolver
         * @param name setting name
         * @param value value to store
         * @param userId user id
         * @return true when stored
         */
        public static boolean putIntForUser(ContentResolver cr, String name, int value, int userId) {
            return Settings.Secure.putIntForUser(cr, name, value, userId);
        }
    }
}
