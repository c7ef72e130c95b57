/*
 * Watches device orientation and, when the display's rotation differs from the one stored on the
 * scenes screen, stores the new rotation and reapplies the text layout padding for it.
 */
package com.hihonor.motionsettings.tutorial;

import android.content.Context;
import android.view.OrientationEventListener;

import com.hihonor.motionsettings.utils.MotionSettingsUtils;

class OrientationListener extends OrientationEventListener {
    final MotionScenesSettings scenesSettings;

    OrientationListener(MotionScenesSettings settings, Context context, int rate) {
        super(context, rate);
        scenesSettings = settings;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // A null display ignores every event.
        if (scenesSettings.mDisplay == null) {
            return;
        }
        int currentRotation = scenesSettings.mDisplay.getRotation();
        // Sensor events arrive often; padding is redone only on an actual rotation change.
        if (scenesSettings.mRotation != currentRotation) {
            scenesSettings.mRotation = currentRotation;
            MotionSettingsUtils.applyViewPadding(scenesSettings.mTextLayout, scenesSettings.mRotation);
        }
    }
}
