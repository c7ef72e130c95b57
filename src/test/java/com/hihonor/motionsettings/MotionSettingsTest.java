/*
 * Launches MotionSettings under Robolectric and checks what a user sees and causes. That covers
 * the rows of the old and new UI, each row's On/Off summary and its refresh on resume, where row
 * clicks lead, and when the motion service is started or stopped. setUp resets the operator
 * singleton, registers sensors and turns on the easy wake-up and knuckle features, so every test
 * starts from the same device. Helpers walk the decor view tree to collect visible texts or find a
 * row by its title. launch() idles the main looper, so posted list updates are in place before any
 * assert.
 */
package com.hihonor.motionsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.SensorManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.motionabout.FingerJointAboutsActivity;
import com.hihonor.motionsettings.tutorial.MotionScenesSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The main settings screen from its launch: both lists, summaries, row clicks, service start/stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MotionSettingsTest {
    /**
     * Class name of the service, compared against the start and stop intents Robolectric records.
     */
    private static final String SERVICE = "com.hihonor.motionservice.MotionService";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The operator is a process-wide singleton holding the first context; each test gets its own.
        Field instance = MotionDetectionOperator.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The target is null because mInstance is a static field.
        instance.set(null, null);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Android sensor types 1, 4 and 8 are the accelerometer, gyroscope and proximity sensors.
        for (int type : new int[] {1, 4, 8}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        // Easy wake-up gestures supported: double tap (bit 0), flicks (1-4), letters (5-9), palm (10).
        Settings.Secure.putInt(app.getContentResolver(), "persist.sys.surpport.easyflag", 0x7ff);
        // These feature flags back the wake-up and knuckle groups that the old-UI tests expect on
        // screen.
        SystemProperties.set("msc.feature.easy_wakeup", "true");
        SystemProperties.set("msc.feature.knuckle", "true");
    }

    private static ActivityController<MotionSettings> launch() {
        // setup() runs create, start, postCreate, resume and visible, so the work done on resume
        // (the service start and the summary refresh) has already happened.
        ActivityController<MotionSettings> controller = Robolectric.buildActivity(MotionSettings.class).setup();
        // Runs whatever the activity posted to the main thread before any text is read.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static List<String> texts(View view, List<String> out) {
        // Only shown TextViews are collected, so rows in hidden groups do not count as present;
        // the walk is depth-first in child order.
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> screen(MotionSettings activity) {
        // Starting at the decor view collects the screen title together with the list rows.
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The row showing this title, clicked through its container as a user would. */
    private static void clickRow(MotionSettings activity, String title) throws InterruptedException {
        // Rows drop clicks within 500 ms (wall clock) of the last one.
        Thread.sleep(600);
        // The title must match the whole text exactly, and the first match in depth-first order
        // wins.
        View row = findText(activity.getWindow().getDecorView(), title);
        assertNotNull(title, row);
        // The title view itself has no listener, so the walk climbs to the first ancestor that has
        // one and clicks that, as a touch on the row would.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static View findText(View view, String text) {
        // contentEquals compares the CharSequence as shown without building a String first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newUiListsScreenAndActionGroupsAndTheAirGestureFooter() {
        // The tailored property selects the new UI; swing with gesture list 1 is what puts the air
        // gesture footer on screen.
        SystemProperties.set("ro.config.need_tailored", "true");
        SystemProperties.set("msc.feature.swing", "true");
        SystemProperties.set("msc.feature.swing_gestures", "1");
        MotionSettings activity = launch().get();
        List<String> texts = screen(activity);
        // Each assert prints the whole collected text list as its message, so a failure shows what
        // was on screen.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_settings_new)));
        // One row of the screen group and both of the action group: groups are appended, not replaced.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_screen_shot_title)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_muting_reduce_call_title_1)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_quick_call_title)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_settings_recommend_footer)));
    }

    @Test
    public void oldUiListsMotionsThenPalmScreenOffAndKnuckleGroups() {
        // Without the tailored property, the old UI is shown.
        MotionSettings activity = launch().get();
        List<String> texts = screen(activity);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_settings)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_flip_title)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_proximity_title)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_wakeup_palmmotions_category_3)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_wakeup_screenoffgestures_category)));
        // The knuckle category header is matched in upper case, which is how the list shows it.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_knuckles_gesture_category).toUpperCase()));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.motion_knuckles_gesture_about)));
        // Shake and tilt are not among the device's basic motions.
        assertFalse(texts.contains(app.getString(R.string.motion_shake_title)));
    }

    /** The ON/OFF text shown in the row with this title. */
    private static String summaryOf(MotionSettings activity, String title) {
        // Climbs from the title to the enclosing item_motion_ll row, then reads the summary from
        // android.R.id.text1 inside that same row.
        View row = findText(activity.getWindow().getDecorView(), title);
        while (row.getId() != R.id.item_motion_ll) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void summariesShowEachStoredStateOnResume() {
        // Double tap is stored off through Double_Touch_index and knuckle smart-shot through its
        // system setting, so both rows must read Off at launch.
        Settings.Secure.putInt(app.getContentResolver(), "Double_Touch_index", 0);
        Settings.System.putInt(app.getContentResolver(), "fingersense_smartshot_enabled", 0);
        ActivityController<MotionSettings> controller = launch();
        String doubleTap = app.getString(R.string.motion_wakeup_double_title);
        String knuckleShot = app.getString(R.string.motion_smart_shotcut_title_old);
        assertEquals("Off", summaryOf(controller.get(), doubleTap));
        assertEquals("Off", summaryOf(controller.get(), knuckleShot));
        // Nothing in this test stores the draw setting, yet its row reads On.
        assertEquals("On", summaryOf(controller.get(), app.getString(R.string.motion_wakeup_draw_title_new)));
        // Switched on elsewhere (wake-up flag bit 0, knuckle setting), shown on return.
        Settings.Secure.putInt(app.getContentResolver(), "persist.sys.easyflag", 1);
        Settings.System.putInt(app.getContentResolver(), "fingersense_smartshot_enabled", 1);
        // Pause then resume makes the activity read the stored states again; idling lets the
        // refresh reach the views before they are read.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("On", summaryOf(controller.get(), doubleTap));
        assertEquals("On", summaryOf(controller.get(), knuckleShot));
    }

    @Test
    public void rowClicksOpenTheTutorialTheKnuckleAboutOrTheVoiceSettings() throws InterruptedException {
        // Installs a package under the voice assistant's package name before launch; the test then
        // finds and clicks the voice row.
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = MotionUtils.sVoiceAssistantPackage;
        shadowOf(app.getPackageManager()).installPackage(assistant);
        MotionSettings activity = launch().get();
        clickRow(activity, app.getString(R.string.motion_flip_title));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MotionScenesSettings.class.getName(), intent.getComponent().getClassName());
        // Flip opens the tutorial with type 1, and the knuckle about row opens its own activity
        // with type 13; each click's intent is taken from the recorded queue in order.
        assertEquals(1, intent.getIntExtra("motion_tutorial_type", 0));
        clickRow(activity, app.getString(R.string.motion_knuckles_gesture_about));
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FingerJointAboutsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(13, intent.getIntExtra("motion_tutorial_type", 0));
        clickRow(activity, app.getString(R.string.motion_voice_assistant_title));
        assertEquals("com.android.settings.hivoice.activity.WakeUpKeyStrokeActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumeStartsTheServiceAndLeavingStopsItOnlyWhenNoMotionIsOn() {
        ActivityController<MotionSettings> controller = launch();
        // The first recorded service start is the motion service, started during launch.
        assertEquals(SERVICE, shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The device defaults switch motions on, so the service keeps running.
        controller.pause().stop().destroy();
        // No stop is recorded, because motions are still on.
        assertNull(shadowOf(app).getNextStoppedService());
        ContentValues off = new ContentValues();
        off.put("enable", 0);
        // The update has no selection, so it targets every row of the motion provider; after it,
        // no motion counts as on.
        app.getContentResolver().update(MotionUtils.MOTION_PROVIDER_URI, off, null, null);
        launch().pause().stop().destroy();
        // A second full launch and leave now records the stop.
        assertEquals(SERVICE, shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
