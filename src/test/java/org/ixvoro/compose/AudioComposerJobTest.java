/*
 * Both tests build their sources in the app's cache folder, register any file the media shadows
 * must answer for, fill an AudioConvertParam and run it through compose(). They then read the
 * output as a WAV with a 44-byte header and compare every sample with the expected sum, within 1.
 * The first test mixes a one-second clip at half volume with a one-second WAV at a quarter volume
 * starting at 700 ms. The second places two clips of the same file name one after the other and
 * checks that each contributes its own samples.
 */
package org.ixvoro.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.ixvoro.audioutils.jninative.AudioComposeItem;
import org.ixvoro.audioutils.jninative.AudioConvertParam;
import org.ixvoro.mediautils.SaveTestMedia;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * AudioComposer composes a clip's sound (decoded to WAV through Robolectric's pass-through AAC
 * decoder) and a WAV file (taken as it is) into one track; the mixing is the native side's
 * (stubs/native/BestUtils.c), each sound at its volume from its start.
 */
@RunWith(RobolectricTestRunner.class)
// The editor's tests load the same native library, and a JVM loads it into one class loader only:
// the same shadows keep these tests in the editor tests' Robolectric sandbox.
@Config(application = android.app.Application.class, shadows = NoGifDecoderShadow.class,
        instrumentedPackages = "pl.droidsonroids.gif")
public class AudioComposerJobTest {

    @Test
    public void soundsAreMixedAtTheirVolumesAndStarts() throws Exception {
        SaveTestMedia.setUp();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compose");
        File clip = SaveTestMedia.clip(new File(dir, "clip.mp4"), 1000, true, true);
        // a second tone, 1000 Hz, as a WAV file
        ByteBuffer pcm = ByteBuffer.allocate(44100 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 44100; i++) {
            short v = (short) (Math.sin(2 * Math.PI * 1000 * i / 44100.0) * 20000);
            // The same sample goes to the left and the right channel, so each frame repeats one
            // value.
            pcm.putShort(v).putShort(v);
        }
        File wav = new File(dir, "music.wav");
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // Canonical 44-byte PCM header. The RIFF size is 36 plus the data size, followed by a
        // 16-byte fmt chunk with format 1, 2 channels, 44100 Hz, a byte rate of 44100 × 4 = 176400
        // and 4-byte frames of 16-bit samples, then the data chunk's size.
        h.put("RIFF".getBytes()).putInt(36 + pcm.capacity()).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4)
                .putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(pcm.capacity());
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(h.array());
            out.write(pcm.array());
        }
        // The extractor shadow answers for this path with the raw PCM as one 44100 Hz stereo
        // track, and the retriever reports 1000 ms for it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2), pcm.array());
        ShadowMediaMetadataRetriever.addMetadata(wav.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        AudioConvertParam param = new AudioConvertParam();
        param.outputFileName = new File(dir, "mix.wav").getPath();
        // no length of its own: the track lasts until the last sound ends
        param.durationMs = 0;
        param.audioList = new ArrayList<>();
        AudioComposeItem sound = new AudioComposeItem();
        sound.fileName = clip.getPath();
        sound.audioVolume = 0.5f;
        AudioComposeItem music = new AudioComposeItem();
        music.fileName = wav.getPath();
        // The music starts at 700 ms. The clip sets no start, and the expected samples below treat
        // it as starting at frame 0.
        music.composeStartMs = 700;
        music.audioVolume = 0.25f;
        param.audioList.add(sound);
        param.audioList.add(music);
        final float[] progress = new float[1];
        String result = compose(param, dir, progress);

        assertEquals(param.outputFileName, result);
        assertEquals(1f, progress[0], 0.001f);
        ByteBuffer mix = ByteBuffer.wrap(SaveTestMedia.read(new File(result))).order(ByteOrder.LITTLE_ENDIAN);
        // In the canonical header the channel count sits at byte 22, the sample rate at byte 24
        // and the data size at byte 40.
        assertEquals(44100, mix.getInt(24));
        assertEquals(2, mix.getShort(22));
        // The music ends at 700 + 1000 = 1700 ms, later than the one-second clip, so 44100 × 1700
        // / 1000 = 74970 frames, or 299880 data bytes.
        int frames = 44100 * 1700 / 1000;
        assertEquals(frames * 4, mix.getInt(40));
        ByteBuffer tone = ByteBuffer.wrap(SaveTestMedia.tone(1000)).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            for (int ch = 0; ch < 2; ch++) {
                float a = i < 44100 ? 0.5f * tone.getShort(i * 4 + ch * 2) : 0;
                // j is the music's own frame. Since 44100 × 7 / 10 = 30870, frame 30870 of the mix
                // holds the music's frame 0, and from frame 44100 on only the music is left until
                // frame 74970.
                int j = i - 44100 * 7 / 10;
                float b = j >= 0 && j < 44100 ? 0.25f * pcm.getShort(j * 4 + ch * 2) : 0;
                // Sample ch of frame i starts at byte 44 + i × 4 + ch × 2, and the tolerance of 1
                // allows for rounding of the scaled sum.
                assertEquals("frame " + i, a + b, mix.getShort(44 + i * 4 + ch * 2), 1f);
            }
        }
    }

    @Test
    public void clipsOfOneNameInTwoFoldersKeepTheirOwnSound() throws Exception {
        SaveTestMedia.setUp();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "samename");
        File toned = SaveTestMedia.clip(new File(dir, "a/clip.mp4"), 1000, true, true);
        // the second clip.mp4, as long, is silent
        File silent = SaveTestMedia.clip(new File(dir, "b/clip.mp4"), 1000, true, false);
        MediaFormat format = MediaFormat.createAudioFormat(SaveTestMedia.AUDIO_MIME, 44100, 2);
        // The duration is in microseconds: one second, matching the 44100 × 4 zero bytes of the
        // track below.
        format.setLong(MediaFormat.KEY_DURATION, 1000 * 1000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(silent.getPath()), format, new byte[44100 * 4]);
        AudioConvertParam param = new AudioConvertParam();
        param.outputFileName = new File(dir, "mix.wav").getPath();
        param.durationMs = 0;
        param.audioList = new ArrayList<>();
        for (File clip : new File[]{toned, silent}) {
            AudioComposeItem item = new AudioComposeItem();
            item.fileName = clip.getPath();
            // The first clip starts at 0 and the second at 1000 ms, right after it; neither has a
            // volume set.
            item.composeStartMs = param.audioList.isEmpty() ? 0 : 1000;
            param.audioList.add(item);
        }
        String result = compose(param, dir, new float[1]);

        assertEquals(param.outputFileName, result);
        ByteBuffer mix = ByteBuffer.wrap(SaveTestMedia.read(new File(result))).order(ByteOrder.LITTLE_ENDIAN);
        // Two seconds of stereo frames: 44100 × 2 × 4 = 352800 data bytes.
        assertEquals(44100 * 2 * 4, mix.getInt(40));
        // each clip keeps its own sound under the same file name: the tone, then the silence
        ByteBuffer tone = ByteBuffer.wrap(SaveTestMedia.tone(1000)).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 44100 * 2; i++) {
            // Only the left channel is compared: the tone for the first 44100 frames, then zero,
            // which is the silent clip's samples.
            assertEquals("frame " + i, i < 44100 ? tone.getShort(i * 4) : 0, mix.getShort(44 + i * 4), 1f);
        }
    }

    /** Composes the param with its temp folder in dir; returns the output file, or "failed". */
    private static String compose(AudioConvertParam param, File dir, final float[] progress) {
        // Filled by the callbacks. A null on return means neither onSuccess nor onFailure ran
        // before compose() returned.
        final String[] result = new String[1];
        AudioComposer composer = new AudioComposer(RuntimeEnvironment.getApplication(), param,
                new File(dir, "tmp").getPath());
        composer.setCallback(new AudioComposer.ComposeCallback() {
            @Override
            public void onProgress(float p) {
                progress[0] = p;
            }

            @Override
            public void onSuccess(String outputFile) {
                result[0] = outputFile;
            }

            @Override
            public void onFailure() {
                result[0] = "failed";
            }
        });
        composer.compose();
        return result[0];
    }
}
