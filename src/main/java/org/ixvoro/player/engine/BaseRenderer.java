package org.ixvoro.player.engine;

import android.graphics.Bitmap;

import org.ixvoro.lib.filter.gpu.video.GPUVideoRenderer;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Video renderer with a play state: it draws the video texture, or a bitmap handed to it instead,
 * through its filter into the current surface while started, and keeps the last frame while
 * paused or stopped.
 */
public class BaseRenderer extends GPUVideoRenderer {
    private boolean started;
    private boolean textureFlip;
    private boolean flipVertical;
    private int viewportWidth;
    private int viewportHeight;

    public BaseRenderer() {
        this(new GPUImageFilter());
    }

    public BaseRenderer(GPUImageFilter filter) {
        super(filter);
    }

    /** Starts drawing; with resume the last latched video frame stays and new ones follow. */
    public void start(boolean resume) {
        started = true;
        resume();
        if (!resume) {
            setClearOnce(true);
        }
        setPreviewEnabled(true);
    }

    public void stop() {
        started = false;
        pause();
        setPreviewEnabled(false);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Bitmaps are stored top row first while video frames are bottom row first: with flip the
     * picture is mirrored vertically on top of the flips asked for.
     */
    public void setTextureFlip(boolean flip) {
        textureFlip = flip;
        super.setFlipVertical(flipVertical != textureFlip);
    }

    /** The vertical mirror asked for; the texture flip is applied on top of it. */
    @Override
    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
        super.setFlipVertical(flipVertical != textureFlip);
    }

    /** Draws bitmap (instead of the video texture) from the next frame on. */
    public void setBitmap(Bitmap bitmap, boolean recycle) {
        setUseSecondTexture(bitmap != null && !bitmap.isRecycled());
        setImageBitmap(bitmap, recycle);
    }

    /** Size of the target the frames are drawn into; the quad is refitted to it. */
    public void setViewportSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
        setRenderSize(width, height);
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    public boolean isTextureFlip() {
        return textureFlip;
    }
}
