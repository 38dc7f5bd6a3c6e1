package org.ixvoro.mediautils.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins MP4 clips one after another into one file without re-encoding: the first clip's video and
 * audio tracks set the output tracks, and each later clip's samples are shifted by the length of
 * the clips before it.
 */
class ClipJoiner {

    /**
     * A single input that already is the output is left as it is. Returns false when a clip can't
     * be read or the output can't be written.
     */
    static boolean join(List<String> inputPaths, String outputPath) {
        // Muxing into the same path would overwrite the input before it is read.
        if (inputPaths.size() == 1 && inputPaths.get(0).equals(outputPath)) {
            return true;
        }
        try {
            joinClips(inputPaths, outputPath);
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e("ClipJoiner", "join failed: " + e);
            return false;
        }
    }

    private static void joinClips(List<String> inputPaths, String outputPath) throws IOException {
        MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int videoTrack = -1;
        int audioTrack = -1;
        boolean started = false;
        long offsetUs = 0;
        // Each sample must fit in 1 MiB; a larger one makes readSampleData throw and the join
        // fail.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            for (String path : inputPaths) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(path);
                    // Maps this clip's track index to the muxer track, -1 for tracks not copied.
                    int[] outTracks = new int[extractor.getTrackCount()];
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        outTracks[i] = -1;
                        if (mime == null) {
                            continue;
                        }
                        if (mime.startsWith("video/")) {
                            // Tracks can only be added before start, so the first clip fixes the
                            // output tracks; if it has no audio, no clip's audio is copied.
                            if (!started && videoTrack == -1) {
                                videoTrack = muxer.addTrack(format);
                            }
                            outTracks[i] = videoTrack;
                        } else if (mime.startsWith("audio/")) {
                            if (!started && audioTrack == -1) {
                                audioTrack = muxer.addTrack(format);
                            }
                            outTracks[i] = audioTrack;
                        }
                        if (outTracks[i] != -1) {
                            extractor.selectTrack(i);
                        }
                    }
                    // Started after the first clip's tracks are added; writing needs a started
                    // muxer.
                    if (!started) {
                        muxer.start();
                        started = true;
                    }
                    long lastUs = 0;
                    while (true) {
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        int track = extractor.getSampleTrackIndex();
                        long timeUs = extractor.getSampleTime();
                        if (track >= 0 && track < outTracks.length && outTracks[track] != -1) {
                            info.offset = 0;
                            info.size = size;
                            // E.g. a first clip whose last sample is at 4,966,667 us puts the
                            // second clip's start at 5,000,000 us.
                            info.presentationTimeUs = offsetUs + timeUs;
                            // Only the sync flag is carried over, as the key-frame flag.
                            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                            muxer.writeSampleData(outTracks[track], buffer, info);
                        }
                        // The largest time of any track, so the next clip starts after both the
                        // audio and the video.
                        if (timeUs > lastUs) {
                            lastUs = timeUs;
                        }
                        if (!extractor.advance()) {
                            break;
                        }
                    }
                    // The next clip starts one frame (at 30 fps) after this clip's last sample.
                    offsetUs += lastUs + 33333;
                } finally {
                    // Released per clip, also when reading it fails.
                    extractor.release();
                }
            }
        } finally {
            // Stopping an unstarted muxer throws, so stop only after start; release always.
            if (started) {
                muxer.stop();
            }
            muxer.release();
        }
    }
}
