/*
 * Robolectric tests drive the editor the way a user reaches it: a Home button starts the picker,
 * the picker's confirm opens VideoEditorActivity with the picked items, and the editor's panels
 * are then clicked or their listeners called directly. Exports go through saveAndExport, which
 * presses save, picks 480 in the size dialog, round-trips the param through a Parcel and runs the
 * share screen's conversion service. The shadows GlRecorder, TextureUploads and PresentationTimes
 * record GL programs, bitmap uploads and frame times as static state. saveAndExport clears them
 * just before the export, so the counts read after it cover that export only. setUp also points
 * the static MediaStorage directories at per-test locations before any activity is built.
 */
package org.ixvoro.videoeditor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.filter.blend.JsonLoader;
import org.ixvoro.filter.transition.ScaledOverlayFilter;
import org.ixvoro.filter.transition.ShapeTransitionFilter;
import org.ixvoro.instatextview.TextViews;
import org.ixvoro.mediautils.SaveServiceRunner;
import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.player.engine.EncoderWithSurface;
import org.ixvoro.player.engine.PresentationTimes;
import org.ixvoro.player.engine.VideoEncoder;
import org.ixvoro.slideshow.activity.HomeActivity;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.sticker.StickerPanelView;
import org.ixvoro.sys.filter.gpu.GPUFilterFactory;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.TextureUploads;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.homeflow.MvTestSupport;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.ixvoro.slideshow.homeflow.theme.ui.ThemeMaterialLib;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.stubserver.StubServer;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.videoeditor.R;
import org.ixvoro.videoeditor.edit.view.MainEditBarView;
import org.ixvoro.videoeditor.edit.view.edit.BaseEditView;
import org.ixvoro.videoeditor.resouce.InputRes;
import org.ixvoro.videoeditor.theme.json.VIThemeEffectItem;
import org.ixvoro.videoeditor.theme.json.VIThemeJson;
import org.ixvoro.videoeditor.theme.view.ThemeCatalog;
import org.ixvoro.videoeditor.theme.view.ThemeItem;
import org.ixvoro.videoeditor.theme.view.VideoThemeView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The editor's jobs from their Home buttons: Home starts the picker, the picker's confirm opens
 * the editor with the picked photos and clips, and the editor's own controls do the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoGifDecoderShadow.class, GlRecorder.class, TextureUploads.class, EncoderWithSurface.class,
        PresentationTimes.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class VideoEditorJobsTest {

    // Raw view ids of the Home screen's buttons; openEditorFromHome looks each one up on
    // HomeActivity and clicks it.
    private static final int HOME_SLIDESHOW = 2131296534;
    private static final int HOME_VIDEO_EDITOR = 2131296538;
    private static final int HOME_MUSIC = 2131296893;
    private static final int HOME_STICKER = 2131296895;
    private static final int HOME_THEME = 2131296896;

    // The Robolectric application; setUp replaces it before every test.
    private Application app;
    // Folder that photo(), video() and SaveTestMedia write the picked files into; their paths are
    // compared with the exported param and intents.
    private File mediaDir;

    @Before
    public void setUp() {
        // Everything below sets up shadow state, which Robolectric resets between tests, so it
        // must run again before each one.
        app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application up front, so storage, camera and audio checks in the
        // picker and editor pass without a prompt.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO");
        // External storage reports mounted, so code that checks the state before using
        // getExternalFilesDir sees it as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The preview is a GL view; the device reports OpenGL ES 2.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // The directory is created here because photo() and video() open FileOutputStreams in it
        // directly.
        mediaDir = new File(app.getExternalFilesDir(null), "picked");
        mediaDir.mkdirs();
        // MediaStorage.tempDir is static and is set fresh per test; the music test reads the
        // composed audio wav back from this folder.
        MediaStorage.tempDir = new File(app.getCacheDir(), "Temp").getPath();
        new File(MediaStorage.tempDir).mkdirs();
        // dcimDir is static too; the slideshow test checks that the exported file name starts with
        // it.
        MediaStorage.dcimDir = new File(app.getExternalFilesDir(null), "out").getPath();
    }

    @Test
    public void slideshowFromHomePlaysAndExportsThroughTheSizeDialog() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(photo("one.jpg", Color.RED));
        picked.add(photo("two.jpg", Color.BLUE));
        // Mode 1 is the value the Home slideshow button puts in the picker's and editor's
        // "menu_mode" extras, which openEditorFromHome checks.
        VideoEditorActivity editor = openEditorFromHome(HOME_SLIDESHOW, picked, 1);

        assertEquals(1, editor.menuMode);
        assertEquals(2, editor.inputOperator.getResCount());
        // Photos come in as type 1; the video tests show clips as type 0.
        assertEquals(1, editor.inputOperator.getResAtIndex(0).type);
        // Two photos of 3 s each.
        assertEquals(6000, editor.inputOperator.computeTotalDuration());

        // The preview plays by itself.
        idle(1500);
        // After 1500 ms of idle main-looper time the preview should be past 500 ms, so it started
        // without a press.
        assertTrue(editor.videoShowView.isPlaying());
        assertTrue(editor.videoShowView.getCurPlayMs() > 500);

        // The edit bar's filter button opens the filter panel on the first photo; a filter goes on it.
        editor.findViewById(R.id.editor_btn_edit).performClick();
        idle(50);
        // The edit bar is inflated into time_edit_layout, so it is found by class rather than by
        // id on the activity.
        findByClass(editor.findViewById(R.id.time_edit_layout), MainEditBarView.class).findViewById(R.id.filter_btn).performClick();
        idle(400);
        ((android.widget.AdapterView<?>) findByClass(editor.filterView, WBHorizontalListView.class)).performItemClick(null, 3, 3);
        org.ixvoro.instafilter.resource.FilterConfig chosen =
                (org.ixvoro.instafilter.resource.FilterConfig) new org.ixvoro.videoeditor.edit.view.filter.FilterList(app).getItem(3);
        assertEquals(chosen.getFilterType(), editor.inputOperator.getResAtIndex(0).getFilter().getFilterType());

        VideoConvertParam param = saveAndExport(editor);
        assertEquals(3, param.procMode);
        // The photo's 3 s are drawn through the filter's program.
        org.ixvoro.sys.filter.gpu.father.GPUImageFilter filter = GPUFilterFactory.createFilter(app, chosen.getFilterType());
        // A group filter is unwrapped to its first member, because drawsOf matches a single
        // program by its fragment shader source.
        while (filter instanceof org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup) {
            filter = ((org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup) filter).getFilters().get(0);
        }
        // Frames are 40 ms apart, so the filtered photo's 3000 ms gives 3000 / 40 = 75 draws of
        // that program.
        assertEquals(75, drawsOf(filter));
        // 480 by 480 comes from the option_480 button that saveAndExport presses in the size
        // dialog.
        assertEquals(480, param.outputWidth);
        assertEquals(480, param.outputHeight);
        assertTrue(param.outputFileName.startsWith(MediaStorage.dcimDir) && param.outputFileName.endsWith(".mp4"));
        assertEquals(2, param.mInputResAar.size());
        assertEquals(new File(mediaDir, "one.jpg").getPath(), param.mInputResAar.get(0).getImagePath());
        // Two photos of 3000 ms each give 6000 ms.
        assertEquals(6000, param.durationMSecs);
    }

    @Test
    public void transitionPanelTimeSetsThePhotosDuration() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(photo("one.jpg", Color.RED));
        picked.add(photo("two.jpg", Color.BLUE));
        VideoEditorActivity editor = openEditorFromHome(HOME_SLIDESHOW, picked, 1);
        // The list is copied before being handed over; 2.0f is seconds, so each photo becomes 2000
        // ms and the two add up to 4000 ms.
        new TransEditCallback(editor).applyDuration(new ArrayList<InputRes>(editor.inputOperator.getResList()), 2.0f);
        assertEquals(2000, editor.inputOperator.getResAtIndex(0).getDurationMs());
        assertEquals(4000, editor.inputOperator.computeTotalDuration());
    }

    @Test
    public void videoEditorEditsAClipThroughTheEditBar() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(video("clip.mp4", 4000));
        picked.add(photo("still.jpg", Color.GREEN));
        // Mode 2 is what the Home video-editor button passes through the picker.
        VideoEditorActivity editor = openEditorFromHome(HOME_VIDEO_EDITOR, picked, 2);
        assertEquals(2, editor.menuMode);
        InputRes clip = editor.inputOperator.getResAtIndex(0);
        assertEquals(0, clip.type);
        // A new clip's endTime is the 4000 ms duration given to its VideoMediaItem.
        assertEquals(4000, clip.endTime);

        // Edit opens the edit bar; its edit button opens the clip editor on the clip under the
        // play position.
        editor.findViewById(R.id.editor_btn_edit).performClick();
        idle(50);
        View bar = findByClass(editor.findViewById(R.id.time_edit_layout), MainEditBarView.class);
        assertNotNull("the edit bar shows", bar);
        bar.findViewById(R.id.edit_btn).performClick();
        idle(400);
        BaseEditView editView = editor.editView;
        assertNotNull(editView);
        // The play position is still at 0, so the selection holds the first item, the clip.
        assertTrue(editView.getImgListView().getSelectList().contains(clip));

        // Rotate right turns the selected clip a quarter.
        editView.findViewById(R.id.image_effect_container).performClick();
        idle(50);
        editView.findViewById(R.id.rotate_right).performClick();
        idle(50);
        // One quarter turn right stores 90 in rotation2.
        assertEquals(90, clip.rotation2);
        // Any edit marks the project unsaved.
        assertFalse(editor.projectSaved);

        // Back closes the clip editor again.
        editor.onBackPressed();
        idle(400);
        // Back clears editor.editView, so the clip editor is gone rather than hidden.
        assertNull(editor.editView);
    }

    @Test
    public void draggingTheCutEndShortensTheClipWhileDragging() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(video("clip.mp4", 4000));
        picked.add(photo("still.jpg", Color.GREEN));
        VideoEditorActivity editor = openEditorFromHome(HOME_VIDEO_EDITOR, picked, 2);
        InputRes clip = editor.inputOperator.getResAtIndex(0);
        editor.findViewById(R.id.editor_btn_edit).performClick();
        idle(50);
        findByClass(editor.findViewById(R.id.time_edit_layout), MainEditBarView.class).findViewById(R.id.edit_btn).performClick();
        idle(400);
        // The frame container opens the cut panel that holds the DoubleSeekBar2.
        editor.editView.findViewById(R.id.edit_frame_container).performClick();
        idle(100);

        // The finger takes the cut bar's end handle and moves it to the middle, not yet lifted.
        SeekBar bar = (SeekBar) findByClass(editor.editView, DoubleSeekBar2.class);
        // The right-most pixel inside the right padding, so ACTION_DOWN lands on the end handle.
        int end = bar.getWidth() - bar.getPaddingRight() - 1;
        int y = bar.getHeight() / 2;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, end, y, 0));
        // A short 30 px move first, then a jump to the middle; no ACTION_UP follows, so the
        // assertions see the state while the finger is still down.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, end - 30, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2, y, 0));
        assertEquals(0, clip.startTime2);
        // The clip's end follows the bar's progress during the drag, and the start stays at 0.
        assertEquals(bar.getProgress(), clip.endTime);
        // With the end near the middle of the 4000 ms clip, about 2000 ms plus the still photo's
        // 3000 ms reads as 00:05.
        assertEquals("00:05", editor.totalTimeText.getText().toString());
    }

    @Test
    public void themeButtonAppliesEveryBundledThemeAndTheOneTheStoreReturns() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(photo("a.jpg", Color.RED));
        picked.add(photo("b.jpg", Color.YELLOW));
        picked.add(photo("c.jpg", Color.CYAN));
        VideoEditorActivity editor = openEditorFromHome(HOME_THEME, picked, 2);
        idle(50);
        // The Home theme button opens the editor with its theme panel already showing.
        VideoThemeView themes = editor.themeView;
        assertNotNull("the theme panel is open", themes);
        assertTrue(themes.isShown());

        // Each bundled theme of the list: its icon and config load, every transition of its
        // config is found, and they go between the clips in turn (the last clip has none).
        ThemeCatalog catalog = new ThemeCatalog(app);
        int bundled = 0;
        for (int i = 0; i < catalog.getCount(); i++) {
            ThemeItem item = catalog.getTheme(i);
            // Only entries with sourceType 0 are counted as bundled; they are loaded from the
            // app's assets.
            if (item.sourceType != 0) {
                continue;
            }
            bundled++;
            // The assertion message is the icon's path, so a failure names the theme whose icon
            // would not decode.
            assertNotNull(item.filePath, BitmapFactory.decodeStream(app.getAssets().open(item.filePath)));
            // The config is loaded separately here, so what the editor applied can be compared
            // with it.
            VIThemeJson json = JsonLoader.loadJson(app, item.assetPath + "/config.json", true, VIThemeJson.class);
            themes.selectThemeByName(item.label);
            idle(100);
            assertEquals(item.label, editor.currentTheme.themeJson.themeName);
            // One transition is built per entry of the config's effectList.
            assertEquals(item.label, json.effectList.size(), editor.currentTheme.transList.size());
            assertThemeTransitions(editor, json);
        }
        // The catalog holds 13 bundled themes; a theme added to or removed from the list changes
        // this count.
        assertEquals(13, bundled);

        // The store icon opens the theme library for its result; the theme downloaded and applied
        // there comes back and is applied.
        File root = new File(app.getCacheDir(), "store");
        new File(root, "web").mkdirs();
        // The stub server serves files from root/web; the listing below points its icon, image and
        // zip urls at it.
        StubServer server = new StubServer(new File(root, "web"));
        server.start();
        try {
            // A one-effect config with a 700 ms wave transition. It is the only file in dune.zip,
            // and assertThemeTransitions reuses it for both gaps.
            String config = "{\"themeName\":\"Dune\",\"themeIconName\":\"dune.jpg\",\"effectList\":["
                    + "{\"effectType\":3,\"transEffectType\":1,\"effectName\":\"trans_wave_3\",\"duration\":700}]}";
            MvTestSupport.zip(new File(root, "web/dune.zip"),
                    Collections.singletonMap("config.json", config.getBytes(StandardCharsets.UTF_8)));
            String url = server.getBaseUrl() + "/";
            // The store listing is written as a file under root/storage; pointStorage makes the
            // store read it from there.
            MvTestSupport.write(new File(root, "storage/theme.json"), "{\"status\":1,\"data\":[{\"conf\":[{\"uniqid\":"
                    + "\"th_dune\",\"sort_num\":1,\"is_rec\":0,\"position\":0,\"material\":{\"name\":\"Dune\",\"icon\":\""
                    + url + "dune.jpg\",\"image\":\"" + url + "dune.jpg\",\"data_zip\":\"" + url + "dune.zip\"}}]}]}");
            MvTestSupport.pointStorage(new File(root, "storage"));
            // Stores the listing's file name, theme.json, under the "theme" key of the "fapi_sp"
            // cache store.
            CacheStore.putString(app, "fapi_sp", "theme", "theme.json");

            themes.findViewById(R.id.store_btn_theme).performClick();
            // The store is started for a result; its intent is reused below to build the store
            // activity and to deliver the result.
            Intent toStore = shadowOf(editor).getNextStartedActivityForResult().intent;
            assertEquals(ThemeMaterialLib.class.getName(), toStore.getComponent().getClassName());
            ThemeMaterialLib store = Robolectric.buildActivity(ThemeMaterialLib.class, toStore).setup().get();
            RecyclerView list = store.findViewById(R.id.theme_list);
            // The listing loads off the main thread, so the test waits until the adapter holds the
            // one theme.
            MvTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
            // The first click downloads the theme; its label turns to "Apply" once the download is
            // done.
            MvTestSupport.itemAt(list, 0).performClick();
            MvTestSupport.idleUntil(() -> "Apply".equals(((TextView) MvTestSupport.itemAt(list, 0)
                    .findViewById(R.id.price_label)).getText().toString()));
            // The second click applies the downloaded theme and sets the store's result.
            MvTestSupport.itemAt(list, 0).performClick();
            // Activities built separately by Robolectric do not pass results to each other, so the
            // store's code and intent are handed to the editor by hand.
            shadowOf(editor).receiveResult(toStore, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
            idle(100);
            assertEquals("Dune", editor.currentTheme.themeJson.themeName);
            // The expected transitions come from the same config string that was zipped, parsed
            // with Gson.
            assertThemeTransitions(editor, new Gson().fromJson(config, VIThemeJson.class));
        } finally {
            // Runs even when an assertion fails, so the server and the storage pointer never
            // outlive the test.
            server.stop();
            MvTestSupport.clearStorage();
        }

        // The saved video is as long as the timeline, each transition drawn over its own length.
        themes.selectThemeByName("Enter");
        idle(100);
        // Three 3000 ms photos plus Enter's two transitions of 800 and 600 ms give 10400 ms.
        assertEquals(9000 + 800 + 600, editor.inputOperator.computeTotalDuration());
        // Shaders built from the modes of the two applied transitions, to compare with what the
        // export ran.
        ShapeTransitionFilter fence = ShapeTransitionFilter.createShader(editor.inputOperator.getResAtIndex(0).getTransition().mode);
        ShapeTransitionFilter blinds = ShapeTransitionFilter.createShader(editor.inputOperator.getResAtIndex(1).getTransition().mode);
        saveAndExport(editor);
        // 10400 ms at a 40 ms frame interval gives 260 presentation times.
        assertEquals((9000 + 800 + 600) / 40, PresentationTimes.times.size());
        // Both transitions of the theme have the first shape: its program runs 800 + 600 ms.
        assertEquals(fence.getFragmentShader(), blinds.getFragmentShader());
        // Both transitions share one fragment shader, so its program runs for 800 + 600 = 1400 ms,
        // or 35 frames.
        assertEquals((800 + 600) / 40, drawsOf(fence));
    }

    @Test
    public void themeNamingAnUnknownEffectStillApplies() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(photo("a.jpg", Color.RED));
        picked.add(photo("b.jpg", Color.BLUE));
        VideoEditorActivity editor = openEditorFromHome(HOME_THEME, picked, 2);
        File dir = new File(app.getCacheDir(), "Mist");
        // The first effect names "Fog", which no transition is found under; the second is a known
        // 700 ms wave.
        MvTestSupport.write(new File(dir, "config.json"), "{\"themeName\":\"Mist\",\"effectList\":["
                + "{\"effectType\":2,\"transEffectType\":1,\"effectName\":\"Fog\"},"
                + "{\"effectType\":3,\"transEffectType\":1,\"effectName\":\"trans_wave_3\",\"duration\":700}]}");
        ThemeItem item = new ThemeItem();
        item.assetPath = dir.getPath();
        // sourceType 1 makes the theme load from this folder on disk instead of from assets.
        item.sourceType = 1;
        editor.applyThemeItem(item);
        assertEquals("Mist", editor.currentTheme.themeJson.themeName);
        // The first gap still gets trans_wave_3, so the unknown entry does not stop the theme from
        // applying.
        assertEquals("trans_wave_3", editor.inputOperator.getResAtIndex(0).getTransition().getTitle());
    }

    @Test
    public void backgroundColourTurnsTheBlurOff() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(photo("one.jpg", Color.RED));
        VideoEditorActivity editor = openEditorFromHome(HOME_SLIDESHOW, picked, 1);
        // Picking a background colour sets it on the photo and turns off the blurred background.
        new BlurListener(editor).onColorChanged(Color.GREEN);
        InputRes photo = editor.inputOperator.getResAtIndex(0);
        assertEquals(Color.GREEN, photo.backgroundColor);
        assertFalse(photo.blurEnabled);
    }

    /**
     * The theme's transitions go between the clips in the config's order, and each adds its time
     * to the three clips of 3 s.
     */
    private static void assertThemeTransitions(VideoEditorActivity editor, VIThemeJson json) {
        // Three photos of 3000 ms each, before the transitions are added.
        int length = 9000;
        for (int c = 0; c < 2; c++) {
            // Effects are used in turn with wrap-around. A one-effect config like Dune fills both
            // gaps with its 700 ms transition: 9000 + 700 + 700 = 10400.
            VIThemeEffectItem effect = json.effectList.get(c % json.effectList.size());
            assertEquals(effect.effectName, editor.inputOperator.getResAtIndex(c).getTransition().getTitle());
            length += effect.duration;
        }
        // The last of the three clips has nothing after it, so it has no transition.
        assertNull(editor.inputOperator.getResAtIndex(2).getTransition());
        assertEquals(length, editor.inputOperator.computeTotalDuration());
    }

    @Test
    public void stickerAndTextFromHomeReachTheSavedVideo() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(photo("s.jpg", Color.BLUE));
        VideoEditorActivity editor = openEditorFromHome(HOME_STICKER, picked, 2);
        idle(50);
        View decor = editor.getWindow().getDecorView();
        // The sticker list is the RecyclerView inside the StickerPanelView, searched from the
        // decor view because the panel is outside the content view.
        androidx.recyclerview.widget.RecyclerView stickers = (androidx.recyclerview.widget.RecyclerView) findByClass(
                findByClass(decor, StickerPanelView.class), androidx.recyclerview.widget.RecyclerView.class);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(500);
        // Type 1 counts stickers; type 2 below counts texts.
        assertEquals(1, editor.stickerManager.getCountByType(1));
        // The text button, pressed twice, adds a text.
        editor.findViewById(R.id.editor_btn_text).performClick();
        idle(50);
        editor.findViewById(R.id.editor_btn_text).performClick();
        idle(50);
        ((android.widget.EditText) findByClass(decor, android.widget.EditText.class)).setText("Hello");
        // Clicks the view whose text is "Done", which commits the typed text.
        TextViews.click(decor, "Done");
        idle(50);
        assertEquals(1, editor.stickerManager.getCountByType(2));

        VideoConvertParam param = saveAndExport(editor);
        // The sticker and the text each become one exported image.
        assertEquals(2, param.imags.size());
        // Both pictures are drawn in one frame-sized layer over every frame.
        assertEquals(75, PresentationTimes.times.size());
        // The overlay program runs once for each of the 75 frames.
        assertEquals(75, drawsOf(new ScaledOverlayFilter()));
        // Their layer of the frame's size was uploaded once, each picture drawn for the whole video.
        for (VideoImage image : param.imags) {
            assertTrue(new File(image.imageFileName).isFile());
            // Each image lasts to the end of the video, within half a millisecond.
            assertEquals(param.durationMSecs, image.i_endMSec, 0.5f);
        }
        // Exactly one 480 by 480 bitmap is uploaded during the export: the single frame-sized
        // layer that holds both pictures.
        assertEquals(1, TextureUploads.ofExport().stream().filter(b -> b.getWidth() == 480 && b.getHeight() == 480).count());
    }

    @Test
    public void musicAtItsVolumeAndTheClipsSoundReachTheSavedVideo() throws Exception {
        // Prepares the save-test media support before the clip file is made with it.
        SaveTestMedia.setUp();
        // A 1000 ms clip file; its sound is what SaveTestMedia.tone(1000) returns, which is
        // compared with the mix below.
        File clip = SaveTestMedia.clip(new File(mediaDir, "sound.mp4"), 1000, true, true);
        VideoMediaItem item = new VideoMediaItem();
        item.setMediaId("77");
        item.setDisplayName(clip.getPath());
        item.setDuration(1000);
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(item);
        // The Home music button opens the editor with the music fragment added and its container
        // visible.
        VideoEditorActivity music = openEditorFromHome(HOME_MUSIC, picked, 2);
        idle(50);
        assertNotNull(music.musicFragment);
        assertTrue(music.musicFragment.isAdded());
        assertEquals(View.VISIBLE, music.findViewById(R.id.music_fragment_container).getVisibility());

        // A 1000 Hz tone picked from the music list, at half volume on the adjust panel's slider.
        short[] tone = new short[44100 * 2];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (Math.sin(2 * Math.PI * 1000 * (i / 2) / 44100.0) * 20000);
        }
        File wav = SaveTestMedia.wav(new File(mediaDir, "music.wav"), tone);
        beauty.musicvideo.videoeditor.powermusic.res.MusicRes song = new beauty.musicvideo.videoeditor.powermusic.res.MusicRes();
        song.setMusicName("Tone");
        song.setMusicPath(wav.getPath());
        song.setMusicDuration(1000);
        // The listener is called directly with a MusicRes pointing at the wav written above.
        new MusicSelectListener(music).onItemSelect(song);
        // 50 out of a maximum of 100 becomes the 0.5 volume stored in the param.
        new MusicVolumeListener(music).onVolumeChanged(100, 50);

        VideoConvertParam param = saveAndExport(music);
        assertEquals(0.5f, param.audioVolume, 0.0f);
        // The composed track: the clip's sound as it is, the music at half its volume.
        java.nio.ByteBuffer mix = java.nio.ByteBuffer.wrap(SaveTestMedia.read(new File(MediaStorage.tempDir,
                new File(param.outputFileName).getName() + ".audio.wav"))).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        java.nio.ByteBuffer sound = java.nio.ByteBuffer.wrap(SaveTestMedia.tone(1000)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Bytes 40 to 43 of a 44-byte WAV header hold the data size: 44100 frames times 2 channels
        // times 2 bytes is 176400.
        assertEquals(44100 * 4, mix.getInt(40));
        // Every 97th sample is checked. Sample i starts at byte 44 + 2i; where the tone is 20000
        // the mix should hold the clip's sample plus 10000, within 1.
        for (int i = 0; i < 44100 * 2; i += 97) {
            assertEquals("sample " + i, sound.getShort(i * 2) + 0.5f * tone[i], mix.getShort(44 + i * 2), 1f);
        }
    }

    @Test
    public void stickerButtonOpensItsPanel() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(photo("m.jpg", Color.MAGENTA));

        VideoEditorActivity sticker = openEditorFromHome(HOME_STICKER, picked, 2);
        idle(50);
        // The sticker button gives stickerMode 1, which shows the sticker picker as soon as the
        // editor is built.
        assertEquals(1, sticker.stickerMode);
        assertNotNull("the sticker picker shows", sticker.stickerView);
        assertTrue(sticker.stickerView.isShown());
    }

    @Test
    public void reverseOpensTheReverseScreenAndItsClipComesBack() throws Exception {
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(video("forward.mp4", 5000));
        picked.add(photo("after.jpg", Color.WHITE));
        VideoEditorActivity editor = openEditorFromHome(HOME_VIDEO_EDITOR, picked, 2);
        InputRes clip = editor.inputOperator.getResAtIndex(0);
        // The clip is trimmed to 1000 to 3000 ms; both values travel to the reverse screen as
        // extras.
        clip.startTime2 = 1000;
        clip.endTime = 3000;

        // Opens the clip editor directly rather than through the edit bar.
        editor.setupEditView();
        idle(400);
        editor.editView.findViewById(R.id.reverse_container).performClick();
        Intent reverse = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(VideoReverseActivity.class.getName(), reverse.getComponent().getClassName());
        assertEquals(clip.fileName, reverse.getStringExtra("inputFile"));
        assertEquals(1000, reverse.getIntExtra("mNowStartTime", -1));
        assertEquals(3000, reverse.getIntExtra("mNowEndTime", -1));
        assertEquals(5000, reverse.getIntExtra("mTotalMaxTime", -1));
        // The insert position is the index just after the source clip at 0.
        assertEquals(1, reverse.getIntExtra("mInsertPos", -1));

        // The reverse screen hands back its file; it joins the timeline after the source clip.
        File reversed = new File(mediaDir, "reversed.mp4");
        // Only the path is handed back, so an empty file stands there.
        new FileOutputStream(reversed).close();
        Intent result = new Intent();
        result.putExtra("reverse_result", true);
        result.putExtra("reverse_output", reversed.getPath());
        result.putExtra("mInsertPos", 1);
        // The result is handed to the editor as if the reverse screen had finished with RESULT_OK.
        shadowOf(editor).receiveResult(reverse, Activity.RESULT_OK, result);
        idle(50);
        assertEquals(3, editor.inputOperator.getResCount());
        assertEquals(reversed.getPath(), editor.inputOperator.getResAtIndex(1).fileName);
        // The reversed file joins at index 1, between the clip and the photo, as a video (type 0).
        assertEquals(0, editor.inputOperator.getResAtIndex(1).type);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Saves at 480 through the size dialog and runs the share screen's conversion service, which
     * exports through the video composer; returns the param it was given.
     */
    private VideoConvertParam saveAndExport(VideoEditorActivity editor) throws Exception {
        SaveTestMedia.setUp();
        // Registers a shadow encoder for VideoEncoder's MIME type with a 1024 limit and a callback
        // that does nothing, so the composer can open a codec.
        ShadowMediaCodec.addEncoder(VideoEncoder.MIME_TYPE, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> { }));
        editor.findViewById(R.id.editor_save).performClick();
        // The save button's size dialog is the most recent dialog shown.
        Dialog sizes = ShadowDialog.getLatestDialog();
        click(sizes, "option_480");
        click(sizes, "confirm");
        idle(100);
        // The conversion intent is the next activity the editor started.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // On a device the Intent is marshalled: the whole param is read back from the Parcel, gives
        // the same bytes when written again, and the export runs on the param read back.
        Parcel parcel = Parcel.obtain();
        ((VideoConvertParam) intent.getExtras().getParcelable("param")).writeToParcel(parcel, 0);
        byte[] sent = parcel.marshall();
        parcel.setDataPosition(0);
        VideoConvertParam param = VideoConvertParam.CREATOR.createFromParcel(parcel);
        // Reading must end exactly at the end of the data.
        assertEquals("the whole param is read", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        Parcel again = Parcel.obtain();
        param.writeToParcel(again, 0);
        // Writing the read-back copy must give the same bytes, so no field is lost or changed on
        // the way.
        assertArrayEquals(sent, again.marshall());
        again.recycle();
        // The export runs on the copy, as it would after a real Intent crossing.
        intent.putExtra("param", param);
        // Recorders are cleared only now, so draws, uploads and frame times from the preview do
        // not count toward the export.
        GlRecorder.reset();
        TextureUploads.reset();
        PresentationTimes.times.clear();
        // setup() takes the share screen through create, start and resume; its conversion service
        // is then run by SaveServiceRunner.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle(150);
        View result = share.findViewById(org.ixvoro.slideshow.R.id.action_layout);
        // Runs the service until the share screen's action layout becomes visible, which happens
        // once the export finishes.
        SaveServiceRunner.run(share, () -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(new File(param.outputFileName).isFile());
        return param;
    }

    /** Draws of the export (on the composer's thread) that ran a program of that filter's shaders. */
    private static long drawsOf(org.ixvoro.sys.filter.gpu.father.GPUImageFilter filter) {
        // Only draws recorded on the thread named "VideoComposer" are counted; with no such thread
        // the default empty list gives 0. A program matches when its fragment source equals the
        // filter's.
        return GlRecorder.drawsByThread.getOrDefault("VideoComposer", new ArrayList<>()).stream()
                .filter(program -> filter.getFragmentShader().equals(GlRecorder.fragmentOf(program))).count();
    }


    /**
     * Presses a Home button, confirms the picked items in the picker it starts, and builds the
     * editor the picker opens.
     */
    private VideoEditorActivity openEditorFromHome(int button, List<MediaItemRes> picked, int mode) {
        // A new Home screen is built for each call, so nothing from an earlier test is reused.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        Intent toPicker = shadowOf(home).getNextStartedActivity();
        // Every Home button checked here goes through the same picker and differs only in its
        // extras.
        assertEquals(TemplateMultiVideoSelectorActivity.class.getName(), toPicker.getComponent().getClassName());
        assertEquals(mode, toPicker.getIntExtra("menu_mode", -1));

        TemplateMultiVideoSelectorActivity picker =
                Robolectric.buildActivity(TemplateMultiVideoSelectorActivity.class, toPicker).setup().get();
        // Confirms with an empty Uri list and the picked items, as the picker's confirm button
        // would.
        picker.onConfirmItems(new ArrayList<android.net.Uri>(), picked);
        idle(50);
        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(mode, toEditor.getIntExtra("menu_mode", -1));
        // bottom_type is passed from the picker on to the editor unchanged, whatever its value.
        assertEquals(toPicker.getIntExtra("bottom_type", -1), toEditor.getIntExtra("bottom_type", -1));
        // setup() runs create, start and resume, so the returned editor already has its views and
        // its opening panel.
        return Robolectric.buildActivity(VideoEditorActivity.class, toEditor).setup().get();
    }

    private MediaItemRes photo(String name, int color) throws Exception {
        File file = new File(mediaDir, name);
        // A 64 by 48 bitmap filled with one colour and saved as a JPEG at quality 90, so the
        // picked file really decodes.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ImageMediaItem item = new ImageMediaItem();
        // The id comes from the name, so a name always maps to the same id.
        item.setMediaId(String.valueOf(Math.abs(name.hashCode())));
        // The display name holds the full path; the export reports it back as the image path.
        item.setDisplayName(file.getPath());
        return item;
    }

    private MediaItemRes video(String name, long durationMs) throws Exception {
        File file = new File(mediaDir, name);
        // An empty file; the clip's length comes only from setDuration, not from the file.
        new FileOutputStream(file).close();
        VideoMediaItem item = new VideoMediaItem();
        item.setMediaId(String.valueOf(Math.abs(name.hashCode())));
        item.setDisplayName(file.getPath());
        item.setDuration(durationMs);
        return item;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(Dialog dialog, String idName) {
        // Resolves the id by name in the app's package, because the dialog's ids are looked up by
        // their names rather than by fields of R.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        dialog.findViewById(id).performClick();
    }

    private static View findByClass(View root, Class<?> type) {
        // Depth first: the root is tested first, then each child's subtree in order, so the first
        // match in layout order wins; null when nothing matches.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByClass(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
