/*
 * Covers restoring motion defaults when asked. A restore broadcast makes the receiver start
 * MotionSettingsRestoreService, which resets motion states and related settings and broadcasts a
 * result carrying the request's serial number. A second test points the config policy directory at
 * an empty folder. There the restore must fail and config setup must stay unmarked.
 */
package com.hihonor.motionservice.motionexception.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import com.hihonor.motionservice.common.MotionServiceUtils;
import com.hihonor.motionservice.common.MotionStateStore;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Restore on request: the broadcast, the service started with the receiver's intent, the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionSettingsRestoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void restoreRequestRestoresDefaultsAndAnswersOk() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        SystemProperties.set("msc.feature.easy_wakeup", "true");
        SystemProperties.set("msc.feature.knuckle", "true");
        // These non-default values are set first so the restore has something to change. The
        // flip-mute-call state and the slide position must come back as 1 and 3.
        MotionStateStore.setMotionEnableState(app, "motion_flip_mute_call", 0);
        Settings.Secure.putInt(resolver, "volume_side_slide_position", 1);

        // serial_number 7 must come back unchanged in the answer, which ties the answer to this
        // request.
        app.sendBroadcast(new Intent("com.android.hihonor.RESTORE_DEFAULT_SETTINGS").putExtra("serial_number", 7));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MotionSettingsRestoreService.class, started).create().get().onHandleIntent(started);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The answer is the last broadcast sent, addressed only to the settings package, with
        // result "ok".
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("com.android.hihonor.RESTORE_SETTINGS_RESULT", answer.getAction());
        assertEquals("com.android.settings", answer.getPackage());
        assertEquals("ok", answer.getStringExtra("restore_result"));
        assertEquals(7, answer.getIntExtra("serial_number", 0));
        assertEquals(1, MotionStateStore.getMotionEnableState(app, "motion_flip_mute_call"));
        assertEquals(3, Settings.Secure.getInt(resolver, "volume_side_slide_position", 0));
        // With easy wakeup on, restore stores easyflag 1921. With the knuckle feature on, letter
        // support is set to 1.
        assertEquals(1921, Settings.Secure.getInt(resolver, "persist.sys.easyflag", -1));
        assertEquals(1, Settings.System.getInt(resolver, "fingersense_letters_enabled_support", -1));
    }

    @Test
    public void emptyMotionConfigFailsRestoreAndLeavesSetUpUndone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the config policy directory at an empty temporary folder, so that no motion
        // config can be found.
        SystemProperties.set("hn.cfg.policy.dirs", folder.newFolder().getPath());

        // With no config, restore returns false. initMotionConfig then leaves cfg_set_done unset
        // instead of marking setup as done.
        assertFalse(MotionUtils.restoreDefaultMotionSettings(app, false));
        MotionServiceUtils.initMotionConfig(app);
        assertNull(MotionSettingsUtils.getMotionPrefString(app, "cfg_set_done", null));
    }
}
