/*
 * Shows a static about screen from a layout, installs the toolbar as the action bar with an up
 * arrow, and copies the toolbar's solid background colour onto the status bar. It finishes when an
 * options-panel item, such as up, is chosen.
 */
package com.hihonor.motionsettings.motionabout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

public class FingerJointAboutsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finger_joint_about);
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        Drawable background = toolbar.getBackground().mutate();
        // mutate() gives this toolbar its own drawable state. A background that is not a plain
        // colour yields 0, a fully transparent status bar.
        int statusBarColor = (background instanceof ColorDrawable) ? ((ColorDrawable) background).getColor() : 0;
        getWindow().setStatusBarColor(statusBarColor);
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        MotionSettingsUtils.setWindowCutoutMode(getWindow());
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Feature id 0 is the options panel, which is where the toolbar's up arrow arrives.
        if (featureId == 0) {
            MotionUtils.finishActivity(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
