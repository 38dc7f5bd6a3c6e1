/*
 * Test screen for GPU rendering. It loads two sample images through UriImageLoader into
 * EditBitmapCallback and shows them in a GPUImageView with a PassThroughFilter. Buttons either
 * start a render thread or animate the filter's quad scale on the main handler.
 */
package org.ixvoro.slideshow.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.ixvoro.filter.transition.PassThroughFilter;
import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.slideshow.utils.UriImageLoader;
import org.ixvoro.sys.filter.gpu.GPUImageView;

public class EditActivity extends Activity implements IActivity {
    boolean animating = false;
    ImageView previewView = null;
    GPUImageView gpuView = null;
    Bitmap sourceBitmap = null;
    Bitmap previewBitmap = null;
    Bitmap resultBitmap = null;
    Handler handler = new Handler();
    float progress = 0.0f;
    PassThroughFilter gpuFilter = null;
    int elapsedTime = 0;
    float durationMs = 1000.0f;
    /**
     * Computed once, from durationMs, when the activity is constructed. This works because
     * durationMs is declared first. Changing durationMs later does not update it. With 1000 ms it
     * is 3.2e-6.
     */
    float decayFactor = (3.2f / (this.durationMs * this.durationMs));
    boolean paused = false;
    Object lock = new Object();
    int step = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The native GPU library is set up before the GPUImageView is looked up and given a
        // filter.
        GPUImageNativeLibrary.initGpuNativeLibrary(this);
        this.gpuView = (GPUImageView) findViewById(R.id.gpu_image_view);
        this.gpuFilter = new PassThroughFilter();
        this.gpuView.setFilter(this.gpuFilter);
        findViewById(R.id.vTopBack).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.btn_play).setOnClickListener(new StartPlaybackClickListener(this));
        findViewById(R.id.btn_ui_test).setOnClickListener(new RunOnUiClickListener(this));
        ((SeekBar) findViewById(R.id.seek_bar_intensity)).setOnSeekBarChangeListener(new EffectSeekBarListener(this));
        this.previewView = (ImageView) findViewById(R.id.imgView);
        // The plain ImageView starts hidden, and the GPU view is the one shown.
        this.previewView.setVisibility(View.INVISIBLE);
        loadSampleImages();
        findViewById(R.id.btn_render_mode_0).setOnClickListener(new EditClickListener(this));
        findViewById(R.id.btn_render_mode_1).setOnClickListener(new EditClickListenerB(this));
        findViewById(R.id.btn_render_mode_2).setOnClickListener(new EditClickListenerC(this));
        findViewById(R.id.btn_render_mode_3).setOnClickListener(new EditClickListenerD(this));
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.sourceBitmap != null) {
            // Only sourceBitmap is recycled here. It is set to null so the destroyed activity
            // holds no reference to it.
            if (!this.sourceBitmap.isRecycled()) {
                this.sourceBitmap.recycle();
            }
            this.sourceBitmap = null;
        }
    }

    private void loadSampleImages() {
        Uri uri1 = Uri.parse("content://wseemann.media/external/images/wseemann.media/516294");
        Uri uri2 = Uri.parse("content://wseemann.media/external/images/wseemann.media/516261");
        List<Uri> uris = new ArrayList<>();
        uris.add(uri1);
        uris.add(uri2);
        // Both fixed content uris are loaded with 960 as the size argument, and the results go to
        // EditBitmapCallback.
        UriImageLoader.load(getApplicationContext(), uris, 960, new EditBitmapCallback(this));
    }

    /**
     * The first call sets animating and starts a new FilterRenderTask thread with nextStep. The
     * next call only clears the flag and starts no thread.
     */
    final void toggleRender(int nextStep) {
        if (this.animating) {
            this.animating = false;
        } else {
            this.animating = true;
            new Thread(new FilterRenderTask(this, nextStep)).start();
        }
    }

    public void useless() {}

    public void notWork() {}

    /**
     * Each run moves the clock forward 33 ms and sets the quad scale to 1.6 - decayFactor * t² /
     * 2. It then re-posts itself 33 ms later. With 1000 ms, t = 500 gives 1.6 - 0.4 = 1.2.
     */
    class RenderLoopRunnable implements Runnable {
        public void run() {
            if (((float) EditActivity.this.elapsedTime) < EditActivity.this.durationMs) {
                EditActivity editActivity = EditActivity.this;
                editActivity.elapsedTime += 33;
                EditActivity.this.gpuFilter.setQuadScale(1.6f - EditActivity.this.decayFactor * EditActivity.this.elapsedTime * EditActivity.this.elapsedTime * 0.5f);
                EditActivity.this.gpuView.requestRender();
                EditActivity.this.handler.postDelayed(new RenderLoopRunnable(), 33);
                return;
            }
            EditActivity.this.gpuFilter.setQuadScale(0.0f);
            EditActivity.this.gpuView.requestRender();
        }
    }
}
