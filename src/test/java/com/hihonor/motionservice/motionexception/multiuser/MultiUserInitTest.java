/*
 * A USER_INITIALIZE broadcast makes the receiver start MultiUserInitService, and running its
 * onHandleIntent directly writes default motion states only where none is stored. The state set to
 * 0 beforehand stays 0, while unset ones get their defaults: here 1 for motion_flip and 0 for
 * motion_proximity_answer.
 */
package com.hihonor.motionservice.motionexception.multiuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hihonor.motionservice.common.MotionStateStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new user: the broadcast starts the init service, which fills only the unset states.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiUserInitTest {
    @Test
    public void newUserGetsDefaultsForUnsetMotionsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the broadcast, so the init must leave this state alone rather than
        // overwrite it with a default.
        MotionStateStore.setMotionEnableState(app, "motion_flip_mute_call", 0);

        app.sendBroadcast(new Intent("android.intent.action.USER_INITIALIZE"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // The started intent is taken from the shadow queue and handed to onHandleIntent, so the
        // init work runs on the test thread before the assertions.
        Robolectric.buildService(MultiUserInitService.class, started).create().get().onHandleIntent(started);

        assertEquals(0, MotionStateStore.getMotionEnableState(app, "motion_flip_mute_call"));
        assertEquals(1, MotionStateStore.getMotionEnableState(app, "motion_flip"));
        assertEquals(0, MotionStateStore.getMotionEnableState(app, "motion_proximity_answer"));
    }
}
