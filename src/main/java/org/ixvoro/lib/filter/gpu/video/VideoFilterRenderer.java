package org.ixvoro.lib.filter.gpu.video;

import android.opengl.GLES20;

import javax.microedition.khronos.opengles.GL10;

import org.ixvoro.player.engine.render.callback.FinishCallback;
import org.ixvoro.sys.filter.gpu.core.GPURenderer;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Renders one picture through a filter into an offscreen target (a FrameBuffer): the picture is
 * fitted from the image size into the output size. Offscreen, every frame is finished (glFinish)
 * before the finish callback hears of it, so the pixels can be read back.
 */
public class VideoFilterRenderer extends GPURenderer {
    private final FinishCallback finishCallback;
    private final int outputWidth;
    private final int outputHeight;
    private boolean offscreen;

    public VideoFilterRenderer(FinishCallback finishCallback, GPUImageFilter filter,
                               int imageWidth, int imageHeight, int outputWidth, int outputHeight) {
        super(filter);
        this.finishCallback = finishCallback;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        // The image size is what the picture is fitted from; the output size is only kept and
        // returned as the target size.
        setImageSize(imageWidth, imageHeight);
    }

    public void setOffscreen(boolean offscreen) {
        this.offscreen = offscreen;
    }

    public boolean isOffscreen() {
        return offscreen;
    }

    public int getTargetWidth() {
        return outputWidth;
    }

    public int getTargetHeight() {
        return outputHeight;
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        super.onDrawFrame(unused);
        if (offscreen) {
            // glFinish blocks until every queued GL command has run, so the FrameBuffer holds this
            // frame's pixels when the callback fires.
            GLES20.glFinish();
            // The callback may be null, as VideoRenderer passes it; the frame is then still
            // finished.
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }

    /** Frees the picture's texture; the filter stays the caller's. */
    public void destroy() {
        release();
    }
}
