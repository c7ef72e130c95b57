/*
 * Settings screen for motions. On create it checks the motion data, tints the status bar to match
 * the toolbar, and shows one of two settings fragments chosen by MotionUtils.needsTailoredConfig.
 * Each resume asks MotionDetectionOperator to start the motion service. On destroy, the service is
 * stopped only if MotionsManager reports that no motion is enabled, and the manager is then
 * destroyed.
 */
package com.hihonor.motionsettings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.fragment.MotionSettingFragmentNew;
import com.hihonor.motionsettings.fragment.MotionSettingFragmentOld;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

/**
 * 关于手势、动作所有设置选项的展示页面
 */
public class MotionSettings extends FragmentActivity {
    private static final String TAG = "MotionSettings";
    private Context mContext = null;
    private MotionsManager motionChecker = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MotionLog.d(TAG, "onCreate ...... ");
        super.onCreate(savedInstanceState);
        MotionSettingsUtils.setWindowCutoutMode(getWindow());
        mContext = getApplicationContext();
        MotionUtils.checkMotionDataInit(mContext);

        setContentView(R.layout.motion_setting_layout);
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        setActionBar(toolbar);
        // mutate() gives this drawable its own state before its color is read. If the background
        // is not a plain ColorDrawable, the status bar falls back to color 0, which is fully
        // transparent.
        Drawable backgroundDrawable = toolbar.getBackground().mutate();
        int backgroundColor = 0;
        if (backgroundDrawable instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) backgroundDrawable).getColor();
        }
        Window window = getWindow();
        window.setStatusBarColor(backgroundColor);

        // Both fragments are created here even though only one is added below.
        MotionSettingFragmentOld motionSettingsFragmentOld = MotionSettingFragmentOld.newInstance();
        MotionSettingFragmentNew motionSettingsFragmentNew = MotionSettingFragmentNew.newInstance();

        // The same check decides the title: the 'new' title goes with the new fragment, the plain
        // title with the old one.
        if (MotionUtils.needsTailoredConfig()) {
            getActionBar().setTitle(R.string.motion_settings_new);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.motion_setting_container, motionSettingsFragmentNew).commit();
        } else {
            getActionBar().setTitle(R.string.motion_settings);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.motion_setting_container, motionSettingsFragmentOld).commit();
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        MotionLog.d(TAG, "onDestroy ...... ");
        super.onDestroy();

        MotionLog.d(TAG, "stopMotionService ... ");
        // motionChecker is assigned nowhere else in this class, so a fresh manager is built here
        // on each destroy.
        if (motionChecker == null) {
            motionChecker = new MotionsManager(getApplicationContext());
        }
        if (motionChecker.hasEnabledMotion(getApplicationContext())) {
            MotionLog.i(TAG, "stopMotionService failed, some motions enabled ");
        } else {
            MotionDetectionOperator.getInstance(getApplicationContext()).stopMotionService();
        }

        if (motionChecker != null) {
            motionChecker.destroy();
        }
    }

    @Override
    protected void onResume() {
        MotionLog.d(TAG, "onResume ...... ");
        super.onResume();
        // The service is started on every resume and stopped only conditionally in onDestroy.
        // onPause only logs, so the service keeps running while this screen is in the background.
        MotionDetectionOperator.getInstance(getApplicationContext()).startMotionService();
    }

    @Override
    public void onPause() {
        MotionLog.d(TAG, "onPause ...... ");
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MotionSettingsUtils.setFullScreenFlag(this);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // featureId 0 is Window.FEATURE_OPTIONS_PANEL, so any options or action bar item,
        // including the up arrow enabled in onCreate, finishes the activity through MotionUtils
        // before the default handling runs.
        if (featureId == 0) {
            MotionUtils.finishActivity(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
