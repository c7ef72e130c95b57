/*
 * Runs the slide-down gesture guide by overriding the stage hooks of SwingGuideBaseFragment. Each
 * hook sets the title, summary, background image and foreground frame animation for one stage,
 * using the base class's shared fields mContext, animView, animBgView and closeButton. onRetry and
 * onSuccessStartStudy call the base implementation before changing any views, so their settings
 * are applied after the base's.
 */
package com.hihonor.motionsettings.swing;

import android.view.View;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;

/**
 * Spaced slide guide down Fragment.
 *
 */
public class SlideDownGuideFragment extends SwingGuideBaseFragment {
    @Override
    String getStartKey() {
        return "start_up";
    }

    @Override
    protected int getGuideType() {
        MotionLog.i("SlideDownGuideFragment", "SlideDownGuideFragment");
        return 2;
    }

    @Override
    void startDemo() {
        MotionLog.i("SlideDownGuideFragment", "initSwingGuideBeforeStudy");
        setTitle(this.mContext.getString(R.string.swing_guide_slide_down_title));
        showSummary(this.mContext.getString(R.string.swing_guide_start_to_learn));
        // Hidden, so the demo shows only the background until practice starts.
        this.animView.setVisibility(View.GONE);
        this.animBgView.setImageResource(R.drawable.swing_slide_background_1);
    }

    @Override
    void onRetry() {
        super.onRetry();
        showSingleTitle(this.mContext.getString(R.string.swing_guide_error_with_hand_up));
    }

    @Override
    void onStartPractice() {
        // Made visible before the frame animation starts on it.
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        startFrameAnimation(this.animView);
    }

    @Override
    void onReset() {
        MotionLog.i("SlideDownGuideFragment", "initSwingGuideStartStudy");
        // The step-one title is formatted with the arguments 20 and 40. The drawable is set before
        // startFrameAnimation so the animation runs on the start-down images.
        setTitle(this.mContext.getString(R.string.swing_guide_step_one_title, 20, 40));
        showSummary(this.mContext.getString(R.string.swing_guide_start_up_summary));
        this.animBgView.setImageResource(R.drawable.swing_slide_background_1);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        this.animView.setVisibility(View.VISIBLE);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuccessStartStudy() {
        super.onSuccessStartStudy();
        MotionLog.i("SlideDownGuideFragment", "initSwingGuideSuccessStartStudy");
        // This close button is set back to INVISIBLE in onSuspend.
        this.closeButton.setVisibility(View.VISIBLE);
        setTitle(this.mContext.getString(R.string.swing_guide_spaced_slip_down_title));
        showSummary(this.mContext.getString(R.string.swing_guide_spaced_slip_down_summary));
        this.animBgView.setImageResource(R.drawable.swing_slide_background_1);
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.slide_guide_anim_down_suc);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuspend() {
        MotionLog.i("SlideDownGuideFragment", "initSwingGuideSuccessStudy");
        // INVISIBLE hides the button but keeps its layout space.
        this.closeButton.setVisibility(View.INVISIBLE);
        this.animBgView.setImageResource(R.drawable.slide_guide_anim_down_suc_bg);
        this.animView.setVisibility(View.GONE);
        startFrameAnimation(this.animBgView);
    }
}
