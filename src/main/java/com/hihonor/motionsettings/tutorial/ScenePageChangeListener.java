/*
 * Reacts only to page selection: it maps the position to a tutorial type from the scenes screen's
 * list, tells the adapter to switch animation and video for that type, and updates the title and
 * summary texts.
 */
package com.hihonor.motionsettings.tutorial;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

class ScenePageChangeListener implements com.hihonor.uikit.hwviewpager.widget.OnPageChangeListener {
    final MotionScenesSettings scenesSettings;

    ScenePageChangeListener(MotionScenesSettings settings) {
        scenesSettings = settings;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions are logged and ignored, so with 3 types only 0 to 2 pass.
        if (position < 0 || position >= scenesSettings.mMotionTypes.size()) {
            MotionLog.e("MotionScenesSettings", "index is out of bunds");
            return;
        }
        int tutorialType = scenesSettings.mMotionTypes.get(position);
        scenesSettings.mAdapter.setAnimStartOrStop(tutorialType);
        scenesSettings.mAdapter.setVideoStartOrStop(tutorialType);
        MotionSettingsUtils.setTitleAndDescriptionViews(scenesSettings, scenesSettings.mSummaryText, scenesSettings.mTitleText, tutorialType);
    }
}
