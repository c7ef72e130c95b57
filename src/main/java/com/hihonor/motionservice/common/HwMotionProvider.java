/*
 * Keeps per-motion state in a SQLite table behind a ContentProvider with a single collection URI.
 * The UriMatcher guards every operation and the helper owns the database. Each write that changes
 * rows notifies observers of the same URI. Rows are keyed by their unique name, which is why an
 * insert replaces rather than duplicates.
 */
package com.hihonor.motionservice.common;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.hihonor.motionsettings.MotionLog;

/**
 * The motions database: content://com.hihonor.providers.motions/hnmotions, one row per motion
 * name with its config value, type (1 motion, 2 function), enable state and support flag. An
 * insert replaces the row of the same name; query, update and delete take a selection.
 */
public class HwMotionProvider extends ContentProvider {
    /** Table and path of the motions. */
    static final String TABLE = "hnmotions";

    private static final String TAG = "HwMotionProvider";
    static final String AUTHORITY = "com.hihonor.providers.motions";
    private static final int MOTIONS = 1;
    /**
     * With NO_MATCH, any URI other than the registered table path matches -1, which every
     * operation checks before it touches the database.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, TABLE, MOTIONS);
    }

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // Only the helper is built here. SQLiteOpenHelper opens or creates the file on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new MotionDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (MATCHER.match(uri) != MOTIONS) {
            MotionLog.e(TAG, "query unknown uri " + uri);
            return null;
        }
        // The cursor is returned open and the caller must close it. A null selection returns every
        // row.
        return dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // A directory MIME type is returned because the only URI names the whole table.
        return MATCHER.match(uri) == MOTIONS ? "vnd.android.cursor.dir/" + TABLE : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // An insert without a name is refused because the name column is NOT NULL UNIQUE and is
        // the key that replacement works by.
        if (MATCHER.match(uri) != MOTIONS || values == null || !values.containsKey("name")) {
            MotionLog.e(TAG, "insert refused for " + uri);
            return null;
        }
        // CONFLICT_REPLACE deletes any existing row with the same name and inserts the new one.
        // Columns missing from values fall back to their table defaults, and the row gets a new
        // _id.
        long rowId = dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns -1 on error, and no notification is sent then.
        if (rowId < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != MOTIONS) {
            return 0;
        }
        int count = dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        // Observers are told only when rows were actually removed. A null selection deletes every
        // row.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Null values leave nothing to update. Unlike insert, no name is needed, since the
        // selection picks the rows.
        if (MATCHER.match(uri) != MOTIONS || values == null) {
            return 0;
        }
        int count = dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        // getContext can be null before the provider is attached, and the notification is skipped
        // then.
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Creates the motions table.
     */
    private static final class MotionDbHelper extends SQLiteOpenHelper {
        MotionDbHelper(Context context) {
            // This is version 1 of the file. Raising the version calls onUpgrade, which only logs
            // and keeps the existing table as it is.
            super(context, "hnmotions.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // enable starts at -1, the same value MotionStateStore returns when no state is
            // stored. value, type and support start at 0.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT UNIQUE NOT NULL, value INTEGER DEFAULT 0, type INTEGER DEFAULT 0,"
                    + " enable INTEGER DEFAULT -1, support INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            MotionLog.i(TAG, "no upgrade from " + oldVersion + " to " + newVersion);
        }
    }
}
