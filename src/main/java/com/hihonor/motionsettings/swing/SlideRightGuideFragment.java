/*
 * Runs the slide-right gesture guide by overriding the stage hooks of SwingGuideBaseFragment.
 * startDemo shows a static background with animView hidden; onStartPractice and onReset show the
 * start-left animation on animView. onSuccessStartStudy shows the close button and a success
 * animation, and onSuspend hides both and animates the success background instead.
 */
package com.hihonor.motionsettings.swing;

import android.view.View;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;

/**
 * Spaced slide guide right Fragment
 *
 */
public class SlideRightGuideFragment extends SwingGuideBaseFragment {
    @Override
    String getStartKey() {
        return "start_left";
    }

    @Override
    protected int getGuideType() {
        MotionLog.i("SlideRightGuideFragment", "SlideRightGuideFragment");
        return 4;
    }

    @Override
    void startDemo() {
        MotionLog.i("SlideRightGuideFragment", "initSwingGuideBeforeStudy");
        setTitle(this.mContext.getString(R.string.swing_guide_slide_right_title));
        showSummary(this.mContext.getString(R.string.swing_guide_start_to_learn));
        // swing_slide_level_background_9 is the background used in every stage except onSuspend.
        this.animBgView.setImageResource(R.drawable.swing_slide_level_background_9);
        this.animView.setVisibility(View.GONE);
    }

    @Override
    void onRetry() {
        // The base retry handling runs first, then the error title is set.
        super.onRetry();
        showSingleTitle(this.mContext.getString(R.string.swing_guide_error_with_hand_left));
    }

    @Override
    void onStartPractice() {
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_left);
        startFrameAnimation(this.animView);
    }

    @Override
    void onReset() {
        MotionLog.i("SlideRightGuideFragment", "initSwingGuideStartStudy");
        // The title is formatted with 20 and 40; the start-left drawable is set before the
        // animation starts so it runs on those images.
        setTitle(this.mContext.getString(R.string.swing_guide_step_one_title, 20, 40));
        showSummary(this.mContext.getString(R.string.swing_guide_start_left_summary));
        this.animBgView.setImageResource(R.drawable.swing_slide_level_background_9);
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_left);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuccessStartStudy() {
        super.onSuccessStartStudy();
        MotionLog.i("SlideRightGuideFragment", "initSwingGuideSuccessStartStudy");
        this.closeButton.setVisibility(View.VISIBLE);
        setTitle(this.mContext.getString(R.string.swing_guide_spaced_slip_right_title));
        showSummary(this.mContext.getString(R.string.swing_guide_spaced_slip_right_summary));
        this.animBgView.setImageResource(R.drawable.swing_slide_level_background_9);
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.slide_guide_anim_right_suc);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuspend() {
        MotionLog.i("SlideRightGuideFragment", "initSwingGuideSuccessStudy");
        // INVISIBLE hides the button but keeps its layout space.
        this.closeButton.setVisibility(View.INVISIBLE);
        // animView is set to GONE and the animation moves to the background view, which now holds
        // the success background.
        this.animBgView.setImageResource(R.drawable.slide_guide_anim_right_suc_bg);
        this.animView.setVisibility(View.GONE);
        startFrameAnimation(this.animBgView);
    }
}
