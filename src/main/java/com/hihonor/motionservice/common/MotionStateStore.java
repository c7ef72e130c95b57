/*
 * Reads and writes single int columns of the motions provider through the ContentResolver, keyed
 * by the motion name, which is passed as a bound selection argument. setMotionEnableState updates
 * first and inserts only when no row matched. readColumn backs both the enable state and the
 * support flag that MotionConfig reads. Failures are logged and turned into defaults or no-ops,
 * never thrown.
 */
package com.hihonor.motionservice.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.motionsettings.MotionLog;

/**
 * The one store of a motion's switch state: the enable column of the motions provider, read and
 * written by motion name. Every other reader and writer of a motion's state goes through here.
 */
public final class MotionStateStore {
    private static final String TAG = "MotionStateStore";
    /**
     * Built from the provider's own constants, so the URI always matches the provider's
     * UriMatcher.
     */
    private static final Uri MOTIONS_URI = Uri.parse("content://" + HwMotionProvider.AUTHORITY + "/"
            + HwMotionProvider.TABLE);

    private MotionStateStore() {
    }

    /**
     * Reads a motion's switch state.
     *
     * @param context context
     * @param motionKey motion name
     * @return the stored state, or -1 when none is stored
     */
    public static int getMotionEnableState(Context context, String motionKey) {
        return readColumn(context, motionKey, "enable", -1);
    }

    /**
     * Stores a motion's switch state; a motion without a row gets one.
     *
     * @param context context
     * @param motionKey motion name
     * @param state state to store
     */
    public static void setMotionEnableState(Context context, String motionKey, int state) {
        if (context == null || motionKey == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("enable", state);
        try {
            // The update comes first because the provider's insert replaces the whole row and
            // resets its other columns to their defaults, while update touches only enable.
            if (context.getContentResolver().update(MOTIONS_URI, values, "name=?",
                    new String[]{motionKey}) == 0) {
                // The name is added only for the insert, because the provider refuses an insert
                // without one.
                values.put("name", motionKey);
                context.getContentResolver().insert(MOTIONS_URI, values);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the resolver is logged with its class and not rethrown, so
            // the method returns normally either way.
            MotionLog.e(TAG, "set state of " + motionKey + " failed: " + e.getClass());
        }
    }

    /**
     * Reads an int column of a motion's row.
     *
     * @param context context
     * @param motionKey motion name
     * @param column column name
     * @param def value when there is no row
     * @return the column value or def
     */
    static int readColumn(Context context, String motionKey, String column, int def) {
        if (context == null || motionKey == null) {
            return def;
        }
        // try-with-resources closes the cursor on every path, the early return included. A null
        // cursor is allowed there.
        try (Cursor cursor = context.getContentResolver().query(MOTIONS_URI, new String[]{column},
                "name=?", new String[]{motionKey}, null)) {
            // Only the first row is read, since names are unique. A row whose column is NULL
            // returns def, just like a missing row. A row inserted with only a name reads enable
            // as -1, from the table default.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
        } catch (RuntimeException e) {
            MotionLog.e(TAG, "read " + column + " of " + motionKey + " failed: " + e.getClass());
        }
        return def;
    }
}
