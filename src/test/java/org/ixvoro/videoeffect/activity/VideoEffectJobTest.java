package org.ixvoro.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.activity.HomeActivity;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.filter.adapter.FilterList;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.videoeditor.resouce.InputRes;
import org.ixvoro.videoeffect.widget.FilterBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Editing one video with effects as the app joins it: Home's video effect button opens the video
 * picker, the picked clip opens the effect editor, a filter is chosen, and save hands the export
 * settings to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEffectJobTest {

    private static final int VIDEO_EFFECT_BUTTON = 2131297990;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStorage.tempDir = new File(app.getCacheDir(), "Temp").getPath();
        EffectTestSupport.reportGlEs2(app);
    }

    @Test
    public void effectButtonToShareScreenWithTheFilteredClip() throws Exception {
        // The config asks for the watermark.
        CacheStore.putString(app, "config_info", "watermaker_show", "1");
        File clip = EffectTestSupport.writeClip(app, "clip.mp4", 6000, 640, 360);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(VIDEO_EFFECT_BUTTON).performClick();
        Intent pick = EffectTestSupport.nextStarted(home);
        assertEquals(VideoSelectorActivity2.class.getName(), pick.getComponent().getClassName());

        VideoSelectorActivity2 picker = Robolectric.buildActivity(VideoSelectorActivity2.class, pick).setup().get();
        picker.onVideoUriSelected(Uri.fromFile(clip));
        Intent edit = EffectTestSupport.nextStarted(picker);
        assertEquals(VideoEffectActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Effect", edit.getStringExtra("init_func"));

        VideoEffectActivity editor = Robolectric.buildActivity(VideoEffectActivity.class, edit).setup().get();
        assertFalse(editor.isFinishing());
        assertEquals(6000, editor.videoView.getDuringTime());
        assertEquals(VideoEffectActivity.BottomType.Effect, editor.bottomType);

        // The filter button opens the filter bar; its fourth filter goes on the video.
        editor.findViewById(R.id.btn_filter_function).performClick();
        FilterBar filterBar = EffectTestSupport.find(editor.findViewById(R.id.main_drag_view), FilterBar.class);
        assertNotNull("the filter bar shows", filterBar);
        AdapterView<?> filters = EffectTestSupport.find(filterBar, AdapterView.class);
        filters.performItemClick(null, 3, 3);
        GPUFilterType chosen = ((FilterConfig) new FilterList(app).getFilter(3)).getFilterType();

        // Save asks for the size; 480 is confirmed.
        editor.findViewById(R.id.btn_save).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertNotNull("save asks for the size", sizes);
        click(sizes, "option_480");
        click(sizes, "confirm");

        Intent share = EffectTestSupport.nextStarted(editor);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertFalse(share.getBooleanExtra("isSaved", true));
        VideoConvertParam param = share.getExtras().getParcelable("param");
        assertEquals(3, param.procMode);
        // The square frame at 480 on its short side.
        assertEquals(480, param.outputWidth);
        assertEquals(480, param.outputHeight);
        assertEquals(6000, param.durationMSecs);
        assertTrue(param.outputFileName.endsWith(".mp4"));
        assertTrue(new File(param.outputFileName).getParentFile().isDirectory());
        InputRes video = param.mInputResAar.get(0);
        assertEquals(clip.getAbsolutePath(), video.fileName);
        assertEquals(0, video.startTime2);
        assertEquals(6000, video.endTime);
        assertEquals(chosen, video.filterType);
        // The watermark picture, in the bottom right corner of the frame.
        ArrayList<VideoImage> images = param.imags;
        assertEquals(1, images.size());
        VideoImage mark = images.get(0);
        assertTrue(new File(mark.imageFileName).isFile());
        assertTrue(mark.i_overlayX + mark.i_width <= 480 && mark.i_overlayX > 240);
        assertTrue(mark.i_overlayY + mark.i_height <= 480 && mark.i_overlayY > 240);
    }

    private void click(Dialog dialog, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        dialog.findViewById(id).performClick();
    }
}
