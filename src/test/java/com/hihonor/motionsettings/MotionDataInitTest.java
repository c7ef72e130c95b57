/*
 * Checks the data rebuild that creating the settings activity triggers. With the knuckle feature
 * on and only motion_flip_mute_call stored (as 0), creating MotionSettings must store the flip
 * switch and the knuckle smart-shot system setting as 1, while the stored 0 stays as it was.
 */
package com.hihonor.motionsettings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemProperties;
import android.provider.Settings;

import com.hihonor.motionservice.common.MotionStateStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data check run when the settings open: the launcher activity is created.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionDataInitTest {
    @Test
    public void missingDataIsRebuiltAndSetStatesAreKept() {
        Application app = RuntimeEnvironment.getApplication();
        SystemProperties.set("msc.feature.knuckle", "true");
        MotionStateStore.setMotionEnableState(app, "motion_flip_mute_call", 0);

        // Only create() runs here, so the rebuild has to be complete by the end of onCreate for
        // the asserts below to hold.
        Robolectric.buildActivity(MotionSettings.class).create();

        assertEquals(1, MotionStateStore.getMotionEnableState(app, "motion_flip"));
        assertEquals(0, MotionStateStore.getMotionEnableState(app, "motion_flip_mute_call"));
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "fingersense_smartshot_enabled", -1));
    }
}
