/*
 * Opens the edge-volume prompt activity for each of its three actions and presses its dialog
 * buttons. The helpers store the current activity in a field, so the assertions after a click read
 * the instance behind that dialog. The plain action and the two timer actions differ in their
 * description text, in the value left in Settings.Secure, and in the tutorial the positive button
 * starts.
 */
package com.hihonor.motionsettings.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.tutorial.MotionScenesSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The edge-volume prompt for each of its three actions.
 */
@RunWith(RobolectricTestRunner.class)
public class RingAdjustVolumeInfoTest {
    /**
     * Base action; the timer variants append "_TIMER1" or "_TIMER2".
     */
    private static final String ACTION = "com.hihonor.motionservice.action.RING_ADJUST_VOLUME";

    /**
     * Replaced on every open(), so assertions refer to the last prompt opened.
     */
    private RingAdjustVolumeInfo activity;

    /**
     * Idling the main looper runs the work the click posts, such as finishing or starting the
     * tutorial, before the test asserts.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialog is shown during setup(), so the latest shadow dialog is this activity's prompt.
     */
    private AlertDialog open(String action) {
        activity = Robolectric.buildActivity(RingAdjustVolumeInfo.class, new Intent(action)).setup().get();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachActionShowsItsPrompt_positiveOpensTheTutorial() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        AlertDialog plain = open(ACTION);
        assertEquals(activity.getString(R.string.ring_adjust_dialog_desc),
                ((TextView) plain.findViewById(R.id.ring_adjust_dialog_desp)).getText().toString());
        // The plain action leaves the times key unset, so the -1 default comes back.
        assertEquals(-1, Settings.Secure.getInt(cr, "key_ring_adjust_volume_times", -1));
        click(plain, DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MotionScenesSettings.class.getName(), started.getComponent().getClassName());
        assertEquals(40, started.getIntExtra("motion_tutorial_type", 0));
        assertTrue(activity.isFinishing());

        // Each timer action shows its own description, writes 1 to the times key and, on positive,
        // opens the external volume tutorial instead of the in-app one.
        int[] descs = {R.string.edge_volume_control_double_click_desc1, R.string.edge_volume_control_double_click_desc2};
        for (int i = 0; i < 2; i++) {
            AlertDialog timer = open(ACTION + "_TIMER" + (i + 1));
            assertEquals(activity.getString(descs[i]),
                    ((TextView) timer.findViewById(R.id.ring_adjust_dialog_desp)).getText().toString());
            assertEquals(1, Settings.Secure.getInt(cr, "key_ring_adjust_volume_times", -1));
            click(timer, DialogInterface.BUTTON_POSITIVE);
            assertEquals("com.hihonor.android.extdisplay.sidebars.activity.VolumeAdjustmentTutorialMainActivity",
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cancelClosesWithoutTutorial() {
        AlertDialog dialog = open(ACTION);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // The negative button finishes the activity without starting anything.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
