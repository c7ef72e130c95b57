/*
 * Shows a non-cancellable prompt about adjusting ring volume, chosen by the action of the
 * launching intent. onCreate reads the action, fills the inflated dialog view with the matching
 * button texts, description and path, and shows the dialog. For the two timer actions it also
 * records in secure settings that the prompt was shown. The button listeners call back into the
 * package-private launch methods and mAction, then finish the activity, and onDestroy dismisses
 * any dialog still up.
 */
package com.hihonor.motionsettings.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.tutorial.MotionScenesSettings;

public class RingAdjustVolumeInfo extends Activity {
    private static final String TAG = "RingAdjustVolumeInfo";

    /**
     * Secure-settings key that is written with 1 whenever a timer prompt is shown; nothing in this
     * class reads it.
     */
    private static final String KEY_ADJUST_VOLUME_TIMES = "key_ring_adjust_volume_times";

    private TextView descView;

    private TextView pathView;

    private String positiveText;

    private String negativeText;

    private View dialogView;

    private AlertDialog dialog;

    /**
     * Package-private so RingAdjustPositiveListener can pick the tutorial. It is set once in
     * onCreate, before any dialog exists.
     */
    String mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_recommend_activity_main);
        // The dialog view is inflated before the intent checks, so descView and pathView are ready
        // for every branch of the switch.
        dialogView = View.inflate(this, R.layout.ring_adjust_volume_info, null);
        descView = dialogView.findViewById(R.id.ring_adjust_dialog_desp);
        pathView = dialogView.findViewById(R.id.ring_adjust_dialog_operation_path);

        Intent intent = getIntent();
        if (intent == null) {
            MotionLog.e(TAG, "intent is null");
            MotionUtils.finishActivity(this);
            return;
        }
        mAction = intent.getAction();
        if (TextUtils.isEmpty(mAction)) {
            MotionLog.e(TAG, "mAction is null");
            MotionUtils.finishActivity(this);
            return;
        }

        // The plain action hides the path line and keeps the layout's own description. The two
        // timer actions differ only in their description string. Any other action only logs and
        // shows no dialog.
        switch (mAction) {
            case "com.hihonor.motionservice.action.RING_ADJUST_VOLUME":
                positiveText = getResources().getString(R.string.go_to_learn);
                negativeText = getResources().getString(android.R.string.cancel);
                pathView.setVisibility(View.GONE);
                showDialog(positiveText, negativeText);
                return;
            case "com.hihonor.motionservice.action.RING_ADJUST_VOLUME_TIMER1":
                positiveText = getResources().getString(R.string.edge_volume_control_try_it_out);
                negativeText = getResources().getString(R.string.edge_volume_control_ok);
                descView.setText(getResources().getString(R.string.edge_volume_control_double_click_desc1));
                pathView.setVisibility(View.VISIBLE);
                pathView.setText(getResources().getString(R.string.edge_volume_control_double_click_path));
                showDialog(positiveText, negativeText);
                // Recorded after the dialog is shown; the plain action never writes the key.
                markRingAdjustShown();
                return;
            case "com.hihonor.motionservice.action.RING_ADJUST_VOLUME_TIMER2":
                positiveText = getResources().getString(R.string.edge_volume_control_try_it_out);
                negativeText = getResources().getString(R.string.edge_volume_control_ok);
                descView.setText(getResources().getString(R.string.edge_volume_control_double_click_desc2));
                pathView.setVisibility(View.VISIBLE);
                pathView.setText(getResources().getString(R.string.edge_volume_control_double_click_path));
                showDialog(positiveText, negativeText);
                markRingAdjustShown();
                return;
            default:
                MotionLog.d(TAG, "this action is not match");
                return;
        }
    }

    /**
     * Opens the in-app tutorial with type 40. A missing activity is logged instead of escaping the
     * click handler.
     */
    final void launchMotionScenesTutorial() {
        Intent intent = new Intent(getApplicationContext(), MotionScenesSettings.class);
        intent.putExtra("motion_tutorial_type", 40);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MotionLog.e(TAG, "ActivityNotFoundException !");
        }
    }

    final void launchExtDisplayTutorial() {
        Intent intent = new Intent();
        // Targets a fixed activity in another package by explicit class name, so the call throws
        // ActivityNotFoundException when that package is absent. That failure is only logged.
        intent.setClassName("com.hihonor.android.extdisplay",
                "com.hihonor.android.extdisplay.sidebars.activity.VolumeAdjustmentTutorialMainActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MotionLog.w(TAG, "VolumeAdjustmentTutorialMainActivity not find");
        }
    }

    private void markRingAdjustShown() {
        // Always stores 1, so repeated showings do not count up.
        Settings.Secure.putInt(getContentResolver(), KEY_ADJUST_VOLUME_TIMES, 1);
    }

    private void showDialog(String positiveText, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setPositiveButton(positiveText, new RingAdjustPositiveListener(this));
        builder.setNegativeButton(negativeText, new RingAdjustCancelListener(this));
        dialog = builder.create();
        // Both cancel flags are off, so back presses and outside touches leave the dialog open.
        // Only the two buttons close it, and each of them also finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
