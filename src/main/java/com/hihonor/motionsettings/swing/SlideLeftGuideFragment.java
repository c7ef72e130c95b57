/*
 * Runs the slide-left gesture guide through the same stage hooks of SwingGuideBaseFragment as the
 * other slide guides. Each hook fills the title, summary and images of the shared views and starts
 * a frame animation. The level background used in startDemo, onReset and onSuccessStartStudy is
 * swing_slide_level_background_1, and onSuspend swaps in a success background.
 */
package com.hihonor.motionsettings.swing;

import android.view.View;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;

/**
 * Spaced slide guide left Fragment.
 *
 */
public class SlideLeftGuideFragment extends SwingGuideBaseFragment {
    @Override
    String getStartKey() {
        return "start_right";
    }

    @Override
    protected int getGuideType() {
        MotionLog.i("SlideLeftGuideFragment", "SlideLeftGuideFragment");
        return 3;
    }

    @Override
    void startDemo() {
        MotionLog.i("SlideLeftGuideFragment", "initSwingGuideBeforeStudy");
        setTitle(this.mContext.getString(R.string.swing_guide_slide_left_title));
        showSummary(this.mContext.getString(R.string.swing_guide_start_to_learn));
        this.animBgView.setImageResource(R.drawable.swing_slide_level_background_1);
        this.animView.setVisibility(View.GONE);
    }

    @Override
    void onRetry() {
        // The log comes before the base call here; the error title is still set only after the
        // base retry handling.
        MotionLog.i("SlideLeftGuideFragment", "initSwingGuideErrorText");
        super.onRetry();
        showSingleTitle(this.mContext.getString(R.string.swing_guide_error_with_hand_right));
    }

    @Override
    void onStartPractice() {
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_right);
        startFrameAnimation(this.animView);
    }

    @Override
    void onReset() {
        MotionLog.i("SlideLeftGuideFragment", "initSwingGuideStartStudy");
        // Same step-one title with 20 and 40 as format arguments; the start-right drawable is
        // loaded before the animation starts on animView.
        setTitle(this.mContext.getString(R.string.swing_guide_step_one_title, 20, 40));
        showSummary(this.mContext.getString(R.string.swing_guide_start_right_summary));
        this.animBgView.setImageResource(R.drawable.swing_slide_level_background_1);
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_right);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuccessStartStudy() {
        MotionLog.i("SlideLeftGuideFragment", "initSwingGuideSuccessStartStudy");
        // The base handling runs before the close button, texts and success animation are set.
        super.onSuccessStartStudy();
        this.closeButton.setVisibility(View.VISIBLE);
        setTitle(this.mContext.getString(R.string.swing_guide_spaced_slip_left_title));
        showSummary(this.mContext.getString(R.string.swing_guide_spaced_slip_left_summary));
        this.animBgView.setImageResource(R.drawable.swing_slide_level_background_1);
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.slide_guide_anim_left_suc);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuspend() {
        // Only the background view animates in the final stage, because animView is hidden here.
        MotionLog.i("SlideLeftGuideFragment", "initSwingGuideSuccessStudy");
        // INVISIBLE hides the button but keeps its layout space.
        this.closeButton.setVisibility(View.INVISIBLE);
        this.animBgView.setImageResource(R.drawable.slide_guide_anim_left_suc_bg);
        this.animView.setVisibility(View.GONE);
        startFrameAnimation(this.animBgView);
    }
}
