/*
 * Sends boot, pre-boot and power-mode broadcasts to MotionBootReceiver and checks what each leaves
 * in settings, preferences, the motion state store and a temporary driver file. Each broadcast is
 * handled in the same order: the receiver on the main looper, then AsyncTask work on a paused
 * executor, then any results posted back. Boot also starts MotionBootService, whose work the test
 * runs directly. The driver file is a temporary file whose path is stored in a secure setting, so
 * the receiver writes there instead of to a device node.
 */
package com.hihonor.motionservice.motionexception;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import com.hihonor.motionservice.common.MotionStateStore;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Boot, pre-boot and power-mode broadcasts to MotionBootReceiver, and the boot service it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionBootReceiverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds queued AsyncTask work until runAll, so background steps run only at a known point in
     * receive().
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Routes AsyncTask execution to the paused executor. Without this, the work would run
        // outside the test's control and the assertions could read stale values.
        ShadowPausedAsyncTask.overrideExecutor(background);
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    /**
     * Delivers the broadcast, runs the receiver, runs the background work it queued, and then runs
     * what that work posted back. Each stage feeds the next, so changing the order would leave
     * work unrun at assertion time.
     */
    private void receive(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootCompletedSetsUpConfigSeedsTripleFingerAndStartsBootService() {
        SystemProperties.set("msc.feature.knuckle", "true");
        // With the knuckle feature on and a stored triple-finger state of 0, boot must copy that 0
        // into the system setting of the same name.
        MotionStateStore.setMotionEnableState(app, "motion_triple_finger_shot", 0);

        receive(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // After config setup, cfg_set_done holds the path of the config resource that was applied.
        assertEquals("xml/hn_motion_config.xml", MotionSettingsUtils.getMotionPrefString(app, "cfg_set_done", null));
        assertEquals(1, MotionStateStore.getMotionEnableState(app, "motion_flip"));
        assertEquals(0, Settings.System.getInt(resolver, "motion_triple_finger_shot", -1));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MotionBootService.class.getName(), started.getComponent().getClassName());
        // onHandleIntent is called directly with the intent the receiver used, so the boot
        // service's work finishes before the next assertion.
        Robolectric.buildService(MotionBootService.class, started).create().get().onHandleIntent(started);
        // The knuckle letter defaults name apps that are not installed here, so they are cleared.
        assertEquals("null;null", Settings.System.getString(resolver, "persist.sys.fingerjoint.c"));
    }

    @Test
    public void preBootAlignsProximityStatesToAnswer() {
        // With need_tailored true, answer on, and speaker and bluetoothset off, pre-boot must set
        // both of the latter to the answer state, 1.
        SystemProperties.set("ro.config.need_tailored", "true");
        MotionStateStore.setMotionEnableState(app, "motion_proximity_answer", 1);
        MotionStateStore.setMotionEnableState(app, "motion_proximity_speaker", 0);
        MotionStateStore.setMotionEnableState(app, "motion_proximity_bluetoothset", 0);

        receive(new Intent("android.intent.action.PRE_BOOT_COMPLETED"));

        assertEquals(1, MotionStateStore.getMotionEnableState(app, "motion_proximity_speaker"));
        assertEquals(1, MotionStateStore.getMotionEnableState(app, "motion_proximity_bluetoothset"));
    }

    @Test
    public void powerModesTurnDriverGestureFlagOffAndBackOn() throws Exception {
        SystemProperties.set("msc.feature.easy_wakeup", "true");
        File driver = folder.newFile("gesture");
        Settings.Secure.putString(resolver, "com.hihonor.easywakeup.gesture", driver.getPath());
        // The stored flag 1921 is 0x781 in hex. That is the text written back to the driver file
        // when the shutdown limit mode ends with 0.
        Settings.Secure.putInt(resolver, "persist.sys.easyflag", 1921);

        // Power mode 3 clears the driver flag, writing 0x0 to the file named by the secure
        // setting.
        receive(new Intent("hihonor.intent.action.HWSYSTEMMANAGER_CHANGE_POWERMODE").putExtra("power_mode", 3));
        assertEquals("0x0", new String(Files.readAllBytes(driver.toPath()), StandardCharsets.UTF_8));

        receive(new Intent("hihonor.intent.action.HWSYSTEMMANAGER_SHUTDOWN_LIMIT_POWERMODE")
                .putExtra("shutdomn_limit_powermode", 0));
        assertEquals("0x781", new String(Files.readAllBytes(driver.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void shutdownLimitModeOff_withNoStoredFlag_storesTheDriverValue() throws Exception {
        SystemProperties.set("msc.feature.easy_wakeup", "true");
        File driver = folder.newFile("gesture");
        Files.write(driver.toPath(), "0x781".getBytes(StandardCharsets.UTF_8));
        Settings.Secure.putString(resolver, "com.hihonor.easywakeup.gesture", driver.getPath());

        // No easyflag is stored and the intent has no mode extra. The receiver reads 0x781 from
        // the driver, stores it as 1921 and leaves the file unchanged.
        receive(new Intent("hihonor.intent.action.HWSYSTEMMANAGER_SHUTDOWN_LIMIT_POWERMODE"));

        assertEquals(1921, Settings.Secure.getInt(resolver, "persist.sys.easyflag", -1));
        assertEquals("0x781", new String(Files.readAllBytes(driver.toPath()), StandardCharsets.UTF_8));
    }
}
