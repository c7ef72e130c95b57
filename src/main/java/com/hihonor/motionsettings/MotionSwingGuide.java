/*
 * Runs a step-by-step swing gesture tutorial. The study type from the launching intent picks which
 * guide fragments to queue, filtered by device feature checks, and they are shown one at a time in
 * the container. Each fragment reports back through SwingGuideListener. On success, a black mask
 * fades in and out while a delayed message goes to SwingGuideHandler; once the queue is used up,
 * the activity finishes. While in the foreground it asks System UI to disable its swing display,
 * and on pause it asks System UI to enable it again.
 */
package com.hihonor.motionsettings;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.swing.GrabGuideFragment;
import com.hihonor.motionsettings.swing.PressureGuideFragment;
import com.hihonor.motionsettings.swing.PressureGuideReplayFragment;
import com.hihonor.motionsettings.swing.SlideDownGuideFragment;
import com.hihonor.motionsettings.swing.SlideLeftGuideFragment;
import com.hihonor.motionsettings.swing.SlideRightGuideFragment;
import com.hihonor.motionsettings.swing.SlideUpGuideFragment;
import com.hihonor.motionsettings.swing.SwingGuideBaseFragment;
import com.hihonor.motionsettings.swing.SwingGuideListener;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.secure.android.common.intent.SafeIntent;

import feature.DeviceCapability;

import java.util.ArrayList;
import java.util.List;

public class MotionSwingGuide extends FragmentActivity implements SwingGuideListener {

    /**
     * Set once in onCreate from the intent; -1 means the extra was missing, and the activity
     * finishes.
     */
    private int swingStudyType = -1;

    /**
     * Queue of guides in display order, filled only in onCreate and walked by swingStudyIndex.
     */
    private List<SwingGuideBaseFragment> guideFragments = new ArrayList<>();

    private SwingGuideHandler mHandler = new SwingGuideHandler(this);

    ImageView maskView;

    /**
     * Index of the next fragment to show, not the current one: showNextFragment increments it
     * after each commit, so while the first guide is on screen it is 1.
     */
    private int swingStudyIndex = 0;

    @Override
    public void onGuideSuccess() {
        // Because the index already points past the shown fragment, this is true when the last
        // queued guide succeeds. For example, with two guides, the first success sees index 1 and
        // continues, and the second sees 2 and finishes.
        if (swingStudyIndex >= guideFragments.size()) {
            MotionLog.e("MotionSwingGuide", "no fragment to next, study end");
            MotionUtils.finishActivity(this);
            return;
        }

        // Timeline from start: the mask fades in from 500 to 1000 ms, then fades out from 1000 to
        // 1500 ms. Playing both together with these start delays gives that sequence, and the
        // handler message sent below at 1000 ms lands when the mask is fully opaque.
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0.0f, 1f);
        fadeInAnimator.setDuration(500);
        fadeInAnimator.setStartDelay(500);
        fadeInAnimator
                .setInterpolator(
                        AnimationUtils.loadInterpolator(this, R.anim.ges_cubic_bezier_interpolator_type_33_33));
        fadeInAnimator.addListener(new GuideStartListener(this));

        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0.0f);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.setStartDelay(1000);
        fadeOutAnimator
                .setInterpolator(
                        AnimationUtils.loadInterpolator(this, R.anim.ges_cubic_bezier_interpolator_type_33_33));
        fadeOutAnimator.addListener(new SwingGuideAnimationListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeInAnimator, fadeOutAnimator);
        animatorSet.start();

        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        MotionSettingsUtils.setWindowCutoutMode(window);
        // Hides the navigation bar and lays content out under the system bars. Immersive sticky
        // lets a swipe show the bars briefly without clearing these flags.
        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.setStatusBarColor(Color.TRANSPARENT);

        Intent intent = getIntent();
        if (intent == null) {
            MotionLog.e("MotionSwingGuide", "intent is null so finish");
            MotionUtils.finishActivity(this);
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        swingStudyType = safeIntent.getIntExtra("swing_study_type", -1);
        if (swingStudyType == -1) {
            MotionLog.e("MotionSwingGuide", "swingStudyType is unknown, so finish");
            MotionUtils.finishActivity(this);
            return;
        }

        setContentView(R.layout.motion_swing_guide_layout);
        maskView = findViewById(R.id.swing_guide_mask);
        maskView.setImageDrawable(new ColorDrawable(Color.BLACK));
        // A high Z keeps the mask drawn above the guide container. It starts invisible, and the
        // fade animators in onGuideSuccess change only its alpha, not its visibility.
        maskView.setZ(2000);
        maskView.setVisibility(View.INVISIBLE);

        // study type: 1 = slide gestures, 2 = grab, 3 = pressure
        switch (swingStudyType) {
            case 1:
                // Within a type, guides are queued in this fixed order, and a guide is skipped
                // when its feature check fails. The queue can therefore be shorter than this list,
                // or empty.
                if (DeviceCapability.isFeatureSupported(34)) {
                    SwingGuideBaseFragment slideDownGuideFragment = new SlideDownGuideFragment();
                    slideDownGuideFragment.setSwingGuideListener(this);
                    guideFragments.add(slideDownGuideFragment);
                }
                if (DeviceCapability.isFeatureSupported(33)) {
                    SwingGuideBaseFragment slideUpGuideFragment = new SlideUpGuideFragment();
                    slideUpGuideFragment.setSwingGuideListener(this);
                    guideFragments.add(slideUpGuideFragment);
                }
                if (DeviceCapability.isFeatureSupported(35)) {
                    SwingGuideBaseFragment slideRightGuideFragment = new SlideRightGuideFragment();
                    slideRightGuideFragment.setSwingGuideListener(this);
                    guideFragments.add(slideRightGuideFragment);
                }
                if (DeviceCapability.isFeatureSupported(36)) {
                    SwingGuideBaseFragment slideLeftGuideFragment = new SlideLeftGuideFragment();
                    slideLeftGuideFragment.setSwingGuideListener(this);
                    guideFragments.add(slideLeftGuideFragment);
                }
                break;
            case 2:
                if (DeviceCapability.isFeatureSupported(31)) {
                    SwingGuideBaseFragment grabGuideFragment = new GrabGuideFragment();
                    grabGuideFragment.setSwingGuideListener(this);
                    guideFragments.add(grabGuideFragment);
                }
                break;
            case 3:
                if (DeviceCapability.isFeatureSupported(37)) {
                    SwingGuideBaseFragment pressureGuideFragment = new PressureGuideFragment();
                    pressureGuideFragment.setSwingGuideListener(this);
                    guideFragments.add(pressureGuideFragment);
                }
                // Both pressure guides depend on the same feature check, so they are queued
                // together or not at all.
                if (DeviceCapability.isFeatureSupported(37)) {
                    SwingGuideBaseFragment secondPressureGuideFragment = new PressureGuideReplayFragment();
                    secondPressureGuideFragment.setSwingGuideListener(this);
                    guideFragments.add(secondPressureGuideFragment);
                }
                break;
            // An unknown type other than -1 queues nothing and ends in the empty-queue check
            // below, which finishes the activity.
            default:
                break;
        }

        if (guideFragments.isEmpty()) {
            MotionLog.e("MotionSwingGuide", "swing guide fragment is empty. so return");
            MotionUtils.finishActivity(this);
            return;
        }
        showNextFragment();
    }

    final void showNextFragment() {
        MotionLog.e("MotionSwingGuide", "nextSwingGuideFragment : swingStudyIndex = " + swingStudyIndex);
        // Past the end, this only logs and returns; it does not finish the activity.
        if (swingStudyIndex >= guideFragments.size()) {
            MotionLog.e("MotionSwingGuide", "no fragment to next");
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.motion_swing_guide_container, guideFragments.get(swingStudyIndex));
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, for example when triggered from a delayed message. The change may then be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();

        swingStudyIndex++;
    }

    private void sendSystemUiBroadcast(String action) {
        String systemUiPkg = "com.android.systemui";
        Intent intent = new Intent();
        intent.setAction(action).setPackage(systemUiPkg);
        try {
            // The package was set on the intent, so only System UI receives it. Any exception is
            // logged and swallowed, so a failed send never crashes the lifecycle callbacks.
            sendBroadcast(intent);
        } catch (Exception e) {
            MotionLog.e("MotionSwingGuide", "sendBroadcast Failed !");
        }
    }

    @Override
    public void onCloseClick() {
        MotionLog.i("MotionSwingGuide", "swing guide close button has been click");
        MotionUtils.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MotionLog.i("MotionSwingGuide", "The Activity is onPause !");
        // Asks System UI to enable its swing display whenever this screen leaves the foreground,
        // matching the disable request sent in onResume.
        sendSystemUiBroadcast("com.hihonor.android.action.enable_swing_show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MotionLog.i("MotionSwingGuide", "The Activity is onResume !");
        sendSystemUiBroadcast("com.hihonor.android.action.disable_swing_show");
    }
}
