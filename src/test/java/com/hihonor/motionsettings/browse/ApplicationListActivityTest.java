/*
 * Drives the app picker with Robolectric and checks its list, its search filter and the result it
 * returns. The launcher apps are planted in the shadow package manager, and the stored choice is
 * planted in Settings.System, before the activity is built. The rows are then read straight from
 * its allApps field. The first test covers listing, filtering and picking. The second checks that
 * a stored value or stored default holding only one field checks no row.
 */
package com.hihonor.motionsettings.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/**
 * The letter-gesture app picker, started as MotionSettingsUtils.startApplicationListActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationListActivityTest {
    /**
     * Registers a package with a plain non-localized label and gives the activity a MAIN/LAUNCHER
     * filter, so that launcher queries return it. The Camera app passes its package name as its
     * class name too.
     */
    private static void install(ShadowPackageManager spm, String pkg, String cls, CharSequence label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        spm.installPackage(pi);
        ComponentName component = new ComponentName(pkg, cls);
        spm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(component, filter);
    }

    /**
     * Matches on a title prefix rather than on equality, so rows whose title carries text after
     * the app name are still found, as the recommended Camera row is. Missing rows fail the test
     * at once instead of returning null.
     */
    private static AppItem row(List<AppItem> rows, String title) {
        for (AppItem item : rows) {
            if (item.getTitle().toString().startsWith(title)) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Three launcher apps are listed and the Notes pick is stored; then a mixed-case query narrows
     * the list to Clock, and clicking it returns Clock's package and class.
     */
    @Test
    public void listsLauncherApps_filtersByQuery_returnsThePick() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowPackageManager spm = shadowOf(ctx.getPackageManager());
        install(spm, "com.hihonor.camera", "com.hihonor.camera", "Camera");
        install(spm, "com.example.notes", "com.example.notes.Main", "Notes");
        // A launcher entry whose label is styled text, not a String
        ResolveInfo clock = new ResolveInfo();
        // Added through its ResolveInfo rather than through install, so its label can be a styled
        // SpannableString with a span over all five characters.
        clock.activityInfo = spm.addActivityIfNotPresent(new ComponentName("com.example.clock", "com.example.clock.Alarms"));
        clock.nonLocalizedLabel = new SpannableString("Clock");
        ((SpannableString) clock.nonLocalizedLabel).setSpan(new StyleSpan(1), 0, 5, 0);
        spm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), clock);
        // The stored choice for the letter-C key has two fields, package then class, split by a
        // semicolon; this is the value that makes the Notes row checked.
        Settings.System.putString(ctx.getContentResolver(), "persist.sys.fingerjoint.c",
                "com.example.notes;com.example.notes.Main");
        // The extras name the letter-C item, the title resource shown for it, and the motion type
        // the picker is opened for.
        Intent intent = new Intent(ctx, ApplicationListActivity.class)
                .putExtra("extra.key_id", "item_finger_joint_fling_letter_c_checkbox")
                .putExtra("extra.title_id", R.string.motion_wakeup_fling_letter_c)
                .putExtra("extra.motion_type", 3);
        // setup() runs create, start and resume, so the list is already built when allApps is
        // read.
        ApplicationListActivity activity = Robolectric.buildActivity(ApplicationListActivity.class, intent)
                .setup().get();

        List<AppItem> rows = activity.allApps;
        // "none", the three apps and this app's own launcher activity
        assertEquals(5, rows.size());
        // The fixed "none" row is always first, at index 0, ahead of the apps.
        assertEquals(activity.getString(R.string.motion_wakeup_suspensory_none), rows.get(0).getTitle());
        // The Camera row's title is the recommend string formatted around the label, not the bare
        // label.
        assertEquals(activity.getString(R.string.motion_wakeup_recommend, "Camera"),
                row(rows, "Camera").getTitle().toString());
        // Only the row whose package and class both match the stored value is checked, so Camera
        // stays unchecked and Notes is checked.
        assertFalse(row(rows, "Camera").isChecked());
        assertTrue(row(rows, "Notes").isChecked());

        // "cLo" matches only "Clock", so the filter ignores case; the list view's adapter then
        // holds that single row at position 0.
        activity.mSearchView.setQuery("cLo", false);
        assertEquals(1, activity.listView.getAdapter().getCount());
        // Clicking position 0 of the filtered adapter picks Clock, not the "none" row that sits at
        // index 0 of the full list.
        activity.listView.performItemClick(null, 0, 0);

        // A pick sets RESULT_OK and finishes at once, with no confirmation step.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The name comes back as a plain String equal to the text of the styled label.
        assertEquals("Clock", result.getStringExtra("extra.app.name"));
        assertEquals("com.example.clock", result.getStringExtra("extra.app.pakege"));
        assertEquals("com.example.clock.Alarms", result.getStringExtra("extra.app.class"));
    }

    /**
     * With a one-field stored value, a launch that carries the key id and a launch that lacks it
     * both check neither Notes nor the "none" row.
     */
    @Test
    public void withoutKeyOrWithOneFieldDefault_listsAppsWithNoRowChecked() {
        Context ctx = RuntimeEnvironment.getApplication();
        install(shadowOf(ctx.getPackageManager()), "com.example.notes", "com.example.notes.Main", "Notes");
        // The stored choice and the stored default each hold one field only.
        Settings.System.putString(ctx.getContentResolver(), "persist.sys.fingerjoint.c", "com.example.notes");
        // The default is stored with the same single field, so falling back to the default cannot
        // check a row either.
        MotionReporter.saveDefaultSetting(ctx, "persist.sys.fingerjoint.c", "com.example.notes");
        Intent noKey = new Intent(ctx, ApplicationListActivity.class).putExtra("extra.motion_type", 3);
        // Copies noKey, so this intent keeps the motion type and adds only the key id.
        Intent oneField = new Intent(noKey).putExtra("extra.key_id", "item_finger_joint_fling_letter_c_checkbox");
        for (Intent intent : new Intent[] {oneField, noKey}) {
            List<AppItem> rows = Robolectric.buildActivity(ApplicationListActivity.class, intent).setup().get().allApps;
            // Notes' package alone does not match its package-plus-class row.
            assertFalse(row(rows, "Notes").isChecked());
            assertFalse(rows.get(0).isChecked());
        }
    }
}
