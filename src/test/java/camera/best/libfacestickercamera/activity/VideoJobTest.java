/*
 * Runs the whole video job on the sticker camera. A sticker sound is made and set in
 * CameraSettings, the screen is swiped into video mode, and five grey camera frames are drawn
 * while recording. After more than two seconds the shutter stops the recording. MediaCodec gets
 * pass-through encoders for video and audio, and the extractor is given an encoded track for the
 * recording's video-only file. The test then waits for the preview screen, checks the clip and its
 * extras, and opens that screen to check that sharing passes the clip on.
 */
package camera.best.libfacestickercamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.core.CameraSettings;
import camera.best.libfacestickercamera.example.ExampleStickerPreviewActivity;
import camera.best.libfacestickercamera.example.ExampleStickerRecordActivity;

import java.io.File;

import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.player.engine.EncoderWithSurface;
import org.ixvoro.player.engine.PresentationTimes;
import org.ixvoro.player.engine.VideoEncoder;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * Job: swipe to video, record a clip with a sticker sound playing, then see it on the preview
 * screen and hand it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class,
        shadows = {GlRecorder.class, EncoderWithSurface.class, PresentationTimes.class})
public class VideoJobTest {

    @Before
    public void setUp() {
        CameraTestSupport.deviceWithCameras();
        SaveTestMedia.setUp();
        // Pass-through encoders: each input buffer is copied to the output unchanged, one for the
        // video MIME type and one for the sticker audio.
        ShadowMediaCodec.addEncoder(VideoEncoder.MIME_TYPE, new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder(SaveTestMedia.AUDIO_MIME, new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() {
        // Clears the sticker, which would otherwise stay set for later tests.
        CameraSettings.setStickerInfo(null, null, 0, -1);
    }

    // A down at fromY and an up at toY 10 ms later, at the same x and with no move events between
    // them.
    private static void swipe(View view, float fromY, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void recordedClipWithStickerIsPreviewed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File sound = SaveTestMedia.clip(new File(context.getFilesDir(), "beat.m4a"), 3000, false, true);
        CameraSettings.setStickerInfo("beat", sound.getPath(), 0, -1);

        final TemplateStickerRecordActivity camera =
                Robolectric.buildActivity(ExampleStickerRecordActivity.class).setup().get();
        GLSurfaceView.Renderer renderer = CameraTestSupport.renderer(camera);
        CameraTestSupport.startSurface(renderer, 240, 320);

        // Upward from y 250 to y 50.
        swipe(camera.findViewById(R.id.rectOnCamera), 250, 50);
        assertEquals("swiping up switches to video", 2, camera.cameraMode);
        View shutter = camera.findViewById(R.id.camera_shutter);
        shutter.performClick();
        assertTrue(camera.recording);
        // Robolectric's encoder writes no frames from its surface, so its extractor stands for the
        // device's: it reads 16 KB of encoded frames back from the video-only file of the recording.
        MediaFormat encoded = MediaFormat.createVideoFormat(VideoEncoder.MIME_TYPE, 240, 320);
        // KEY_DURATION is in microseconds, so this declares a 2 s track.
        encoded.setLong(MediaFormat.KEY_DURATION, 2000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(camera.outputFile.getPath() + ".video.mp4"),
                encoded, new byte[16 * 1024]);
        for (int i = 0; i < 5; i++) {
            // Each frame goes through the preview callback and is then drawn, as the camera and GL
            // thread would do in turn.
            CameraTestSupport.cameraFrame(camera.cameraManager.camera);
            renderer.onDrawFrame(null);
        }
        // a stop within two seconds of the start is refused
        Thread.sleep(2100);
        // This press falls after the minimum and stops the recording.
        shutter.performClick();

        // getNextStartedActivity removes the intent it returns, so the lambda stores it in this
        // one-slot array and does not read it a second time.
        final Intent[] started = new Intent[1];
        CameraTestSupport.waitFor(() -> (started[0] = shadowOf(camera).getNextStartedActivity()) != null);
        Intent preview = started[0];
        assertEquals(ExampleStickerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        File clip = new File(preview.getStringExtra("videopath"));
        // The fake video track alone is 16 KB, so any bytes beyond that must come from the added
        // sound and the container.
        assertTrue("the clip holds the frames and the sticker sound", clip.length() > 16 * 1024);
        assertEquals(sound.getPath(), preview.getStringExtra("audio_path"));
        assertEquals(TemplateStickerPicActivity.class.getName(), preview.getStringExtra("ShareVideoActivity"));
        assertTrue(camera.isFinishing());

        final ExampleStickerPreviewActivity screen =
                Robolectric.buildActivity(ExampleStickerPreviewActivity.class, preview).setup().get();
        // The editor control is hidden when the preview screen is opened for this clip.
        assertEquals(View.GONE, screen.findViewById(R.id.ly_editor).getVisibility());
        screen.findViewById(R.id.ly_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(TemplateStickerPicActivity.class.getName(), share.getComponent().getClassName());
        // Share passes the clip's path under "uri", the same file the camera recorded.
        assertEquals(clip.getPath(), share.getStringExtra("uri"));
    }
}
