/*
 * Checks the knuckle gestures about page. It must show its title in the action bar, and it must
 * finish when the home item is clicked.
 */
package com.hihonor.motionsettings.motionabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hihonor.motionservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The knuckle gestures about page: its page under the toolbar, and home going back.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerJointAboutsActivityTest {
    @Test
    public void showsPageUnderToolbar_homeFinishes() {
        FingerJointAboutsActivity activity = Robolectric.buildActivity(FingerJointAboutsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.finger_joint_about_title), activity.getActionBar().getTitle());
        // Clicking the home item through the shadow must finish the page.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
