/*
 * Animates a spring-driven fling. startSpring builds a SpringFlingModel from two fixed constants
 * and the given delta bounds and runs the first frame at once; run repeats the same frame step on
 * each posted animation frame. Each frame scrolls by the model's current delta and, until the
 * model is at rest, reports progress and reposts itself; at rest it reports onFlingEnd.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * Runs the spring fling animation of the RecyclerView.
 */
class SpringScrollRunnable implements Runnable {

    private SpringFlingModel flingAnimation;

    private int orientation;

    boolean finished;

    final HwRecyclerView recyclerView;

    SpringScrollRunnable(HwRecyclerView recyclerView, TouchTarget touchHost) {
        this.recyclerView = recyclerView;
        finished = true;

    }

    protected void startSpring(int orientation, float fling, int minDelta, int maxDelta, long startDelta) {
        // A zero fling value ends at once, without reporting fling start or end.
        if (fling == 0) {
            finished = true;
            return;
        }

        flingAnimation = new SpringFlingModel(228.0F, 30.0F, minDelta, maxDelta, fling);
        flingAnimation.setStartTime(startDelta);
        finished = false;

        this.orientation = orientation;
        recyclerView.onFlingStart();
        if (!finished && flingAnimation != null) {
            // finished is read before the frame's delta is applied, so the at-rest delta is still
            // scrolled once before onFlingEnd.
            finished = flingAnimation.isAtRest();
            float floatDelta = flingAnimation.getCurrentDelta();
            recyclerView.scrollBySpring(orientation, floatDelta);
            recyclerView.invalidate();
            if (!finished) {
                recyclerView.onFlingProgress(floatDelta);
                recyclerView.postOnAnimation(this);
            } else {
                recyclerView.onFlingEnd();
            }
        }
    }

    @Override
    public void run() {
        if (!finished && flingAnimation != null) {
            finished = flingAnimation.isAtRest();
            float floatDelta = flingAnimation.getCurrentDelta();
            recyclerView.scrollBySpring(orientation, floatDelta);
            recyclerView.invalidate();
            if (!finished) {
                recyclerView.onFlingProgress(floatDelta);
                recyclerView.postOnAnimation(this);
            } else {
                recyclerView.onFlingEnd();
            }
        }
    }
}
