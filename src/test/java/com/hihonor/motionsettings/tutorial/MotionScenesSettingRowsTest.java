/*
 * Checks, page type by page type, that a settings row under the tutorial writes to its own store
 * and that a new launch reads the value back. Pages are opened through
 * MotionScenesSettingsTest.launch. Rows are found by title in the subheader list. toggle() returns
 * the new checked state, so each test asserts against whatever state it produced rather than
 * assuming a starting value. The stores covered are the motion state, the wake-up bit flags,
 * finger sense with the app picker, the swing switch and its first-time guide, and the slide
 * position radio. Binding in the adapter is also checked directly with recycled view holders.
 */
package com.hihonor.motionsettings.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.motiondetection.MRUtils;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionSwingGuide;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.browse.ApplicationListActivity;
import com.hihonor.motionsettings.fragment.MotionInfoBean;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings rows under the tutorial, one page type each: a row writes the store its page
 * type uses, and a new launch reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionScenesSettingRowsTest {
    /**
     * Finds the row by exact title text and fails the test if no such row exists, so calling it
     * alone also asserts that the row is present.
     */
    private static View row(Activity activity, int titleRes) {
        ViewGroup list = activity.findViewById(R.id.fragment_motion_scenes_setting_subheader);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(android.R.id.title);
            if (title != null && activity.getString(titleRes).contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + activity.getString(titleRes));
    }

    /**
     * Idles the main looper after the click so posted writes finish before the caller reads the
     * store.
     */
    private static boolean toggle(Activity activity, int titleRes, int widgetId) {
        View widget = row(activity, titleRes).findViewById(widgetId);
        widget.performClick();
        ShadowLooper.idleMainLooper();
        return ((Checkable) widget).isChecked();
    }

    /**
     * Opens a new activity for the page type, so the checked state shown comes from the store and
     * not from the activity that was toggled.
     */
    private static boolean checked(int type, int titleRes, int widgetId) {
        Activity activity = MotionScenesSettingsTest.launch(type, 0).get();
        return ((Checkable) row(activity, titleRes).findViewById(widgetId)).isChecked();
    }

    /**
     * Page type 3's tilt switch stores 1 or 0 through MRUtils under its widgets key.
     */
    @Test
    public void normalMotionSwitchUsesTheMotionStateStore() {
        Activity activity = MotionScenesSettingsTest.launch(3, 0).get();
        boolean on = toggle(activity, R.string.motion_tilt_lr_move_summary, android.R.id.switch_widget);
        assertEquals(on ? 1 : 0, MRUtils.getMotionEnableState(activity, "motion_tilt_lr_move_widgets"));
        assertEquals(on, checked(3, R.string.motion_tilt_lr_move_summary, android.R.id.switch_widget));
    }

    @Test
    public void wakeUpSwitchUsesTheWakeUpFlags() {
        // The device's bit for letter drawing, and all screen-off gestures off.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Letter drawing uses bit index 8, so turning it on from 0 must store 1 << 8 = 256.
        Settings.Secure.putInt(resolver, "EasyWakeUp_Letter_ALL_index", 8);
        Settings.Secure.putInt(resolver, "persist.sys.easyflag", 0);
        // The device supports letter C (bit 9): its app-picker row carries its title.
        Settings.Secure.putInt(resolver, "EasyWakeUp_Letter_C_index", 9);
        Settings.Secure.putInt(resolver, "persist.sys.surpport.easyflag", 1 << 9);
        Activity activity = MotionScenesSettingsTest.launch(10, 0).get();
        // Present only because the letter-C bit 9 is set in the supported flags; row() throws
        // otherwise.
        row(activity, R.string.motion_wakeup_fling_letter_c);
        boolean on = toggle(activity, R.string.motion_wakeup_draw_title, android.R.id.switch_widget);
        assertEquals(on ? 256 : 0, Settings.Secure.getInt(resolver, "persist.sys.easyflag", -1));
        assertEquals(on, checked(10, R.string.motion_wakeup_draw_title, android.R.id.switch_widget));
    }

    /**
     * Page type 13 stores the drawing switch in finger sense, and its letter-C row picks an app
     * that is then stored and shown after a relaunch.
     */
    @Test
    public void knuckleRowsUseFingerSenseAndTheAppPicker() {
        Activity activity = MotionScenesSettingsTest.launch(13, 0).get();
        boolean on = toggle(activity, R.string.motion_wakeup_draw_title_new, android.R.id.switch_widget);
        assertEquals(on ? 1 : 0, MotionUtils.getFingerSenseState(activity, "item_finger_joint_draw_switch"));
        // Turns drawing back on when the first toggle turned it off, since the letter rows are
        // disabled while drawing is off and the tap below would do nothing.
        if (!on) {
            toggle(activity, R.string.motion_wakeup_draw_title_new, android.R.id.switch_widget);
        }

        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Resolving the explicit Notes component lets the relaunched page show the stored pick by
        // its label.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = notes.getPackageName();
        info.activityInfo.name = notes.getClassName();
        info.nonLocalizedLabel = "Notes";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent().setComponent(notes), info);
        View letterC = row(activity, R.string.motion_wakeup_fling_letter_c);
        // Tapping the row's clickable layout starts ApplicationListActivity for a result.
        letterC.findViewById(R.id.item_motion_ll).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ApplicationListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Returns the three extras the picker sends back: name, package and class.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("extra.app.name", "Notes").putExtra("extra.app.pakege", notes.getPackageName())
                .putExtra("extra.app.class", notes.getClassName()));
        ShadowLooper.idleMainLooper();
        // The pick is stored as package and class joined by a semicolon, the same two-field form
        // the picker reads back.
        assertEquals("com.example.notes;com.example.notes.Main",
                Settings.System.getString(activity.getContentResolver(), "persist.sys.fingerjoint.c"));
        Activity again = MotionScenesSettingsTest.launch(13, 0).get();
        // The relaunched row's summary shows the resolved label, not the package name.
        assertEquals("Notes", ((TextView) row(again, R.string.motion_wakeup_fling_letter_c)
                .findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void firstAirGestureSwitchOnShowsTheGuide() {
        SystemProperties.set("msc.feature.swing", "true");
        SystemProperties.set("msc.feature.swing_gestures", "33,34,35,36");
        // Page type 30 is the air swipe page, which needs the swing feature with the swipe
        // gestures 33 to 36.
        Activity activity = MotionScenesSettingsTest.launch(30, 0).get();
        assertTrue(toggle(activity, R.string.swing_spaced_slip_screen_title, android.R.id.switch_widget));
        assertEquals(1, Settings.Secure.getInt(activity.getContentResolver(), "item_space_sliding_switch", -1));
        // The first switch-on shows the guide dialog; its checkbox is checked before the positive
        // button starts MotionSwingGuide with study type 1.
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) guide.findViewById(android.R.id.checkbox)).setChecked(true);
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MotionSwingGuide.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("swing_study_type", 0));
        // After the guide is accepted, the motion pref for the switch key reads "1".
        assertEquals("1", MotionSettingsUtils.getMotionPrefString(activity, "item_space_sliding_switch", "0"));

        // Clears the recorded dialogs so that a null below means none was shown after this point.
        ShadowAlertDialog.reset();
        assertFalse(toggle(activity, R.string.swing_spaced_slip_screen_title, android.R.id.switch_widget));
        assertTrue(toggle(activity, R.string.swing_spaced_slip_screen_title, android.R.id.switch_widget));
        // Switching off and on again stores the state but shows no second guide.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(checked(30, R.string.swing_spaced_slip_screen_title, android.R.id.switch_widget));
    }

    @Test
    @Config(qualifiers = "w480dp-h240dp-land")
    public void edgeVolumeRadioUsesTheSlidePosition() {
        // Under a 480 by 240 dp landscape configuration, page type 40 shows its tutorial row and
        // its position radio rows.
        Activity activity = MotionScenesSettingsTest.launch(40, 0).get();
        row(activity, R.string.edge_volume_control_tutorial);
        ContentResolver resolver = activity.getContentResolver();
        assertTrue(toggle(activity, R.string.edge_volume_control_position_left, R.id.radio_button));
        // Choosing the left position stores 1 in volume_side_slide_position; a relaunch checks
        // left only, not both.
        assertEquals(1, Settings.Secure.getInt(resolver, "volume_side_slide_position", -1));
        assertTrue(checked(40, R.string.edge_volume_control_position_left, R.id.radio_button));
        assertFalse(checked(40, R.string.edge_volume_control_position_both, R.id.radio_button));
    }

    @Test
    public void recycledRowsBindTheirNewItem() {
        // The knuckle feature is enabled before the page opens; the adapter below is fed items
        // from several page types.
        SystemProperties.set("msc.feature.knuckle", "true");
        Activity activity = MotionScenesSettingsTest.launch(13, 0).get();
        ViewGroup parent = activity.findViewById(R.id.fragment_motion_scenes_setting_subheader);
        // The screenshot page's two switch rows: knuckle screenshot off, three-finger screenshot on.
        List items = MotionSettingsUtils.getMotionSceneItems(17, activity);
        items.addAll(MotionSettingsUtils.getMotionSceneItems(15, activity));
        ((MotionInfoBean) items.get(1)).setEnabled(true);
        MotionAdapter adapter = new MotionAdapter(items);
        List<Integer> changed = new ArrayList<>();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemCheckedChange(RecyclerView.ViewHolder holder, int position, boolean isChecked) {
                changed.add(position);
            }
        });
        // View type 2 is the switch row layout; one holder is bound twice, as RecyclerView does
        // when it reuses a view.
        RecyclerView.ViewHolder switchRow = adapter.onCreateViewHolder(parent, 2);
        adapter.onBindViewHolder(switchRow, 0);
        adapter.onBindViewHolder(switchRow, 1);
        // Rebinding must not report a checked change, or recycling would fire the listener and
        // write to the store.
        assertTrue(changed.isEmpty());

        // A letter row of the knuckle page, disabled while drawing is off, then the air swipe tutorial.
        adapter.setItems(MotionSettingsUtils.getMotionSceneItems(13, activity));
        RecyclerView.ViewHolder arrowRow = adapter.onCreateViewHolder(parent, 4);
        // The last knuckle item is a letter row, bound here while drawing is off.
        adapter.onBindViewHolder(arrowRow, adapter.getItemCount() - 1);
        assertFalse(arrowRow.itemView.findViewById(R.id.item_motion_ll).isEnabled());
        adapter.setItems(MotionSettingsUtils.getMotionSceneItems(30, activity));
        // Rebinding the same holder to an item of page type 30 has to enable the row again, so
        // binding always sets the enabled state afresh.
        adapter.onBindViewHolder(arrowRow, 1);
        assertTrue(arrowRow.itemView.findViewById(R.id.item_motion_ll).isEnabled());
    }
}
