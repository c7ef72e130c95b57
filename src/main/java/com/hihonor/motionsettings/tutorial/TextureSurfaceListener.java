package com.hihonor.motionsettings.tutorial;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Connects the player's MediaPlayer to the view's texture. Size changes and frame updates are
 * ignored.
 */
class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
    final MotionVideoPlayer player;

    private Surface surface;

    TextureSurfaceListener(MotionVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // 将TextureView与MediaPlayer相绑定
        surface = new Surface(surfaceTexture);
        // Each time a texture becomes available, a new Surface wraps it, so video output follows
        // the view's current texture. It is released with the texture in onSurfaceTextureDestroyed.
        player.mediaPlayer.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface.release();
        // true lets the view release the texture itself
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
