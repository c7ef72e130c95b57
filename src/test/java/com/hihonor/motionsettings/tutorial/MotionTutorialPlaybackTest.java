/*
 * Builds a MotionFrameAnimation and a MotionVideoPlayer directly, without the activity, to check
 * two cases: an animation with a single frame shows that frame when started, and a video still
 * plays when no cover frame can be taken from it.
 */
package com.hihonor.motionsettings.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.hihonor.motionservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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
        // One frame with a 500 ms duration; start(0) must show it right away, with no later frame
        // to switch to.
        MotionFrameAnimation animation = new MotionFrameAnimation(context, view,
                new int[] {R.drawable.motion_tutorial_frame_1}, new int[] {500}, true);
        animation.start(0);
        assertEquals(R.drawable.motion_tutorial_frame_1, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void videoWithoutCoverPlaysWhenNoFrameCanBeTaken() {
        // Gives every source a one-second duration so the shadow player can be prepared and
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.motion_tutorial_quick_call_res;
        // Makes the metadata retriever throw for this exact resource URI, so taking a cover frame
        // fails.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(context, Uri.parse(uri)),
                new IllegalArgumentException("could not access " + uri));
        MotionVideoPlayer player = new MotionVideoPlayer(context, new MotionTextureView(context),
                new ImageView(context), 1000);
        // The second argument is null; playback must still begin after the frame capture fails.
        player.loadUriVideo(uri, null);
        player.start();
        assertTrue(player.mediaPlayer.isPlaying());
    }
}
