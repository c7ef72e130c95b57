/*
 * Fills in the stage hooks of SwingGuideBaseFragment for the pressure guide. Unlike the grab
 * guide, its background is composed at run time by buildGuideDrawable, which stacks a before-study
 * or success overlay on the pressure background. The frame animations in animView then play over
 * that background. onSuspend falls back to the bare background resource and picks a right-to-left
 * animation when the layout direction calls for it.
 */
package com.hihonor.motionsettings.swing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

public class PressureGuideFragment extends SwingGuideBaseFragment {
    // draws the guide overlay on top of the pressure background
    private BitmapDrawable buildGuideDrawable(boolean beforeStudy) {
        // Both images are decoded on every call, so each stage that shows a composite pays for two
        // fresh decodes.
        Bitmap bg = MotionSettingsUtils.decodeImageRes(mContext, R.drawable.swing_guide_pressure_bg, 1);
        int id = beforeStudy ? R.drawable.swing_pressure_guide_before_study_play :
                R.drawable.swing_pressure_guide_success_play;
        Bitmap over = MotionSettingsUtils.decodeImageRes(mContext, id, 1);
        if (bg == null || over == null) {
            // A null result reaches setImageDrawable, which clears the background instead of
            // failing.
            return null;
        }

        Bitmap bm = null;
        try {
            // The output copies the background's size and config. A zero width or height makes
            // createBitmap throw; that is logged and turned into null.
            bm = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), bg.getConfig());
        } catch (IllegalArgumentException e) {
            MotionLog.d("PressureGuideFragment", "bitmap bm is null ...... ");
        }
        if (bm == null) {
            return null;
        }
        Canvas canvas = new Canvas(bm);
        // An identity Matrix draws the background unscaled at the origin.
        canvas.drawBitmap(bg, new Matrix(), null);
        if (over != bg) {
            // The overlay is drawn at its own size from the top-left corner, so any part larger
            // than the background is cut off. The check skips this draw when both decodes returned
            // the same object.
            canvas.drawBitmap(over, 0, 0, null);
        }
        // Passing the resources lets the drawable take the screen density into account.
        return new BitmapDrawable(mContext.getResources(), bm);
    }

    @Override
    String getStartKey() {
        return "start_up";
    }

    @Override
    int getGuideType() {
        return 6;
    }

    @Override
    void startDemo() {
        MotionLog.i("PressureGuideFragment", "initSwingGuideBeforeStudy");
        setTitle(mContext.getString(R.string.swing_spaced_pressure_title_pause));
        showSummary(mContext.getString(R.string.swing_guide_start_to_learn));
        // true picks the before-study overlay; onReset and onSuccessStartStudy pass false to get
        // the success overlay.
        animBgView.setImageDrawable(buildGuideDrawable(true));
        animView.setVisibility(View.GONE);
    }

    @Override
    void onRetry() {
        super.onRetry();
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
        MotionLog.i("PressureGuideFragment", "initSwingGuideStartStudy");
        setTitle(mContext.getString(R.string.swing_guide_wisdom_press_step_one_title, 30, 40));
        showSummary(mContext.getString(R.string.swing_guide_start_up_summary));
        animBgView.setImageDrawable(buildGuideDrawable(false));
        animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        animView.setVisibility(View.VISIBLE);
        startFrameAnimation(animView);
    }

    @Override
    void onSuccessStartStudy() {
        super.onSuccessStartStudy();
        MotionLog.i("PressureGuideFragment", "initSwingGuideSuccessStartStudy");
        setTitle(mContext.getString(R.string.swing_guide_wisdom_press_study_title));
        showSummary(mContext.getString(R.string.swing_guide_wisdom_press_study_pause_summary));
        animBgView.setImageDrawable(buildGuideDrawable(false));
        animView.setVisibility(View.VISIBLE);
        animView.setImageResource(R.drawable.pressure_guide_anim_start_suc);
        startFrameAnimation(animView);
    }

    @Override
    void onSuspend() {
        MotionLog.i("PressureGuideFragment", "initSwingGuideSuccessStudy");
        animBgView.setImageResource(R.drawable.swing_guide_pressure_bg);
        animView.setImageResource(MotionSettingsUtils.isRtl() ? R.drawable.swing_slide_guide_play_fade_in_rtl
                : R.drawable.swing_slide_guide_play_fade_in);
        startFrameAnimation(animView);
    }
}
