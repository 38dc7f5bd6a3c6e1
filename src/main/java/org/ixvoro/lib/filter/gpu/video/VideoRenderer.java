package org.ixvoro.lib.filter.gpu.video;

import android.graphics.Bitmap;
import android.view.Surface;

import org.ixvoro.media.video.codec.encoder.RenderOutput;
import org.ixvoro.player.engine.EglCore;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Draws pictures through a filter into a RenderOutput's surface (an encoder's input), on the
 * thread that creates it: the EGL context is made current there. In record mode every rendered
 * frame is stamped with the output's next time and handed to it.
 */
public class VideoRenderer {
    /**
     * Told when the renderer has let go of its surface and GL objects.
     */
    public interface OnRenderListener {
        void onRenderRelease();
    }

    private RenderOutput output;
    private final VideoFilterRenderer renderer;
    private EglCore eglCore;
    private boolean recordMode;
    private int renderedFrames;
    private OnRenderListener renderListener;

    public VideoRenderer(RenderOutput output, GPUImageFilter filter, int imageWidth, int imageHeight,
                         int outputWidth, int outputHeight) {
        this.output = output;
        // No finish callback: frames are handed over by the swap below, not by the renderer.
        renderer = new VideoFilterRenderer(null, filter, imageWidth, imageHeight, outputWidth, outputHeight);
        // Without an output or a surface, eglCore stays null: isReady() is false and
        // requestRender() draws nothing.
        Surface surface = output != null ? output.getInputSurface(outputWidth, outputHeight) : null;
        if (surface != null) {
            eglCore = new EglCore(surface);
            // The context must be current before the GL setup calls, which make the renderer's GL
            // objects and give it the output size.
            eglCore.makeCurrent();
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, outputWidth, outputHeight);
        }
    }

    public void setRecordMode(boolean recordMode) {
        this.recordMode = recordMode;
    }

    public void setOnRenderListener(OnRenderListener listener) {
        renderListener = listener;
    }

    /** Where the frames go from now on; null keeps drawing but hands nothing over. */
    public void setRenderOutput(RenderOutput output) {
        // The EGL surface stays the one taken from the constructor's output; only stamps and frame
        // calls go to this one.
        this.output = output;
    }

    public void setBitmap(Bitmap bitmap, boolean recycle) {
        renderer.setImageBitmap(bitmap, recycle);
    }

    /** Draws through filter from the next frame on; the filter stays its owner's. */
    public void setFilter(GPUImageFilter filter) {
        renderer.setFilterNotRecycle(filter);
    }

    /** Whether a surface to draw into exists. */
    public boolean isReady() {
        return eglCore != null;
    }

    public int getRenderedFrames() {
        return renderedFrames;
    }

    /** Draws one frame; in record mode it goes to the output with its time stamp. */
    public void requestRender() {
        if (eglCore == null) {
            return;
        }
        renderer.onDrawFrame(null);
        // Counted in every mode, also when no frame is handed over.
        renderedFrames++;
        if (recordMode && output != null) {
            // The stamp is read before onFrameRendered: Recorder advances its frame index there,
            // so reading after would skip a time.
            eglCore.setPresentationTime(output.nextFrameTimeNs());
            eglCore.swapBuffers();
            output.onFrameRendered();
        }
    }

    public void release() {
        // The renderer's GL objects are freed before the EGL context goes, as GL calls need a
        // current context.
        renderer.release();
        if (eglCore != null) {
            eglCore.release();
            // Nulling makes requestRender a no-op and a second release skip EGL.
            eglCore = null;
        }
        if (renderListener != null) {
            // The listener hears of the release even when no surface was ever made.
            renderListener.onRenderRelease();
        }
    }
}
