/*
 * Drives one MediaPlayer that renders into a texture view via TextureSurfaceListener, with an
 * image view as cover: loadFileVideo or loadUriVideo show the cover, reset and prepare the player
 * and size the view to the video. start and pause set the paused flag that the completion callback
 * reads to decide whether PlaybackHandler restarts playback. stop releases the player and sets it
 * to null; nothing here creates a new one.
 */
package com.hihonor.motionsettings.tutorial;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.motionsettings.MotionLog;

import java.io.IOException;

/**
 * Plays a tutorial video into a MotionTextureView. coverView is shown until the first frame
 * renders, and again on error. After each completion the video restarts replayDelay ms later.
 */
public class MotionVideoPlayer {
    private static final String TAG = "MotionTexture";

    /**
     * Read directly by PlaybackHandler and TextureSurfaceListener; null once stop has released it.
     */
    MediaPlayer mediaPlayer;

    private int mReplayDelay;
    /**
     * Starts true, so a completion before any start call posts no replay.
     */
    private boolean paused = true;
    private Context mContext;
    private MotionTextureView textureView;
    private ImageView coverView;
    private PlaybackHandler handler;

    public MotionVideoPlayer(@NonNull Context context, @NonNull MotionTextureView textureView,
        @NonNull ImageView coverView, @NonNull int replayDelay) {
        mContext = context;
        this.textureView = textureView;
        this.coverView = coverView;
        mReplayDelay = replayDelay;
        handler = new PlaybackHandler(this, null);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                MotionLog.e(TAG, "MediaPlayer error");
                coverView.setVisibility(View.VISIBLE);
                stop();
                // Returning false means the error is not marked handled, so MediaPlayer goes on to
                // call the completion listener.
                return false;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (mp == null) {
                    MotionLog.e(TAG, "MediaPlayer is null");
                    return;
                }
                // A pause before completion suppresses the replay. Otherwise start is requested
                // again after replayDelay ms.
                if (this.paused) {
                    return;
                }
                handler.sendEmptyMessageDelayed(0, mReplayDelay);
            });
            mediaPlayer.setOnInfoListener((mediaPlayer, what, extra) -> {
                // The cover stays up until the first video frame renders, then it is hidden but
                // keeps its layout space.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    coverView.setVisibility(View.INVISIBLE);
                }
                return true;
            });
        }
        this.textureView.setSurfaceTextureListener(new TextureSurfaceListener(this));
    }

    private void setBackground(Drawable drawable) {
        // CENTER_INSIDE scales the cover down to fit without cropping or enlarging it.
        coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        coverView.setImageDrawable(drawable);
        coverView.setVisibility(View.VISIBLE);
    }

    public void pause() {
        // paused is set even when nothing was playing, so a completion arriving afterwards queues
        // no replay.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            MotionLog.d(TAG, "MediaPlayer pause");
            mediaPlayer.pause();
        }
        paused = true;
    }

    public void loadFileVideo(String videoPath, Drawable coverDrawable) {
        setBackground(coverDrawable);
        // reset returns the player to its idle state so a new data source can be set; prepare then
        // loads synchronously on the calling thread.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            MotionLog.d(TAG, "IOException");
        } catch (IllegalStateException e) {
            MotionLog.e(TAG, "IllegalStateException");
        } catch (IllegalArgumentException e) {
            MotionLog.e(TAG, "IllegalArgumentException");
        } catch (SecurityException e) {
            MotionLog.e(TAG, "SecurityException");
        }
        textureView.setAspectRatio(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    }

    public void start() {
        MotionLog.d(TAG, "MediaPlayer start");
        if (mediaPlayer != null) {
            // Playback does not keep the screen on.
            mediaPlayer.setScreenOnWhilePlaying(false);
            mediaPlayer.start();
        }
        paused = false;
    }

    public void loadUriVideo(String videoPath, Drawable coverDrawable) {
        if (coverDrawable == null) {
            // Without a cover, the frame returned by getFrameAtTime with no time argument becomes
            // the cover.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mContext, Uri.parse(videoPath));
                setBackground(new BitmapDrawable(retriever.getFrameAtTime()));
            } catch (RuntimeException e) {
                // A source that cannot be opened gives no cover; the retriever is still released.
                MotionLog.e(TAG, "cover frame RuntimeException");
            }
            try {
                retriever.release();
            } catch (IOException e) {
                MotionLog.e(TAG, "release retriever IOException");
            }
        } else {
            setBackground(coverDrawable);
        }
        // From here the flow matches loadFileVideo, but the source is opened through the context
        // as a Uri.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(mContext, Uri.parse(videoPath));
            mediaPlayer.prepare();
        } catch (IOException e) {
            MotionLog.e(TAG, "prepare video IOException");
        } catch (IllegalStateException e) {
            MotionLog.e(TAG, "IllegalStateException");
        } catch (IllegalArgumentException e) {
            MotionLog.e(TAG, "IllegalArgumentException");
        } catch (SecurityException e) {
            MotionLog.e(TAG, "SecurityException");
        }
        textureView.setAspectRatio(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    }

    public void stop() {
        if (mediaPlayer != null) {
            MotionLog.d(TAG, "MediaPlayer stop");
            try {
                // stop comes before release; a failure in stop skips release and leaves
                // mediaPlayer and paused unchanged.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                paused = true;
            } catch (IllegalStateException e) {
                MotionLog.e(TAG, "stop IllegalStateException");
            }
        }
    }
}
