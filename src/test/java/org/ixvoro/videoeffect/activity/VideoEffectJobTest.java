/*
 * Runs the video effect flow through Robolectric with shadows that record GL draws, texture
 * uploads, encoder surfaces and presentation times, plus NoGifDecoderShadow with
 * pl.droidsonroids.gif instrumented. The first test goes from Home through the picker into
 * VideoEffectActivity, adds a filter, a text, a sticker and Mirror3, saves at 480 and checks both
 * the VideoConvertParam and what the export drew. The second drags the trim bar's right end to the
 * middle and checks the range in the param; the third gives the picker a clip under a second. Each
 * starts from setUp's permissions, mounted storage, temp directory and GL ES 2 report.
 */
package org.ixvoro.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;
import org.ixvoro.filter.transition.ScaledOverlayFilter;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.player.engine.EncoderWithSurface;
import org.ixvoro.player.engine.PresentationTimes;
import org.ixvoro.slideshow.filter.effect.SpecialEffectProvider;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.ixvoro.slideshow.view.PlayFlow;
import org.ixvoro.sys.filter.gpu.GPUFilterFactory;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.TextureUploads;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.videoeffect.widget.VideoEffectView;
import org.ixvoro.instatextview.TextViews;
import org.ixvoro.slideshow.activity.HomeActivity;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.filter.adapter.FilterList;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.sticker.StickerPanelView;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.videoeditor.resouce.InputRes;
import org.ixvoro.videoeffect.widget.FilterBar;
import org.ixvoro.videoeffect.widget.VideoTrimBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing one video with effects as the app joins it: Home's video effect button opens the video
 * picker, the picked clip opens the effect editor, a filter, a text, a sticker and an effect are
 * added, and save hands the export settings to the share screen, whose conversion exports them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoGifDecoderShadow.class, GlRecorder.class, TextureUploads.class, EncoderWithSurface.class,
        PresentationTimes.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class VideoEffectJobTest {

    // View id of Home's video effect button, used as is with findViewById.
    private static final int VIDEO_EFFECT_BUTTON = 2131297990;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted up front so no permission request stops the
        // flow.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaStorage's temp directory points into the app cache.
        MediaStorage.tempDir = new File(app.getCacheDir(), "Temp").getPath();
        // Runs before any activity is built.
        EffectTestSupport.reportGlEs2(app);
    }

    @Test
    public void effectButtonToShareScreenWithTheFilteredClip() throws Exception {
        // The config asks for the watermark.
        CacheStore.putString(app, "config_info", "watermaker_show", "1");
        // 6000 ms at 640x360; this landscape source still exports as a 480 square below.
        File clip = EffectTestSupport.writeClip(app, "clip.mp4", 6000, 640, 360);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(VIDEO_EFFECT_BUTTON).performClick();
        // The click may start the picker only after posted work, so the test waits for the intent.
        Intent pick = EffectTestSupport.nextStarted(home);
        assertEquals(VideoSelectorActivity2.class.getName(), pick.getComponent().getClassName());

        VideoSelectorActivity2 picker = Robolectric.buildActivity(VideoSelectorActivity2.class, pick).setup().get();
        // The selection is handed in directly rather than through the picker's list.
        picker.onVideoUriSelected(Uri.fromFile(clip));
        Intent edit = EffectTestSupport.nextStarted(picker);
        assertEquals(VideoEffectActivity.class.getName(), edit.getComponent().getClassName());
        // The "init_func" extra matches the bottomType checked below.
        assertEquals("Effect", edit.getStringExtra("init_func"));

        VideoEffectActivity editor = Robolectric.buildActivity(VideoEffectActivity.class, edit).setup().get();
        assertFalse(editor.isFinishing());
        // The 6000 ms registered for the clip reaches the video view.
        assertEquals(6000, editor.videoView.getDuringTime());
        assertEquals(VideoEffectActivity.BottomType.Effect, editor.bottomType);

        // The filter button opens the filter bar; its fourth filter goes on the video.
        editor.findViewById(R.id.btn_filter_function).performClick();
        FilterBar filterBar = EffectTestSupport.find(editor.findViewById(R.id.main_drag_view), FilterBar.class);
        assertNotNull("the filter bar shows", filterBar);
        AdapterView<?> filters = EffectTestSupport.find(filterBar, AdapterView.class);
        // Position and id 3, the fourth row; no row view is passed for the click.
        filters.performItemClick(null, 3, 3);
        // The expected type is read from a fresh FilterList at the same index, so the check
        // follows the list's order.
        GPUFilterType chosen = ((FilterConfig) new FilterList(app).getFilter(3)).getFilterType();

        // The text button opens the text editor; the typed text goes on the video.
        editor.findViewById(R.id.btn_text_function).performClick();
        // Idle runs the posted work that shows the text editor before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View textEditor = editor.textEditView.getEditTextView();
        EffectTestSupport.find(textEditor, EditText.class).setText("Hello");
        TextViews.click(textEditor, "Done");
        // Done adds exactly one item of type 2 to the sticker manager.
        assertEquals(1, editor.stickerManager.getCountByType(2));

        // The sticker button opens the sticker panel; the tapped sticker goes on the video too.
        editor.findViewById(R.id.btn_sticker_function).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView stickers = EffectTestSupport.find(
                EffectTestSupport.find(editor.getWindow().getDecorView(), StickerPanelView.class), RecyclerView.class);
        // Clicks the first row of the sticker panel's list.
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The sticker is added after posted work, so the test waits for the type 1 count instead
        // of asserting at once.
        EffectTestSupport.waitFor(() -> editor.stickerManager.getCountByType(1) == 1);

        // The effect button opens the effects; Mirror3 goes on the second half of the video.
        editor.findViewById(R.id.btn_effect_function).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SpecialEffectProvider provider = new SpecialEffectProvider();
        int mirror = 0;
        // Mirror3 is found by name, so its index need not be fixed; the loop expects the provider
        // to hold it.
        while (!"Mirror3".equals(provider.getRes(mirror).getName())) {
            mirror++;
        }
        EffectTestSupport.find(EffectTestSupport.find(editor.getWindow().getDecorView(), VideoEffectView.class),
                AdapterView.class).performItemClick(null, mirror, mirror);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback is called directly, not through a drag on the panel.
        new EffectPanelCallback(editor).onChange(0, 0.5f, 1.0f, true);

        // Save at 480; the share screen's conversion exports it.
        VideoConvertParam param = EffectTestSupport.saveAndExport(editor);
        assertEquals(3, param.procMode);
        // The square frame at 480 on its short side.
        assertEquals(480, param.outputWidth);
        assertEquals(480, param.outputHeight);
        // Nothing was trimmed, so the export keeps the clip's full 6000 ms.
        assertEquals(6000, param.durationMSecs);
        assertTrue(param.outputFileName.endsWith(".mp4"));
        assertTrue(new File(param.outputFileName).getParentFile().isDirectory());
        // The one clip is the first and only input.
        InputRes video = param.mInputResAar.get(0);
        assertEquals(clip.getAbsolutePath(), video.fileName);
        assertEquals(0, video.startTime2);
        assertEquals(6000, video.endTime);
        assertEquals(chosen, video.filterType);
        // The text and sticker pictures for the whole clip, then the watermark picture in the
        // bottom right corner of the frame.
        ArrayList<VideoImage> images = param.imags;
        assertEquals(3, images.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(new File(images.get(i).imageFileName).isFile());
            // Half a millisecond of slack for the float end time.
            assertEquals(6000, images.get(i).i_endMSec, 0.5f);
        }
        VideoImage mark = images.get(2);
        assertTrue(new File(mark.imageFileName).isFile());
        // The mark must fit inside the 480 square and start past its middle, 240, on each axis,
        // which puts it in the bottom right quarter.
        assertTrue(mark.i_overlayX + mark.i_width <= 480 && mark.i_overlayX > 240);
        assertTrue(mark.i_overlayY + mark.i_height <= 480 && mark.i_overlayY > 240);

        // 150 frames of the clip through its filter, the mirror over the last 75, and the layer of
        // the three pictures drawn over every frame (uploaded again where the mirror starts).
        assertEquals(150, PresentationTimes.times.size());
        // For a group filter the count uses its first pass's fragment shader.
        assertEquals(150, EffectTestSupport.drawsOf(firstOf(GPUFilterFactory.createFilter(app, chosen))));
        // 75 is the last half of the 150 frames.
        assertEquals(75, EffectTestSupport.drawsOf(PlayFlow.createEffectFilter(app, param.specialEffectLists.get(0))));
        assertEquals(150, EffectTestSupport.drawsOf(new ScaledOverlayFilter()));
        // Uploads are counted only at the 480 by 480 output size.
        assertEquals(2, TextureUploads.ofExport().stream().filter(b -> b.getWidth() == 480 && b.getHeight() == 480).count());
    }

    /** The first pass of a filter (a group's first member). */
    static GPUImageFilter firstOf(GPUImageFilter filter) {
        // Recurses through nested groups down to the first filter that is not a group.
        return filter instanceof GPUImageFilterGroup ? firstOf(((GPUImageFilterGroup) filter).getFilters().get(0)) : filter;
    }

    @Test
    public void trimmedRangeIsExported() throws Exception {
        File clip = EffectTestSupport.writeClip(app, "trim.mp4", 6000, 640, 360);
        // The editor is opened directly with a videoUri extra, skipping Home and the picker.
        Intent edit = new Intent(app, VideoEffectActivity.class).putExtra("videoUri", Uri.fromFile(clip));
        VideoEffectActivity editor = Robolectric.buildActivity(VideoEffectActivity.class, edit).setup().get();

        // The right end of the trim bar goes from the end to the middle.
        editor.findViewById(R.id.btn_cut_function).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoTrimBar trimBar = EffectTestSupport.find(editor.getWindow().getDecorView(), VideoTrimBar.class);
        DoubleSeekBar2 bar = EffectTestSupport.find(trimBar, DoubleSeekBar2.class);
        // Measure and layout give the bar a real width and padding for the touch coordinates
        // below; with no padding, right is 600 and middle 300.
        EffectTestSupport.layout(bar, 600, 80);
        float right = bar.getWidth() - bar.getPaddingRight();
        float middle = bar.getPaddingLeft() + (right - bar.getPaddingLeft()) / 2;
        long now = SystemClock.uptimeMillis();
        // Down one pixel inside the right end to grab that end; y 40 is the middle of the 80 high
        // bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right - 1, 40, 0));
        // The bar sits in a scrolling panel: the drag starts once the finger has moved.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, right - 30, 40, 0));
        // The second move carries the end to the bar's middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, middle, 40, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, middle, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.btn_save).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        // The same size dialog steps as saveAndExport, but the test stops at the started intent
        // without exporting.
        click(sizes, "option_480");
        click(sizes, "confirm");
        VideoConvertParam param = EffectTestSupport.nextStarted(editor).getExtras().getParcelable("param");
        InputRes video = param.mInputResAar.get(0);
        assertEquals(0, video.startTime2);
        // The middle of the bar maps to half of 6000 ms; 120 ms of slack covers the mapping from
        // pixels to time.
        assertEquals(3000, video.endTime, 120);
        // With the start at 0, the exported duration is the trim end.
        assertEquals(video.endTime, param.durationMSecs);
    }

    @Test
    public void clipShorterThanOneSecondIsRefused() throws Exception {
        // 999 ms, one millisecond under a second.
        File clip = EffectTestSupport.writeClip(app, "short.mp4", 999, 640, 360);
        VideoSelectorActivity2 picker = Robolectric.buildActivity(VideoSelectorActivity2.class).setup().get();
        picker.onVideoUriSelected(Uri.fromFile(clip));
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
        assertEquals(app.getString(R.string.vs_invalid_video), ShadowToast.getTextOfLatestToast());
    }

    private void click(Dialog dialog, String idName) {
        // The id is looked up by name at run time in the app's package.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        dialog.findViewById(id).performClick();
    }
}
