/*
 * Shows four previews in a two-by-two grid, each running its own spark particle filter over a tiny
 * black bitmap. onCreate sizes the grid from the screen and checks for OpenGL ES 2.0. Only on
 * success does it build the filters, start continuous rendering and wire the two click targets.
 * The glSupported flag is set only on that path and gates the pause and resume forwarding.
 * onDestroy frees whatever filters and bitmap were created.
 */
package org.ixvoro.slideshow.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.particle.filter.SparkParticleFilter;
import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.sys.filter.gpu.GPUImageView;
import org.ixvoro.sys.marker.ScreenUtils;

public class FxEffectActivity extends Activity implements IActivity {
    boolean filtersReady = false;
    /**
     * Becomes true only after all four views have their filter and image, and stays false when ES
     * 2.0 is not detected.
     */
    boolean glSupported = false;
    FrameLayout filterContainer = null;
    GPUImageView topLeftView = null;
    GPUImageView topRightView = null;
    GPUImageView bottomLeftView = null;
    GPUImageView bottomRightView = null;
    SparkParticleFilter filterTopLeft = null;
    SparkParticleFilter filterTopRight = null;
    SparkParticleFilter filterBottomLeft = null;
    SparkParticleFilter filterBottomRight = null;
    /**
     * A single bitmap is set as the input image of all four views and recycled once in onDestroy.
     */
    Bitmap blankBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx_effect);
        // The native library is initialised before the views are looked up and any filter is
        // created.
        GPUImageNativeLibrary.initGpuNativeLibrary(this);
        this.filterContainer = (FrameLayout) findViewById(R.id.gpuimage_container);
        this.topLeftView = (GPUImageView) findViewById(R.id.top_left_view);
        this.topRightView = (GPUImageView) findViewById(R.id.top_right_view);
        this.bottomLeftView = (GPUImageView) findViewById(R.id.bottom_left_view);
        this.bottomRightView = (GPUImageView) findViewById(R.id.bottom_right_view);
        // Each cell gets half the screen width, so a 1080-pixel screen gives filterW 540.
        int filterW = ScreenUtils.getScreenWidth(this) / 2;
        // The container's height is the screen height minus 50dp and minus the flyout container's
        // layout-param height. That height is a pixel size only when the layout sets one;
        // MATCH_PARENT or WRAP_CONTENT would subtract their negative constants instead.
        int containerH = ScreenUtils.getScreenHeight(this) - ScreenUtils.dip2px(this, 50.0f) - findViewById(R.id.flyoutContainer).getLayoutParams().height;
        this.filterContainer.getLayoutParams().height = containerH;
        int filterH = containerH / 2;
        // Each cell is 15 smaller than half the grid. The left column starts at 10 and the right
        // at filterW + 5, so with filterW 540 the cells span 10–535 and 545–1070, leaving 10-pixel
        // gaps at both edges and between them. The rows follow the same arithmetic with filterH,
        // and the casts require the views to sit in a FrameLayout.
        this.topLeftView.getLayoutParams().width = filterW - 15;
        this.topLeftView.getLayoutParams().height = filterH - 15;
        FrameLayout.LayoutParams vp = (FrameLayout.LayoutParams) this.topLeftView.getLayoutParams();
        vp.topMargin = 10;
        vp.leftMargin = 10;
        this.topRightView.getLayoutParams().width = filterW - 15;
        this.topRightView.getLayoutParams().height = filterH - 15;
        FrameLayout.LayoutParams vp2 = (FrameLayout.LayoutParams) this.topRightView.getLayoutParams();
        vp2.topMargin = 10;
        vp2.leftMargin = filterW + 5;
        this.bottomLeftView.getLayoutParams().width = filterW - 15;
        this.bottomLeftView.getLayoutParams().height = filterH - 15;
        FrameLayout.LayoutParams vp3 = (FrameLayout.LayoutParams) this.bottomLeftView.getLayoutParams();
        vp3.topMargin = filterH + 5;
        vp3.leftMargin = 10;
        this.bottomRightView.getLayoutParams().width = filterW - 15;
        this.bottomRightView.getLayoutParams().height = filterH - 15;
        FrameLayout.LayoutParams vp4 = (FrameLayout.LayoutParams) this.bottomRightView.getLayoutParams();
        vp4.topMargin = filterH + 5;
        vp4.leftMargin = filterW + 5;
        // The "activity" service string returns the ActivityManager, whose configuration info
        // reports the GL ES version.
        ActivityManager am = (ActivityManager) getSystemService("activity");
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // OpenGL ES 2.0 is reported, or the device looks like an emulator
        boolean supportsEs2 = info.reqGlEsVersion >= 131072 || (Build.VERSION.SDK_INT >= 15 && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86")));
        if (supportsEs2) {
            // Each view gets its own SparkParticleFilter instance, so onDestroy releases four separate
            // filters.
            this.filterTopLeft = new SparkParticleFilter(getApplicationContext(), 0, R.drawable.particle_rose);
            this.topLeftView.setFilter(this.filterTopLeft);
            this.filterTopRight = new SparkParticleFilter(getApplicationContext(), 6, R.drawable.particle_flare);
            this.topRightView.setFilter(this.filterTopRight);
            this.filterBottomLeft = new SparkParticleFilter(getApplicationContext(), 2, R.drawable.particle_heart_fly);
            this.bottomLeftView.setFilter(this.filterBottomLeft);
            this.filterBottomRight = new SparkParticleFilter(getApplicationContext(), 4, R.drawable.fx_effect05);
            this.bottomRightView.setFilter(this.filterBottomRight);
            // Continuous mode redraws every frame, so the particles keep animating without
            // explicit render requests.
            this.topLeftView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            this.topRightView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            this.bottomLeftView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            this.bottomRightView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            // Each filter draws its particles over this black 2x2 input.
            this.blankBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444);
            new Canvas(this.blankBitmap).drawColor(Color.BLACK);
            this.topLeftView.setImage(this.blankBitmap);
            this.topRightView.setImage(this.blankBitmap);
            this.bottomLeftView.setImage(this.blankBitmap);
            this.bottomRightView.setImage(this.blankBitmap);
            this.glSupported = true;
            // The click targets get listeners only on the supported path; on other devices they
            // stay without them.
            findViewById(R.id.clickId0).setOnClickListener(new FxEffectCloseListener(this));
            findViewById(R.id.clickId1).setOnClickListener(new FxEffectCloseListenerB(this));
            return;
        }
        // Reached only when ES 2.0 is not detected; the activity stays open with unfiltered views
        // and glSupported false.
        ToastCompat.showText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG);
    }

    @Override
    protected void onDestroy() {
        // Each filter is destroyed, then released, then nulled. The null checks let this run when
        // the filters were never built.
        super.onDestroy();
        if (this.filterTopLeft != null) {
            this.filterTopLeft.destroy();
            this.filterTopLeft.release();
            this.filterTopLeft = null;
        }
        if (this.filterTopRight != null) {
            this.filterTopRight.destroy();
            this.filterTopRight.release();
            this.filterTopRight = null;
        }
        if (this.filterBottomLeft != null) {
            this.filterBottomLeft.destroy();
            this.filterBottomLeft.release();
            this.filterBottomLeft = null;
        }
        if (this.filterBottomRight != null) {
            this.filterBottomRight.destroy();
            this.filterBottomRight.release();
            this.filterBottomRight = null;
        }
        if (this.blankBitmap != null) {
            // recycle is skipped for a bitmap that is already recycled, and the field is cleared
            // either way.
            if (!this.blankBitmap.isRecycled()) {
                this.blankBitmap.recycle();
            }
            this.blankBitmap = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume reach the four views only when glSupported is true, so views on the
        // unsupported path are left alone.
        if (this.glSupported) {
            this.topLeftView.onPause();
            this.topRightView.onPause();
            this.bottomLeftView.onPause();
            this.bottomRightView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.glSupported) {
            this.topLeftView.onResume();
            this.topRightView.onResume();
            this.bottomLeftView.onResume();
            this.bottomRightView.onResume();
        }
    }

    @Override
    public void notWork() {
    }

    @Override
    public void useless() {
    }
}
