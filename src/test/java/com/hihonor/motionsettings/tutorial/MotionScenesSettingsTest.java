/*
 * Robolectric tests that start MotionScenesSettings with a tutorial type (a group) and a motion id
 * (a page). They check the pages, dots and titles each group shows, the page order under a
 * right-to-left locale, the help and home menu items, which page plays, and the three entry
 * activities that forward to this screen. setUp fixes media durations, makes Lottie parse
 * synchronously and sets the feature properties before every launch. launch() drains the main
 * looper after setup, so posted page work has run before any assertion. pages() returns the
 * pager's children sorted by their left edge, so index 0 is always the leftmost page on screen.
 */
package com.hihonor.motionsettings.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The tutorial screen launched with its extras: pages, dots and texts per group, right-to-left
 * order, help and home, playback of the selected page, and the three entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionScenesSettingsTest {
    /**
     * Gives each test a fresh directory that is deleted afterwards;
     * configVideoFrameAnimationAndStillImage points the config policy property at it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Read when the test instance is created, before any test changes the process-wide default
     * locale.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @Before
    public void setUp() {
        // The host's media service: every video source plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Lottie parses its json on the calling thread, so a page's animation is ready at once.
        LottieTask.EXECUTOR = Runnable::run;
        // These properties are set before each launch so the screen reads them while it is
        // created.
        SystemProperties.set("msc.feature.knuckle", "true");
        SystemProperties.set("msc.feature.swing", "true");
        // Every page id the type 30 and type 20 launches expect below (33, 34, 35, 36 and 38) is
        // in this list; 37 is not.
        SystemProperties.set("msc.feature.swing_gestures", "33,34,35,36,38");
    }

    @After
    public void tearDown() {
        // rightToLeftMirrorsThePages switches the default to Arabic, and without this restore
        // later tests would also run right-to-left.
        Locale.setDefault(defaultLocale);
    }

    /**
     * page is a motion id, not a pager index: launch(17, 53) selects item 1 because 53 sits at
     * index 1 of [51, 53, 52].
     */
    static ActivityController<MotionScenesSettings> launch(int type, int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotionScenesSettings.class)
                .putExtra("motion_tutorial_type", type).putExtra("motion_type", page);
        ActivityController<MotionScenesSettings> controller =
                Robolectric.buildActivity(MotionScenesSettings.class, intent).setup();
        // setup() only runs the lifecycle, so messages the activity posts (page layout, playback
        // start) run only after this idle.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The pager's page views, left to right on screen. */
    private static List<View> pages(MotionScenesSettings activity) {
        ViewGroup pager = activity.findViewById(R.id.tutorial_anim);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // Pager children need not be in screen order, and under a right-to-left locale the order
        // is mirrored, so sorting by left edge makes index 0 the leftmost page.
        pages.sort(Comparator.comparingInt(View::getLeft));
        return pages;
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.tutorial_title)).getText().toString();
    }

    @Test
    public void groupsShowTheirPagesDotsAndTexts() {
        MotionScenesSettings knuckle = launch(17, 53).get();
        // The group's page order is not the order of the ids: 53 comes between 51 and 52.
        assertEquals(Arrays.asList(51, 53, 52), knuckle.mMotionTypes);
        assertEquals(knuckle.getString(MotionUtils.getMotionTitleResId(17, knuckle)), knuckle.getActionBar().getTitle());
        assertEquals(knuckle.getString(R.string.motion_finger_screen_shot_part), title(pages(knuckle).get(1)));
        // Item 1 is selected because the requested id 53 is at index 1.
        assertEquals(1, ((HnViewPager) knuckle.findViewById(R.id.tutorial_anim)).getCurrentItem());
        assertEquals(View.VISIBLE, knuckle.findViewById(R.id.pager_spots_view).getVisibility());
        assertEquals(knuckle.getString(R.string.motion_finger_screen_shot_all), title(pages(knuckle).get(0)));

        // Type 30 is ordered 34, 33, 35, 36, so launching with page 0 still opens the first page,
        // 34.
        assertEquals(Arrays.asList(34, 33, 35, 36), launch(30, 0).get().mMotionTypes);
        assertEquals(Arrays.asList(41, 42), launch(40, 0).get().mMotionTypes);
        MotionScenesSettings wakeUp = launch(20, 0).get();
        assertEquals(Arrays.asList(38), wakeUp.mMotionTypes);
        // A group with a single page hides the dots.
        assertEquals(View.GONE, wakeUp.findViewById(R.id.pager_spots_view).getVisibility());
    }

    @Test
    public void rightToLeftMirrorsThePages() {
        // Arabic is a right-to-left locale, and the screen reads the default when it is created.
        Locale.setDefault(new Locale("ar"));
        MotionScenesSettings activity = launch(17, 53).get();
        // The selected index stays at 1 while the pages are laid out mirrored: the scroll page is
        // leftmost and the "all" page rightmost.
        assertEquals(1, ((HnViewPager) activity.findViewById(R.id.tutorial_anim)).getCurrentItem());
        List<View> pages = pages(activity);
        assertEquals(activity.getString(R.string.motion_finger_screen_shot_scroll), title(pages.get(0)));
        assertEquals(activity.getString(R.string.motion_finger_screen_shot_all), title(pages.get(2)));
    }

    @Test
    public void helpOpensTheTipsPageAndHomeLeaves() {
        MotionScenesSettings activity = launch(30, 0).get();
        // The help item starts the tips activity for a fixed feature id and leaves this screen
        // open.
        shadowOf(activity).clickMenuItem(R.id.menu_help);
        Intent tips = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.hihonor.android.tips.ACTION_VIEW_FEATURE", tips.getAction());
        assertEquals("com.hihonor.tips", tips.getPackage());
        assertEquals("SF-10044744_f102", tips.getStringExtra("featureId"));
        assertFalse(activity.isFinishing());
        // Home finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectedPagePlaysOthersPauseAndLeavingReleases() {
        MotionScenesSettings ring = launch(40, 0).get();
        List<View> ringPages = pages(ring);
        LottieAnimationView first = ringPages.get(0).findViewById(R.id.ring_lottie_anim_view);
        LottieAnimationView second = ringPages.get(1).findViewById(R.id.ring_lottie_anim_view);
        // At launch only the selected first page's Lottie has advanced; the second page is still
        // at progress 0.
        assertTrue(first.getProgress() > 0);
        assertEquals(0f, second.getProgress(), 0f);
        ((HnViewPager) ring.findViewById(R.id.tutorial_anim)).setCurrentItem(1);
        assertTrue(second.isAnimating());
        assertFalse(first.isAnimating());
        // After the switch the first animation is paused. Five seconds of looper time leave its
        // progress unchanged, which shows it was paused and not just slowed.
        float pausedAt = first.getProgress();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(pausedAt, first.getProgress(), 0f);

        ActivityController<MotionScenesSettings> controller = launch(17, 0);
        // The adapter's private map holds one player per motion id, read by reflection.
        Map<Integer, MotionVideoPlayer> players = ReflectionHelpers.getField(controller.get().mAdapter, "videoPlayers");
        assertTrue(players.get(51).mediaPlayer.isPlaying());
        ImageView cover = pages(controller.get()).get(0).findViewById(R.id.pre_image_view);
        // The first page's cover image comes from this drawable resource.
        assertEquals(R.drawable.motion_tutorial_screen_shot_double_bg, shadowOf(cover.getDrawable()).getCreatedFromResId());
        assertFalse(players.get(52).mediaPlayer.isPlaying());
        ((HnViewPager) controller.get().findViewById(R.id.tutorial_anim)).setCurrentItem(2);
        // Page-change callbacks are posted, so the idle lets them pause 51 and start 52.
        ShadowLooper.idleMainLooper();
        assertFalse(players.get(51).mediaPlayer.isPlaying());
        assertTrue(players.get(52).mediaPlayer.isPlaying());
        // Destroying the activity releases the players, which leaves each mediaPlayer field null.
        controller.pause().stop().destroy();
        assertNull(players.get(52).mediaPlayer);
    }

    @Test
    public void configVideoFrameAnimationAndStillImage() throws Exception {
        // This builds "motionsettings/tutorial" under the temp root with an empty video file and
        // makes that root the policy directory property, so the screen finds a config video for
        // one page.
        File tutorials = new File(temp.getRoot(), "motionsettings/tutorial");
        assertTrue(tutorials.mkdirs());
        assertTrue(new File(tutorials, "space_motion_spaced_sliding_down.mp4").createNewFile());
        SystemProperties.set("hn.cfg.policy.dirs", temp.getRoot().getPath());
        MotionScenesSettings swing = launch(30, 0).get();
        Map<Integer, MotionVideoPlayer> players = ReflectionHelpers.getField(swing.mAdapter, "videoPlayers");
        // Only page 34 gets a player; page 33 has none and shows a still drawable in its preview
        // image instead.
        assertTrue(players.get(34).mediaPlayer.isPlaying());
        assertNull(players.get(33));
        ImageView still = pages(swing).get(1).findViewById(R.id.pre_image_view);
        assertEquals(View.VISIBLE, still.getVisibility());
        assertEquals(R.drawable.space_motion_spaced_sliding_up_down, shadowOf(still.getDrawable()).getCreatedFromResId());

        // Type 3 shows a frame animation: frame 1 at first, and after 500 ms of looper time frame
        // 2.
        ImageView frames = pages(launch(3, 0).get()).get(0).findViewById(R.id.pre_image_view);
        assertEquals(R.drawable.motion_tutorial_frame_1, shadowOf(frames.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.motion_tutorial_frame_2, shadowOf(frames.getDrawable()).getCreatedFromResId());
    }

    /**
     * The entry activity must finish at once and start MotionScenesSettings; the forwarded intent
     * is returned so its extras can be checked.
     */
    private static Intent forwarded(Class<? extends Activity> entry, Intent intent) {
        Activity activity = Robolectric.buildActivity(entry, intent).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MotionScenesSettings.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void entriesOpenTheirPage() {
        // The settings entry always forwards type 40.
        assertEquals(40, forwarded(MotionScenesSettingsForSettings.class, new Intent())
                .getIntExtra("motion_tutorial_type", 0));
        // actions and types are parallel: each action suffix forwards the type at the same index,
        // for example SWING_SPACED_PRESSURE to 37.
        String[] actions = {"SWING_GRAB_SCREEN", "SWING_SPACED_SLIDING", "SWING_SPACED_PRESSURE"};
        int[] types = {31, 30, 37};
        for (int i = 0; i < 3; i++) {
            Intent tips = new Intent("com.hihonor.motionservice.action." + actions[i]);
            assertEquals(types[i], forwarded(MotionScenesSettingsForTips.class, tips)
                    .getIntExtra("motion_tutorial_type", 0));
        }
        // The search entry parses the "35" key into motion_type 35 and forwards it in group 30.
        Intent search = forwarded(MotionScenesSettingsJumpForSettings.class,
                new Intent().putExtra("extra_setting_key", "35"));
        assertEquals(30, search.getIntExtra("motion_tutorial_type", 0));
        assertEquals(35, search.getIntExtra("motion_type", 0));
        // An unknown action finishes the tips entry without starting anything.
        Activity unknown = Robolectric.buildActivity(MotionScenesSettingsForTips.class, new Intent("other")).setup().get();
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
        // Relaunching with the forwarded intent opens item 2, because 35 is at index 2 of [34, 33,
        // 35, 36].
        MotionScenesSettings opened = Robolectric.buildActivity(MotionScenesSettings.class, search).setup().get();
        assertEquals(2, ((HnViewPager) opened.findViewById(R.id.tutorial_anim)).getCurrentItem());
    }
}
