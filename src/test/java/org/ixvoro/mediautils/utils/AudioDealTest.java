/*
 * Runs AudioDeal directly, without activities or the save service. Each test writes a clip under
 * the app cache, builds an AudioDeal with input path, output path, output format, a cut flag and
 * start and end times in ms, and then calls prepare() and start() in that order. The WAV test
 * compares the whole output with the tone put in the track and checks that the staged PCM file is
 * removed. The other tests show prepare() returning false for a clip with no sound and for a cut
 * whose end comes before its start.
 */
package org.ixvoro.mediautils.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.ixvoro.mediautils.SaveTestMedia;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AudioDeal decodes the first audio track and, for WAV output, writes the decoded PCM behind a
 * WAV header (PcmToWavConverter). The extractor and decoder are Robolectric's (SaveTestMedia):
 * the decoder passes its input through, so the decoded PCM is the tone the test puts in the track.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioDealTest {
    /**
     * Holds the clips and outputs; clip() and the converter create the folders they need.
     */
    File dir;

    @Before
    public void setUp() {
        SaveTestMedia.setUp();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "audiodeal");
    }

    @Test
    public void wavOutputHoldsTheDecodedPcmBehindAWavHeader() throws Exception {
        File in = SaveTestMedia.clip(new File(dir, "clip.mp4"), 1000, true, true);
        File out = new File(dir, "out/clip.wav");
        // Cut flag off with start 0 and end -1; the last test uses the flag on with 3000 and 2000.
        AudioDeal deal = new AudioDeal(in.getPath(), out.getPath(), AudioDeal.OutPutFormat.OUT_PUT_WAV, false, 0, -1);
        // A one-element array, since the anonymous listener can only change a field of an
        // effectively final local.
        final boolean[] finished = new boolean[1];
        deal.setListener(new Listener() {
            @Override
            public void onAudioDealFinsh() {
                finished[0] = true;
            }
        });
        assertTrue(deal.prepare());
        assertTrue(deal.start());
        // Holds right after start() returns, so the whole conversion and its finish callback run
        // on this thread.
        assertTrue(finished[0]);

        byte[] wav = Files.readAllBytes(out.toPath());
        // tone(1000) is 44,100 frames of 4 bytes, 176,400 bytes, so the RIFF size checked next is
        // 36 + 176,400 = 176,436.
        byte[] pcm = SaveTestMedia.tone(1000);
        ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(36 + pcm.length, h.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        // Format 1 is integer PCM; then 2 channels, 44,100 Hz, 176,400 bytes per second, 4-byte
        // blocks and 16 bits per sample.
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
        File in = SaveTestMedia.clip(new File(dir, "silent.mp4"), 1000, true, false);
        final boolean[] noTrack = new boolean[1];
        AudioDeal deal = new AudioDeal(in.getPath(), new File(dir, "silent.wav").getPath(),
                AudioDeal.OutPutFormat.OUT_PUT_WAV, false, 0, -1);
        deal.setListener(new Listener() {
            @Override
            public void onAudioDealNoAudioTrack() {
                noTrack[0] = true;
            }
        });
        // prepare() reports the missing track through the listener and returns false, and start()
        // after it also returns false.
        assertFalse(deal.prepare());
        assertTrue(noTrack[0]);
        assertFalse(deal.start());
    }

    @Test
    public void aCutEndingBeforeItsStartIsRefused() throws Exception {
        File in = SaveTestMedia.clip(new File(dir, "cut.mp4"), 5000, false, true);
        AudioDeal deal = new AudioDeal(in.getPath(), new File(dir, "cut.wav").getPath(),
                AudioDeal.OutPutFormat.OUT_PUT_WAV, true, 3000, 2000);
        assertFalse(deal.prepare());
    }

    /**
     * Empty callbacks, so each test overrides only the one it watches.
     */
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
