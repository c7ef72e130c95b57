/*
 * Restarts a video when any message arrives, reaching the player through a weak reference so a
 * queued message does not hold it; nothing happens if the player is gone or stopped.
 */
package com.hihonor.motionsettings.tutorial;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlaybackHandler extends Handler {
    private WeakReference playerRef;

    PlaybackHandler(MotionVideoPlayer player, TextureSurfaceListener listener) {
        playerRef = new WeakReference(player);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MotionVideoPlayer player = (MotionVideoPlayer) playerRef.get();
        if (player != null) {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }
}
