/*
 * Records a slideshow through Recorder with Robolectric's MediaCodec shadow as the encoder for
 * VideoEncoder.MIME_TYPE. The encoder records the MediaFormat it is configured with and writes no
 * output. One green bitmap is rendered ten times through VideoRenderer into the recorder, and
 * PresentationTimes collects the time stamp given to each frame. The checks cover the frame count,
 * evenly spaced stamps, the configured size, rate and bit rate, and that only the final MP4 is
 * left on disk.
 */
package org.ixvoro.media.video.codec.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.lib.filter.gpu.video.VideoRenderer;
import org.ixvoro.player.engine.EncoderWithSurface;
import org.ixvoro.player.engine.PresentationTimes;
import org.ixvoro.player.engine.VideoEncoder;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The slideshow save path: frames drawn by a VideoRenderer go into the Recorder's encoder, each
 * with the next 25 fps time stamp, and finish() writes the MP4.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class,
        shadows = {GlRecorder.class, EncoderWithSurface.class, PresentationTimes.class})
public class RecorderTest {

    @Test
    public void renderedFramesAreStampedAndWritten() {
        Context context = RuntimeEnvironment.getApplication();
        // Gets one MediaFormat per configure call; only the first one is checked.
        final List<MediaFormat> configured = new ArrayList<>();
        // The two 1024s are the shadow codec's input and output buffer sizes.
        ShadowMediaCodec.addEncoder(VideoEncoder.MIME_TYPE, new ShadowMediaCodec.CodecConfig(1024, 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto, int flags) {
                        configured.add(format);
                    }
                }));
        // The stamp list is static and kept between tests, so it is cleared to hold only this
        // run's ten stamps.
        PresentationTimes.times.clear();
        File output = new File(context.getCacheDir(), "slides/out.mp4");
        Recorder recorder = new Recorder(output.getPath());
        recorder.setAudio(null, 0, 0, 0, 0, false, false);
        // prepare() is called after setAudio and before the renderer is built on the recorder.
        recorder.prepare();
        // 64 x 48 is the size of the bitmap drawn; 320 x 240 is the frame size the encoder is
        // configured with below.
        VideoRenderer renderer = new VideoRenderer(recorder, new GPUImageFilter(), 64, 48, 320, 240);
        renderer.setRecordMode(true);
        Bitmap slide = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        slide.eraseColor(Color.GREEN);
        renderer.setBitmap(slide, false);
        // Each requestRender is expected to give one encoded frame, hence 10 below.
        for (int i = 0; i < 10; i++) {
            renderer.requestRender();
        }
        // The renderer stops sending frames before finish(), and both are released only after the
        // file is written.
        renderer.setRenderOutput(null);
        recorder.finish();
        renderer.release();
        recorder.release();

        assertEquals(10, recorder.getFrameCount());
        assertEquals(10, PresentationTimes.times.size());
        for (int i = 0; i < 10; i++) {
            // Frames are 1/25 s apart in nanoseconds: frame i is at i * 40,000,000, so frame 3 is
            // at 120,000,000 and frame 9 at 360,000,000.
            assertEquals(i * 40000000L, (long) PresentationTimes.times.get(i));
        }
        assertEquals(320, configured.get(0).getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(240, configured.get(0).getInteger(MediaFormat.KEY_HEIGHT));
        assertEquals(25, configured.get(0).getInteger(MediaFormat.KEY_FRAME_RATE));
        // 1,000,000 bit/s is the bit rate the recorder asks for at 320 x 240 and 25 fps.
        assertEquals(1000000, configured.get(0).getInteger(MediaFormat.KEY_BIT_RATE));
        assertTrue(output.exists());
        // The "<output>.video.mp4" file next to the output must be gone once finish() has written
        // the MP4.
        assertTrue(!new File(output.getPath() + ".video.mp4").exists());
    }
}
