/*
 * Extracts the first audio track of a media file and writes it as ADTS AAC, as WAV, or through
 * AudioNativeUtils for the remaining format, optionally limited to a millisecond time range.
 * prepare() reads the duration, selects the track and chooses a path: copying AAC samples with
 * ADTS headers, or decoding with MediaCodec and, for AAC output, re-encoding. start() runs the
 * chosen loop on the calling thread and returns its result, reporting progress, finish or stop
 * through AudioDealListener. The running flag is shared: the loops poll it and stop() clears it.
 * The expected order is constructor, setListener/setContext, prepare(), start(), then release().
 */
package org.ixvoro.mediautils.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.ixvoro.mediautils.audio.AudioNativeUtils;
import org.ixvoro.mediautils.useless.IAudio;

/**
 * Holds the state of one conversion job: the constructor records paths and mode, prepare() fills
 * the extractor, codecs and formats, and start() consumes them.
 */
public class AudioDeal implements IAudio {
    String inputPath = null;
    /**
     * Must contain a '/', because start() and processWithCodec() take the output directory as
     * everything before the last one; without it substring(0, -1) throws.
     */
    String outputPath = null;
    MediaExtractor extractor = null;
    MediaCodec decoder = null;
    /**
     * Format of the selected track; processWithCodec replaces it with the decoder's output format,
     * so the WAV parameters and the ADTS header fallback describe the decoded stream.
     */
    MediaFormat inputFormat = null;

    MediaCodec encoder = null;
    /**
     * AAC encoder configuration, later replaced by the encoder's reported format; it stays null on
     * the passthrough path, so writeAdtsHeader falls back to inputFormat.
     */
    MediaFormat outputFormat = null;

    /**
     * OUT_PUT_MP3 leaves both flags false, which selects the PCM, temporary WAV and
     * AudioNativeUtils path.
     */
    boolean isAacOutput = true;
    boolean isWavOutput = false;

    boolean cutEnabled = false;
    /**
     * Both times are milliseconds and are multiplied by 1000 for comparison with extractor
     * timestamps in microseconds; endTime -1 means the end of the file and is replaced by the
     * duration in prepare().
     */
    int startTime = 0;
    int endTime = 0;

    boolean prepared = false;
    /**
     * Passthrough means AAC input, AAC output and no cut: samples are copied with ADTS headers and
     * no codec is created. isAacFormat only records that the input track is AAC.
     */
    boolean isAacPassthrough = false;
    boolean isAacFormat = false;
    /**
     * Set by start(); cleared by stop() to end the processing loops and cleared again when a loop
     * finishes.
     */
    boolean running = false;
    /**
     * Track duration in milliseconds from the file metadata; used for endTime -1 and as the
     * progress denominator when cutting is off.
     */
    int duration = 0;

    AudioDealListener listener = null;

    public static enum OutPutFormat {
        OUT_PUT_AAC,
        OUT_PUT_WAV,
        OUT_PUT_MP3
    }

    /**
     * Only the start time is reset when cutting is off; endTime keeps the given value and
     * processWithCodec still stops feeding the decoder once a sample reaches it.
     */
    public AudioDeal(String inputPath, String outputPath, OutPutFormat oformat, boolean cutEnabled, int cutStartTime, int cutEndTime) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        if (oformat == OutPutFormat.OUT_PUT_AAC) {
            isAacOutput = true;
        } else {
            isAacOutput= false;
            if (oformat == OutPutFormat.OUT_PUT_WAV) {
                isWavOutput = true;
            } else {
                isWavOutput = false;
            }
        }
        this.cutEnabled = cutEnabled;
        this.startTime = cutStartTime;
        this.endTime = cutEndTime;
        this.prepared = false;
        if (!this.cutEnabled) {
            this.startTime = 0;
        }
        // A converter is only obtained for non-AAC outputs; stop() drops it, after which
        // processWithCodec skips the conversion step.
        if (!isAacOutput) {
            audioConverter = PcmToWavConverter.getInstance();
        }
    }

    public void setListener(AudioDealListener listener) {
        this.listener = listener;
    }

    /**
     * Each resource is freed in its own try block, so a failure in one does not skip the others,
     * and every field is nulled in finally. Codecs are stopped before being released. The running
     * and prepared flags are left untouched.
     */
    public void release() {
        if (extractor != null) {
            try {
                extractor.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }finally {
                extractor = null;
            }
        }
        if (decoder != null) {
            try {
                decoder.stop();
            } catch (Throwable e) {
                e.printStackTrace();
            }finally {
                 try {
                     decoder.release();
                 } catch (Throwable e1) {
                     e1.printStackTrace();
                 }finally {
                     decoder = null;
                 }
            }
        }
        this.inputFormat = null;

        if (encoder != null) {
            try {
                encoder.stop();
            } catch (Throwable e) {
                e.printStackTrace();
            }finally {
                try {
                    encoder.release();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }finally {
                    encoder = null;
                }
            }
        }
        outputFormat = null;
    }

    /**
     * Returns false until prepare() has succeeded. Dispatch: passthrough copies the whole AAC
     * track; AAC input with a cut copies AAC samples between the cut times without decoding; every
     * other case decodes, and re-encodes when the output is AAC. The call blocks until processing
     * ends or stop() clears running.
     */
    public boolean start() {
        if (!prepared) {
            return false;
        }
        // For "/a/b/c.aac" this gives "/a/b"; mkdir creates only that last directory, so its
        // parent must already exist.
        String outDir = outputPath.substring(0, outputPath.lastIndexOf('/'));
        File outputFile = new File(outDir);
        if (!outputFile.exists()) {
            try {
                outputFile.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        running = true;
        if (isAacOutput) {
            if (isAacPassthrough) {
                return writeAdtsFile(false);
            } else if (isAacFormat) {
                return writeAdtsFile(true);
            } else {
                return processWithCodec();
            }
        } else {
            return processWithCodec();
        }
    }

    /**
     * Only clears running and shuts down the converter and native helper; the loop that sees the
     * flag reports onAudioDealStop. Codecs and the extractor stay open until release() is called.
     */
    public void stop() {
        running = false;
        if (audioConverter != null) {
            try {
                audioConverter.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioConverter = null;
        }
        if (nativeUtils != null) {
            nativeUtils.stopSave(0);
            nativeUtils = null;
        }
    }

    private Context context = null;
    /**
     * The context is only used by AudioNativeUtils.initConfig on the non-WAV, non-AAC output path.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns false with nothing prepared when the file is missing, the duration cannot be read,
     * the cut range is empty, no audio track exists, or a codec cannot be created. Codec failures
     * call release(); only an IOException from decoder creation and the metadata failure call
     * onAudioDealNotSupportFormat.
     */
    public boolean prepare() {
        try {
            File file = new File(inputPath);
            if (!file.exists()) {
                return false;
            }
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(inputPath); 
                // A missing or non-numeric duration string makes parseInt throw, which is treated
                // as an unsupported format.
                String d = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Integer.parseInt(d);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAudioDealNotSupportFormat();
                }
                return false;
            }
            if (endTime == -1) {
                endTime = duration;
            }
            // Checked after the -1 substitution, so a cut from 3000 ms to the end of a 10000 ms
            // file passes with endTime 10000.
            if (cutEnabled) {
                if (endTime <= startTime) {
                    Log.e("AudioDeal", "AudioDeal cut end time < start time");
                    return false;
                }
            }
            extractor = new MediaExtractor();
            extractor.setDataSource(inputPath);

            inputFormat = null;
            // Only the first track whose MIME type starts with "audio/" is selected; later audio
            // tracks are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    inputFormat = format;
                    break;
                }
            }
            if (inputFormat == null) {
                Log.e("AudioDeal", "not a valid file with audio track..");
                try {
                    extractor.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                extractor = null;
                if (listener != null) {
                    listener.onAudioDealNoAudioTrack();
                }
                return false;
            }
            String mime = inputFormat.getString(MediaFormat.KEY_MIME);
            // Passthrough needs all three conditions; an AAC input that is cut still gets a
            // decoder and encoder here, although start() sends it to writeAdtsFile(true).
            if (!cutEnabled && isAacOutput && mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                isAacPassthrough = true;
                isAacFormat = true;
                outputFormat = null;
            } else {
                isAacPassthrough = false;
                isAacFormat = false;
                if (mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                    isAacFormat = true;
                }
                try {
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(inputFormat, null, null, 0);
                    decoder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onAudioDealNotSupportFormat();
                    }
                    release();
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    release();
                    return false;
                }
                // Encoder settings copy the input's sample rate, bit rate and channel count,
                // falling back to 48000 Hz, 64000 bit/s and two channels when a key is missing or
                // unreadable.
                if (isAacOutput) {
                    int sampleRate = 48000;
                    try {
                        if (inputFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                            sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        }
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                    int bitRate = 64000;
                    try {
                        if (inputFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                            bitRate = inputFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                        }
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                    int channel = 2; //default is stereo.
                    try {
                        if (inputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                            channel = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    outputFormat = new MediaFormat();
                    outputFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
                    outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
                    outputFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channel);
                    outputFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
                    outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 10240);
                    outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

                    // A failure creating or starting the encoder reaches the outer catch, which
                    // releases everything and returns false.
                    encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                    encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    encoder.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
            return false;
        }
        prepared = true;
        return true;
    }

    /**
     * Each pass of the main loop feeds one extractor sample to the decoder, takes one decoded
     * buffer, and on the AAC path hands that buffer to the encoder and drains one encoded frame
     * into an ADTS packet. On the other paths decoded PCM goes to tmp.data, which is then
     * converted to WAV and, for the native format, encoded by AudioNativeUtils. All waits use 10
     * ms timeouts, so the loop polls running roughly every few tens of milliseconds.
     */
    private boolean processWithCodec(){
        int channel = 2;
        int sampleRate = 44100;
        int encType = AudioFormat.ENCODING_PCM_16BIT;
        int buffSize = -1;
        boolean success = false;
        String outDir = outputPath.substring(0, outputPath.lastIndexOf('/'));
        long fakeTime = 0;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bos = null;
        try {
            // The first sample's timestamp is the time origin, so cut times count from the start
            // of the track rather than from zero.
            fakeTime = extractor.getSampleTime();
            // The seek lands on a sync sample at or before the target, then samples are skipped
            // until within 500 ms. With origin 0 and startTime 3000, a sample at 2400000 us gives
            // 600 and advances, one at 2600000 us gives 400 and stops. Running past the end
            // returns false without any listener callback.
            if (cutEnabled && startTime > 0) {
                //seek not precisely
                extractor.seekTo(fakeTime + startTime * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                boolean eof = false;
                while (!eof) {
                    long sampleTime = extractor.getSampleTime();
                    if ((fakeTime / 1000 + startTime - (sampleTime / 1000)) < 500) {
                        break;
                    }
                    eof = !extractor.advance();
                }
                if (eof) {
                    return false;
                }
            }
            String dstPath = null;
            float allRatio = 1.0f;
            // Progress during decoding is scaled by allRatio, 0.9 for WAV and 0.2 for the native
            // path; the converter and native stages get forwarders built with the same ratio.
            if (!isAacOutput) {
                dstPath = outDir + "/tmp.data";//get pcm data and output decoded data
                //remove previous
                try {
                    File file = new File(dstPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fileOutputStream = new FileOutputStream(new File(dstPath));
                allRatio = 0.2f;
                if (isWavOutput) {
                    allRatio = 0.9f;
                }
            } else {
                fileOutputStream = new FileOutputStream(new File(outputPath));
            }
            // 256 * 256 gives a 64 KiB write buffer.
            bos = new BufferedOutputStream(fileOutputStream, 256 * 256);

            // These buffer arrays are fetched once; the decoder's output array is refreshed on
            // INFO_OUTPUT_BUFFERS_CHANGED and the encoder's on its own change signal.
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            ByteBuffer[] outputBuffers = decoder.getOutputBuffers();
            MediaCodec.BufferInfo inBuffInfo = new MediaCodec.BufferInfo();

            ByteBuffer[] encInputBuffers = null;
            ByteBuffer[] encOutputBuffers = null;
            MediaCodec.BufferInfo encOutputBuffInfo = null;
            if (isAacOutput) {
                encInputBuffers = encoder.getInputBuffers();
                encOutputBuffers = encoder.getOutputBuffers();
                encOutputBuffInfo = new MediaCodec.BufferInfo();
            }
            // sawInputEOS means end of stream was queued to the decoder, sawDecoderEOS that the
            // decoder's last buffer reached the encoder; sawOutputEOS ends the loop and comes from
            // the decoder on the PCM path and from the encoder on the AAC path.
            boolean sawInputEOS = false;
            boolean sawDecoderEOS = false;
            boolean sawOutputEOS = false;
            long lastPresentTimeUs = -1;
            // Holds one decoded buffer waiting for an encoder input slot; while it is held the
            // decoder is not dequeued again, so inBuffInfo still describes that buffer when it is
            // copied.
            int decOutputBufferIdx = -1;
            // Progress denominator in milliseconds: a cut from 2000 to 12000 gives 10000.
            int all = endTime - startTime;
            if (!cutEnabled) {
                all = duration;
            }
            while (running && !sawOutputEOS) {
                if (!sawInputEOS && running) {
                    int inputBufIndex = decoder.dequeueInputBuffer(10000);
                    if (inputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        ByteBuffer dstBuf = inputBuffers[inputBufIndex];
                        int sampleSize = extractor.readSampleData(dstBuf, 0);
                        long presentationTimeUs = extractor.getSampleTime();
                        // Reaching the cut end queues an empty end-of-stream buffer instead of the
                        // sample. With origin 0 and endTime 12000, the first sample at or after
                        // 12000000 us ends input.
                        if (endTime != -1 && (presentationTimeUs - fakeTime) >= endTime * 1000L) { //cut
                            decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            sawInputEOS = true;
                        } else {
                            // readSampleData returns -1 once no samples remain, and that empty
                            // buffer carries the end-of-stream flag.
                            if (sampleSize > 0) {
                                decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, extractor.getSampleFlags());
                            } else {
                                decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            }
                            extractor.advance();
                        }
                    }
                }
                if (running && !sawDecoderEOS && decOutputBufferIdx == -1) {
                    int res = decoder.dequeueOutputBuffer(inBuffInfo, 10000);
                    if (res != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            outputBuffers = decoder.getOutputBuffers();
                        } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            // The decoder's output format is stored in inputFormat so that the
                            // later WAV step uses the decoded sample rate, channel count and PCM
                            // encoding.
                            inputFormat = decoder.getOutputFormat();
                        } else if ((inBuffInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {//CODEC CONFIG
                            decoder.releaseOutputBuffer(res, false);
                        } else {
                            // The AAC path keeps the buffer unreleased until the encoder has taken
                            // its bytes.
                            if (isAacOutput) {
                                decOutputBufferIdx = res;
                            } else {
                                int dataSize = inBuffInfo.size;
                                if (dataSize > 0) {
                                    ByteBuffer outBuf = outputBuffers[res];

                                    outBuf.position(inBuffInfo.offset);
                                    outBuf.limit(inBuffInfo.offset + inBuffInfo.size);

                                    byte[] data = new byte[inBuffInfo.size];

                                    outBuf.get(data, 0, inBuffInfo.size);
                                    outBuf.position(inBuffInfo.offset);

                                    try {
                                        bos.write(data, 0, data.length);
                                        if (listener != null) {
                                            // The timestamp is turned into milliseconds before
                                            // subtracting startTime: origin 0, pts 5000000 us,
                                            // start 2000, all 10000 and allRatio 0.9 give 0.3 *
                                            // 0.9 = 0.27.
                                            float step = ((inBuffInfo.presentationTimeUs - fakeTime) / 1000 - startTime) * 1.0f / all;
                                            step = step * allRatio;
                                            listener.onAudioDealProcess(step);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Log.e("AudioDeal", "startProc bos.write error!!!");
                                    }
                               }
                               decoder.releaseOutputBuffer(res, false);
                               // An end-of-stream buffer with size 0 writes nothing but still ends
                               // the loop.
                               if ((inBuffInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    sawOutputEOS = true;
                               }
                               decOutputBufferIdx = -1;
                            }
                        }
                    }
                }
                if (isAacOutput && decOutputBufferIdx != -1) {
                    int encInputBufferIndex = encoder.dequeueInputBuffer(10000);
                    if (encInputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        //copy data
                        ByteBuffer encInputBuffer = encInputBuffers[encInputBufferIndex];
                        int size = inBuffInfo.size;
                        long pts = inBuffInfo.presentationTimeUs;
                        // The copy reads a duplicate, leaving the decoder buffer's own position
                        // and limit unchanged. The decoder's flags are passed on, so its final
                        // end-of-stream buffer, even when empty, also ends the encoder's input.
                        if (size >=0 ) {
                            ByteBuffer buf = outputBuffers[decOutputBufferIdx].duplicate();
                            buf.position(inBuffInfo.offset);
                            buf.limit(inBuffInfo.offset + size);
                            encInputBuffer.position(0);
                            encInputBuffer.put(buf);

                            encoder.queueInputBuffer(encInputBufferIndex, 0, size, pts, inBuffInfo.flags);
                        }
                        // If no encoder slot was free the held buffer is kept and the hand-off is
                        // retried on the next pass.
                        decoder.releaseOutputBuffer(decOutputBufferIdx, false);
                        decOutputBufferIdx = -1;
                        if ((inBuffInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            sawDecoderEOS = true;
                        }
                    }
                }
                if (isAacOutput && !sawOutputEOS) {
                    int encOutputBufferIndex = encoder.dequeueOutputBuffer(encOutputBuffInfo, 10000);
                    if (encOutputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        if (encOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            encOutputBuffers = encoder.getOutputBuffers();
                        } else if (encOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            outputFormat = encoder.getOutputFormat();
                        } else {
                            ByteBuffer encOutBuf = encOutputBuffers[encOutputBufferIndex];
                            if ((encOutputBuffInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                encoder.releaseOutputBuffer(encOutputBufferIndex, false);
                            } else {
                                // Empty frames and frames whose timestamp does not increase are
                                // not written. A 371-byte encoded frame becomes a 378-byte packet
                                // with the 7-byte ADTS header in front.
                                if (encOutputBuffInfo.size != 0 && lastPresentTimeUs < encOutputBuffInfo.presentationTimeUs) {
                                    lastPresentTimeUs = encOutputBuffInfo.presentationTimeUs;
                                    int size = encOutputBuffInfo.size;
                                    int adtsLen = size + 7;
                                    encOutBuf.position(encOutputBuffInfo.offset);
                                    encOutBuf.limit(encOutputBuffInfo.offset + size);
                                    byte[] adtsPacket = new byte[adtsLen];

                                    writeAdtsHeader(adtsPacket, adtsLen);
                                    encOutBuf.get(adtsPacket, 7, size);

                                    encOutBuf.position(encOutputBuffInfo.offset);
                                    try {
                                        bos.write(adtsPacket, 0, adtsPacket.length);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (listener != null) {
                                        // AAC output progress is not scaled, since there is no
                                        // later stage.
                                        float step = (lastPresentTimeUs / 1000 - startTime) * 1.0f / all;
                                        listener.onAudioDealProcess(step);
                                    }
                                }
                                // The end-of-stream flag is checked even when the frame itself was
                                // skipped.
                                if ((encOutputBuffInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    sawOutputEOS = true;
                                }
                                encoder.releaseOutputBuffer(encOutputBufferIndex, false);
                            }
                        }
                    }
                }
            }
            // convert to wav, otherwise skip this step
            if (running && !isAacOutput) {
                // the decoded PCM must be on disk before the converter reads it
                bos.flush();
                // An error checking the file counts as ready; a missing converter, as after
                // stop(), skips conversion.
                boolean dataReady = false;
                try {
                    File file = new File(dstPath);
                    dataReady = file.exists();
                } catch (Exception e) {
                    e.printStackTrace();
                    dataReady = true;
                }
                if (audioConverter == null) {
                    dataReady = false;
                }
                if (dataReady) {
                    try {
                        // Defaults of 44100 Hz, two channels and 16-bit PCM apply when the decoded
                        // format lacks a key.
                        sampleRate = 44100;
                        if (inputFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                            sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (inputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                            channel = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        encType = AudioFormat.ENCODING_PCM_16BIT;
                        if (inputFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) { //KEY_PCM_ENCODING
                            encType = inputFormat.getInteger(MediaFormat.KEY_PCM_ENCODING);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The AudioRecord minimum buffer size for these values is passed to the
                    // converter as its buffer size.
                    buffSize = AudioRecord.getMinBufferSize(sampleRate, channel, encType);

                    audioConverter.setListener(new ScaledProgressForwarder(this, allRatio));

                    String outTmp = outDir + "/tmp.wav";
                    if (isWavOutput) {
                        // WAV output is converted straight into outputPath; the native format
                        // first goes through tmp.wav next to it.
                        success = audioConverter.convert(dstPath, outputPath, sampleRate, buffSize, channel);
                    } else {// encode the wav through AudioNativeUtils
                        if (running) {
                            success = audioConverter.convert(dstPath, outTmp, sampleRate, buffSize, channel);

                            File wavFile = new File(outTmp);
                            if (wavFile.exists()) {
                                if (running) {
                                    // The WAV size is passed to the native listener in thousands
                                    // of bytes, read through getFileLength.
                                    long wavSize = getFileLength(wavFile) / 1000;
                                    String inputPcmPath = outTmp;
                                    // Kept in a field so stop() can call stopSave(0) on it while
                                    // saveAudio runs; a negative return counts as failure,
                                    // otherwise the conversion's result stands.
                                    nativeUtils = new AudioNativeUtils();
                                    nativeUtils.initConfig(context);
                                    nativeUtils.stopSave(85);
                                    nativeUtils.setAudioNativeUtilsListener(new NativeProgressForwarder(this, allRatio), wavSize);
                                    int val = nativeUtils.saveAudio(inputPcmPath, outputPath, sampleRate, channel);
                                    if (val < 0) {
                                        success = false;
                                    }
                                    nativeUtils = null;
                                }
                                //remove tmp output
                                try {
                                    if (wavFile.exists()) {
                                        wavFile.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                //remove decoded data
                try {
                    // tmp.data is deleted whether or not conversion succeeded.
                    File file = new File(dstPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The AAC path counts as a success once its loop ends; if stop() ended it, the
                // check below turns this into failure.
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            // Streams are flushed and closed on every path, including the early false return after
            // seeking.
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A cleared running flag always reports onAudioDealStop and returns false; otherwise the
        // result picks finish or stop.
        if (!running) {
            if (listener != null) {
                listener.onAudioDealStop();
            }
            success = false;
        } else {
            if (listener != null) {
                if (success) {
                    listener.onAudioDealFinsh();
                } else {
                    listener.onAudioDealStop();
                }
            }
        }
        running = false;
        return success;
    }

    AudioNativeUtils nativeUtils = null;
    PcmToWavConverter audioConverter = null;

    private static final int[] ADTS_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000,
            24000, 22050, 16000, 12000, 11025, 8000, 7350};


    /**
     * Copies AAC samples from the extractor without decoding, writing each one as a 7-byte ADTS
     * header plus the raw sample. With recode true the copy starts near startTime and ends at
     * endTime; with false the whole track is copied. start() passes true only for AAC input when
     * cutting is on.
     */
    private boolean writeAdtsFile(boolean recode) {
        boolean success = true;
        long fakeTime = 0;
        int endTimeReal = endTime;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bos = null;
        try {
            fakeTime = extractor.getSampleTime();

            if (recode && startTime > 0) {
                //seek not precisely
                extractor.seekTo(fakeTime + startTime * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                boolean eof = false;
                while (!eof) {
                    long sampleTime = extractor.getSampleTime();
                    if ((fakeTime / 1000 + startTime - (sampleTime / 1000)) < 500) {
                        break;
                    }
                    eof = !extractor.advance();
                }
                if (eof) {
                    return false;
                }
            }
            // -1 turns off the end-time check, so passthrough copies until the extractor runs out.
            if (!recode) {
                endTimeReal = -1;
            }

            fileOutputStream = new FileOutputStream(new File(outputPath));
            bos = new BufferedOutputStream(fileOutputStream, 256 * 256);
            // Each sample must fit in this 50 KiB buffer.
            int samplesize = 50 * 1024;
            ByteBuffer buffer = ByteBuffer.allocate(samplesize);

            int all = endTime - startTime;
            if (!cutEnabled) {
                all = duration;
            }
            while (running) {
                long samplePts = extractor.getSampleTime();
                // Compared in milliseconds from the origin: with origin 0 and endTimeReal 12000, a
                // sample at 12000000 us stops the copy before it is written.
                if (endTimeReal != -1 && (samplePts - fakeTime) / 1000 >= endTimeReal) {
                    break;
                }
                int dataSize = extractor.readSampleData(buffer, 0);
                if (dataSize < 0) {
                    break;
                }
                buffer.position(0);
                buffer.limit(0+dataSize);

                byte[] data = new byte[dataSize + 7];
                writeAdtsHeader(data, dataSize + 7);
                buffer.get(data, 7, dataSize);

                buffer.position(0);

                try {
                    bos.write(data, 0, data.length);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("AudioDeal", "startProc bos.write error!!!");
                    // A write failure stops copying without clearing success.
                    break;
                }

                // Progress is only reported when another sample follows, so the last sample
                // produces no progress call.
                if (extractor.advance() && listener != null) {
                    float step = ((samplePts/1000 - startTime) * 1.0f) / all;
                    listener.onAudioDealProcess(step);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unlike processWithCodec, a failure while still running calls neither onAudioDealFinsh
        // nor onAudioDealStop.
        if (!running) {
            if (listener != null) {
                listener.onAudioDealStop();
            }
            success = false;
        } else {
            if (success) {
                if (listener != null) {
                    listener.onAudioDealFinsh();
                }
            }
        }

        running = false;
        return success;
    }

    /**
     * Builds a 7-byte ADTS header without CRC (0xF9 sets protection_absent) into packet[0..6].
     * Profile is fixed; rate index and channel config follow the output format, or the input format
     * when there is no encoder. Only the 13-bit frame length changes per frame, and it counts the
     * header too. packetLen must be at most 8191. For 378 in stereo: byte 3 is 0x80, byte 4 is
     * 0x2F, byte 5 is 0x5F.
     */
    private void writeAdtsHeader(byte[] packet, int packetLen) {
        int profile = 2; //AAC LC
        int freqIdx = 4; //44.1KHz
        int chanCfg = 2; // CPE
        MediaFormat format = outputFormat != null ? outputFormat : inputFormat;
        if (format != null && format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // A rate missing from the table keeps index 4, the 44.1 kHz entry.
            for (int i = 0; i < ADTS_SAMPLE_RATES.length; i++) {
                if (ADTS_SAMPLE_RATES[i] == rate) {
                    freqIdx = i;
                    break;
                }
            }
        }
        if (format != null && format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            int ch = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // Channel counts outside 1 to 6 keep the stereo configuration.
            if (ch >= 1 && ch <= 6) {
                chanCfg = ch;
            }
        }

        packet[0] = (byte)0xFF;
        packet[1] = (byte)0xF9;
        // At 44.1 kHz stereo: (profile-1)<<6 = 0x40, freqIdx<<2 = 0x10, chanCfg>>2 = 0, giving 0x50.
        packet[2] = (byte)(((profile-1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        // The top two bits of the 13-bit frame length go into the low bits of byte 3, the next
        // eight into byte 4 and the last three into byte 5.
        packet[3] = (byte)(((chanCfg&3) << 6) + (packetLen >> 11));
        packet[4] = (byte)((packetLen & 0x7FF) >> 3);
        // The low five bits here and the top six bits of byte 6 set the buffer fullness field to
        // all ones; the last two bits of byte 6 are zero, meaning one raw data block per frame.
        packet[5] = (byte)(((packetLen & 7) << 5) +  0x1F);
        packet[6] = (byte)0xFC;
    }

    /**
     * The length comes from available() on a fresh stream, which for a file is the byte count
     * still to read; a missing file gives 0.
     */
    private long getFileLength(File file) throws IOException {
        long size = 0;
        FileInputStream fis = null;
        if (file.exists()) {
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            Log.e("Test", "File not exist!!!");
        }
        return size;
    }

    /**
     * The three ad callbacks exist only to satisfy IAudio and do nothing.
     */
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdLoaded() {

    }

    /**
     * The calls made in this class come directly from prepare() and the processing loops, so they
     * run on the thread that called those methods. Progress steps are fractions of the selected
     * range and are not clamped.
     */
    public interface AudioDealListener {
        void onAudioDealProcess(float step);
        void onAudioDealNotSupportFormat();
        void onAudioDealNoAudioTrack();
        void onAudioDealFinsh();
        void onAudioDealStop();
    }
}
