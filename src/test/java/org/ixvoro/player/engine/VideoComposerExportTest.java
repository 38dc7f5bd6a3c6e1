/*
 * Exports a one-second picture and a 400 ms colour clip, with a GIF laid over part of the
 * timeline, through VideoComposer into an MP4. Every GL and codec boundary is a shadow here. The
 * encoder is a ShadowMediaCodec whose codec only records the format it was configured with.
 * GlRecorder keeps shader programs and uniforms, PresentationTimes keeps frame time stamps, and
 * TextureUploads keeps uploaded bitmaps. After the export's listener reports its end, the test
 * checks the frame counts, the time stamps, the encoder format, the output files, the colour
 * clip's filter and which GIF frame was uploaded at each time.
 */
package org.ixvoro.player.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoGif;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.ixvoro.sys.filter.gpu.TextureUploads;
import org.ixvoro.videoeditor.resouce.InputRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Export of a picture and a colour clip with a GIF over part of them: every frame the renderer
 * draws goes to the encoder with its time stamp, and the MP4 is written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {GlRecorder.class, EncoderWithSurface.class,
        PresentationTimes.class, TextureUploads.class, HostGifInfoHandle.class})
public class VideoComposerExportTest {

    // Writes a 64x48 PNG filled with one colour and wraps it in an InputRes of type 1 with the
    // given duration and filter. This size differs from the GIF's 8x6, which is how the two kinds
    // of upload are told apart later.
    private static InputRes picture(File dir, String name, int color, int durationMs, GPUFilterType filter) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        InputRes res = new InputRes();
        res.type = 1;
        res.durationMs = durationMs;
        res.filterType = filter;
        res.mediaItem = new ImageMediaItem();
        res.mediaItem.setPath(file.getPath());
        return res;
    }

    @Test
    public void aPictureAndAColourClipAreDrawnFrameByFrameIntoTheEncoderAndWritten() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<MediaFormat> configured = new ArrayList<>();
        // Registers an encoder for the composer's MIME type, with 1024-byte input and output
        // buffers. process leaves the buffers alone, and onConfigured keeps each format the
        // encoder is configured with.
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
        // The recorders are static, so they are cleared here so that nothing from an earlier test
        // is counted.
        GlRecorder.reset();
        PresentationTimes.times.clear();
        File dir = context.getCacheDir();
        VideoConvertParam param = new VideoConvertParam();
        param.procMode = 3;
        // The width of 321 is expected to reach the encoder as 320 (see the format assertions
        // below), while 240 passes through unchanged.
        param.outputWidth = 321;
        param.outputHeight = 240;
        param.videoFPS = 25;
        param.outputFileName = new File(dir, "export.mp4").getPath();
        param.mInputResAar = new ArrayList<>();
        param.mInputResAar.add(picture(dir, "a.png", Color.RED, 1000, GPUFilterType.NOFILTER));
        InputRes colour = new InputRes();
        colour.type = 2;
        colour.durationMs = 400;
        colour.filterType = GPUFilterType.INKWELL;
        colour.backgroundColor = Color.BLUE;
        param.mInputResAar.add(colour);
        // A GIF of a red and a blue frame (100 ms each) from 200 to 600 ms.
        File gifFile = new File(dir, "two.gif");
        javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("gif").next();
        try (javax.imageio.stream.ImageOutputStream out = javax.imageio.ImageIO.createImageOutputStream(gifFile)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            // Each of the two frames is filled in full: 8 * 6 = 48 pixels, walked by i % 8 for the
            // column and i / 8 for the row.
            for (int rgb : new int[]{0xFF0000, 0x0000FF}) {
                java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 48; i++) {
                    frame.setRGB(i % 8, i / 8, rgb);
                }
                writer.writeToSequence(new javax.imageio.IIOImage(frame, null, null), null);
            }
            writer.endWriteSequence();
        }
        VideoGif gif = new VideoGif();
        gif.imageFileName = gifFile.getPath();
        gif.i_startMSec = 200;
        gif.i_endMSec = 600;
        // Four corner points that run from -1 to 1 on both axes.
        gif.coord = new float[]{-1, -1, 1, -1, -1, 1, 1, 1};
        param.gifs = new ArrayList<>();
        param.gifs.add(gif);
        TextureUploads.reset();

        // Every listener callback that ends the export counts the latch down, but the no-audio and
        // MIME callbacks do not. Even so, any event at all would break the check that the events
        // list is exactly "finished".
        final CountDownLatch done = new CountDownLatch(1);
        // Held in a one-element array so the anonymous listener can write to it. Its -1 start
        // shows when no progress was ever reported.
        final float[] lastProgress = {-1};
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        VideoComposer composer = new VideoComposer(context, param);
        composer.setListener(new VideoComposer.ExportListener() {
            public void onMyRecorderNotSupportVideoFormat() { events.add("notSupportVideo"); done.countDown(); }
            public void onMyRecorderNoVideoTrack() { events.add("noVideo"); done.countDown(); }
            public void onMyRecorderNoAudioTrack() { events.add("noAudio"); }
            public void onMyRecorderNotSupportAudioFormat() { events.add("notSupportAudio"); done.countDown(); }
            public void onMyRecorderProcessing(float p) { lastProgress[0] = p; }
            public void onMyRecorderCreateDecoderFailure() { events.add("encoderFailure"); done.countDown(); }
            public void onMyRecorderProcessStoped() { events.add("stopped"); done.countDown(); }
            public void onMyRecorderProcessFinish() { events.add("finished"); done.countDown(); }
            public void notSupportMimeType(String mimeType) { events.add("mime"); }
            public void printMediaCodecAnalyzeUtil(MediaFormat f, String m, MediaCodecInfo i) { }
        });
        composer.startExport();
        // Fails after 30 seconds rather than hanging if no ending callback arrives.
        assertTrue("the export ends", done.await(30, TimeUnit.SECONDS));

        assertEquals(Collections.singletonList("finished"), events);
        // 25 frames for the first second, 10 for the next 400 ms, each stamped 40 ms after the last
        assertEquals(35, composer.getTotalFrames());
        assertEquals(35, composer.getFrameIndex());
        assertEquals(35, PresentationTimes.times.size());
        for (int i = 0; i < 35; i++) {
            // The stamps are in nanoseconds: frame i is at i * 40,000,000, so the last frame, 34,
            // is at 1,360,000,000 ns.
            assertEquals(i * 40000000L, (long) PresentationTimes.times.get(i));
        }
        assertEquals(1.0f, lastProgress[0], 0.0f);
        // The first configured format is taken as the video encoder's format.
        MediaFormat format = configured.get(0);
        assertEquals(320, format.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(240, format.getInteger(MediaFormat.KEY_HEIGHT));
        assertEquals(25, format.getInteger(MediaFormat.KEY_FRAME_RATE));
        assertTrue(new File(param.outputFileName).exists());
        // The composer must remove this side file next to the output before it reports finished.
        assertTrue("the temporary video is gone", !new File(param.outputFileName + ".video.mp4").exists());
        // the colour clip went through its filter: black and white
        boolean grey = false;
        // Looks for any recorded program whose saturation uniform was set to 0.
        for (Integer program : GlRecorder.programShaders.keySet()) {
            float[] saturation = GlRecorder.uniform(program, "saturation");
            grey |= saturation != null && saturation[0] == 0.0f;
        }
        assertTrue(grey);
        // The GIF's frame of each time was uploaded for the 11 frames from 200 to 600 ms.
        List<Integer> gifFrames = new ArrayList<>();
        for (Bitmap upload : TextureUploads.ofExport()) {
            if (upload.getWidth() == 8 && upload.getHeight() == 6) {
                // The OR sets alpha to opaque, so the comparison with Color.RED and Color.BLUE
                // depends only on RGB.
                gifFrames.add(upload.getPixel(4, 3) | 0xFF000000);
            }
        }
        List<Integer> expected = new ArrayList<>();
        // Steps through the frame times from 200 to 600 ms, 40 ms apart, which gives 11 entries.
        // At 320 ms, (320 - 200) / 100 = 1 is odd, so blue is expected; at 400 ms the result is 2,
        // so red again. This matches the shadow's 100 ms frames, which loop.
        for (int ms = 200; ms <= 600; ms += 40) {
            expected.add((ms - 200) / 100 % 2 == 0 ? Color.RED : Color.BLUE);
        }
        assertEquals(expected, gifFrames);
    }
}
