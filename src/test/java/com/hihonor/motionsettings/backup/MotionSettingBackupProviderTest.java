/*
 * Exercises the backup provider through the call methods and row URIs that the clone app uses.
 * backup_query returns a version and a URI whose single row holds every motion switch.
 * backup_recover_start grants a URI to insert that row into, and backup_recover_complete finishes
 * the restore and drops the cached snapshot. setUp grants the backup permission, selects the
 * tailored UI with swing gestures, and calls backup_recover_complete so no snapshot carries over
 * between tests. The tests cover a full round trip, the values of air gestures nobody has touched,
 * and refusals.
 */
package com.hihonor.motionsettings.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.provider.Settings;

import com.hihonor.motionservice.common.MotionStateStore;
import com.hihonor.motionsettings.MotionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * Backup and restore of the motion switches through the backup provider, as the clone app drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionSettingBackupProviderTest {
    private static final Uri BASE = Uri.parse("content://com.hihonor.motionservice.provider.BackupProvider");
    private static final Uri PREFS = Uri.withAppendedPath(BASE, "shared_prefs");
    /**
     * The permission the provider demands of callers; setUp grants it and the last test denies it.
     */
    private static final String PERMISSION = "com.hihonor.motionservice.permission.BACKUP";

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        shadowOf(app).grantPermissions(PERMISSION);
        SystemProperties.set("ro.config.need_tailored", "true");
        SystemProperties.set("msc.feature.swing", "true");
        SystemProperties.set("msc.feature.swing_gestures", "37,38");
        // the snapshot prefs are cached in a static field: start each test without one
        resolver.call(BASE, "backup_recover_complete", null, null);
    }

    /** A device with every backed-up motion, as far as the features go. */
    private void fullDevice() {
        // Rebuilds the motion data, then adds sensor types 1, 4 and 8 (accelerometer, gyroscope
        // and proximity) alongside the feature properties below.
        MotionUtils.checkMotionDataInit(app);
        for (int type : new int[]{1, 4, 8}) {
            shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(type));
        }
        for (String feature : new String[]{"easy_wakeup", "knuckle", "triple_finger_screenshot", "pickup_wakeup",
                "pickup_reduce_volume", "watch_screen", "watch_wear"}) {
            SystemProperties.set("msc.feature." + feature, "true");
        }
        SystemProperties.set("msc.config.curved_side_disp", "1");
        // Only bit 0 of the wake-up support flags is set.
        Settings.Secure.putInt(resolver, "persist.sys.surpport.easyflag", 1);
    }

    /** Sets every switch: key i to (i + shift) % 2, the edge position to 1 + shift. */
    private void setSwitches(int shift) {
        // The setter a key needs depends on its index in getAllMotionKeys, so this mapping must
        // follow that order: 0-3 go to the state store, 4 fans out to three proximity keys, 5-6
        // are wake-up switches, 7-9 finger-sense switches, 17 is the edge position, and the rest
        // are plain key values. With shift 0, key 0 gets 0, key 1 gets 1, the three proximity keys
        // get 0 and the position gets 1; shift 1 flips every bit and sets the position to 2.
        String[] keys = MotionBackupKeys.getAllMotionKeys();
        for (int i = 0; i < keys.length; i++) {
            int value = (i + shift) % 2;
            if (i < 4) {
                MotionStateStore.setMotionEnableState(app, keys[i], value);
            } else if (i == 4) {
                for (String key : new String[]{"answer", "speaker", "bluetoothset"}) {
                    MotionStateStore.setMotionEnableState(app, "motion_proximity_" + key, value);
                }
            } else if (i < 7) {
                MotionUtils.setWakeUpMotionChecked(app, keys[i], value == 1);
            } else if (i < 10) {
                MotionUtils.setFingerSenseSwitch(app, keys[i], value == 1);
            } else if (i == 17) {
                MotionUtils.setVolumeSideSlidePosition(app, 1 + shift);
            } else {
                MotionUtils.setMotionKeyValue(app, keys[i], value);
            }
        }
    }

    private ContentValues read(Uri uri) {
        ContentValues values = new ContentValues();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // One row of 19 columns is the whole backup format checked here; changing the column
            // count fails every test that reads a row.
            assertEquals(1, cursor.getCount());
            assertEquals(19, cursor.getColumnCount());
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Nulls stay null, so keys the device does not back up read as absent rather than
                // as 0.
                values.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getInt(i));
            }
        }
        return values;
    }

    private ContentValues backup() {
        Bundle answer = resolver.call(BASE, "backup_query", null, null);
        // Version 10 is also what backup_recover_start accepts below; 11 is refused in the last
        // test.
        assertEquals(10, answer.getInt("version"));
        return read(Uri.parse(answer.getStringArrayList("uri_list").get(0)));
    }

    @Test
    public void backupThenRestoreOnAResetDeviceBringsTheSwitchesBack() {
        fullDevice();
        setSwitches(0);
        ContentValues saved = backup();
        assertEquals(0, (int) saved.getAsInteger("motion_flip_mute_call"));
        assertEquals(1, (int) saved.getAsInteger("item_space_pressure_switch"));
        assertEquals(1, (int) saved.getAsInteger("item_edge_ring_volume_position"));
        // Even on the full device the single wake-up switch comes back as null.
        assertNull(saved.getAsInteger("item_wakeup_single_switch"));
        // Completing without a restore drops the snapshot, so the prefs URI then reads nulls.
        resolver.call(BASE, "backup_recover_complete", null, null);
        assertNull(read(PREFS).getAsInteger("motion_flip_mute_call"));

        // Shift 1 flips every switch, so only a working restore can bring the saved values back.
        setSwitches(1);
        Bundle version = new Bundle();
        version.putInt("version", 10);
        Bundle start = resolver.call(BASE, "backup_recover_start", null, version);
        assertTrue(start.getBoolean("permit"));
        // The saved row is inserted as it is into the granted URI; the complete call after it
        // finishes the restore.
        resolver.insert(Uri.parse(start.getStringArrayList("uri_list").get(0)), saved);
        resolver.call(BASE, "backup_recover_complete", null, null);

        // motion_flip_mute_call was 0 at backup and set to 1 by shift 1, so reading 0 shows the
        // restore; item_push_gesture_switch is read back from the secure settings.
        assertEquals(0, MotionStateStore.getMotionEnableState(app, "motion_flip_mute_call"));
        assertEquals(1, Settings.Secure.getInt(resolver, "item_push_gesture_switch", -1));
        // A fresh backup equal to the saved row shows that every column, null ones included, came
        // back.
        assertEquals(saved, backup());
    }

    @Test
    public void untouchedAirGesturesAreBackedUpAsTheScreensShowThem() {
        // With neither fullDevice nor setSwitches, the row holds what the screens show by default:
        // sliding and pressure 0, hover 1, and no split screen value.
        ContentValues saved = backup();
        assertEquals(0, (int) saved.getAsInteger("item_space_sliding_switch"));
        assertEquals(0, (int) saved.getAsInteger("item_space_pressure_switch"));
        assertEquals(1, (int) saved.getAsInteger("item_space_hover_switch"));
        assertNull(saved.getAsInteger("item_split_screen_switch"));
    }

    @Test
    public void oldViewNewerVersionAndMissingPermissionAreRefused() {
        Bundle version = new Bundle();
        version.putInt("version", 11);
        // A version above the provider's own 10 is refused with an empty URI list.
        Bundle start = resolver.call(BASE, "backup_recover_start", null, version);
        assertFalse(start.getBoolean("permit"));
        assertTrue(start.getStringArrayList("uri_list").isEmpty());
        // Leaving the tailored UI makes backup_query return null.
        SystemProperties.set("ro.config.need_tailored", "false");
        assertNull(resolver.call(BASE, "backup_query", null, null));

        // Without the permission, the call throws instead of returning a refusal.
        shadowOf(app).denyPermissions(PERMISSION);
        try {
            resolver.call(BASE, "backup_query", null, null);
            fail("no permission, no backup");
        } catch (SecurityException expected) {
            // the clone app must hold the backup permission
        }
    }
}
