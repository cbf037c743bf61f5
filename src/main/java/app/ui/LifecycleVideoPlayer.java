/*
 * Plays a raw video resource into a TextureView and follows the host lifecycle: it pauses on
 * ON_PAUSE, resumes on ON_RESUME and releases on ON_DESTROY. Playback needs both a non-zero
 * resource id and a Surface from the texture. Whichever of setVideoResource and
 * onSurfaceTextureAvailable arrives last starts it, and each start builds a fresh MediaPlayer.
 */
package app.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import logging.Logger;

public class LifecycleVideoPlayer implements LifecycleObserver, TextureView.SurfaceTextureListener {
    private final Context context;
    private int videoResId;
    private boolean looping = false;
    private MediaPlayer mediaPlayer;
    private Surface surface;

    /**
     * The lifecycle and texture view are used only to register this object as their observer and
     * listener; neither is kept as a field.
     */
    public LifecycleVideoPlayer(@NonNull Lifecycle lifecycle, @NonNull TextureView textureView) {
        lifecycle.addObserver(this);
        context = textureView.getContext();
        textureView.setSurfaceTextureListener(this);
    }

    private boolean isReady() {
        return videoResId != 0 && surface != null;
    }

    private void startPlayback() {
        if (isReady()) {
            Logger.d("Ready, commencing play");
            try {
                // Any earlier player is released first, so a new resource or a new surface
                // restarts playback from the beginning.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = MediaPlayer.create(context, videoResId);
                mediaPlayer.setSurface(surface);
                mediaPlayer.setLooping(looping);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.start();
            } catch (Exception e) {
                // Failures are logged and not rethrown.
                Logger.error(e, "Error playing video");
            }
        }
    }

    public void setVideoResource(int videoResId) {
        this.videoResId = videoResId;
        startPlayback();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;

        if (mediaPlayer != null) {
            // Applied to an existing player at once; otherwise it is kept for the next
            // startPlayback.
            mediaPlayer.setLooping(this.looping);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            // Resumes only an existing player, and there is none until isReady has held, so
            // nothing happens before then.
            mediaPlayer.start();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        startPlayback();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the surface is released so it no longer renders into it;
        // returning true lets the TextureView release the SurfaceTexture itself.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}
}
