/*
 * Runnable that plays the frame after mIndex on a MotionFrameAnimation, or restarts at frame 0
 * when mIndex is lastIndex and loop is set. After stop(), runs do nothing.
 */
package com.hihonor.motionsettings.tutorial;

class AutoPlayTask implements Runnable {
    final MotionFrameAnimation animation;
    int mIndex;
    boolean stopped;

    AutoPlayTask(MotionFrameAnimation animation, AutoPlayTaskTag tag) {
        this.animation = animation;
        mIndex = 0;
        stopped = false;
    }

    void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        if (mIndex == animation.lastIndex) {
            if (animation.loop) {
                animation.play(0);
            }
        } else {
            animation.play(mIndex + 1);
        }
    }
}
