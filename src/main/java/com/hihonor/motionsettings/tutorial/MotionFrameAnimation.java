package com.hihonor.motionsettings.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.motionsettings.MotionLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays a frame animation on an ImageView.
 */
public class MotionFrameAnimation {
    private static final String TAG = "MotionFrameAnimation";

    private Context mContext;

    private ImageView imageView;

    private int[] frameResIds;

    private int[] frameDurations;

    int lastIndex;

    boolean loop;

    private AutoPlayTask mRunnable;

    private boolean paused = true;

    private String[] imagePaths;

    /**
     * Each run shows the next frame; after lastIndex it restarts at frame 0 only when loop is set,
     * otherwise no further callback is posted. With three durations, lastIndex is 2, so frames 0,
     * 1, 2 play and then 0 again if looping.
     */
    private class AutoPlayTask implements Runnable {
        private int mIndex;

        @Override
        public void run() {
            if (mIndex < lastIndex) {
                play(mIndex + 1);
            } else if (loop) {
                play(0);
            }
        }

        private void stop() {
            imageView.removeCallbacks(this);
        }
    }

    public MotionFrameAnimation(@NonNull Context context, @NonNull ImageView imageView,
                    @NonNull int[] frameResIds, @NonNull int[] durations, boolean loop) {
        this.mContext = context;
        this.imageView = imageView;
        this.frameDurations = durations.clone();
        // The frame count comes from durations, not from frameResIds, so durations must not be
        // longer than the frame list.
        this.lastIndex = durations.length - 1;
        this.loop = loop;
        // if there are frames, show the first one
        if (frameResIds.length != 0) {
            this.frameResIds = frameResIds.clone();
            this.imageView.setImageResource(frameResIds[0]);
        }
    }

    /**
     * Starts the animation at the given frame if it is paused.
     *
     * @param index the custom start position of frames
     */
    public void start(int index) {
        // While playing, further calls are ignored, so a second chain of posted callbacks is never
        // started.
        if (paused) {
            paused = false;
            play(index);
        }
    }

    /**
     * pause animation
     */
    public void pauseAnimation() {
        MotionLog.i(TAG, "pauseAnimation");
        paused = true;
        if (mRunnable != null) {
            mRunnable.stop();
        }
        // The next play() call creates a fresh task.
        mRunnable = null;
        imageView.setImageResource(frameResIds[0]);
    }

    final void play(int index) {
        if (mRunnable == null) {
            mRunnable = new AutoPlayTask();
        }
        // The one task is reused, so its index must match the frame just shown; run() advances
        // from it.
        mRunnable.mIndex = index;
        if (imageView == null) {
            MotionLog.e(TAG, "mImageView is null, so return");
            return;
        }
        // With exactly one resource id and image paths given, the frame is read from
        // imagePaths[index]; without paths the one resource is shown. An empty path, a missing
        // file or a failed decode leaves the view with a null drawable, but the next callback is
        // still posted.
        if (frameResIds.length == 1 && imagePaths != null) {
            // a single frame is loaded from a custom image file instead of a resource
            BitmapDrawable drawable = null;
            String imagePath = imagePaths[index];
            if (!TextUtils.isEmpty(imagePath) && mContext != null) {
                File imageFile = HwCfgFilePolicy.getCfgFile(imagePath, 0);
                if (imageFile == null) {
                    MotionLog.i("MotionTutorialUtils", "getCustomImage: imageFile is null");
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    // The image is scaled from 640 dpi to the screen density. On a 320 dpi screen,
                    // a 1000 px wide image decodes at 500 px.
                    options.inDensity = 640;
                    options.inTargetDensity = mContext.getResources().getDisplayMetrics().densityDpi;
                    try (FileInputStream stream = new FileInputStream(imageFile)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
                        if (bitmap == null) {
                            MotionLog.w("MotionTutorialUtils", "getCustomImage: bitmap is null");
                        } else {
                            drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                            MotionLog.i("MotionTutorialUtils", "getCustomImage: create mDrawable");
                        }
                    } catch (IOException e) {
                        MotionLog.w("MotionTutorialUtils", "getCustomImage: IOException");
                    }
                }
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageResource(frameResIds[index]);
        }
        // postDelayed takes milliseconds, so durations are per-frame times in ms.
        imageView.postDelayed(mRunnable, frameDurations[index]);
    }
}
