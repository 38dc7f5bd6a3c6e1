package org.ixvoro.mediautils;

import android.app.Application;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Media for the save tests. Robolectric's extractor, decoder, metadata reader and player stand in
 * for the device's: a clip is a file whose extractor holds a video track and/or an AAC track of a
 * 16-bit stereo 44.1 kHz tone, and the AAC decoder passes its input through, so the decoded PCM is
 * the tone.
 */
public final class SaveTestMedia {
    public static final String AUDIO_MIME = MediaFormat.MIMETYPE_AUDIO_AAC;

    private SaveTestMedia() {
    }

    /** The device's media store: it gives each inserted file an id, keeps the last row, and knows its files are audio. */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        public static android.content.ContentValues lastInserted;
        public static Uri lastUri;
        /**
         * Ids start at 7 and are static, so they keep rising across inserts in one process.
         */
        static long nextId = 7;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as WAV audio.
            return "audio/x-wav";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            lastInserted = values;
            lastUri = android.content.ContentUris.withAppendedId(uri, nextId++);
            return lastUri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** External storage is mounted, the media store answers, and AAC decodes to itself. */
    public static void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The decoder copies each input buffer to its output unchanged, so decoded PCM equals the
        // bytes the extractor holds.
        ShadowMediaCodec.addDecoder(AUDIO_MIME, new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> out.put(in)));
    }

    /** A stereo 16-bit 44.1 kHz tone, little-endian. */
    public static byte[] tone(int millis) {
        // One frame is a left and right 16-bit pair, 4 bytes. For 5000 ms that is 220,500 frames
        // and 882,000 bytes.
        int frames = 44100 * millis / 1000;
        ByteBuffer pcm = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            // A 440 Hz sine at amplitude 12000 of 32767. The right channel is the left negated.
            short v = (short) (Math.sin(2 * Math.PI * 440 * i / 44100.0) * 12000);
            pcm.putShort(v).putShort((short) -v);
        }
        return pcm.array();
    }

    /** Writes a clip file and registers its tracks, length and picture size. */
    public static File clip(File file, int millis, boolean video, boolean audio) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file only has to exist. The extractor, metadata reader and player answer by path
            // from what is registered below.
            out.write(new byte[16]);
        }
        String path = file.getPath();
        if (video) {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 640, 360);
            // Track durations are in microseconds, so 5000 ms becomes 5,000,000.
            format.setLong(MediaFormat.KEY_DURATION, millis * 1000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[4096]);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        }
        if (audio) {
            MediaFormat format = MediaFormat.createAudioFormat(AUDIO_MIME, 44100, 2);
            format.setLong(MediaFormat.KEY_DURATION, millis * 1000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, tone(millis));
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        playable(file, millis);
        return file;
    }

    /** Writes a 16-bit stereo 44.1 kHz WAV of the samples and registers its track and length. */
    public static File wav(File file, short[] samples) throws IOException {
        // Samples are interleaved left, right, so the array length should be even.
        ByteBuffer pcm = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short v : samples) {
            pcm.putShort(v);
        }
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // This is the 44-byte PCM header. RIFF size is 36 plus data size, fmt is 16 bytes, format
        // 1, 2 channels, 44100 Hz, byte rate 44100 x 4 = 176,400, block 4, 16 bits.
        h.put("RIFF".getBytes()).putInt(36 + pcm.capacity()).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4)
                .putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(pcm.capacity());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h.array());
            out.write(pcm.array());
        }
        // The extractor serves the raw samples as a raw-audio track, without the header.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2), pcm.array());
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(samples.length / 2 * 1000L / 44100));
        playable(file, samples.length / 2 * 1000 / 44100);
        return file;
    }

    /** Lets MediaPlayer open the file by its path or its file Uri. */
    public static void playable(File file, int millis) {
        Application app = RuntimeEnvironment.getApplication();
        // The player reports this length and prepares with no delay.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getPath())), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), info);
    }

    public static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
