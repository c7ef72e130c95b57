/*
 * Runs the pressure-gesture replay guide as a set of stage callbacks from SwingGuideBaseFragment.
 * Each stage sets the title and summary, puts a background into animBgView and, except the demo,
 * plays a frame animation in animView. The demo, reset and success stages use a composite from
 * buildPressureDrawable, which decodes the pressure background and a stage overlay and paints them
 * into one bitmap. Suspension goes back to the plain background. The start key and guide type are
 * fixed values handed to the base class.
 */
package com.hihonor.motionsettings.swing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.motionsettings.MotionLog;

/**
 * Spaced pressure guide replay fragment.
 *
 */
public class PressureGuideReplayFragment extends SwingGuideBaseFragment {
    /**
     * Draws an overlay image over the pressure background and returns it as one drawable. true
     * picks the before-study replay overlay and false the success replay. Returns null if either
     * image or the target bitmap can't be made.
     */
    private BitmapDrawable buildPressureDrawable(boolean beforeStudy) {
        // Both images are decoded on every call, so each stage change builds a fresh composite
        // instead of reusing an earlier one.
        Bitmap background = MotionSettingsUtils.decodeImageRes(this.mContext, R.drawable.swing_guide_pressure_bg, 1);
        int overlayRes;
        if (beforeStudy) {
            // Only the before-study overlay has a right-to-left variant; the success overlay is
            // the same in both directions.
            if (MotionSettingsUtils.isRtl()) {
                overlayRes = R.drawable.swing_pressure_guide_before_study_replay_rtl;
            } else {
                overlayRes = R.drawable.swing_pressure_guide_before_study_replay;
            }
        } else {
            overlayRes = R.drawable.swing_pressure_guide_success_replay;
        }

        Bitmap overlay = MotionSettingsUtils.decodeImageRes(this.mContext, overlayRes, 1);
        // On null, the callers pass null to setImageDrawable, which leaves the background view
        // empty.
        if (background == null || overlay == null) {
            return null;
        }
        // Starts as null because createBitmap may throw, which leaves nothing assigned; the null
        // check below covers that path.
        Bitmap bitmap = null;
        try {
            // The composite takes the background's width, height and config, so any part of the
            // overlay beyond those bounds is clipped. createBitmap throws IllegalArgumentException
            // for a zero width or height.
            bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        } catch (IllegalArgumentException e) {
            MotionLog.d("PressureGuideReplayFragment", "bitmap bm is null ...... ");
        }
        if (bitmap == null) {
            return null;
        }
        // The background is drawn with an identity Matrix at the origin, so it fills the composite
        // exactly. The overlay then lands on top at (0, 0).
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(background, new Matrix(), null);
        // If both decodes return the same bitmap object, it is drawn only once.
        if (overlay != background) {
            canvas.drawBitmap(overlay, 0.0f, 0.0f, null);
        }
        // Built with the context's resources, so the drawable takes the display's density for its
        // size, as a resource image would.
        return new BitmapDrawable(this.mContext.getResources(), bitmap);
    }

    @Override
    String getStartKey() {
        return "start_up";
    }

    @Override
    int getGuideType() {
        // Fixed guide type for this fragment; the value is only returned here and is never read in
        // this class.
        return 6;
    }

    @Override
    void startDemo() {
        MotionLog.i("PressureGuideReplayFragment", "initSwingGuideBeforeStudy");
        setTitle(this.mContext.getString(R.string.swing_spaced_pressure_title_play));
        showSummary(this.mContext.getString(R.string.swing_guide_start_to_learn));
        // The before-study composite, which uses the right-to-left overlay when the layout is RTL.
        this.animBgView.setImageDrawable(buildPressureDrawable(true));
        // Only the background image shows until practice starts.
        this.animView.setVisibility(View.GONE);
    }

    @Override
    void onRetry() {
        // The base retry handling runs first, so the error title set on the next line is the last
        // one written.
        super.onRetry();
        showSingleTitle(this.mContext.getString(R.string.swing_guide_error_with_hand_up));
    }

    @Override
    void onStartPractice() {
        // Visibility is restored first, because startDemo left animView GONE.
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        startFrameAnimation(this.animView);
    }

    @Override
    void onReset() {
        MotionLog.i("PressureGuideReplayFragment", "initSwingGuideStartStudy");
        // Format arguments 30 and 40 fill the step-one title; the slide guides pass 20 and 40.
        setTitle(this.mContext.getString(R.string.swing_guide_wisdom_press_step_one_title, 30, 40));
        showSummary(this.mContext.getString(R.string.swing_guide_start_up_summary));
        // The success composite replaces the demo's before-study composite, and the start-down
        // frames from onStartPractice play again over it.
        this.animBgView.setImageDrawable(buildPressureDrawable(false));
        this.animView.setImageResource(R.drawable.swing_slide_guide_start_down);
        this.animView.setVisibility(View.VISIBLE);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuccessStartStudy() {
        // The base success handling runs before this fragment sets its own title, summary and
        // images.
        super.onSuccessStartStudy();
        MotionLog.i("PressureGuideReplayFragment", "initSwingGuideSuccessStartStudy");
        setTitle(this.mContext.getString(R.string.swing_guide_wisdom_press_study_title));
        showSummary(this.mContext.getString(R.string.swing_guide_wisdom_press_study_play_summary));
        this.animBgView.setImageDrawable(buildPressureDrawable(false));
        this.animView.setVisibility(View.VISIBLE);
        this.animView.setImageResource(R.drawable.pressure_guide_anim_start_suc);
        startFrameAnimation(this.animView);
    }

    @Override
    void onSuspend() {
        MotionLog.i("PressureGuideReplayFragment", "initSwingGuideSuccessStudy");
        // This uses the plain pressure background, not the composite, and keeps the animation on
        // animView instead of the background.
        this.animBgView.setImageResource(R.drawable.swing_guide_pressure_bg);
        // The pause fade-in frames then play in animView over the plain background.
        this.animView.setImageResource(R.drawable.swing_slide_guide_pause_fade_in);
        startFrameAnimation(this.animView);
    }
}
