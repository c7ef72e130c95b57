/*
 * Runnable that refreshes the fragment's motion adapter when run, skipping the refresh while that
 * adapter is null.
 */
package com.hihonor.motionsettings.tutorial;

class DataSetChangedRunnable implements Runnable {
    DataSetChangedRunnable(MotionScenesSettingFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.motionAdapter != null) {
            fragment.motionAdapter.notifyDataSetChanged();
        }
    }

    final MotionScenesSettingFragmentNew fragment;
}
