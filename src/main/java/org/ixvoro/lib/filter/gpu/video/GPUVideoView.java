/*
 * A GLSurfaceView that builds its own GPUVideoManager on construction and passes image, filter,
 * flip, scale and surface calls through to it. The view keeps the current filter itself, so that
 * on replacement it can recycle the bitmaps held by the old filter or by each filter of an old
 * group. A non-zero ratio fixes the measured aspect ratio, and changing the ratio clears the shown
 * image.
 */
package org.ixvoro.lib.filter.gpu.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.ixvoro.lib.filter.gpu.useless.IGpuVideo;
import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.filter.gpu.father.BitmapHolder;
import org.ixvoro.sys.filter.gpu.util.Rotation;

public class GPUVideoView extends GLSurfaceView implements IGpuVideo {
	/**
	 * Width divided by height, used by onMeasure; 0 keeps the normal measurement.
	 */
	private float ratio = 0;
	public GPUVideoManager helper;
	private GPUImageFilter filter;

	public GPUVideoView(Context context) {
		super(context);
		initHelper();
	}

	public GPUVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelper();
	}

	/**
	 * Runs from both constructors, so on a device without OpenGL ES 2.0 the view's constructor
	 * throws. It attaches the renderer with an opaque surface and sets CENTER_INSIDE, which also
	 * deletes any image.
	 */
	private void initHelper() {
		this.helper = new GPUVideoManager(getContext());
		this.helper.setGLSurfaceView(this, false);
		this.helper.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
	}

	/**
	 * For a group, each child's bitmap is recycled and the group itself is not checked; otherwise
	 * only the single filter's bitmap is recycled.
	 */
	private void recycleFilters() {
		if (this.filter instanceof GPUImageFilterGroup) {
			for (GPUImageFilter f: ((GPUImageFilterGroup) this.filter).getFilters()) {
				recycleFilterBitmap(f);
			}
		} else {
			recycleFilterBitmap(this.filter);
		}
	}

	/**
	 * Only filters implementing BitmapHolder are touched, and a null or already recycled bitmap is
	 * left alone, so repeated calls recycle a bitmap only once.
	 */
	public void recycleFilterBitmap(GPUImageFilter gpuImageFilter) {
		if (gpuImageFilter instanceof BitmapHolder) {
			Bitmap bitmap = ((BitmapHolder) gpuImageFilter).getBitmap();
			if ((bitmap != null) && (!bitmap.isRecycled())) {
				bitmap.recycle();
			}
		}
	}

	public void clearImage() {
		if (this.helper != null) {
			this.helper.deleteImage();
		}
	}

	public void resumeRendering() {
		if (this.helper != null) {
			this.helper.resume();
		}
	}

	public void pauseRendering() {
		if (this.helper != null) {
			this.helper.pause();
		}
	}

	public GPUImageFilter getFilter() {
		return this.filter;
	}

	public boolean getFlipHorizontally() {
		return this.helper.isFlipHorizontally();
	}

	public boolean getFlipVertically() {
		return this.helper.isFlipVertically();
	}

	/**
	 * Returns null on every path; the created texture goes to the listener given to
	 * setUpSurfaceTexture.
	 */
	public SurfaceTexture getSurfaceTexture() {
		if (this.helper != null) {
			this.helper.createSurfaceTexture();
		}
		return null;
	}

	@Override
	public void igva() { }

	@Override
	public void igvb() { }

	@Override
	public void igvc() { }

	/**
	 * Fits the largest box of the given ratio inside the offered sizes and makes both sizes exact.
	 * With ratio 0.75 and 1080 by 1920: 1080 / 0.75 = 1440, which is below 1920, so the result is
	 * 1080 by 1440. With 1080 by 1200: 1440 is not below 1200, so the width becomes round(1200 *
	 * 0.75) = 900.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.ratio == 0.0F) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int previewWidth = MeasureSpec.getSize(widthMeasureSpec);
			int previewHeight = MeasureSpec.getSize(heightMeasureSpec);
			if ((previewWidth) / ratio < previewHeight) {
				previewHeight = Math.round((previewWidth) / ratio);
			} else {
				previewWidth = Math.round((previewHeight) * ratio);
			}
			super.onMeasure(MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY));
		}
	}

	/**
	 * Same result as setCleanBeforeDraw: both reach the renderer's setClearBeforeDraw through
	 * different manager methods.
	 */
	public void setAutoCleanBeforeDraw(boolean isAutoClean) {
		if (this.helper != null) {
			this.helper.setRecycleEnabled(isAutoClean);
		}
	}

	public void setBackgroundColor(int color) {
		this.helper.setBackgroundColor(color);
	}

	public void setCleanBeforeDraw(boolean isClean) {
		if (this.helper != null) {
			this.helper.setAutoClean(isClean);
		}
	}

	/**
	 * Recycles the bitmaps of the filter being replaced before the swap. Use setFilterNotRecycle
	 * when those bitmaps are still needed, for example when setting the same filter again.
	 */
	public void setFilter(GPUImageFilter filter) {
		if (this.filter != null) {
			recycleFilters();
		}
		this.filter = filter;
		this.helper.setFilter(this.filter);
		requestRender();
	}

	public void setFilterNotRecycle(GPUImageFilter filter) {
		this.filter = filter;
		this.helper.setFilter(this.filter);
		requestRender();
	}

	/**
	 * Neither recycles the old filter's bitmaps nor asks for a redraw.
	 */
	public void setFilterNotRecycleNotRender(GPUImageFilter filter) {
		this.filter = filter;
		this.helper.setFilterWithoutRender(this.filter);
	}

	/**
	 * Recycles like setFilter but leaves the redraw to the caller.
	 */
	public void setFilterWithOutRender(GPUImageFilter filter) {
		if (this.filter != null) {
			recycleFilters();
		}
		this.filter = filter;
		this.helper.setFilterWithoutRender(this.filter);
	}

	public void setFlipHorizontally(boolean flipHorizontally) {
		this.helper.setFlipHorizontally(flipHorizontally);
	}

	public void setFlipVertically(boolean flipVertically) {
		this.helper.setFlipVertically(flipVertically);
	}

	public void setImage(Bitmap bitmap) {
		if (this.helper != null) {
			this.helper.setImage(bitmap);
		}
	}

	public void setImageWithOutRender(Bitmap bitmap) {
		if (this.helper != null) {
			this.helper.setImageWithoutRender(bitmap);
		}
	}

	/**
	 * The relayout lets onMeasure apply the new ratio, and the image is deleted, so a new image
	 * must be set afterwards.
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
		requestLayout();
		this.helper.deleteImage();
	}

	public void setRenderSize(int width, int height) {
		if (this.helper != null) {
			this.helper.setRenderSize(width, height);
		}
	}

	public void setRotate(Rotation rotate) {
		this.helper.setRotation(rotate);
	}

	public void setScaleType(GPUImage.ScaleType scaleType) {
		if (this.helper != null) {
			this.helper.setScaleType(scaleType);
		}
	}

	public void setScaleTypeWithoutDeleteImage(GPUImage.ScaleType scaleType) {
		if (this.helper != null) {
			this.helper.setScaleTypeWithoutDelete(scaleType);
		}
	}

	public void setScaleTypeWithoutRender(GPUImage.ScaleType scaleType) {
		if (this.helper != null) {
			this.helper.setScaleTypeWithoutRender(scaleType);
		}
	}

	public void setUpSurfaceTexture(GPUVideoRenderer.SurfaceTextureListener listener) {
		if (this.helper != null) {
			this.helper.setSurfaceListener(listener);
		}
	}

	public void refresh() {
		if (this.helper != null) {
			this.helper.refresh();
		}
	}

	public void setDrawEnabled(boolean enabled) {
		if (this.helper != null) {
			this.helper.setPreviewEnabled(enabled);
		}
	}
}
