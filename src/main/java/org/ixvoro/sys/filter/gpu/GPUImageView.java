package org.ixvoro.sys.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * GL surface that shows one picture through a GPU filter.
 */
public class GPUImageView extends GLSurfaceView {
    private final GPUImage gpuImage;

    public GPUImageView(Context context) {
        // Routes through the two-argument constructor, so the GPUImage setup lives in one place.
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One GPUImage per view, bound to this surface here. Every setter below acts on it.
        gpuImage = new GPUImage();
        gpuImage.setGLSurfaceView(this);
    }

    /** Shows the picture through filter; the filter shown before is destroyed. */
    public void setFilter(GPUImageFilter filter) {
        // A filter replaced through this call is destroyed, so do not show it again. Use
        // setFilterNotRecycle for filters that will be reused.
        gpuImage.setFilter(filter);
    }

    /** Shows the picture through filter and leaves the one shown before to its owner. */
    public void setFilterNotRecycle(GPUImageFilter filter) {
        gpuImage.setFilterNotRecycle(filter);
    }

    public GPUImageFilter getFilter() {
        return gpuImage.getFilter();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    /** Hands the picture to the renderer without asking for a frame; null removes it. */
    public void setImageWithOutRender(Bitmap bitmap) {
        if (bitmap == null) {
            gpuImage.deleteImage();
        } else {
            gpuImage.setImageWithoutRender(bitmap);
        }
    }

    /** The picture last handed over, unfiltered. */
    public Bitmap getImage() {
        return gpuImage.getImage();
    }

    public void setCleanBeforeDraw(boolean clean) {
        // Passed straight to the renderer; this call requests no new frame.
        gpuImage.getRenderer().setClearBeforeDraw(clean);
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        gpuImage.setScaleType(scaleType);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
