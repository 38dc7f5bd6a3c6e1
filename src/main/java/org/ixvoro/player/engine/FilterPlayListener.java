package org.ixvoro.player.engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.videoeditor.control.PlayControl;

/**
 * Applies play-control state to the composer's video renderer; every call does nothing while the
 * renderer is null.
 */
class FilterPlayListener implements PlayControl.PlayStateListener {
    final VideoComposer player;

    FilterPlayListener(VideoComposer player) {
        this.player = player;
    }

    @Override
    public void onRotate(int degrees) {
    }

    @Override
    public void onOverlayChange(int left, int top, int right, int bottom, String mime, float x, float y) {
    }

    @Override
    public void onShaderChange(String fragmentShader) {
    }

    @Override
    public void onFilterChange(GPUImageFilter filter) {
    }

    @Override
    public void onFactorChange(int factor) {
    }

    @Override
    public void onEnabledChange(boolean enabled) {
    }

    @Override
    public void onFlipChange(boolean flip) {
    }

    @Override
    public void onScaleModeChange(int scaleMode) {
        if (this.player.videoRenderer != null) {
            // Scale modes below 3 crop to fill the view, and 3 or more fit inside it.
            if (scaleMode < 3) {
                this.player.videoRenderer.setScaleType(GPUImage.ScaleType.CENTER_CROP);
            } else {
                this.player.videoRenderer.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
            }
        }
    }

    @Override
    public void setFlip(boolean flip) {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.setTextureFlip(flip);
        }
    }

    @Override
    public void applyRotation(int angle, boolean mirrorHorizontal, boolean mirrorVertical) {
        if (this.player.videoRenderer != null) {
            // Brings negative angles into range first, so -90 becomes 270; any angle that is not a
            // multiple of 90 falls back to NORMAL.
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
                this.player.videoRenderer.setRotation(Rotation.NORMAL);
            }
            this.player.videoRenderer.setFlipHorizontal(mirrorHorizontal);
            this.player.videoRenderer.setFlipVertical(mirrorVertical);
        }
    }

    @Override
    public void onFrameBitmap(Bitmap bitmap) {
        if (this.player.videoRenderer != null) {
            // A live bitmap is drawn upright and unmirrored with the texture flipped; a null or
            // recycled one still reaches setBitmap, but the orientation is left as it was.
            if (!(bitmap == null || bitmap.isRecycled())) {
                this.player.videoRenderer.setRotation(Rotation.NORMAL);
                this.player.videoRenderer.setFlipHorizontal(false);
                this.player.videoRenderer.setFlipVertical(false);
                this.player.videoRenderer.setTextureFlip(true);
            }
            this.player.videoRenderer.setBitmap(bitmap, false);
        }
    }

    @Override
    public void onPlayStart() {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.start(true);
        }
    }

    @Override
    public void onPlayPause() {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.pause();
        }
    }

    @Override
    public void onPlayStop() {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.stop();
        }
    }

    @Override
    public void onBackgroundColorChange(int color) {
        if (this.player.videoRenderer != null) {
            // Channels are scaled from 0..255 to 0..1; for example, red 255 gives 1.0 and 128
            // gives about 0.502.
            this.player.videoRenderer.setBackgroundColor(((float) Color.red(color)) * 1.0f / 255.0f, ((float) Color.green(color)) * 1.0f / 255.0f, ((float) Color.blue(color)) * 1.0f / 255.0f, ((float) Color.alpha(color)) * 1.0f / 255.0f);
        }
    }

    @Override
    public void onViewportSize(int width, int height) {
        if (this.player.videoRenderer != null) {
            this.player.videoRenderer.setViewportSize(width, height);
        }
    }

    @Override
    public void onIndexChange(int index) {
    }
}
