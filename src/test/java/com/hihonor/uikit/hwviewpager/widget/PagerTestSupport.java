/*
 * A pager adapter with count text pages reading "page N" and titled "title N", plus static helpers
 * the pager tests share: a listener that records selected positions, an activity start that shows
 * a view and lays it out, and a settle step that runs a smooth scroll to its end. Each page object
 * is its own TextView, added to the container on instantiate and removed on destroy.
 */
package com.hihonor.uikit.hwviewpager.widget;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/**
 * Test support: a few text pages titled "title N", and a started activity to show a pager in.
 */
public class PagerTestSupport extends HwPagerAdapter {
    /**
     * Read on every getCount call.
     */
    public int count;

    public PagerTestSupport(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setText("page " + position);
        // The page is added to the container here and returned as its own key, which
        // isViewFromObject matches by identity.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view itself, so casting it back gives the view to remove.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "title " + position;
    }

    /** A page listener that adds each selected position to the list. */
    public static OnPageChangeListener recordSelected(List<Integer> selected) {
        return new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int pixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only selections are recorded; scroll progress and state changes are ignored.
                selected.add(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    /** Starts an activity showing the view and lays it out. */
    public static Activity show(View content) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(content);
        // Runs the main looper so the content is laid out before the caller measures it.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Lets a smooth scroll run to its end and the end-of-scroll work happen. */
    public static void settle(HwViewPager pager) {
        // Three rounds of 700 ms, 2.1 s in all. computeScroll is normally driven by drawing, so
        // each call here steps the pager's scroll at the advanced clock. The final idle runs the
        // work the last step posted.
        for (int i = 0; i < 3; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
            pager.computeScroll();
        }
        shadowOf(getMainLooper()).idle();
    }
}
