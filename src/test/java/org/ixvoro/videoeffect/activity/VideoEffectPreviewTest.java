/*
 * Opens the effect editor on a generated 4000 ms clip and picks the effect named Mirror3 from the
 * effect list. It then drags the left thumb of that effect's range bar to the middle. Finally it
 * seeks before and after that point and checks whether the preview's filter holds a MirrorFilter.
 * showsMirror searches nested filter groups, so the checks hold however deep the effect sits in
 * the preview's filter chain.
 */
package org.ixvoro.videoeffect.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;

import java.io.File;

import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;
import org.ixvoro.filter.transition.MirrorFilter;
import org.ixvoro.lib.filter.gpu.video.GPUVideoView;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.filter.effect.SpecialEffectProvider;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.videoeffect.widget.SpecialEffectEditBar;
import org.ixvoro.videoeffect.widget.VideoEffectView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The effect chosen in the effect editor shows on the clip in the preview, within its time range.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEffectPreviewTest {

    @Test
    public void chosenEffectShowsInThePreviewWithinItsRange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted and storage is reported mounted before the activity is built,
        // because setup() below runs the editor's startup right away.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaStorage.tempDir is a static field, so it is pointed into the app cache before the
        // editor starts.
        MediaStorage.tempDir = new File(app.getCacheDir(), "Temp").getPath();
        EffectTestSupport.reportGlEs2(app);
        // The 4000 here must equal the value the wait below compares with getVideoCutDuration, or
        // that condition is never met.
        File clip = EffectTestSupport.writeClip(app, "fx.mp4", 4000, 640, 360);
        Intent edit = new Intent(app, VideoEffectActivity.class).putExtra("videoUri", Uri.fromFile(clip));
        VideoEffectActivity editor = Robolectric.buildActivity(VideoEffectActivity.class, edit).setup().get();
        // Waits until the editor reports the full clip length, so the later seeks to 500 and 3500
        // fall inside it.
        EffectTestSupport.waitFor(() -> editor.videoView.getVideoCutDuration() == 4000);
        GPUVideoView preview = EffectTestSupport.find(editor.videoView, GPUVideoView.class);
        // Baseline: before any effect is picked, no MirrorFilter is found in the preview's filter.
        assertFalse(showsMirror(preview.getFilter()));

        // Mirror3 in the effect panel goes on the whole clip.
        int mirror3 = 0;
        // Scans the provider's resources from index 0 until the name matches; a res named Mirror3
        // must exist, since the loop has no other bound.
        SpecialEffectProvider provider = new SpecialEffectProvider();
        while (!"Mirror3".equals(provider.getRes(mirror3).getName())) {
            mirror3++;
        }
        AdapterView<?> effects = EffectTestSupport.find(
                EffectTestSupport.find(editor.getWindow().getDecorView(), VideoEffectView.class), AdapterView.class);
        // The click passes a null view and uses the found index as both position and id.
        effects.performItemClick(null, mirror3, mirror3);
        // Runs the work posted to the main looper, so the effect change reaches the preview before
        // the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the preview draws the effect", showsMirror(preview.getFilter()));

        // Its range starts in the middle of the clip: the left thumb of its row is dragged there.
        SpecialEffectEditBar bar = EffectTestSupport.find(editor.getWindow().getDecorView(), SpecialEffectEditBar.class);
        // The bar and its seek bar get sizes by hand so that getWidth below is nonzero and the
        // touch coordinates land on the bar.
        EffectTestSupport.layout(bar, 600, 400);
        DoubleSeekBar2 range = EffectTestSupport.find(bar, DoubleSeekBar2.class);
        EffectTestSupport.layout(range, 600, 80);
        float left = range.getPaddingLeft();
        // For example, with width 600 and padding 20 on each side, middle is 20 + (600 - 20 - 20)
        // / 2 = 300.
        float middle = left + (range.getWidth() - range.getPaddingRight() - left) / 2;
        long now = SystemClock.uptimeMillis();
        // The drag starts just inside the left end and moves in two steps to the middle, at y 40
        // (half the 80 height). Every event shares the down time now.
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + 1, 40, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, left + 30, 40, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, middle, 40, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, middle, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The first effect's start must now be past 0.3 of the range, which shows the drag moved
        // it toward the middle.
        assertTrue(editor.specialEffectManager.getItem(0).getMinValue() > 0.3f);

        // Before its start the clip shows plain, from its start on with the effect.
        editor.videoView.seekTo(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(showsMirror(preview.getFilter()));
        editor.videoView.seekTo(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsMirror(preview.getFilter()));
    }

    /**
     * Recurses into each member of a GPUImageFilterGroup; a group with no mirror inside falls
     * through to the instanceof test. A null filter gives false.
     */
    private static boolean showsMirror(GPUImageFilter filter) {
        if (filter instanceof GPUImageFilterGroup) {
            for (GPUImageFilter f : ((GPUImageFilterGroup) filter).getFilters()) {
                if (showsMirror(f)) {
                    return true;
                }
            }
        }
        return filter instanceof MirrorFilter;
    }
}
