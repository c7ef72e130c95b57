/*
 * Exposes the motion backup snapshot to a backup or clone client through call(), query() and
 * insert() on a single URI path, shared_prefs. For backup, backup_query refreshes the snapshot and
 * returns the URI to read, query() on that URI returns a one-row cursor of stored values, and
 * backup_recover_complete deletes the snapshot. For restore, backup_recover_start reports whether
 * the client's version is accepted, and insert() on the same URI applies the received values to
 * the live settings.
 */
package com.hihonor.motionsettings.backup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;

import java.util.ArrayList;

/**
 * Backup Provider of MotionService.
 */
public class MotionSettingBackupProvider extends ContentProvider {
    private static final String KEY_CALL_METHOD_START = "backup_recover_start";

    private static final String KEY_CALL_METHOD_QUERY = "backup_query";

    private static final String KEY_CALL_METHOD_COMPLETE = "backup_recover_complete";

    private static final String DATA_SHARED_PREFS = "shared_prefs";

    private static final String TAG = "MotionSettingCloneProvider";

    private static final String MOTION_AUTHORITY = "com.hihonor.motionservice.provider.BackupProvider";

    private static final Uri MOTION_BASE_URI = Uri.parse("content://" + MOTION_AUTHORITY);

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private boolean sharedPreWrite = false;

    private Context mContext;

    static {
        uriMatcher.addURI(MOTION_AUTHORITY, DATA_SHARED_PREFS, 1);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        MotionLog.i(TAG, "call method = " + method + " arg = " + arg);

        int uid = Binder.getCallingUid();
        Context context = getContext();
        String readPermission = getReadPermission();

        int pid = Binder.getCallingPid();
        // enforcePermission throws SecurityException when the caller lacks the provider's read
        // permission; with no read permission declared, no call is checked.
        if (readPermission != null) {
            context.enforcePermission(readPermission, pid, uid,
                    "Permission Denial: reading " + MotionSettingBackupProvider.class.getName() + " from pid="
                            + Binder.getCallingPid() + ", uid=" + Binder.getCallingUid() + " requires " + readPermission);
        }

        if (TextUtils.isEmpty(method)) {
            return null;
        }

        switch (method) {
            case KEY_CALL_METHOD_QUERY:
                // Backup is offered only when MotionUtils reports a tailored config; otherwise the
                // client gets null.
                if (!MotionUtils.needsTailoredConfig()) {
                    MotionLog.w(TAG, "Old motion view don`t support clone");
                    return null;
                }
                MotionLog.i(TAG, "backupQuery: thread = " + Thread.currentThread().getName()
                        + " isSharedPreWrite = " + sharedPreWrite);

                // Refreshing the snapshot here means the query() that follows reads current
                // states.
                MotionBackupSPUtils.backupMotionSwitches(getContext());

                ArrayList<String> uriList = new ArrayList<>(10);
                uriList.add(MOTION_BASE_URI + "/" + DATA_SHARED_PREFS);

                ArrayList<String> uriListNeedCount = new ArrayList<>(10);
                uriListNeedCount.add(MOTION_BASE_URI + "/" + DATA_SHARED_PREFS);
                Bundle backupSharedPre = new Bundle();
                // The version put here is the same value that backup_recover_start compares
                // against.
                backupSharedPre.putInt("version", 10);
                backupSharedPre.putStringArrayList("uri_list", uriList);
                backupSharedPre.putStringArrayList("uri_list_need_count", uriListNeedCount);

                MotionLog.i(TAG, "backupQuery: result = " + backupSharedPre);
                return backupSharedPre;
            case KEY_CALL_METHOD_START:
                MotionLog.i(TAG, "Do backupRecoverStart!");
                Bundle backupRecover = new Bundle();
                // With null extras the bundle comes back empty, without permit or uri_list.
                if (extras != null) {
                    ArrayList<String> backupList = new ArrayList<>(1);
                    int version = extras.getInt("version", 10);
                    // A client version of 10 or less is permitted and gets the shared_prefs URI,
                    // and a missing version counts as 10. A version of 11 gets permit false and an
                    // empty list.
                    boolean permit = version <= 10;
                    if (permit) {
                        backupList.add(MOTION_BASE_URI + "/" + DATA_SHARED_PREFS);
                    }

                    backupRecover.putBoolean("permit", permit);
                    backupRecover.putStringArrayList("uri_list", backupList);
                }
                return backupRecover;
            case KEY_CALL_METHOD_COMPLETE:
                MotionLog.i(TAG, "handleBackupRecoverComplete");
                // Deletes the whole snapshot, so a query() after this returns a row with no
                // values.
                MotionBackupSPUtils.clearBackup(mContext);
                break;
            default:
                MotionLog.e(TAG, "unkonw method");
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MotionLog.i(TAG, "query: uri = " + uri);
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                MotionLog.i(TAG, "backupSharedPreferences");
                String[] allMotionKey = MotionBackupKeys.getAllMotionKeys();
                MotionLog.i(TAG, "allMotionKey = " + allMotionKey.length);

                // There is one column per key (19 in all). The single row fills only keys that
                // have stored data, leaving the rest null.
                MatrixCursor matrixCursor = new MatrixCursor(allMotionKey);

                MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
                for (String key : allMotionKey) {
                    int backup = MotionBackupSPUtils.getBackupInt(mContext, key);
                    if (backup == -1) {
                        MotionLog.i(TAG, "key = " + key + " has no backup data");
                        continue;
                    }
                    rowBuilder.add(key, backup);
                }

                MotionLog.i(TAG, "backupSharedPreferences : matrixCursor = " + matrixCursor.getColumnCount());
                cursor = matrixCursor;
                break;
            default:
                MotionLog.i(TAG, "query: unknown path.");
                break;
        }

        if (cursor != null) {
            MotionLog.i(TAG, "query cursor.getCount() = " + cursor.getCount());
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        MotionLog.i(TAG, "insert!");
        if (contentValues == null) {
            MotionLog.i(TAG, "contentValues = null");
            // The URI is returned unchanged on every path, whether or not anything was restored.
            return uri;
        }
        switch (uriMatcher.match(uri)) {
            case 1:
                MotionBackupSPUtils.restoreMotionSwitches(mContext, contentValues);
                break;
            default:
                MotionLog.i(TAG, "insert: unknown path.");
                break;
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // Kept for query(), insert() and the complete step; call() uses getContext() directly
        // instead.
        mContext = getContext();
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // update and delete change nothing and report 0 rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        MotionLog.i(TAG, "for clone delete");
        return 0;
    }
}
