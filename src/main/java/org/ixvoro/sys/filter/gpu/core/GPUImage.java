package org.ixvoro.sys.filter.gpu.core;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Joins a GLSurfaceView to a GPURenderer: the picture and the filter set here are drawn on the
 * view's GL thread.
 */
public class GPUImage {
    /**
     * How the picture is fitted into the output: CENTER_INSIDE shows all of it, CENTER_CROP fills
     * the output and cuts the overflow, LEFT_INSIDE and RIGHT_INSIDE show all of it pinned to the
     * left or right edge.
     */
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP, LEFT_INSIDE, RIGHT_INSIDE
    }

    private final GPURenderer renderer;
    private GLSurfaceView surfaceView;
    private GPUImageFilter filter;
    private Bitmap currentBitmap;
    private ScaleType scaleType = ScaleType.CENTER_INSIDE;

    public GPUImage() {
        // The GPUImage and the renderer start out sharing this same filter instance.
        filter = new GPUImageFilter();
        renderer = new GPURenderer(filter);
    }

    /** Makes the view an OpenGL ES 2 surface drawn by this image's renderer on request. */
    public void setGLSurfaceView(GLSurfaceView view) {
        surfaceView = view;
        // The client version is set before setRenderer, as GLSurfaceView requires.
        surfaceView.setEGLContextClientVersion(2);
        // The config is 8 bits per RGBA channel, a 16-bit depth buffer and no stencil.
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surfaceView.setRenderer(renderer);
        // In this mode nothing is drawn until requestRender is called, which is why every setter
        // here calls it.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        surfaceView.requestRender();
    }

    public void requestRender() {
        // Before a view is attached this does nothing, and queued changes wait for the first
        // frame.
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        renderer.setFilter(filter);
        requestRender();
    }

    /** Sets the filter without destroying the one it replaces. */
    public void setFilterNotRecycle(GPUImageFilter filter) {
        this.filter = filter;
        renderer.setFilterNotRecycle(filter);
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setImage(Bitmap bitmap) {
        setImageWithoutRender(bitmap);
        requestRender();
    }

    public void setImageWithoutRender(Bitmap bitmap) {
        currentBitmap = bitmap;
        // recycle is false, so the caller's bitmap stays usable after the upload.
        renderer.setImageBitmap(bitmap, false);
    }

    public Bitmap getImage() {
        return currentBitmap;
    }

    public void deleteImage() {
        currentBitmap = null;
        renderer.deleteImage();
        requestRender();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        renderer.setScaleType(scaleType);
        requestRender();
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public GPURenderer getRenderer() {
        return renderer;
    }
}
