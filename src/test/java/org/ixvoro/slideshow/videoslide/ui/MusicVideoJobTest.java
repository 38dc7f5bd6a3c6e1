/*
 * Runs the music video flow from a template list to an exported and converted video, and checks a
 * failed download and its retry. A StubServer serves the zipped template, and the template list is
 * written into a temporary storage folder that the cached "videoslide" path points at. The test
 * steps through VideoSlideLib, VideoSlidePreview, SlideGalleryActivity, VideoSlideActivity and
 * ShareActivity. Each screen is started from the intent the previous one recorded. The conversion
 * runs on shadowed MediaCodec, GL and texture recorders, whose counts are checked per frame.
 */
package org.ixvoro.slideshow.videoslide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Color;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.collagemaker.videoshow.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ixvoro.mediautils.SaveServiceRunner;
import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.player.engine.EncoderWithSurface;
import org.ixvoro.player.engine.PresentationTimes;
import org.ixvoro.player.engine.VideoEncoder;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.blend.BlendFilter;
import org.ixvoro.slideshow.homeflow.HomeConstants;
import org.ixvoro.slideshow.homeflow.MvTestSupport;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.slideload.download.DownloadManager;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.slideshow.videoslide.gallery.SelectedImages;
import org.ixvoro.slideshow.videoslide.gallery.SlideGalleryActivity;
import org.ixvoro.stubserver.StubServer;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.TextureUploads;
import org.ixvoro.sys.marker.CacheStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Making a music video from a template: the library lists the templates of the storage list, the
 * preview downloads and unpacks the template zip, the gallery picks the photos it needs and the
 * player exports them at 25 fps to the share screen, whose conversion blends them into the template.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {NoGifDecoderShadow.class, GlRecorder.class, TextureUploads.class,
        EncoderWithSurface.class, PresentationTimes.class}, instrumentedPackages = "pl.droidsonroids.gif")
// Legacy graphics: decoding a file in native mode needs java.io opened to Robolectric.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MusicVideoJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the shared photo selection, serves files from the "web" folder and points app
        // storage at the "storage" folder.
        SelectedImages.getInstance().release();
        server = new StubServer(folder.newFolder("web"));
        server.start();
        File storage = folder.newFolder("storage");
        MvTestSupport.pointStorage(storage);
        // The library reads the template list from the path stored under "fapi_sp"/"videoslide".
        // makeTemplate writes that list to "mv/videoslide.json" inside the storage folder.
        CacheStore.putString(app, "fapi_sp", "videoslide", "mv/videoslide.json");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The player draws with OpenGL ES 2.0, which the device has.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        MvTestSupport.clearStorage();
        // The storage root is fixed when first read, so templates would outlive the test.
        MvTestSupport.delete(new File(HomeConstants.rootDir + app.getPackageName()));
    }

    /**
     * One template "t1" of two photos: two layers, each showing one photo for a second.
     */
    private void makeTemplate(String zipPath) throws Exception {
        // The template is 64x64, lasts 2000 ms at 25 fps and has two layers that use photo 0 for 0
        // to 1000 ms and photo 1 for 1000 to 2000 ms. This gives 2000 / 1000 × 25 = 50 frames, the
        // count the conversion is checked against.
        String config = "{\"name\":\"t1\",\"videoWidth\":64,\"videoHeight\":64,\"resVersion\":1,\"duration\":2000,"
                + "\"fps\":25,\"layers\":["
                + "{\"resIndex\":0,\"startMs\":0,\"endMs\":1000,\"w\":64,\"h\":64,\"x\":[0,0],\"y\":[0,0],\"pos\":[0,1]},"
                + "{\"resIndex\":1,\"startMs\":1000,\"endMs\":2000,\"w\":64,\"h\":64,\"x\":[0,0],\"y\":[0,0],\"pos\":[0,1]}]}";
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("config.json", config.getBytes(StandardCharsets.UTF_8));
        entries.put("video.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        entries.put("preview.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The zip is written under "web", so the server answers it at the base URL plus zipPath.
        // The list entry's dataPath points to that same URL, and its photoCount of 2 becomes the
        // gallery's maxCount.
        MvTestSupport.zip(new File(folder.getRoot(), "web/" + zipPath), entries);
        MvTestSupport.write(new File(folder.getRoot(), "storage/mv/videoslide.json"),
                "[{\"sortNum\":1,\"name\":\"t1\",\"photoCount\":2,\"des\":\"two photos\",\"isHome\":false,"
                        + "\"dataPath\":\"" + server.getBaseUrl() + "/" + zipPath + "\",\"isAssets\":false}]");
    }

    @Test
    public void templateToExportedMusicVideo() throws Exception {
        makeTemplate("mv/t1.zip");
        MvTestSupport.Images images = MvTestSupport.Images.install();
        // The two photos are 80x60 and 60x80, neither of them 64x64. So any 64x64 upload during
        // the export has the template's size, not the size of a photo.
        File red = MvTestSupport.photo(new File(folder.getRoot(), "dcim/red.jpg"), 80, 60, Color.RED);
        File blue = MvTestSupport.photo(new File(folder.getRoot(), "dcim/blue.jpg"), 60, 80, Color.BLUE);
        images.add(red, "Camera");
        images.add(blue, "Camera");

        // Library: the template of the storage list, tapped.
        VideoSlideLib lib = Robolectric.buildActivity(VideoSlideLib.class).setup().get();
        // The library loads its list asynchronously, so the test waits until its one item is there
        // before tapping it.
        MvTestSupport.idleUntil(() -> lib.items.size() == 1);
        MvTestSupport.itemAt((RecyclerView) lib.findViewById(R.id.recycler_view), 0).performClick();
        Intent toPreview = shadowOf(lib).getNextStartedActivity();
        assertEquals(VideoSlidePreview.class.getName(), toPreview.getComponent().getClassName());

        // Preview: download and unpack, then create.
        VideoSlidePreview preview = Robolectric.buildActivity(VideoSlidePreview.class, toPreview).setup().get();
        // The button's text marks each state: "Download" before the download, "Start Making" once
        // the template is unpacked under the app's videoslide folder.
        assertEquals("Download", preview.actionButton.getText().toString());
        preview.actionButton.performClick();
        MvTestSupport.idleUntil(() -> "Start Making".equals(preview.actionButton.getText().toString()));
        File template = new File(HomeConstants.rootDir + app.getPackageName() + "/videoslide/t1");
        assertTrue(new File(template, "config.json").isFile() && new File(template, "video.mp4").isFile());
        preview.actionButton.performClick();
        Intent toGallery = shadowOf(preview).getNextStartedActivity();
        assertEquals(SlideGalleryActivity.class.getName(), toGallery.getComponent().getClassName());
        assertEquals(2, toGallery.getIntExtra("maxCount", 0));

        // Gallery: pick both photos, create.
        SlideGalleryActivity gallery = Robolectric.buildActivity(SlideGalleryActivity.class, toGallery).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rv_video_slide_gallery);
        MvTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        MvTestSupport.itemAt(grid, 0).performClick();
        MvTestSupport.itemAt(grid, 1).performClick();
        gallery.findViewById(R.id.tv_video_gallery_create).performClick();
        Intent toPlayer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoSlideActivity.class.getName(), toPlayer.getComponent().getClassName());
        // The player receives the unpacked template folder as "bean_path".
        assertEquals(template.getPath(), toPlayer.getStringExtra("bean_path"));

        // Player: the photos fill the template; export.
        VideoSlideActivity player = Robolectric.buildActivity(VideoSlideActivity.class, toPlayer).setup().get();
        // The player builds its editor asynchronously. The photo paths are checked only once the
        // editor is set, and they must be red then blue.
        MvTestSupport.idleUntil(() -> player.editor != null);
        assertEquals(Arrays.asList(red.getAbsolutePath(), blue.getAbsolutePath()), player.slideBean.picPath);
        player.findViewById(R.id.edit_export).performClick();
        Intent toShare = shadowOf(player).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        // The export parameters carry the template's 25 fps and width 64, an output name matching
        // VideoShow/VideoShow_<digits>.mp4, and the template's video.mp4 as the first input
        // resource. The procMode asserted is 4.
        VideoConvertParam param = toShare.getExtras().getParcelable("param");
        assertEquals(4, param.procMode);
        assertEquals(25, param.videoFPS);
        assertEquals(64, param.outputWidth);
        assertEquals(Arrays.asList(red.getAbsolutePath(), blue.getAbsolutePath()), param.videoSlideBean.picPath);
        assertTrue(param.outputFileName.matches(".*/VideoShow/VideoShow_\\d+\\.mp4"));
        assertEquals(new File(template, "video.mp4").getPath(), param.mInputResAar.get(0).fileName);

        // The share screen's conversion draws each frame of the template through the blend, with
        // that frame's picture of the photos (the template's size) uploaded for it.
        SaveTestMedia.setUp();
        // The template's video.mp4 is registered as a 2000 ms clip. The decoder copies its input
        // straight to its output, and the encoder accepts frames without output.
        SaveTestMedia.clip(new File(template, "video.mp4"), 2000, true, false);
        ShadowMediaCodec.addEncoder(VideoEncoder.MIME_TYPE, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> { }));
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        // Clears the recorders so the counts below cover only this conversion and not the player's
        // earlier drawing.
        GlRecorder.reset();
        TextureUploads.reset();
        PresentationTimes.times.clear();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        // Lets the share screen start its work for 150 ms of looper time. The save service then
        // runs until the result layout becomes visible.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        android.view.View result = share.findViewById(org.ixvoro.slideshow.R.id.action_layout);
        SaveServiceRunner.run(share, () -> result.getVisibility() == android.view.View.VISIBLE);
        assertTrue(new File(param.outputFileName).isFile());
        // There are 50 presentation times, 50 uploads of 64x64 bitmaps and 50 draws on the
        // "VideoComposer" thread that use BlendFilter's fragment shader. That is one of each for
        // every frame of the 2000 ms, 25 fps template.
        assertEquals(50, PresentationTimes.times.size());
        assertEquals(50, TextureUploads.ofExport().stream().filter(b -> b.getWidth() == 64 && b.getHeight() == 64).count());
        String blend = new BlendFilter().getFragmentShader();
        assertEquals(50, GlRecorder.drawsByThread.get("VideoComposer").stream()
                .filter(program -> blend.equals(GlRecorder.fragmentOf(program))).count());
    }

    /**
     * A template that the server doesn't have: the preview says so, leaves no file behind and can
     * try again.
     */
    @Test
    public void failedTemplateDownloadCanBeRetried() throws Exception {
        // The bean is built by hand with no template served yet, so the first download gets
        // nothing from the server.
        VideoSlideNetBean bean = new VideoSlideNetBean();
        bean.setName("t1");
        bean.setPhotoCount(2);
        bean.setDataPath(server.getBaseUrl() + "/mv/t1.zip");
        Intent toPreview = new Intent(app, VideoSlidePreview.class).putExtra("slide_preview", bean);
        VideoSlidePreview preview = Robolectric.buildActivity(VideoSlidePreview.class, toPreview).setup().get();

        preview.actionButton.performClick();
        MvTestSupport.idleUntil(() -> "Failed".equals(preview.actionButton.getText().toString()));
        String base = HomeConstants.rootDir + app.getPackageName() + "/videoslide/";
        // After the failure, neither "t1.tmb" nor the "t1" folder may remain, and DownloadManager
        // must no longer track the URL. Either of these would block or spoil the retry.
        assertFalse(new File(base + "t1.tmb").exists() || new File(base + "t1").exists());
        assertFalse(DownloadManager.getInstance().isDownloading(bean.getDataPath()));

        // Serving the template afterwards lets the same button press succeed. The template then
        // unpacks to "t1/config.json".
        makeTemplate("mv/t1.zip");
        preview.actionButton.performClick();
        MvTestSupport.idleUntil(() -> "Start Making".equals(preview.actionButton.getText().toString()));
        assertTrue(new File(base + "t1/config.json").isFile());
    }
}
