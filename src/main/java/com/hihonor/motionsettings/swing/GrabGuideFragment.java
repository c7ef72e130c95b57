/*
 * Fills in the stage hooks of SwingGuideBaseFragment for the grab-to-capture guide. Each hook sets
 * the title or summary text and the two image views for one stage: demo, reset, retry, practice
 * start, success or suspend. The two views are a fixed grab background and a frame animation drawn
 * over it. Hooks that extend base behaviour call super first and then replace the text.
 */
package com.hihonor.motionsettings.swing;

import android.view.View;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;

public class GrabGuideFragment extends SwingGuideBaseFragment {
    @Override
    String getStartKey() {
        // Shares this start key with PressureGuideFragment; the guide type differs (5 here, 6
        // there).
        return "start_up";
    }

    @Override
    protected int getGuideType() {
        return 5;
    }

    @Override
    void startDemo() {
        MotionLog.i("GrabGuideFragment", "initSwingGuideBeforeStudy");
        setTitle(mContext.getString(R.string.swing_grab_screen_capture_title));
        showSummary(mContext.getString(R.string.swing_guide_start_to_learn));
        animBgView.setImageResource(R.drawable.swing_grab_background);
        // The demo stage shows only the background. onStartPractice or onReset make animView
        // visible again.
        animView.setVisibility(View.GONE);
    }

    @Override
    void onRetry() {
        super.onRetry();
        // Runs after super.onRetry(), so this single title is the one that stays on screen.
        showSingleTitle(mContext.getString(R.string.swing_guide_error_with_hand_up));
    }

    @Override
    void onStartPractice() {
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        startFrameAnimation(animView);
    }

    @Override
    void onReset() {
        MotionLog.i("GrabGuideFragment", "initSwingGuideStartStudy");
        // 20 and 40 fill the two format placeholders of the title string.
        setTitle(mContext.getString(R.string.swing_guide_step_one_title, 20, 40));
        showSummary(mContext.getString(R.string.swing_guide_start_up_summary));
        animBgView.setImageResource(R.drawable.swing_grab_background);
        animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        animView.setVisibility(View.VISIBLE);
        startFrameAnimation(animView);
    }

    @Override
    void onSuccessStartStudy() {
        super.onSuccessStartStudy();
        MotionLog.i("GrabGuideFragment", "initSwingGuideSuccessStartStudy");
        setTitle(mContext.getString(R.string.swing_guide_grab_screen_capture_title));
        showSummary(mContext.getString(R.string.swing_guide_grab_screen_capture_title_summary));
        animBgView.setImageResource(R.drawable.swing_grab_background);
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.grab_guide_anim_sec);
        startFrameAnimation(animView);
    }

    @Override
    void onSuspend() {
        MotionLog.i("GrabGuideFragment", "study grab success");
        animBgView.setImageResource(R.drawable.swing_grab_background);
        animView.setImageResource(R.drawable.grab_guide_anim_suc);
        startFrameAnimation(animView);
    }
}
