/*
 * Drives MotionServiceForSettingProvider through ContentResolver.call the way the Settings app
 * does. It asks whether a page may appear in the menu, whether a title may be found by search on a
 * given page, and which dynamic title and summary a search entry shows. Each test first asserts
 * the answers on a plain device. It then sets system properties and secure settings that stand for
 * another device and asserts the changed answers. setUp rebuilds the motion data and registers
 * sensors before any call, because the answers depend on both.
 */
package com.hihonor.motionsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.provider.Settings;

import com.hihonor.motionservice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * The Settings app's menu and search questions, asked through a ContentResolver on several devices.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionServiceForSettingProviderTest {
    /**
     * Authority of the provider under test; every helper below sends its call to this URI.
     */
    private static final Uri URI = Uri.parse("content://com.hihonor.motionservice.settingsearch");
    private static final String EDGE = MotionServiceForSettingProvider.MOTION_SETTINGS_MAIN;
    private static final String NEW_UI = MotionServiceForSettingProvider.MOTION_SETTINGS_MAIN_NORMAL;
    private static final String OLD_UI = MotionServiceForSettingProvider.MOTION_SETTINGS_MAIN_OLD;
    private static final String SWING = MotionServiceForSettingProvider.MOTION_SETTINGS_SWING_MAIN;

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // motion config rows (pickup, flip, proximity, triple finger) and the motion sensors
        MotionUtils.checkMotionDataInit(app);
        // Adds Android sensor types 1, 4 and 8 (accelerometer, gyroscope and proximity) to the
        // shadow sensor manager.
        for (int type : new int[]{1, 4, 8}) {
            shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(type));
        }
    }

    private Bundle call(String method, String arg, Bundle extras) {
        return resolver.call(URI, method, arg, extras);
    }

    /**
     * Reads the IS_SUPPORT flag straight off the answer, so it only suits class names that get a
     * Bundle back; the empty-name case below calls the provider directly for that reason.
     */
    private boolean menu(String className) {
        return call("checkMenuIsSupportToShow", className, null).getBoolean("IS_SUPPORT");
    }

    /**
     * Sends the resolved title string, not the resource id, and puts the page's class name in the
     * extras; the provider judges the title and page as a pair.
     */
    private boolean search(int titleRes, String className) {
        Bundle extras = new Bundle();
        extras.putString("className", className);
        return call("checkResIsSupportToSearch", app.getString(titleRes), extras).getBoolean("IS_SUPPORT");
    }

    /**
     * Returns the entry's title at index 0 and its 'on' summary at index 1; the reference number
     * travels as a string under data_key_reference.
     */
    private String[] dynamic(int reference) {
        Bundle extras = new Bundle();
        extras.putString("data_key_reference", String.valueOf(reference));
        Bundle answer = call("getDynamicSearchData", "search", extras);
        return new String[]{answer.getString("dynamic_title"), answer.getString("dynamic_summary_on")};
    }

    @Test
    public void menuShowsThePagesOfThisDevice() {
        // On a plain device only the old single-page UI is offered, and an unknown class name is
        // refused.
        assertFalse(menu(EDGE));
        assertFalse(menu(NEW_UI));
        assertTrue(menu(OLD_UI));
        assertFalse(menu(SWING));
        assertFalse(menu("com.example.Other"));
        // An empty class name gets no Bundle at all rather than a false flag.
        assertNull(call("checkMenuIsSupportToShow", "", null));

        // After these settings stand for a tailored device with edge volume, a curved side display
        // and swing, the new UI replaces the old one and the edge and swing pages become listed.
        SystemProperties.set("ro.config.need_tailored", "true");
        SystemProperties.set("msc.feature.edge_volume", "true");
        SystemProperties.set("msc.config.curved_side_disp", "1");
        SystemProperties.set("msc.feature.swing", "true");
        Settings.Secure.putInt(resolver, "item_edge_volume_control_switch", 0);
        Bundle edge = call("checkMenuIsSupportToShow", EDGE, null);
        assertTrue(edge.getBoolean("IS_SUPPORT"));
        // The edge switch, stored as 0 just above, comes back as the menu's Off summary.
        assertEquals("Off", edge.getString("DYNAMIC_SUMMARY_ONE"));
        assertTrue(menu(NEW_UI));
        assertFalse(menu(OLD_UI));
        assertTrue(menu(SWING));
    }

    @Test
    public void searchAnswersFromThePageMap() {
        // Search depends on both the title and the page: the flip title is found only on the old
        // page, and the feature-gated titles are refused while their features are unset.
        assertTrue(search(R.string.motion_flip_title, OLD_UI));
        assertFalse(search(R.string.motion_pickup_title_wifionly, OLD_UI));
        assertFalse(search(R.string.motion_wakeup_fling_letter_c, OLD_UI));
        assertFalse(search(R.string.motion_flip_title, NEW_UI));
        assertFalse(search(R.string.edge_volume_control, EDGE));
        assertFalse(search(R.string.swing_guide_slide_down_title, SWING));

        SystemProperties.set("msc.feature.knuckle", "true");
        SystemProperties.set("msc.feature.edge_volume", "true");
        SystemProperties.set("msc.config.curved_side_disp", "1");
        SystemProperties.set("msc.feature.swing", "true");
        // With the gesture list set to 34, the asserts below expect slide-down to be searchable
        // and slide-up not.
        SystemProperties.set("msc.feature.swing_gestures", "34");
        assertTrue(search(R.string.motion_wakeup_fling_letter_c, OLD_UI));
        assertTrue(search(R.string.motion_wakeup_fling_letter_w, OLD_UI));
        assertTrue(search(R.string.edge_volume_control_position_left, EDGE));
        assertTrue(search(R.string.swing_guide_slide_down_title, SWING));
        assertFalse(search(R.string.swing_guide_slide_up_title, SWING));
        // Turning the edge switch off hides the position title from search, while the switch's own
        // title stays findable.
        Settings.Secure.putInt(resolver, "item_edge_volume_control_switch", 0);
        assertFalse(search(R.string.edge_volume_control_position_left, EDGE));
        assertTrue(search(R.string.edge_volume_control, EDGE));

        // Once the device is tailored, the new-UI titles are found and the old page's flip title
        // no longer is; of the two mute-call titles, only the _1 variant is found on the new page.
        SystemProperties.set("ro.config.need_tailored", "true");
        assertTrue(search(R.string.motion_split_screen_title_new, NEW_UI));
        assertTrue(search(R.string.motion_muting_reduce_call_title_1, NEW_UI));
        assertFalse(search(R.string.motion_muting_reduce_call_title, NEW_UI));
        assertFalse(search(R.string.motion_flip_title, OLD_UI));
    }

    @Test
    public void dynamicTitlesAndSummariesFollowTheDevice() {
        // The expected strings tie references 2, 17, 20, 21 and 11 to the pickup, screenshot,
        // on-screen, mute-call and smart-shortcut entries; 17 and 20 give empty summaries while
        // their features are off.
        assertEquals(app.getString(R.string.motion_pickup_summary), dynamic(2)[1]);
        assertEquals("", dynamic(17)[1]);
        assertEquals("", dynamic(20)[1]);
        assertEquals(app.getString(R.string.motion_muting_reduce_call_title_1), dynamic(21)[0]);
        assertEquals(app.getString(R.string.motion_smart_shotcut_summary_new_1), dynamic(11)[1]);

        // With pickup wake-up, pickup volume, knuckle and triple-finger screenshot on, each of
        // those entries switches to its feature-specific string.
        SystemProperties.set("msc.feature.pickup_wakeup", "true");
        SystemProperties.set("msc.feature.pickup_reduce_volume", "true");
        SystemProperties.set("msc.feature.knuckle", "true");
        SystemProperties.set("msc.feature.triple_finger_screenshot", "true");
        assertEquals(app.getString(R.string.motion_pickup_wakeup_summary), dynamic(2)[1]);
        assertEquals(app.getString(R.string.motion_screen_shot_summary), dynamic(17)[1]);
        assertEquals(app.getString(R.string.motion_on_screen_summary_1), dynamic(20)[1]);
        assertEquals(app.getString(R.string.motion_muting_reduce_call_title), dynamic(21)[0]);
        // Reference 5 yields an empty title on this device.
        assertEquals("", dynamic(5)[0]);
    }
}
