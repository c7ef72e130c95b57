/*
 * Runs the air-gesture guide for each study type and feeds it recognition results as broadcasts.
 * Each broadcast carries the permission the guide's receiver expects. The main looper is then
 * idled so that the receiver, and any page change it schedules, take effect. The swing feature
 * properties are set before each test. The operator singleton is also cleared, so that each test's
 * guide talks to its own application context.
 */
package com.hihonor.motionsettings.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionDetectionOperator;
import com.hihonor.motionsettings.MotionSwingGuide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The air-gesture guide: pages per study type, moved on by recognition results the motion client
 * delivers (the service's broadcast), error texts, closing.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionSwingGuideTest {
    /**
     * The per-test application, used both to build intents and to send the recognition broadcasts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The operator is a process singleton holding the first (per-test) application context.
        ReflectionHelpers.setStaticField(MotionDetectionOperator.class, "mInstance", null);
        // The gesture list covers every gesture that the three study types walk through: 31, 33 to
        // 37.
        SystemProperties.set("msc.feature.swing", "true");
        SystemProperties.set("msc.feature.swing_gestures", "31,33,34,35,36,37");
    }

    private MotionSwingGuide start(int studyType) {
        Intent intent = new Intent(context, MotionSwingGuide.class).putExtra("swing_study_type", studyType);
        return Robolectric.buildActivity(MotionSwingGuide.class, intent).setup().get();
    }

    /**
     * Sends the recognition intent with the permission string, so that a receiver registered with
     * that permission gets it, then idles so the guide handles it before the next assertion.
     */
    private void deliver(int recoResult, int gesture) {
        context.sendBroadcast(new Intent("com.hihonor.action_MOTIONRECOGNITION")
                .putExtra("motion_type_recognition", 1600)
                .putExtra("motion_recognition_result", recoResult)
                .putExtra("motion_recognition_direction", gesture),
                "com.hihonor.motion.permission.MOTION_ACTION_RECOGNITION");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page now shown is whichever fragment sits in the guide's container.
     */
    private static Fragment page(MotionSwingGuide guide) {
        return guide.getSupportFragmentManager().findFragmentById(R.id.motion_swing_guide_container);
    }

    @Test
    public void eachStudyType_successResultsWalkItsPages_lastCloses() {
        // Each run holds the study type, its pages in order, and the gesture that completes each
        // page; type 3 needs gesture 37 twice, once for the page and once for its replay.
        Object[][] runs = {
            {1, new Class<?>[] {SlideDownGuideFragment.class, SlideUpGuideFragment.class,
                SlideRightGuideFragment.class, SlideLeftGuideFragment.class}, new int[] {34, 33, 35, 36}},
            {2, new Class<?>[] {GrabGuideFragment.class}, new int[] {31}},
            {3, new Class<?>[] {PressureGuideFragment.class, PressureGuideReplayFragment.class}, new int[] {37, 37}},
        };
        for (Object[] run : runs) {
            MotionSwingGuide guide = start((Integer) run[0]);
            Class<?>[] pages = (Class<?>[]) run[1];
            for (int i = 0; i < pages.length; i++) {
                assertEquals(pages[i], page(guide).getClass());
                assertFalse(guide.isFinishing());
                // Result 2 is the success result, sent with the gesture the current page expects.
                deliver(2, ((int[]) run[2])[i]);
                // The next page is posted with a delay, so the looper is advanced three seconds
                // before the next page is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            // A success on the last page finishes the guide instead of moving to another page.
            assertTrue(guide.isFinishing());
        }
        // Searches every broadcast sent during the test for the disable_swing_show action and
        // checks that it is addressed only to the System UI package.
        Intent hide = shadowOf((android.app.Application) context).getBroadcastIntents().stream()
                .filter(each -> "com.hihonor.android.action.disable_swing_show".equals(each.getAction()))
                .findFirst().get();
        assertEquals("com.android.systemui", hide.getPackage());
    }

    @Test
    public void startResult_showsGestureStep_errorAndWrongGestureShowTexts_closeButtonCloses() {
        // Study type 2 has the single grab page, so the fragment's view stays the same across all
        // the deliveries below.
        MotionSwingGuide guide = start(2);
        View view = page(guide).getView();
        // Result 1 is the start result: the page switches to its gesture step title and shows the
        // tips.
        deliver(1, 31);
        assertEquals(guide.getString(R.string.swing_guide_grab_screen_capture_title),
                ((TextView) view.findViewById(R.id.swing_guide_title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.swing_guide_tips).getVisibility());

        // An error result shows the hand-move-back text in the single title view.
        deliver(10001, 31);
        TextView single = view.findViewById(R.id.swing_guide_single_title);
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals(guide.getString(R.string.swing_guide_error_with_hand_move_back), single.getText().toString());
        deliver(2, 33); // another gesture than this page's: retry with the page's hint
        assertEquals(guide.getString(R.string.swing_guide_error_with_hand_up), single.getText().toString());

        // The close button finishes the guide from any step.
        view.findViewById(R.id.ges_close_btn).performClick();
        assertTrue(guide.isFinishing());
    }
}
