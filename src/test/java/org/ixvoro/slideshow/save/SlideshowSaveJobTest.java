package org.ixvoro.slideshow.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.ixvoro.mediautils.SaveServiceRunner;
import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.player.engine.EncoderWithSurface;
import org.ixvoro.player.engine.PresentationTimes;
import org.ixvoro.player.engine.VideoEncoder;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Saving a slideshow (procMode 0): the save screen starts ConvertService, which hands the pictures
 * to DealVideo; every frame PlayFlow draws goes through the GL renderer into the H.264 encoder
 * (Robolectric's codec, a GL driver that records), and the MP4 is written and handed to the media
 * store before the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoGifDecoderShadow.class, GlRecorder.class, EncoderWithSurface.class, PresentationTimes.class},
        instrumentedPackages = "pl.droidsonroids.gif")
public class SlideshowSaveJobTest {

    // Each picture is a 64×48 PNG of one colour and lasts 400 ms.
    static VideoImageRes picture(File dir, String name, int color) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VideoImageRes res = new VideoImageRes();
        res.iconPath = file.getPath();
        // Two pictures give 800 ms, the length that the frame count below depends on.
        res.durationMs = 400;
        return res;
    }

    @Test
    public void twoPicturesAreSavedAsAVideoOfTheirFrames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SaveTestMedia.setUp();
        // Registers an encoder for the H.264 type with 1024-byte input and output buffers. Its
        // callback does nothing, so the frames are checked only through the recorded times.
        ShadowMediaCodec.addEncoder(VideoEncoder.MIME_TYPE, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> { }));
        // The recorders keep static state, so it is cleared here and frames from an earlier test
        // don't count.
        GlRecorder.reset();
        PresentationTimes.times.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "Slideshow");
        dir.mkdirs();
        VideoConvertParam param = new VideoConvertParam();
        param.procMode = 0;
        param.outputWidth = 720;
        param.outputHeight = 720;
        param.outputFileName = new File(dir, "out/show.mp4").getPath();
        param.mSrcLists = new ArrayList<>();
        param.mSrcLists.add(picture(dir, "a.png", Color.RED));
        param.mSrcLists.add(picture(dir, "b.png", Color.BLUE));
        Intent intent = new Intent(app, ShareActivity.class).putExtra("param", param).putExtra("isSaved", false);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Advancing the main clock 150 ms lets the screen's delayed posts run before the service
        // is driven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        View result = share.findViewById(R.id.action_layout);
        // Runs the save service until the result layout becomes visible.
        SaveServiceRunner.run(share, () -> result.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(new File(param.outputFileName).exists());
        assertEquals(param.outputFileName, SaveTestMedia.MediaStoreProvider.lastInserted.getAsString("_data"));
        // The temporary video sits next to the output with ".video.mp4" added to its name.
        assertTrue("the temporary video is gone", !new File(param.outputFileName + ".video.mp4").exists());
        // 0.8 s at 25 frames a second, each stamped 40 ms after the last
        assertEquals(20, PresentationTimes.times.size());
        // Frame 19 is the twentieth frame: 19 × 40 ms = 760 ms, which is 760 000 000 ns.
        assertEquals(19 * 40000000L, (long) PresentationTimes.times.get(19));
    }
}
