package org.ixvoro.slideshow.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.ixvoro.player.engine.EncoderWithSurface;
import org.ixvoro.player.engine.PresentationTimes;
import org.ixvoro.player.engine.VideoEncoder;
import org.ixvoro.slideshow.save.DealVideo;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.filter.gpu.GlRecorder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

/** temporary probe */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {GlRecorder.class, EncoderWithSurface.class, PresentationTimes.class})
public class SlideProbeTmpTest {
    @Test
    public void probe() throws Exception {
        ShadowMediaCodec.addEncoder(VideoEncoder.MIME_TYPE, new ShadowMediaCodec.CodecConfig(1024, 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {}
                    @Override public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto, int flags) {}
                }));
        PresentationTimes.times.clear();
        java.lang.reflect.Method m = SlideShowJobTest.class.getDeclaredMethod("openWithPickedPhotos");
        m.setAccessible(true);
        SlideShowActivity show = (SlideShowActivity) m.invoke(null);
        show.findViewById(R.id.slide_btn_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent save = shadowOf(show).getNextStartedActivity();
        VideoConvertParam param = save.getParcelableExtra("param");
        param.outputFileName = new File(RuntimeEnvironment.getApplication().getCacheDir(), "probe.mp4").getPath();
        System.out.println("PROBE param theme=" + param.themeIndex + " n=" + param.mSrcLists.size() + " out=" + param.outputFileName);
        DealVideo deal = new DealVideo(RuntimeEnvironment.getApplication(), param);
        final CountDownLatch done = new CountDownLatch(1);
        final int[] result = {99};
        deal.setDealVideoListener(new DealVideo.DealVideoListener() {
            public void onProcPercent(float p) {}
            public void onProcStop(int r) { result[0] = r; done.countDown(); }
            public void onProcFinish(int r) { result[0] = r; done.countDown(); }
        });
        System.out.println("PROBE start=" + deal.prepareAndStartDealVideo());
        for (int i = 0; i < 600 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("PROBE result=" + result[0] + " frames=" + PresentationTimes.times.size() + " exists=" + new File(param.outputFileName).exists() + " len=" + new File(param.outputFileName).length());
    }
}
