/*
 * Drives the whole music video flow in one test. A three-photo template is written under the app's
 * root folder and three coloured photos are installed in the gallery. The template screen, the
 * gallery and the player are then built one after another, each from the intent the previous one
 * started. Once the player plays, the blend filter is drawn at three play times, and the bitmaps
 * it uploads are checked for the matching photo's colour. Taps then toggle playback, and the
 * finally block deletes the template folder so no other test sees it.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.collagemaker.videoshow.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.List;

import org.ixvoro.lib.filter.gpu.video.GPUVideoView;
import org.ixvoro.slideshow.blend.BlendFilter;
import org.ixvoro.slideshow.homeflow.HomeConstants;
import org.ixvoro.slideshow.homeflow.MvTestSupport;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.slideshow.videoslide.gallery.SelectedImages;
import org.ixvoro.slideshow.videoslide.gallery.SlideGalleryActivity;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.TextureUploads;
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

/**
 * The music video player's preview: the template video is drawn through the blend filter, whose
 * second picture is the template frame of the play time, so the user's photos follow one another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {NoGifDecoderShadow.class, GlRecorder.class, TextureUploads.class},
        instrumentedPackages = "pl.droidsonroids.gif")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicVideoPreviewTest {

    // Gives each run an empty folder for the photos, which is removed with them after the test.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void previewBlendsThePhotoOfThePlayTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The template lives under external storage, so the state is set to mounted before
        // anything reads it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConfigurationInfo gl = new ConfigurationInfo();
        // Reports OpenGL ES 2.0 (major version in the upper 16 bits) on the shadowed activity
        // manager, so code that checks the device's GL ES version sees 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // SelectedImages is one shared instance; releasing it first keeps picks from an earlier
        // test out of this one.
        SelectedImages.getInstance().release();
        MvTestSupport.Images images = MvTestSupport.Images.install();
        // Each photo gets one solid colour, in pick order, so the uploads below can be matched to
        // photos by their strongest channel.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            images.add(MvTestSupport.photo(new File(folder.getRoot(), "dcim/p" + i + ".jpg"), 64, 48, colors[i]), "Camera");
        }
        // A downloaded template of three photos, each shown for half a second.
        File template = new File(HomeConstants.rootDir + app.getPackageName() + "/videoslide/t3");
        StringBuilder layers = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Layer i shows resource i from i*500 to i*500+500 ms, so layer 2 spans 1000 to 1500
            // ms and the three layers tile the 1500 ms duration without overlap.
            layers.append(i > 0 ? "," : "").append("{\"resIndex\":").append(i).append(",\"startMs\":").append(i * 500)
                    .append(",\"endMs\":").append(i * 500 + 500)
                    .append(",\"w\":64,\"h\":64,\"x\":[0,0],\"y\":[0,0],\"pos\":[0,1]}");
        }
        MvTestSupport.write(new File(template, "config.json"), "{\"name\":\"t3\",\"videoWidth\":64,\"videoHeight\":64,"
                + "\"resVersion\":1,\"duration\":1500,\"fps\":25,\"layers\":[" + layers + "]}");
        // The video file holds only eight bytes; what follows checks the filter's texture uploads
        // and the play state, not decoded frames.
        MvTestSupport.write(new File(template, "video.mp4"), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        try {
            // The template's screen opens the gallery; the three photos are picked and made.
            VideoSlideNetBean bean = new VideoSlideNetBean();
            bean.setName("t3");
            bean.setPhotoCount(3);
            VideoSlidePreview preview = Robolectric.buildActivity(VideoSlidePreview.class,
                    new Intent(app, VideoSlidePreview.class).putExtra("slide_preview", bean)).setup().get();
            // The action button starts the gallery. Its intent is read back from the shadow and
            // used to build the next activity, and the same is done from the gallery to the
            // player.
            preview.actionButton.performClick();
            SlideGalleryActivity gallery = Robolectric.buildActivity(SlideGalleryActivity.class,
                    shadowOf(preview).getNextStartedActivity()).setup().get();
            RecyclerView grid = gallery.findViewById(R.id.rv_video_slide_gallery);
            // The gallery fills its grid asynchronously, so the test idles until all three photos
            // are listed, then taps them in the order red, green, blue.
            MvTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
            for (int i = 0; i < 3; i++) {
                MvTestSupport.itemAt(grid, i).performClick();
            }
            gallery.findViewById(R.id.tv_video_gallery_create).performClick();
            VideoSlideActivity player = Robolectric.buildActivity(VideoSlideActivity.class,
                    shadowOf(gallery).getNextStartedActivity()).setup().get();
            // The player's editor appears only after its setup finishes, and the three picked
            // paths must have reached its slide bean.
            MvTestSupport.idleUntil(() -> player.editor != null);
            assertEquals(3, player.slideBean.picPath.size());

            // The preview starts playing by itself; at each play time its filter draws the template
            // frame of that time.
            assertFalse(player.imageShowView.isPlaying());
            // Playback is off right after setup and on after 2010 ms of main-looper time, so
            // autoplay must begin within that delay.
            idle(2010);
            assertTrue(player.imageShowView.isPlaying());
            GPUVideoView view = player.imageShowView.findViewById(R.id.gpuVideoView);
            assertTrue("the template video is drawn through the blend filter", view.getFilter() instanceof BlendFilter);
            BlendFilter blend = (BlendFilter) view.getFilter();
            // Runs the filter's GL setup against the recording shadow before any draw.
            blend.init();
            // 32 bytes give eight zero floats, or four xy vertices; only texture uploads are
            // checked, so one zeroed buffer serves for both arguments.
            FloatBuffer quad = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            // Clears uploads from the player's earlier frames, so only the three draws below are
            // counted.
            TextureUploads.reset();
            for (int i = 0; i < 3; i++) {
                // Steps of 250, 500 and 500 ms place the draws near 250, 750 and 1250 ms of play.
                // Each falls in the middle of a layer's 500 ms window, leaving 250 ms of slack on
                // either side of each boundary.
                idle(i == 0 ? 250 : 500);
                blend.onDraw(1, quad, quad);
            }
            // Robolectric runs the main looper on the test thread, so the preview's uploads are
            // filed under this thread's name.
            List<Bitmap> uploads = TextureUploads.ofThread(Thread.currentThread().getName());
            assertEquals(3, uploads.size());
            for (int i = 0; i < 3; i++) {
                // The centre pixel of upload i must have channel i above 200 and the other two
                // channels below 60. For example, the second upload must read green, matching the
                // photo shown from 500 to 1000 ms.
                int c = uploads.get(i).getPixel(uploads.get(i).getWidth() / 2, uploads.get(i).getHeight() / 2);
                int[] rgb = {Color.red(c), Color.green(c), Color.blue(c)};
                for (int k = 0; k < 3; k++) {
                    assertTrue("photo " + i + " at its time", k == i ? rgb[k] > 200 : rgb[k] < 60);
                }
            }

            // Tapping the preview pauses it; tapping again plays on.
            player.imageShowView.performClick();
            assertFalse(player.imageShowView.isPlaying());
            player.imageShowView.performClick();
            assertTrue(player.imageShowView.isPlaying());
        } finally {
            // Removes the whole app folder, template included, even when an assertion fails.
            MvTestSupport.delete(new File(HomeConstants.rootDir + app.getPackageName()));
        }
    }

    // Advances the main looper by ms, running each task that falls due in that time.
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
