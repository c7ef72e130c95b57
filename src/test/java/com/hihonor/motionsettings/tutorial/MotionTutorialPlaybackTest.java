package com.hihonor.motionsettings.tutorial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.hihonor.motionservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tutorial page's frame animation and video player, built the way MotionTutorialAdapter builds
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionTutorialPlaybackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void singleFrameAnimationShowsItsFrame() {
        ImageView view = new ImageView(context);
        MotionFrameAnimation animation = new MotionFrameAnimation(context, view,
                new int[] {R.drawable.motion_tutorial_frame_1}, new int[] {500}, true);
        animation.start(0);
        assertEquals(R.drawable.motion_tutorial_frame_1, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
