package org.ixvoro.mediautils.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * AudioDeal decodes the first audio track and, for WAV output, writes the decoded PCM behind a
 * WAV header (PcmToWavConverter). The extractor and decoder are Robolectric's: the decoder here
 * passes its input through, so the decoded PCM is the PCM the test puts in the track.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioDealTest {
    static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    File dir;

    @Before
    public void setUp() {
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "audiodeal");
        dir.mkdirs();
        ShadowMediaCodec.addDecoder(MIME, new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> out.put(in)));
    }

    /** A stereo 16-bit 44.1 kHz tone of the given length, little-endian. */
    static byte[] tone(int millis) {
        int frames = 44100 * millis / 1000;
        ByteBuffer pcm = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            short v = (short) (Math.sin(2 * Math.PI * 440 * i / 44100.0) * 12000);
            pcm.putShort(v).putShort((short) -v);
        }
        return pcm.array();
    }

    /** A clip file whose (Robolectric) extractor holds the given tracks. */
    File clip(String name, int millis, MediaFormat... tracks) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        for (MediaFormat f : tracks) {
            byte[] data = f.getString(MediaFormat.KEY_MIME).startsWith("audio/") ? tone(millis) : new byte[4096];
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), f, data);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        return file;
    }

    static MediaFormat audioTrack() {
        return MediaFormat.createAudioFormat(MIME, 44100, 2);
    }

    @Test
    public void wavOutputHoldsTheDecodedPcmBehindAWavHeader() throws Exception {
        File in = clip("clip.mp4", 1000, MediaFormat.createVideoFormat("video/avc", 64, 64), audioTrack());
        File out = new File(dir, "out/clip.wav");
        AudioDeal deal = new AudioDeal(in.getPath(), out.getPath(), AudioDeal.OutPutFormat.OUT_PUT_WAV, false, 0, -1);
        final boolean[] finished = new boolean[1];
        deal.setListener(new Listener() {
            @Override
            public void onAudioDealFinsh() {
                finished[0] = true;
            }
        });
        assertTrue(deal.prepare());
        assertTrue(deal.start());
        assertTrue(finished[0]);

        byte[] wav = Files.readAllBytes(out.toPath());
        byte[] pcm = tone(1000);
        ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(36 + pcm.length, h.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(1, h.getShort(20));
        assertEquals(2, h.getShort(22));
        assertEquals(44100, h.getInt(24));
        assertEquals(44100 * 4, h.getInt(28));
        assertEquals(4, h.getShort(32));
        assertEquals(16, h.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertEquals(pcm.length, h.getInt(40));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
        // the decoded PCM staged next to the output is removed
        assertFalse(new File(out.getParentFile(), "tmp.data").exists());
    }

    @Test
    public void aVideoWithoutSoundIsRejected() throws Exception {
        File in = clip("silent.mp4", 1000, MediaFormat.createVideoFormat("video/avc", 64, 64));
        final boolean[] noTrack = new boolean[1];
        AudioDeal deal = new AudioDeal(in.getPath(), new File(dir, "silent.wav").getPath(),
                AudioDeal.OutPutFormat.OUT_PUT_WAV, false, 0, -1);
        deal.setListener(new Listener() {
            @Override
            public void onAudioDealNoAudioTrack() {
                noTrack[0] = true;
            }
        });
        assertFalse(deal.prepare());
        assertTrue(noTrack[0]);
        assertFalse(deal.start());
    }

    @Test
    public void aCutEndingBeforeItsStartIsRefused() throws Exception {
        File in = clip("cut.mp4", 5000, audioTrack());
        AudioDeal deal = new AudioDeal(in.getPath(), new File(dir, "cut.wav").getPath(),
                AudioDeal.OutPutFormat.OUT_PUT_WAV, true, 3000, 2000);
        assertFalse(deal.prepare());
    }

    static class Listener implements AudioDeal.AudioDealListener {
        @Override
        public void onAudioDealProcess(float step) {
        }

        @Override
        public void onAudioDealNotSupportFormat() {
        }

        @Override
        public void onAudioDealNoAudioTrack() {
        }

        @Override
        public void onAudioDealFinsh() {
        }

        @Override
        public void onAudioDealStop() {
        }
    }
}
