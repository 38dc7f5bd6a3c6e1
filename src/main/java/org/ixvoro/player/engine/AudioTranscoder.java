/*
 * Decodes the first audio track of an asset or file and re-encodes it as AAC into a MediaMuxer
 * shared with another thread, optionally cut to startMs..endMs, shifted by offsetMs and replayed
 * until durationMs of output exists. Callers set the muxer, the two locks and the duration, call
 * prepare to open the extractor and start both codecs, then run transcode. transcode loops,
 * feeding extractor samples to the decoder, copying decoded PCM to the encoder with rewritten
 * timestamps, and writing encoded frames to the muxer. The audio track is added once, when the
 * encoder reports its output format, and the thread then notifies or waits on muxerLock depending
 * on setNotifyOnTrackAdded. The ready, running and finished flags let other threads follow the
 * job, and release frees the extractor and codecs but not the muxer.
 */
package org.ixvoro.player.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

import org.ixvoro.lib.filter.gpu.useless.IGpuUtil;

/**
 * Transcodes the audio track of a file to AAC and writes it to a shared MediaMuxer
 */
public class AudioTranscoder implements IGpuUtil {
    /**
     * Reads compressed samples from the source; prepare selects only the first audio track on it.
     */
    MediaExtractor extractor = null;
    MediaCodec decoder = null;
    MediaFormat decoderFormat;
    MediaCodec encoder = null;
    MediaFormat encoderFormat;
    MediaMuxer muxer = null;
    String audioFileName = null; // Asset name or audio file path
    int startMs = 0;             // Start time of interception(ms)
    int endMs = 0;               // End time of interception(ms)
    int offsetMs = 0;            // Time offset(ms)
    Context context;
    boolean fromAssets = false;
    /**
     * Track index returned by addTrack; stays -1 until the encoder reports its output format, and
     * writeSampleData uses it for every frame.
     */
    public int muxerTrack = -1;
    private boolean prepared = false; // Prepare complete indicates

    boolean trackAdded = false; // Did the operation of Muxer.addTrack(format)
    /**
     * Both locks come from setLocks and must be set before transcode runs, because even its early
     * exits synchronize on muxerLock.
     */
    Object encoderLock;
    Object muxerLock;
    /**
     * Set by cancel and read only right after the two waits in transcode, where it makes the
     * method return.
     */
    boolean cancelled = false;

    private int qualityMode = 0;

    /**
     * Receives progress computed from output timestamps, using one of the two formulas in
     * transcode.
     */
    public interface ProgressListener {
        void onCodecProcessChanged(float progress);
    }

    ProgressListener progressListener;
    private boolean progressByTime = true;
    private boolean notifyOnTrackAdded = false;
    private boolean ready = false; // Track has been added to the muxer
    private boolean encoderReady = false; // Checked before waiting on encoderLock
    /**
     * Target output length in ms, volatile so another thread may set it; zero or less makes
     * transcode queue end of stream on its first input buffer, so no audio is decoded.
     */
    private volatile int durationMs = 0;
    /**
     * Set true once the main loop starts and cleared on every exit from transcode.
     */
    public boolean running = false;
    /**
     * Set when transcode ends, including the exit where seeking runs off the end of the stream;
     * the not-prepared exit leaves it false.
     */
    boolean finished = false;

    /**
     * Construction method
     *
     * @param af_in      Path of audio file in the assets directory or Audio file path
     * @param startMs    Start time of interception
     * @param endMs      End time of interception    -1 means no truncation of the rear
     * @param offsetMs   Time offset
     * @param qualityMode Quality mode
     * @param fromAssets Whether af_in from assets
     * @param progressByTime    Whether to replay the clip until durationMs is reached and report progress against it
     */
    public AudioTranscoder(String af_in, int startMs, int endMs, int offsetMs,
                           int qualityMode, boolean fromAssets, boolean progressByTime) {
        this.audioFileName = af_in;
        this.startMs = startMs;
        this.endMs = endMs;
        this.offsetMs = offsetMs;
        this.qualityMode = qualityMode;
        this.fromAssets = fromAssets;
        this.progressByTime = progressByTime;
    }

    /**
     * Seek the extractor to the start time of interception
     *
     * @return true if the stream ended before the start time was reached
     */
    private boolean seekToStart() {
        // The seek lands on the sync sample at or before startMs, converted to microseconds, so
        // the loop below may still have to walk forward.
        extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

        boolean endOfStream = false;
        while (!endOfStream) {
            long ptsMs = extractor.getSampleTime() / 1000;
            // Stops once a sample is less than 500 ms before startMs; e.g. startMs 3000 with a
            // sync sample at 1000 ms advances until a sample time above 2500 ms, and a sample
            // already past startMs stops it at once.
            if (startMs - ptsMs < 500) {
                break;
            }
            // advance() returning false means no samples remain, which is reported to the caller
            // as true.
            endOfStream = !extractor.advance();
        }
        return endOfStream;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Codec finished
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Prepare codec
     */
    public boolean prepare() {
        try {
            // prepare needs the file name from the constructor and a muxer from setMuxer; if
            // either is missing the catch below turns the exception into false.
            if (audioFileName == null) {
                throw new Exception("AudioUtils audioFileName is null !!!");
            }
            if (muxer == null) {
                throw new Exception("AudioUtils Not set mMuxer !!!");
            }

            if (fromAssets) {
                // Assets are opened through context, passing the descriptor's offset and length
                // because the asset may sit inside the package file.
                AssetManager assetManager = context.getAssets();
                AssetFileDescriptor fd;

                try {
                    fd = assetManager.openFd(audioFileName);
                    extractor = new MediaExtractor();
                    extractor.setDataSource(fd.getFileDescriptor(),
                            fd.getStartOffset(), fd.getLength());
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                // A missing file returns false before anything is created, so nothing needs
                // releasing here.
                if (!new File(audioFileName).exists()) {
                    return false;
                }
                extractor = new MediaExtractor();
                extractor.setDataSource(audioFileName);
            }

            // The source needs at least one track
            int numTracks = extractor.getTrackCount();
            if (numTracks <= 0) {
                throw new Exception("AudioUtils No Audio Track !!!");
            }

            // Choose the first audio track to parse
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                decoderFormat = extractor.getTrackFormat(i);
                String mime = decoderFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio")) {
                    extractor.selectTrack(i);
                    break;
                }
                decoderFormat = null;
            }

            // Create a decoder and configure/Start
            decoder = MediaCodec.createDecoderByType(decoderFormat.getString(MediaFormat.KEY_MIME));
            if (decoder == null) {
                throw new Exception("AudioUtils Create Audio Decoder Failure !!!");
            }
            // No output surface is given, so decoded PCM comes back in byte buffers that transcode
            // copies to the encoder.
            decoder.configure(decoderFormat, null, null, 0);
            decoder.start();

            // Create an encoder and configure/Start
            int[] arrSampleRate = {8000, 11025, 22050, 44100, 48000};
            int[] arrBitRate = {64000, 96000, 128000};

            // The encoder keeps the source sample rate and channel count so decoded PCM can be fed
            // in unchanged; only the codec changes, to AAC LC at 96000 bit/s.
            encoderFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                                    decoderFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                                    decoderFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));

            encoderFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC);

            // setKeyBitRate;
            encoderFormat.setInteger(MediaFormat.KEY_BIT_RATE, arrBitRate[1]);

            // Maximum input buffer size
            encoderFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);

            encoder = MediaCodec.createEncoderByType(encoderFormat.getString(MediaFormat.KEY_MIME));

            if (encoder == null) {
                throw new Exception("AudioUtils Create Audio Encoder Failure !!!");
            }

            encoder.configure(encoderFormat, null, null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (Exception e) {
            // Whatever was created before the failure is released and nulled, and prepared stays
            // false, so transcode will take its not-prepared exit.
            e.printStackTrace();

            if (extractor != null) {
                extractor.release();
                extractor = null;
            }

            if (decoder != null) {
                decoder.stop();
                decoder.release();
                decoder = null;
            }

            if (encoder != null) {
                encoder.stop();
                encoder.release();
                encoder = null;
            }

            return false;
        }

        // Only a run that created and started the extractor, decoder and encoder sets this flag.
        prepared = true;
        return true;
    }

    /**
     * Frees the extractor and both codecs, each only if present; the shared muxer is not touched,
     * and any exception is printed rather than thrown.
     */
    public void release() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }

            if (decoder != null) {
                decoder.stop();
                decoder.release();
                decoder = null;
            }

            if (encoder != null) {
                encoder.stop();
                encoder.release();
                encoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Transcode the audio file
     */
    public void transcode() {
        // Without a successful prepare nothing is decoded, but ready is still raised and every
        // waiter on muxerLock is woken.
        if (!prepared) {
            running = false;
            ready = true;

            synchronized (muxerLock) {
                muxerLock.notifyAll();
            }
            return;
        }

        // Seek to startMs, give up if the stream ends first
        if (seekToStart()) {
            running = false;
            ready = true;
            finished = true;

            synchronized (muxerLock) {
                muxerLock.notifyAll();
            }
            return;
        }

        // Create buffers for decoder and encoder
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        ByteBuffer[] decoderOutputBuffers = decoder.getOutputBuffers();
        ByteBuffer[] encoderInputBuffers = encoder.getInputBuffers();
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();

        MediaCodec.BufferInfo decoderOutputInfo = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo encoderOutputInfo = new MediaCodec.BufferInfo();

        running = true;

        // Pts of the last buffer queued to the encoder
        long lastPtsUs = 0;

        // Clip length in microseconds, added once per replay to keep output timestamps rising;
        // e.g. startMs 2000 and endMs 5000 give 3000000.
        long durationUs = (endMs - startMs) * 1000;
        long prevPtsUs = 0;     // Pts of the previous decoded buffer, used to detect wrap-around
        long prePts = -1; // Pts of the last sample written to the muxer
        long extractorPts = -1; // First decoded pts, base for the output pts

        boolean encodeDone = false;
        boolean sawEOS = false;
        boolean decodeDone = false;
        int ptsWraps = 0;
        // Last decoder input index dequeued; the stall handler below reuses it to queue end of
        // stream.
        int decoderInputBufferIndex = 0;
        // -1 means no decoded buffer is held; while one is held, decoder input and output are
        // skipped until the encoder accepts it.
        int decoderOutputBufferIndex = -1;
        int noOutputCounter = 0;
        int encoderNoOutputCounter = 0;
        // Each empty poll waits up to 10 ms, so both codecs must stay empty for more than 50 polls
        // in a row, at least about half a second, before end of stream is forced.
        int noOutputCounterLimit = 50;

        try {
            // Loops until the encoder emits end of stream; decoder input and output are serviced
            // only once ready is true, which this method sets when it adds its muxer track.
            while (!encodeDone && running) {
                // wait for ready
                if (ready && !sawEOS && !decodeDone && decoderOutputBufferIndex == -1) {
                    // Gain a free-buffer's index
                    decoderInputBufferIndex = decoder.dequeueInputBuffer(10000);

                    // If currentInputIndex is effective
                    if (decoderInputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER && decoderInputBufferIndex >= 0) {
                        ByteBuffer buffer = decoderInputBuffers[decoderInputBufferIndex];

                        // Read an encoded sample data into buffer
                        int sampleSize = extractor.readSampleData(buffer, 0);
                        // The sample time is read before advance(), so it belongs to the data just
                        // copied into buffer.
                        long presentationTimeUs = extractor.getSampleTime();

                        if (durationMs > 0) {
                            // Stop once the target duration is reached
                            if (lastPtsUs / 1000 < durationMs) {
                                // Reaching endMs either ends input or, when progressByTime is set,
                                // rewinds to startMs so the clip repeats until durationMs of
                                // output exists.
                                if (endMs != -1 && presentationTimeUs >= endMs * 1000) {
                                    // Only one time playback
                                    if (!progressByTime) {
                                        // Set decoder end flag
                                        decoder.queueInputBuffer(decoderInputBufferIndex, 0,
                                                0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                        sawEOS = true;
                                    }
                                    // Replay when duration is not reached yet
                                    else {
                                        // Seek back to the start to continue decoding
                                        boolean succeed = seekToStart();
                                        // seekToStart returns true when the stream ran out, so end
                                        // of stream is queued only if a rewind hits the end; after
                                        // a normal rewind a second one is tried under the same
                                        // rule.
                                        if (succeed) {
                                            decoder.queueInputBuffer(decoderInputBufferIndex, 0,
                                                    0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                            sawEOS = true;
                                        } else {
                                            succeed = seekToStart();
                                            if (succeed) {
                                                decoder.queueInputBuffer(decoderInputBufferIndex, 0,
                                                        0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                sawEOS = true;
                                            }
                                        }
                                    }
                                }

                                // Normal path: queue the sample with its extractor flags, then
                                // step forward; a negative sampleSize means nothing was read and
                                // no sample is queued.
                                if (!sawEOS) {
                                    // Enqueue the decoder input buffer
                                    if (sampleSize >= 0) {
                                        decoder.queueInputBuffer(decoderInputBufferIndex, 0,
                                                sampleSize, presentationTimeUs, extractor.getSampleFlags());
                                    }
                                    // Advance to the next sample and return false if no more data
                                    sawEOS = !extractor.advance();

                                    // if sawEOS send signal to end-of-stream
                                    if (sawEOS) {
                                        // The same input index carries the end-of-stream flag once
                                        // advance() finds no further sample.
                                        decoder.queueInputBuffer(decoderInputBufferIndex, 0,
                                                0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    }
                                }
                            } else {
                                // Set decoder end tag
                                decoder.queueInputBuffer(decoderInputBufferIndex, 0,
                                        0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                // lastPtsUs, the last pts given to the encoder, has reached
                                // durationMs, so input stops.
                                sawEOS = true;
                            }
                        }
                        // No target duration set
                        else {
                            decoder.queueInputBuffer(decoderInputBufferIndex, 0, 0,
                                    0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            sawEOS = true;
                        }
                    }
                }

                // decode audio
                if (ready && !decodeDone && decoderOutputBufferIndex == -1) {
                    // Result -1 is INFO_TRY_AGAIN_LATER; a decoder format change is read and
                    // discarded because the encoder was configured in prepare.
                    int res = decoder.dequeueOutputBuffer(decoderOutputInfo, 10000);
                    if (res != -1) {
                        if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            decoderOutputBuffers = decoder.getOutputBuffers();
                        } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            decoder.getOutputFormat();
                        } else if ((decoderOutputInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // Codec config data is not PCM and is released unused.
                            decoder.releaseOutputBuffer(res, false);
                        } else {
                            // Holding the index stops further decoder polling until the block
                            // below hands this buffer to the encoder.
                            decoderOutputBufferIndex = res;
                        }
                        noOutputCounter = 0;
                    } else {
                        // Neither codec has produced output for a while: signal end of stream
                        if (encoderNoOutputCounter > noOutputCounterLimit
                                && noOutputCounter > noOutputCounterLimit) {
                            // Forces end of stream into the decoder when neither codec has
                            // produced output within the limit, so the loop can reach its end.
                            decoder.queueInputBuffer(decoderInputBufferIndex, 0, 0, 0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                        noOutputCounter++;
                    }
                }

                // re-encode decoder output
                if (decoderOutputBufferIndex != -1) {
                    int inIndex = encoder.dequeueInputBuffer(10000);

                    if (inIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // The PCM of the held decoder buffer is copied into this encoder input
                        // buffer.
                        ByteBuffer buffer = encoderInputBuffers[inIndex];

                        int l = decoderOutputInfo.size;

                        long presentationTimeUs = decoderOutputInfo.presentationTimeUs;
                        if (l >= 0) {
                            // duplicate() gives an independent position and limit, so narrowing it
                            // to offset..offset+size leaves the decoder's buffer unchanged.
                            ByteBuffer outBuffer = decoderOutputBuffers[decoderOutputBufferIndex].
                                    duplicate();

                            // Restrict to the valid range given by the buffer info
                            outBuffer.position(decoderOutputInfo.offset);
                            outBuffer.limit(decoderOutputInfo.offset + l);
                            buffer.position(0);
                            buffer.put(outBuffer); // Fill the input buffer

                            // The first decoded pts becomes time zero, so output starts at
                            // offsetMs whatever startMs is.
                            if (extractorPts == -1) {
                                extractorPts = presentationTimeUs;
                            }

                            // Output pts is decoded pts minus the first pts, plus offsetMs, plus
                            // one clip length per replay; e.g. first pts 2000000, offsetMs 500 and
                            // decoded pts 2100000 with no wraps give 600000.
                            long pts = presentationTimeUs - extractorPts + offsetMs * 1000 + ptsWraps * durationUs;
                            // Correct the pts discontinuity caused by seek
                            if (pts < prevPtsUs) {
                                pts = presentationTimeUs - extractorPts + offsetMs * 1000 + (ptsWraps + 1) * durationUs;
                                // within 0.5s counts as a wrap-around
                                if (pts > prevPtsUs && pts - prevPtsUs < 500000) {
                                    ptsWraps++;
                                }
                            }

                            // Decoder flags pass through, so the decoder's end-of-stream flag
                            // reaches the encoder with the last PCM buffer.
                            encoder.queueInputBuffer(inIndex, 0, l, pts,
                                    decoderOutputInfo.flags);

                            // lastPtsUs drives both the durationMs check on input and the
                            // time-based progress.
                            lastPtsUs = pts;
                            prevPtsUs = pts;
                        }

                        // The decoded buffer is returned even when size was negative; clearing the
                        // held index afterwards lets decoding resume.
                        decoder.releaseOutputBuffer(decoderOutputBufferIndex, false);

                        if ((decoderOutputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            decodeDone = true;
                        }

                        decoderOutputBufferIndex = -1;
                    }
                }

                if (!encodeDone) {
                    // The encoder is drained on every iteration, even before ready is set, because
                    // its format change is what adds the track.
                    int res = encoder.dequeueOutputBuffer(encoderOutputInfo, 10000);

                    if (res != -1) {
                        if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            encoderOutputBuffers = encoder.getOutputBuffers();
                        } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            MediaFormat audioFormat = encoder.getOutputFormat();

                            if (muxer == null) {
                                throw new Exception("MeidaMuxer is null!!!");
                            } else {
                                // Add the track only once, under the shared lock
                                if (!trackAdded && muxer != null) {
                                    // addTrack runs at most once per instance; wait() releases
                                    // muxerLock while blocked, so another holder of the lock can
                                    // add its own track and notify.
                                    synchronized (muxerLock) {
                                        muxerTrack = muxer.addTrack(audioFormat);
                                        ready = true;

                                        // With notifyOnTrackAdded this instance wakes the waiters;
                                        // otherwise it waits until some other thread notifies
                                        // muxerLock.
                                        if (notifyOnTrackAdded) {
                                            muxerLock.notifyAll();
                                        } else {
                                            // Wait for the other thread to add its track
                                            muxerLock.wait();

                                            // A return here still runs the finally block, which
                                            // marks the job finished and notifies muxerLock.
                                            if (cancelled)
                                                return;
                                        }

                                        trackAdded = true;
                                    }

                                    synchronized (encoderLock) {
                                        // Blocks on encoderLock until notified, unless
                                        // encoderReady is already true.
                                        if (!encoderReady) {
                                            encoderLock.wait();

                                            if (cancelled)
                                                return;
                                        }
                                    }
                                }
                            }
                        } else {
                            // res is a real output index here, since -1 and the two INFO codes
                            // were handled above.
                            ByteBuffer buffer = encoderOutputBuffers[res];
                            if ((encoderOutputInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                encoder.releaseOutputBuffer(res, false);
                            } else {
                                // A frame is written only if its pts is above the last written one
                                // and at most durationMs; e.g. with durationMs 10000 a frame at
                                // 10000000 us is kept and one at 10023000 us is dropped.
                                if (encoderOutputInfo.size > 0) {
                                    // Filter out the duplicated data
                                    if (prePts < encoderOutputInfo.presentationTimeUs) {
                                        // Drop data past the target duration
                                        if (encoderOutputInfo.presentationTimeUs / 1000 <= durationMs) {
                                            prePts = encoderOutputInfo.presentationTimeUs;
                                            muxer.writeSampleData(muxerTrack, buffer, encoderOutputInfo); // write encoded frame to muxer
                                        }
                                    }

                                    // Update the codec progress
                                    if (progressListener != null) {
                                        long endPts = encoderOutputInfo.presentationTimeUs;
                                        int duration = endMs - startMs;
                                        float progress;

                                        // Progress against the target duration
                                        if (progressByTime) {
                                            // Time mode: e.g. lastPtsUs 2500000 with durationMs
                                            // 10000 gives 0.25.
                                            progress = lastPtsUs/ 1000.f / durationMs;
                                        }
                                        // Progress against the clip length
                                        else {
                                            // Clip mode: output ms minus offsetMs over endMs minus
                                            // startMs; e.g. endPts 1500000, offsetMs 500, startMs
                                            // 2000 and endMs 5000 give 1000/3000, about 0.33.
                                            progress = (((int)(endPts / 1000)) - offsetMs) * 1.0f / (duration * 1.0f);
                                        }

                                        progressListener.onCodecProcessChanged(progress);
                                    }
                                }

                                // Setting encodeDone ends the main loop after this iteration.
                                if ((encoderOutputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    encodeDone = true;
                                }

                                encoder.releaseOutputBuffer(res, false);
                            }
                        }
                        encoderNoOutputCounter = 0;
                    } else {
                        // Counts consecutive empty encoder polls for the stall check in the decode
                        // step.
                        encoderNoOutputCounter++;
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and not rethrown; callers learn of the end only through running,
            // finished and the muxerLock notification.
            e.printStackTrace();
            return;
        } finally {
            // Runs on every exit from the loop, including the returns after cancel, so waiters on
            // muxerLock are woken at the end.
            running = false;
            finished = true;

            synchronized (muxerLock) {
                muxerLock.notifyAll();
            }
        }
    }

    /**
     * Cancel operation
     */
    public void cancel() {
        // Only a transcode blocked in one of its two waits reacts, and only after it is woken; the
        // main loop does not check this flag.
        cancelled = true;
    }

    /**
     * Set the muxer
     */
    public void setMuxer(MediaMuxer muxer) {
        // Must be called before prepare, which fails without a muxer.
        this.muxer = muxer;
    }

    /**
     * Set the locks shared with the other encoder thread
     */
    public void setLocks(Object muxerLock, Object encoderLock) {
        // Must be called before transcode; muxerLock guards addTrack and the track hand-off, and
        // encoderLock guards the second wait.
        this.muxerLock = muxerLock;
        this.encoderLock = encoderLock;
    }

    /**
     * Whether to notify instead of wait after the track is added
     */
    public void setNotifyOnTrackAdded(boolean notify) {
        // true makes this instance notify muxerLock after adding its track; false makes it wait
        // there for another thread.
        notifyOnTrackAdded = notify;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isReady() {
        // True once the track is added, and also after the not-prepared and end-of-stream early
        // exits.
        return ready;
    }

    @Override
    public void igua() {}

    @Override
    public void igub() {}

    @Override
    public void iguc() {}
}
