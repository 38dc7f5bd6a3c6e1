/*
 * Adapts PlayControl playback events into calls on the VideoComposer's videoRenderer. Play state,
 * still frames, rotation and mirroring, background colour, fit mode and viewport size reach the
 * renderer, while the remaining events are accepted and dropped. Every renderer call first checks
 * player.videoRenderer for null, so an event that arrives while no renderer is set changes
 * nothing. The renderer field is read again on each event rather than cached, so whichever
 * renderer the composer holds at that moment receives the call.
 */
package org.ixvoro.player.engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.videoeditor.control.PlayControl;

class FilterPlayListener implements PlayControl.PlayStateListener {
    /**
     * Shared composer; only its videoRenderer field is used, and it is read again on every event.
     */
    final VideoComposer player;

    FilterPlayListener(VideoComposer player) {
        this.player = player;
    }

    public void onRotate(int degrees) {
    }

    public void onOverlayChange(int left, int top, int right, int bottom, String mime, float x, float y) {
    }

    public void onShaderChange(String fragmentShader) {
    }

    public void onFilterChange(GPUImageFilter filter) {
    }

    public void onFactorChange(int factor) {
    }

    public void onEnabledChange(boolean enabled) {
    }

    public void onFlipChange(boolean flip) {
    }

    /**
     * Scale modes below 3, including negatives, select CENTER_CROP, and 3 or above select
     * CENTER_INSIDE; for example 2 crops to fill while 3 fits the whole frame inside the viewport.
     */
    public void onScaleModeChange(int scaleMode) {
        if (this.player.videoRenderer != null) {
            if (scaleMode < 3) {
                this.player.videoRenderer.setScaleType(GPUImage.ScaleType.CENTER_CROP);
            } else {
                this.player.videoRenderer.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
            }
        }
    }

    public void setFlip(boolean flip) {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.setTextureFlip(flip);
        }
    }

    public void applyRotation(int angle, boolean mirrorHorizontal, boolean mirrorVertical) {
        if (this.player.videoRenderer != null) {
            // Negative angles are raised by whole turns before matching, so -90 becomes 270 and
            // maps to ROTATION_270; positive angles wrap through the modulo, so 450 gives 90.
            while (angle < 0) {
                angle += 360;
            }
            if (angle % 360 == 90) {
                this.player.videoRenderer.setRotation(Rotation.ROTATION_90);
            } else if (angle % 360 == 180) {
                this.player.videoRenderer.setRotation(Rotation.ROTATION_180);
            } else if (angle % 360 == 270) {
                this.player.videoRenderer.setRotation(Rotation.ROTATION_270);
            } else {
                // Any angle that is not a multiple of 90, such as 45, falls back to NORMAL.
                this.player.videoRenderer.setRotation(Rotation.NORMAL);
            }
            // Mirroring is set after the rotation and independently of it.
            this.player.videoRenderer.setFlipHorizontal(mirrorHorizontal);
            this.player.videoRenderer.setFlipVertical(mirrorVertical);
        }
    }

    public void onFrameBitmap(Bitmap bitmap) {
        if (this.player.videoRenderer != null) {
            // For a usable bitmap the rotation and both mirrors are cleared and texture flip is
            // turned on, so earlier video rotation and mirror settings do not carry over to the
            // still image; a null or recycled bitmap skips this reset but is still handed to
            // setBitmap.
            if (!(bitmap == null || bitmap.isRecycled())) {
                this.player.videoRenderer.setRotation(Rotation.NORMAL);
                this.player.videoRenderer.setFlipHorizontal(false);
                this.player.videoRenderer.setFlipVertical(false);
                this.player.videoRenderer.setTextureFlip(true);
            }
            this.player.videoRenderer.setBitmap(bitmap, false);
        }
    }

    public void onPlayStart() {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.start(true);
        }
    }

    public void onPlayPause() {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.pause();
        }
    }

    public void onPlayStop() {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.stop();
        }
    }

    public void onBackgroundColorChange(int color) {
        if (this.player.videoRenderer != null) {
            // Colour channels in 0..255 are scaled to 0..1 floats in red, green, blue, alpha
            // order; for example 0xFF808080 gives about 0.502 for each colour channel and 1.0 for
            // alpha.
            this.player.videoRenderer.setBackgroundColor(((float) Color.red(color)) * 1.0f / 255.0f, ((float) Color.green(color)) * 1.0f / 255.0f, ((float) Color.blue(color)) * 1.0f / 255.0f, ((float) Color.alpha(color)) * 1.0f / 255.0f);
        }
    }

    public void onViewportSize(int width, int height) {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.setViewportSize(width, height);
        }
    }

    public void onIndexChange(int index) {
    }

    // PlayControl reports its state under these names; each leads to the matching method above
    // (events the renderer has no use for are ignored).

    @Override
    public void onPlayProgress(int curMs) {
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        // true resumes rendering through start(true) and false pauses it; none of the overrides
        // here calls onPlayStop.
        if (playing) {
            onPlayStart();
        } else {
            onPlayPause();
        }
    }

    @Override
    public void onPlayerPrepared(boolean prepared) {
    }

    @Override
    public void onPlayStatus(int what) {
    }

    @Override
    public void onShowMessage(String text) {
    }

    @Override
    public void onAudioRefresh(int startMs, int durationMs, int percent, int max, String path, float id, float id2) {
    }

    @Override
    public void onStickerFrame(int curMs) {
    }

    @Override
    public void onImageChanged(Bitmap bitmap) {
        // A new still image goes through the same null and recycled checks as onFrameBitmap.
        onFrameBitmap(bitmap);
    }

    @Override
    public void onRotationChanged(int degree, boolean flipHorizontal, boolean flipVertical) {
        applyRotation(degree, flipHorizontal, flipVertical);
    }

    @Override
    public void onFilterChanged(GPUImageFilter filter) {
        onFilterChange(filter);
    }

    @Override
    public void onBackgroundColorChanged(int color) {
        onBackgroundColorChange(color);
    }

    @Override
    public void onFitStateChanged(int state) {
        // The fit state is treated as a scale mode, so the threshold of 3 in onScaleModeChange
        // decides crop or inside.
        onScaleModeChange(state);
    }

    @Override
    public void onRenderSizeChanged(int width, int height) {
        onViewportSize(width, height);
    }

    @Override
    public void onDrawEnabledChanged(boolean enabled) {
        onEnabledChange(enabled);
    }

    @Override
    public void onFrameUpdated() {
    }

    @Override
    public void onRenderRequested() {
    }

    @Override
    public void onAutoCleanRequested() {
    }
}
