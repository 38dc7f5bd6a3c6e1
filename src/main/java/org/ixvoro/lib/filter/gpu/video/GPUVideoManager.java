/*
 * Configures a GLSurfaceView and forwards settings to a GPUVideoRenderer that it creates and owns,
 * which does the GL work. The view is switched to render only on request, so setters that change
 * what is shown call requestRender afterwards. The WithoutRender variants leave that request to
 * the caller. requestRender does nothing until setGLSurfaceView has been called, and the renderer
 * is attached to the view there.
 */
package org.ixvoro.lib.filter.gpu.video;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.ixvoro.lib.filter.gpu.useless.IGpuVideo;
import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;

public class GPUVideoManager implements IGpuVideo {
	private final Context context;
	private final GPUVideoRenderer renderer;
	/**
	 * Kept in step with the renderer by each filter setter; it starts as a plain GPUImageFilter.
	 */
	private GPUImageFilter filter;
	/**
	 * Last bitmap passed in; set to null whenever the renderer's image is deleted.
	 */
	private Bitmap bitmap;
	private GLSurfaceView glView;
	/**
	 * Starts as CENTER_INSIDE, but that value reaches the renderer only when a scale-type setter
	 * runs.
	 */
	private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_INSIDE;

	/**
	 * Throws IllegalStateException before setting any field when the device reports less than
	 * OpenGL ES 2.0. Otherwise it loads the native library and builds the renderer around a plain
	 * GPUImageFilter.
	 */
	public GPUVideoManager(Context context) {
		if (!isGlEs2Supported(context)) {
			throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
		}
		this.context = context;
		GPUImageNativeLibrary.initGpuNativeLibrary(context);
		this.filter = new GPUImageFilter();
		this.renderer = new GPUVideoRenderer(filter);
	}

	/**
	 * reqGlEsVersion keeps the major version in the upper 16 bits and the minor version in the
	 * lower 16, so 0x20000 is version 2.0, and 3.0 (0x30000) also passes.
	 */
	private boolean isGlEs2Supported(Context context) {
		return ((ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion
				>= 0x20000;
	}

	public void setFilterWithoutRender(GPUImageFilter filter) {
		this.filter = filter;
		this.renderer.changeFilter(this.filter);
	}

	/**
	 * Returns null on every path; a new texture is passed out through the listener set with
	 * setSurfaceListener, as SetUpSurfaceTask shows.
	 */
	public SurfaceTexture createSurfaceTexture() {
		if (this.renderer != null) {
			this.renderer.createSurfaceTexture();
		}
		return null;
	}

	public void requestRender() {
		if (this.glView != null) {
			this.glView.requestRender();
		}
	}

	public void setFlipHorizontally(boolean flipHorizontal) {
		this.renderer.setFlipHorizontal(flipHorizontal);
	}

	public void setFlipVertically(boolean flipVertical) {
		this.renderer.setFlipVertical(flipVertical);
	}

	public void resume() {
		if (this.renderer != null) {
			this.renderer.resume();
		}
	}

	public void pause() {
		if (this.renderer != null) {
			this.renderer.pause();
		}
	}

	/**
	 * Drops the stored bitmap along with the renderer's image and asks for a redraw so the cleared
	 * frame shows.
	 */
	public void deleteImage() {
		renderer.deleteImage();
		bitmap = null;
		requestRender();
	}

	public void setImageWithoutRender(Bitmap bitmap) {
		this.renderer.setImageBitmap(bitmap, false);
		this.bitmap = bitmap;
	}

	public boolean isFlipHorizontally() {
		return this.renderer.getFlipHorizontal();
	}

	public boolean isFlipVertically() {
		return this.renderer.getFlipVertical();
	}

	@Override
	public void igva() { }

	@Override
	public void igvb() { }

	@Override
	public void igvc() { }

	/**
	 * Same effect as setRecycleEnabled: both end in renderer.setClearBeforeDraw.
	 */
	public void setAutoClean(boolean autoClean) {
		if (this.renderer != null) {
			this.renderer.setClearBeforeDraw(autoClean);
		}
	}

	/**
	 * Alpha is dropped and always sent as 1.0, and each channel is scaled from 0–255 to 0.0–1.0.
	 * For example, 0x80FF8000 gives red 1.0, green about 0.502, blue 0.0 and alpha 1.0.
	 */
	public void setBackgroundColor(int color) {
		this.renderer.setBackgroundColor(((float) Color.red(color)) / 255.0f,
				((float) Color.green(color)) / 255.0f,
				((float) Color.blue(color)) / 255.0f, 1.0f);
	}

	public void setFilter(final GPUImageFilter filter) {
		this.filter = filter;
		this.renderer.changeFilter(this.filter);
		requestRender();
	}

	public void setPreviewEnabled(boolean isPreviewEnabled) {
		if (this.renderer != null) {
			this.renderer.setPreviewEnabled(isPreviewEnabled);
		}
	}

	public void setRenderSize(int width, int height) {
		if (this.renderer != null) {
			this.renderer.setRenderSize(width, height);
		}
	}

	public void setRotation(Rotation rotation) {
		this.renderer.setRotation(rotation);
	}

	/**
	 * The client version and the EGL config chooser are set before setRenderer, as GLSurfaceView
	 * requires, and the render mode is set after it. isTrans is unboxed, so null throws
	 * NullPointerException. With isTrans true, the surface gets 8 bits per channel including
	 * alpha, a 16-bit depth buffer, no stencil, a translucent format and a place on top of the
	 * window.
	 */
	public void setGLSurfaceView(GLSurfaceView view,Boolean isTrans) {
		this.glView = view;
		this.glView.setEGLContextClientVersion(2);

		if(isTrans) {
			this.glView.setZOrderOnTop(true);
			this.glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			this.glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}

		this.glView.setRenderer(this.renderer);
		// Renders only when asked, so every change must call requestRender.
		this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		this.glView.requestRender();
	}

	/**
	 * This variant also deletes the current image; setScaleTypeWithoutDelete keeps the image, and
	 * setScaleTypeWithoutRender also skips the redraw.
	 */
	public void setScaleType(GPUImage.ScaleType scaleType) {
		this.scaleType = scaleType;
		this.renderer.setScaleType(scaleType);
		this.renderer.deleteImage();
		this.bitmap = null;
		requestRender();
	}

	public void setScaleTypeWithoutDelete(GPUImage.ScaleType scaleType) {
		this.scaleType = scaleType;
		this.renderer.setScaleType(scaleType);
		requestRender();
	}

	public void setScaleTypeWithoutRender(GPUImage.ScaleType scaleType) {
		this.scaleType = scaleType;
		this.renderer.setScaleType(scaleType);
	}

	public void setImage(final Bitmap bitmap) {
		uploadImage(bitmap, false);
		this.bitmap = bitmap;
	}

	private void uploadImage(Bitmap bitmap, boolean flag) {
		this.renderer.setImageBitmap(bitmap, flag);
		requestRender();
	}

	public void setRecycleEnabled(boolean enabled) {
		if (this.renderer != null) {
			this.renderer.setClearBeforeDraw(enabled);
		}
	}

	public void setSurfaceListener(GPUVideoRenderer.SurfaceTextureListener listener) {
		if (this.renderer != null) {
			this.renderer.setSurfaceTextureListener(listener);
		}
	}

	public void refresh() {
		if (this.renderer != null) {
			this.renderer.refresh();
		}
	}
}
