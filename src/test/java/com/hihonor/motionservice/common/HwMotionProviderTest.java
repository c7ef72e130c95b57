/*
 * Exercises the motions content provider through a ContentResolver, and checks that the helper
 * classes that read and write motion enable states all see the same rows. Inserting an existing
 * name replaces its row, and each reader returns the value of the latest write, whichever helper
 * wrote it. A name never written reads as -1.
 */
package com.hihonor.motionservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.android.motiondetection.MRUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The motions provider, called through a ContentResolver, and the state readers behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class HwMotionProviderTest {
    /**
     * The provider is reached through this authority and path. Every insert and query in the test
     * goes through the resolver, not the provider object.
     */
    private static final Uri MOTIONS = Uri.parse("content://com.hihonor.providers.motions/hnmotions");

    @Test
    public void insertReplacesByNameAndEveryReaderSeesTheSameRow() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("name", "motion_flip");
        values.put("support", 1);
        values.put("enable", 1);
        assertNotNull(resolver.insert(MOTIONS, values));
        values.put("enable", 0);
        // The second insert reuses the name motion_flip, so it replaces the first row rather than
        // adding one. The query finds one row, and the stored enable value is the later 0.
        assertNotNull(resolver.insert(MOTIONS, values));
        try (Cursor cursor = resolver.query(MOTIONS, null, "name=?", new String[]{"motion_flip"}, null)) {
            assertEquals(1, cursor.getCount());
        }
        assertEquals(0, MRUtils.getMotionEnableState(context, "motion_flip"));

        // Writes through two different helpers. The checks that follow read each value back
        // through other helpers, so one shared store must sit behind all of them.
        MotionCommonUtils.setMotionEnableState(context, "motion_flip", 1);
        MotionStateStore.setMotionEnableState(context, "motion_pickup", 0);
        assertEquals(1, MotionServiceUtils.getMotionEnableState(context, "motion_flip"));
        assertTrue(MotionConfig.isMotionConfigSupported(context, "motion_flip"));
        assertEquals(0, MRUtils.getMotionEnableState(context, "motion_pickup"));
        // motion_proximity is never written in this test, so its state reads as -1.
        assertEquals(-1, MotionStateStore.getMotionEnableState(context, "motion_proximity"));
    }
}
