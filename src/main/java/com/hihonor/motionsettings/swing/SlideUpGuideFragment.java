/*
 * Runs the slide-up gesture guide by overriding the stage hooks of SwingGuideBaseFragment. Each
 * hook updates the title, summary, the background view and the foreground animation view of the
 * base class. In the success stage the close button appears, and in onSuspend it is hidden while
 * the success background animates alone.
 */
package com.hihonor.motionsettings.swing;

import android.view.View;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;

/**
 * Spaced slide guide up Fragment.
 *
 */
public class SlideUpGuideFragment extends SwingGuideBaseFragment {
    @Override
    String getStartKey() {
        return "start_down";
    }

    @Override
    protected int getGuideType() {
        MotionLog.i("SlideUpGuideFragment", "SlideUpGuideFragment");
        return 1;
    }

    @Override
    void startDemo() {
        MotionLog.i("SlideUpGuideFragment", "initSwingGuideBeforeStudy");
        setTitle(this.mContext.getString(R.string.swing_guide_slide_up_title));
        showSummary(this.mContext.getString(R.string.swing_guide_start_to_learn));
        // animView is hidden in this demo stage; onStartPractice makes it visible again before
        // animating.
        this.animBgView.setImageResource(R.drawable.swing_slide_background_9);
        this.animView.setVisibility(View.GONE);
    }

    @Override
    void onRetry() {
        super.onRetry();
        showSingleTitle(this.mContext.getString(R.string.swing_guide_error_with_hand_down));
    }

    @Override
    void onStartPractice() {
        // Made visible before its drawable is set and the frame animation starts.
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_up);
        startFrameAnimation(this.animView);
    }

    @Override
    void onReset() {
        MotionLog.i("SlideUpGuideFragment", "initSwingGuideStartStudy");
        // The title is formatted with 20 and 40 as arguments; swing_slide_background_9 stays the
        // background for this and the success stage.
        setTitle(this.mContext.getString(R.string.swing_guide_step_one_title, 20, 40));
        showSummary(this.mContext.getString(R.string.swing_guide_start_down_summary));
        this.animBgView.setImageResource(R.drawable.swing_slide_background_9);
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_up);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuccessStartStudy() {
        super.onSuccessStartStudy();
        MotionLog.i("SlideUpGuideFragment", "initSwingGuideSuccessStartStudy");
        // The base handling has already run, so the close button, texts and success animation set
        // here come after it.
        this.closeButton.setVisibility(View.VISIBLE);
        setTitle(this.mContext.getString(R.string.swing_guide_spaced_slip_up_title));
        showSummary(this.mContext.getString(R.string.swing_guide_spaced_slip_up_summary));
        this.animBgView.setImageResource(R.drawable.swing_slide_background_9);
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.slide_guide_anim_up_suc);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuspend() {
        MotionLog.i("SlideUpGuideFragment", "initSwingGuideSuccessStudy");
        // INVISIBLE hides the button but keeps its layout space.
        this.closeButton.setVisibility(View.INVISIBLE);
        // The success background replaces the static one and is animated directly, because
        // animView is GONE.
        this.animBgView.setImageResource(R.drawable.slide_guide_anim_up_suc_bg);
        this.animView.setVisibility(View.GONE);
        startFrameAnimation(this.animBgView);
    }
}
