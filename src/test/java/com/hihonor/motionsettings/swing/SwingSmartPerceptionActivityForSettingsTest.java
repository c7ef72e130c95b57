/*
 * Launches the air-gesture settings screen with feature properties and stored values set, then
 * works its rows. Switch rows must write 0 or 1 to their Settings.Secure keys, and a fresh launch
 * must read those values back. Arrow rows must start the tutorial with a page type, or the
 * scanner's quick pay screen, and the footer starts the hover tutorial. Rows are found by title in
 * the subheader list, and arrow taps are spaced out to get past the list's tap throttle.
 */
package com.hihonor.motionsettings.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.tutorial.MotionScenesSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The air-gesture settings screen as the Settings app opens it: switches stored in Settings.Secure,
 * rows opening the tutorial pages, quick pay and the hover footer.
 */
@RunWith(RobolectricTestRunner.class)
public class SwingSmartPerceptionActivityForSettingsTest {
    /**
     * The scanner package whose quick pay settings activity the pay row opens.
     */
    private static final String SCANNER = "com.hihonor.scanner";

    /**
     * Turns on swing with five gestures and the watch-screen and watch-wear features, and sets the
     * product locale properties to zh and CN for every test. It also registers the quick pay
     * activity, so that it resolves when the pay row starts it.
     */
    @Before
    public void setUp() {
        SystemProperties.set("msc.feature.swing", "true");
        SystemProperties.set("msc.feature.swing_gestures", "1,31,33,37,38");
        SystemProperties.set("msc.feature.watch_screen", "true");
        SystemProperties.set("msc.feature.watch_wear", "true");
        SystemProperties.set("ro.product.locale.language", "zh");
        SystemProperties.set("ro.product.locale.region", "CN");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName(SCANNER, SCANNER + ".quickpay.QuickPaySettingActivity"));
    }

    /**
     * Each call builds a new activity, so its rows show whatever is stored at that moment.
     */
    private static SwingSmartPerceptionActivityForSettings launch() {
        return Robolectric.buildActivity(SwingSmartPerceptionActivityForSettings.class).setup().get();
    }

    /** The list row whose title is the given string. */
    private static View row(SwingSmartPerceptionActivityForSettings activity, int titleRes) {
        // Compares with contentEquals because the title text is a CharSequence and may not be a
        // String.
        ViewGroup list = activity.findViewById(R.id.activity_smart_perception_subheader);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(android.R.id.title);
            if (title != null && activity.getString(titleRes).contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + activity.getString(titleRes));
    }

    /** Taps an arrow row; the list takes one arrow-row tap per 500 ms (wall clock). */
    private static void tap(View row) throws InterruptedException {
        // A real sleep of 600 ms goes past the 500 ms window, so back-to-back taps within one test
        // are all accepted.
        Thread.sleep(600);
        row.findViewById(R.id.item_motion_ll).performClick();
    }

    @Test
    public void switchesWriteSecureKeys_andReadBack() throws Exception {
        SwingSmartPerceptionActivityForSettings activity = launch();
        int[] titles = {R.string.swing_motion_gaze_screen_on, R.string.motion_watch_screen_reduce_call,
            R.string.swing_motion_discern_face_screen_out_show};
        String[] keys = {"item_wakeup_gaze_switch", "item_watch_screen_reduce_volume",
            "item_watch_discern_face_screen_out_show"};
        for (int i = 0; i < keys.length; i++) {
            row(activity, titles[i]).findViewById(android.R.id.switch_widget).performClick();
            assertEquals(1, Settings.Secure.getInt(activity.getContentResolver(), keys[i]));
        }
        row(activity, titles[0]).findViewById(android.R.id.switch_widget).performClick();
        assertEquals(0, Settings.Secure.getInt(activity.getContentResolver(), keys[0]));

        // The second launch has to read the stored values, since no state is carried over from the
        // first activity.
        SwingSmartPerceptionActivityForSettings again = launch();
        assertFalse(((Switch) row(again, titles[0]).findViewById(android.R.id.switch_widget)).isChecked());
        assertTrue(((Switch) row(again, titles[1]).findViewById(android.R.id.switch_widget)).isChecked());
    }

    @Test
    public void rowsOpenTutorials_quickPayScanner_footerHover() throws Exception {
        // Pre-stores the sliding switch in Secure and quick pay in Global, so both rows show the
        // "On" summary at launch.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "item_space_sliding_switch", 1);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "swing_quick_pay", 1);
        SwingSmartPerceptionActivityForSettings activity = launch();
        assertEquals("On", ((TextView) row(activity, R.string.swing_spaced_slip_screen_title)
                .findViewById(android.R.id.text1)).getText().toString());
        int[] titles = {R.string.swing_spaced_slip_screen_title, R.string.swing_grab_screen_capture_title,
            R.string.swing_spaced_pressure_title};
        // The tutorial page types that the three rows pass, in the same order as titles.
        int[] types = {30, 31, 37};
        for (int i = 0; i < titles.length; i++) {
            // An arrow row starts MotionScenesSettings with its page type; the switch state does
            // not change that.
            tap(row(activity, titles[i]));
            Intent tutorial = shadowOf(activity).getNextStartedActivity();
            assertEquals(MotionScenesSettings.class.getName(), tutorial.getComponent().getClassName());
            assertEquals(types[i], tutorial.getIntExtra("motion_tutorial_type", 0));
        }

        View pay = row(activity, R.string.motion_swing_pay_title_change);
        assertEquals("On", ((TextView) pay.findViewById(android.R.id.text1)).getText().toString());
        tap(pay);
        // The pay row starts the scanner's activity by explicit component, not the in-app
        // tutorial.
        assertEquals(new ComponentName(SCANNER, SCANNER + ".quickpay.QuickPaySettingActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());

        TextView footer = activity.findViewById(R.id.footer_summary);
        // The recommend view holding the footer is visible under these feature properties.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommend_view).getVisibility());
        footer.performClick();
        Intent hover = shadowOf(activity).getNextStartedActivity();
        // The footer opens the hover tutorial: page type 20, with the motion type as a separate
        // extra.
        assertEquals(20, hover.getIntExtra("motion_tutorial_type", 0));
        assertEquals(38, hover.getIntExtra("motion_type", 0));
    }
}
