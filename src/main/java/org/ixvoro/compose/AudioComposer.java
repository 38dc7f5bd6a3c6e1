/*
 * Mixes a list of audio items into one output file. compose() first drops items whose file is
 * missing, whose length cannot be found, or whose cut is 120 ms or shorter, and it fills in cut
 * ends and the output duration. Each item that has no cached WAV, and is not uncut raw audio, is
 * then decoded with MediaExtractor and MediaCodec into a temporary PCM file, which is converted to
 * a WAV named from the source path, cut and repeat flag. composeNative() then hands the remaining
 * items to the native composer. Progress from both phases goes through updateProgress, and
 * cancel() stops decoding and the native run through shared flags. All of this runs on the thread
 * that calls compose().
 */
package org.ixvoro.compose;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.audioutils.jninative.AudioComposeItem;
import org.ixvoro.audioutils.jninative.AudioConvertParam;
import org.ixvoro.audioutils.jninative.AudioNativeUtils;
import org.ixvoro.audioutils.useless.IAudioUtilsAudioCompose;
import org.ixvoro.mediautils.utils.PcmToWavConverter;

/**
 * Its fields hold the state of a single run (flags, phase weights, item weights, progress
 * accumulators), and compose() resets them at its start.
 */
public class AudioComposer implements IAudioUtilsAudioCompose {
    private Context context;
    private ComposeCallback listener;
    /**
     * Set by cancel() and cleared at the start of compose(). It is checked before each item in the
     * decode-list loop, before the native compose, and in the final success decision.
     */
    private boolean cancelled = false;
    /**
     * The decode loop in decodeToFile runs only while this is true, and WAV conversion is skipped
     * when it is false. cancel() clears it.
     */
    private boolean running = false;
    /**
     * When null, compose() sets it to the app cache directory plus "tmp". Decoded WAVs and the
     * temporary PCM files go here.
     */
    private String tempDir = null;
    /**
     * Share of the overall 0..1 progress given to decoding. The next field gives the share for the
     * native compose, and compose() sets the pair to 0.6/0.4 or 0/1.
     */
    private float firstPhaseWeight = 0.6f;
    private float secondPhaseWeight = 0.4f;
    /**
     * Within one item's weight, decoding fills the first 0.8 and the later step fills the
     * remaining 0.2.
     */
    private float decodeWeight = 0.8f;
    private float repeatWeight = 0.2f;
    /**
     * One entry per audioList item: the item's share of the total decode duration, or 0 for items
     * that are not decoded.
     */
    private float[] itemWeights = null;

    /**
     * Its audioList is changed in place: items are removed, durations and cut ends are filled in,
     * and wavFileName is set on each kept item.
     */
    AudioConvertParam convertParam = null;
    /**
     * Created in composeNative. cancel() stops it when it exists.
     */
    AudioNativeUtils nativeUtils = null;

    /**
     * Receives progress in 0..1 and the final result of compose(), on the thread that runs
     * compose().
     */
    public interface ComposeCallback {
        void onProgress(float progress);
        void onSuccess(String outputFile);
        void onFailure();
    }

    /**
     * tempDir may be null, in which case compose() picks a default under the cache directory.
     */
    public AudioComposer(Context context, AudioConvertParam convertParam, String tempDir) {
        this.context = context;
        this.convertParam = convertParam;
        this.tempDir = tempDir;
    }

    /**
     * Returns true only when the first audio track's MIME is exactly "audio/raw". A null or empty
     * path, an unreadable source, or a file with no audio track gives false.
     */
    private boolean isRawAudio(String inputFile) {
        if (inputFile == null || TextUtils.isEmpty(inputFile)) {
            return false;
        }

        boolean rawAudio = false;
        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(inputFile);
        } catch (Exception e) {
            return false;
        }

        // only the first audio track is inspected
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);

            // The loop stops at the first track whose MIME starts with "audio", whether or not it
            // is raw.
            if (mime != null && mime.startsWith("audio")) {
                if (mime.equals("audio/raw")) {
                    rawAudio = true;
                }
                break;
            }
        }

        try {
            extractor.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rawAudio;
    }

    /**
     * Highest item index reported so far. A larger index marks the previous item as finished.
     */
    int maxItemIndex = 0;
    /**
     * Sum of the weights of finished items during decoding, and the overall value during the
     * compose phase.
     */
    float progress = 0.0f;
    /**
     * Last reported progress in thousandths. A new value is reported only when it is higher than
     * this.
     */
    int lastPercent = 0;

    /**
     * Called before decoding starts, so progress from an earlier run does not carry over.
     */
    private void resetProgress() {
        maxItemIndex = 0;
        progress = 0.0f;
        lastPercent = 0;
    }

    /**
     * Clearing running ends the decode loop at its next check, and stopRun asks a running native
     * compose to stop. compose() then reports failure because cancelled is set.
     */
    public void cancel() {
        cancelled = true;
        running = false;

        if (nativeUtils != null) {
            nativeUtils.stopRun(0);
        }
    }

    public void setCallback(ComposeCallback listener) {
        this.listener = listener;
    }

    /**
     * Reports onFailure when there is nothing to compose. Reports onSuccess only when
     * composeNative returns 0 or more, the run was not cancelled, and the output file holds more
     * than 100 KiB.
     */
    public void compose() {
        if (convertParam == null || convertParam.audioList == null || convertParam.audioList.size() == 0) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        // Reset at each run so a cancel from an earlier run does not abort this one.
        cancelled = false;
        running = true;

        if (tempDir == null) {
            tempDir = context.getCacheDir() + File.separator + "tmp";
        }

        // End of the output timeline: the largest composeStartMs plus cut length over the kept
        // items.
        int durationMs = 0;

        for (int i = 0; i < convertParam.audioList.size(); i++) {
            AudioComposeItem item = convertParam.audioList.get(i);

            // After a removal the list shifts down, and the --i makes the loop look at the same
            // index again.
            if (!this.fileExists(item.fileName)) {
                --i;
                convertParam.audioList.remove(item);
            } else {
                int itemDurationMs = item.mCutEndMs - item.mCutStartMs;
                // The length comes from metadata when none was given. getDurationMs returns 0 when
                // it cannot read it.
                if (item.mAudioDurationMs <= 0) {
                    item.mAudioDurationMs = this.getDurationMs(item.fileName);
                }

                // A cut end of 0 or less means "to the end of the file". Without a known length
                // the item cannot be bounded and is dropped.
                if (item.mCutEndMs <= 0) {
                    if (item.mAudioDurationMs <= 0) {
                        --i;
                        convertParam.audioList.remove(item);
                        continue;
                    }

                    item.mCutEndMs = item.mAudioDurationMs;
                    itemDurationMs = item.mCutEndMs - item.mCutStartMs;
                }

                // Clamps the cut end to the file length. Example: a cut of 1000..9000 on a 6000 ms
                // file becomes 1000..6000, which is 5000 ms long.
                if (item.mCutEndMs > item.mAudioDurationMs) {
                    item.mCutEndMs = item.mAudioDurationMs;
                    itemDurationMs = item.mCutEndMs - item.mCutStartMs;
                }

                // Items of 120 ms or less are dropped. Example: a kept item with composeStartMs
                // 2000 and length 5000 raises durationMs to at least 7000.
                if (itemDurationMs <= 120) {
                    --i;
                    convertParam.audioList.remove(item);
                } else {
                    if (durationMs < item.composeStartMs + itemDurationMs) {
                        durationMs = item.composeStartMs + itemDurationMs;
                    }
                }
            }
        }

        // Every item was dropped, so there is nothing to mix.
        if (convertParam.audioList.size() <= 0) {
            if (listener != null) {
                listener.onFailure();
            }
        } else {
            // An output duration given by the caller is kept. Otherwise the computed timeline end
            // is used.
            if (convertParam.durationMs <= 0) {
                convertParam.durationMs = durationMs;
            }

            // Collects the items that must be decoded now, together with the total milliseconds
            // they will decode, for progress weighting.
            List<AudioComposeItem> decodeList = new ArrayList<>();
            int totalDecodeDuration = 0;

            for (int i = 0; i < convertParam.audioList.size(); ++i) {
                if (cancelled) {
                    break;
                }

                AudioComposeItem item = convertParam.audioList.get(i);
                // The name depends only on the source path, cut and repeat flag. A WAV left by an
                // earlier run with the same values is therefore reused without decoding again.
                item.wavFileName = this.buildTempPath(item);

                if (!this.fileExists(item.wavFileName)) {
                    if (isRawAudio(item.fileName) && item.mCutStartMs == 0
                            && (item.mCutEndMs == -1 || item.mCutEndMs == item.mAudioDurationMs)) {
                        // uncut raw audio is used as is, without decoding
                        item.wavFileName = item.fileName;
                        continue;
                    }

                    decodeList.add(item);

                    // A repeating item is decoded out to the whole output duration, so it counts
                    // that much toward the total.
                    if (item.isRepeat) {
                        totalDecodeDuration += convertParam.durationMs;
                    } else {
                        totalDecodeDuration += item.mCutEndMs - item.mCutStartMs;
                    }
                }
            }

            resetProgress();
            // Example: two decoded items, one of 4000 ms and one repeating with an output of 6000
            // ms, give a total of 10000 and weights 0.4 and 0.6. Raw or cached items get 0.
            itemWeights = new float[convertParam.audioList.size()];

            int i;
            for (i = 0; i < convertParam.audioList.size(); ++i) {
                AudioComposeItem item = convertParam.audioList.get(i);
                if (item != null && decodeList.contains(item)) {
                    if (item.isRepeat) {
                        itemWeights[i] = convertParam.durationMs * 1.0F / totalDecodeDuration;
                    } else {
                        itemWeights[i] = (item.mCutEndMs - item.mCutStartMs) * 1.0F / totalDecodeDuration;
                    }
                } else {
                    itemWeights[i] = 0.0F;
                }
            }

            // With nothing to decode, the whole progress range goes to the native compose phase.
            if (decodeList.size() > 0) {
                firstPhaseWeight = 0.6F;
                secondPhaseWeight = 0.4F;

                for (AudioComposeItem item : decodeList) {
                    // Items are decoded one after another on this thread. An item without a WAV on
                    // disk is later dropped by composeNative.
                    this.decodeItem(item);
                }
            } else {
                firstPhaseWeight = 0.0F;
                secondPhaseWeight = 1.0F;
            }

            decodeList.clear();

            // composeNative may also remove items. This checks the list again before starting it.
            if (convertParam.audioList.size() <= 0) {
                if (listener != null) {
                    listener.onFailure();
                }
            } else if (convertParam.audioList.get(0) == null) {
                listener.onFailure();
            } else {
                boolean succ = false;
                // i now holds the native compose result: negative on failure.
                i = this.composeNative();
                if (listener != null) {
                    // The output is accepted only if it exists and has more than 100 KiB readable.
                    // A smaller output is deleted.
                    try {
                        File file = new File(convertParam.outputFileName);
                        if (file.exists()) {
                            FileInputStream fis = new FileInputStream(convertParam.outputFileName);
                            if (fis.available() > 100 * 1024L) {
                                succ = true;
                                fis.close();
                            } else {
                                fis.close();
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (i >= 0 && !cancelled && succ) {
                        listener.onSuccess(convertParam.outputFileName);
                    } else {
                        listener.onFailure();
                    }
                }
            }
        }
    }

    /**
     * Returns false for a null or empty name, for a missing file, and when File throws.
     */
    private boolean fileExists(String fileName) {
        if (fileName != null && !TextUtils.isEmpty(fileName)) {
            try {
                File tempFile = new File(fileName);
                if (tempFile.exists()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Builds the cache name for the decoded WAV from the source path, base name, extension, cut
     * start, cut end ("n" for -1) and repeat flag, then hashes it. Example: "/sdcard/a.mp3" cut
     * 0..5000, not repeating, gives "a_mp3_s0_e5000_nc", hashed together with the full path. A
     * different source path, cut or repeat flag therefore gets its own WAV.
     */
    private String buildTempPath(AudioComposeItem item) {
        // A null item gets a time-stamped name.
        if (item == null) {
            return this.tempDir + "/tmp/tmp_" + System.currentTimeMillis() + ".wav";
        } else {
            String filename = "temp";
            int u = item.fileName.lastIndexOf(File.separator);
            int v = item.fileName.lastIndexOf(".");
            // The dot must come after the last separator, so a dot in a directory name is not read
            // as an extension. Example: "/x.d/song" gives "song".
            if (u > 0 && v > 0 && v > u) {
                filename = item.fileName.substring(u + 1, v);
                ++v;
                if (v < item.fileName.length()) {
                    filename = filename + "_" + item.fileName.substring(v);
                }
            } else if (u > 0) {
                // There is no extension, so the whole base name is used.
                filename = item.fileName.substring(u + 1);
            }

            filename = filename + "_s" + item.mCutStartMs + "_e";
            if (item.mCutEndMs == -1) {
                filename = filename + "n";
            } else {
                filename = filename + item.mCutEndMs;
            }

            if (item.isRepeat) {
                filename = filename + "_rc";
            } else {
                filename = filename + "_nc";
            }

            // The hashed text includes the full path, so files with the same base name in
            // different folders get different WAVs.
            String tmpfile = this.tempDir + File.separator + "Tmp_" + HashUtil.hash(item.fileName + "_" + filename);
            return tmpfile + ".wav";
        }
    }

    /**
     * Returns the native compose result, or -1 and onFailure when the list is empty, the run was
     * cancelled, or no item survives the checks below.
     */
    private int composeNative() {
        if (convertParam != null && convertParam.audioList != null && convertParam.audioList.size() != 0) {
            if (cancelled) {
                if (listener != null) {
                    listener.onFailure();
                }

                return -1;
            } else {
                // Configuration is initialised before the native instance is created, and the
                // instance is kept so cancel() can stop it.
                AudioNativeUtils.initConfig(context);
                nativeUtils = new AudioNativeUtils();
                nativeUtils.setAudioNativeUtilsListener(new ComposeNativeListener(this));

                // Drops items whose WAV is missing, whose WAV format the native side rejects (a
                // negative result), or whose length is unknown. Each removal steps the index back.
                for (int i = 0; i < convertParam.audioList.size(); ++i) {
                    AudioComposeItem item = convertParam.audioList.get(i);

                    try {
                        File tmpfile = new File(item.wavFileName);
                        if (!tmpfile.exists()) {
                            --i;
                            convertParam.audioList.remove(item);
                        } else if (nativeUtils.isSupportFileFormat(item.wavFileName) >= 0) {
                            if (item.mAudioDurationMs <= 0) {
                                convertParam.audioList.remove(item);
                                --i;
                            }
                        } else {
                            convertParam.audioList.remove(item);
                            --i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Deletes any earlier output first, so the size check in compose() measures only
                // this run's file.
                if (convertParam.audioList.size() > 0) {
                    try {
                        File file = new File(convertParam.outputFileName);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }

                    return nativeUtils.composeAudio(convertParam);
                } else {
                    if (listener != null) {
                        listener.onFailure();
                    }

                    return -1;
                }
            }
        } else {
            if (listener != null) {
                listener.onFailure();
            }

            return -1;
        }
    }

    /**
     * Decodes one item into its WAV. It picks the first audio track, creates a decoder for that
     * track's MIME, and passes both to decodeToFile. It then releases the extractor and stops and
     * releases the codec on every path.
     */
    private boolean decodeItem(AudioComposeItem audioComposeItem) {
        try {
            File saveDir = new File(tempDir);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        // Uses the same base-name rule as buildTempPath but adds no cut, repeat or hash. Two items
        // from the same file share this .data path, and it is cleared before each decode.
        String filename = "temp";
        int u = audioComposeItem.fileName.lastIndexOf(File.separator);
        int v = audioComposeItem.fileName.lastIndexOf(".");
        if (u > 0 && v > 0 && v > u) {
            filename = audioComposeItem.fileName.substring(u + 1, v);
            ++v;
            if (v < audioComposeItem.fileName.length()) {
                filename = filename + "_" + audioComposeItem.fileName.substring(v);
            }
        } else if (u > 0) {
            filename = audioComposeItem.fileName.substring(u + 1);
        }

        String tmpfile = tempDir + File.separator + filename + ".data";

        try {
            File tempFile = new File(tmpfile);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean success = true;
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaFormat format = null;

        try {
            mediaExtractor.setDataSource(audioComposeItem.fileName);

            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                // A track with no MIME throws here, and the catch below treats the whole item as
                // failed.
                if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    format = trackFormat;
                    mediaExtractor.selectTrack(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        // The extractor is released here too, because the later release is not reached on this
        // path.
        if (!success || format == null) {
            try {
                mediaExtractor.release();
            } catch (Exception err) {
                err.printStackTrace();
            }

            return success;
        } else {
            if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }

            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }

            long durationUs = 0L;
            if (format.containsKey("durationUs")) {
                durationUs = format.getLong("durationUs");
            }

            String mime = "";
            if (format.containsKey(MediaFormat.KEY_MIME)) {
                mime = format.getString(MediaFormat.KEY_MIME);
            }

            if (durationUs == 0L) {
                this.getDurationMs(audioComposeItem.fileName);
            }

            if (mime == null || TextUtils.isEmpty(mime) || !mime.startsWith("audio/")) {
                success = false;
            }

            MediaCodec mediaCodec = null;
            if (success) {
                // "audio/ffmpeg" is changed to "audio/mpeg" in both the string and the format, so
                // createDecoderByType and configure agree.
                if ("audio/ffmpeg".equals(mime)) {
                    mime = "audio/mpeg";
                    format.setString(MediaFormat.KEY_MIME, "audio/mpeg");
                }

                try {
                    mediaCodec = MediaCodec.createDecoderByType(mime);
                    // No output surface, crypto or flags: decoded PCM is read back from the output
                    // buffers.
                    mediaCodec.configure(format, null, null, 0);
                    mediaCodec.start();
                } catch (Exception err) {
                    err.printStackTrace();
                    success = false;
                }

                if (success) {
                    success = this.decodeToFile(mediaExtractor, mediaCodec, format, tmpfile, audioComposeItem);
                }
            }

            try {
                mediaExtractor.release();
            } catch (Exception err) {
                err.printStackTrace();
            }

            // stop() can throw if start() never succeeded. Each call has its own catch so that
            // release() still runs.
            if (mediaCodec != null) {
                try {
                    mediaCodec.stop();
                } catch (Exception err) {
                    err.printStackTrace();
                }

                try {
                    mediaCodec.release();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

            return success;
        }
    }

    /**
     * Maps per-step progress onto one 0..1 value for the listener. Steps below 3 belong to the
     * per-item phase. Step 1 (decoding) fills the first decodeWeight share of the item's weight,
     * and any other step fills the repeatWeight share after it. Step 3 and above is the compose
     * phase: firstPhaseWeight + secondPhaseWeight * progress. Example with weights {0.5, 0.5}:
     * item 1 at step 1 with progress 0.5 gives 0.6 * (0.5 + 0.5 * 0.8 * 0.5) = 0.42.
     */
    final void updateProgress(int step, float progress, int itemIndex) {
        if (listener != null) {
            float currentProgress = 0.0f;
            if (step < 3) {
                if (itemIndex > maxItemIndex) {
                    maxItemIndex = itemIndex;
                    if (itemIndex - 1 >= 0 && itemIndex - 1 < itemWeights.length) {
                        this.progress += itemWeights[itemIndex - 1];
                    }
                }

                if (itemIndex < itemWeights.length) {
                    if (step == 1) {
                        currentProgress = firstPhaseWeight * (this.progress + itemWeights[itemIndex] * decodeWeight * progress);
                    } else {
                        currentProgress = firstPhaseWeight * (this.progress + itemWeights[itemIndex] * (decodeWeight + repeatWeight * progress));
                    }
                } else {
                    currentProgress = 0.0F;
                }
            } else {
                currentProgress = firstPhaseWeight + secondPhaseWeight * progress;
                this.progress = currentProgress;
            }

            if (currentProgress < 0.0F) {
                currentProgress = 0.0F;
            } else if (currentProgress > 1.0F) {
                currentProgress = 1.0F;
            }

            int percent = (int) (currentProgress * 1000.0F);
            if (percent > lastPercent) {
                lastPercent = percent;
                listener.onProgress(currentProgress);
            }
        }
    }

    /**
     * Returns 0 when the source cannot be opened or has no duration: parseInt of a null value
     * throws and is caught.
     */
    private int getDurationMs(String fileName) {
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(fileName);
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            retriever.release();
        } catch (Throwable e) {
            // release() may declare a checked exception; pass it on unchanged
            throw sneakyThrow(e);
        }
        return duration;
    }

    /**
     * Feeds samples from the cut start into the decoder and writes the PCM output to mTmpPath. It
     * then converts that file into the item's WAV and deletes it. A repeating item loops its cut
     * until the output duration is filled. Returns the conversion result, or false when cancelled
     * or on an error.
     */
    private boolean decodeToFile(MediaExtractor audioExtractor, MediaCodec decoder, MediaFormat format,
                                 String mTmpPath, AudioComposeItem audioComposeItem) {
        if (audioComposeItem == null || audioExtractor == null || decoder == null || format == null) {
            return false;
        }

        // The index selects the item's weight in updateProgress. An item no longer in the list
        // cannot be weighted, so it is refused.
        int itemIndex = convertParam.audioList.indexOf(audioComposeItem);
        if (itemIndex == -1) {
            return false;
        }

        String mWavFileName = audioComposeItem.wavFileName;

        int srcStartTime = audioComposeItem.mCutStartMs;
        int srcEndTime = audioComposeItem.mCutEndMs;
        int srcDuration = audioComposeItem.mAudioDurationMs;
        boolean needRepeat = audioComposeItem.isRepeat;
        int outDuration = convertParam.durationMs;
        int inDuration = srcEndTime - srcStartTime;

        // Example: a cut of 1000..4000 that repeats with an output of 10000 ms gives inDuration
        // 3000 and outDuration 10000. Without repeat, outDuration is 3000.
        if (!needRepeat) {
            outDuration = inDuration;
        }

        BufferedOutputStream dos = null;
        FileOutputStream fos = null;

        try {
            // Holds the time of the first sample of the selected track, clamped to 0. Cut times
            // are measured from it.
            long durationUs = audioExtractor.getSampleTime();
            if (durationUs < 0) {
                durationUs = 0;
            }

            long startOffsetUs = srcStartTime * 1000;
            long seekTime = durationUs + startOffsetUs;
            // Mode 0 is SEEK_TO_PREVIOUS_SYNC, so decoding starts at a sync sample at or before
            // the cut start.
            audioExtractor.seekTo(seekTime, 0);

            if (srcStartTime > 0) {
                boolean sampleSeek;
                // advance until the extractor is less than 500 ms before the cut start
                for (sampleSeek = false; !sampleSeek; sampleSeek = !audioExtractor.advance()) {
                    long sampleTime = audioExtractor.getSampleTime();
                    if (srcStartTime + durationUs / 1000 - sampleTime / 1000 < 500) {
                        break;
                    }
                }

                // The loop ends with sampleSeek true only when advance() fails, meaning the stream
                // ended before the cut start.
                if (sampleSeek) {
                    return false;
                }
            }

            try {
                File file = new File(mTmpPath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                fos = new FileOutputStream(new File(mTmpPath));
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    File file = new File(mTmpPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            // Buffers the PCM writes in 64 KiB blocks.
            dos = new BufferedOutputStream(fos, 64 * 1024);

            boolean sawInputEOS = false;
            boolean sawOutputEOS = false;

            // Each dequeue waits up to 10 ms. Input gives up after 100 empty tries in a row, and
            // output gives up after 50 once input has ended.
            final int TIMEOUT_US = 10000;
            int emptyInputCount = 0;
            int emptyOutputCount = 0;
            final int MAX_RETRY_COUNT = 100;
            final int MAX_OUTPUT_RETRY = 50;

            int counter = 0;

            // Uses the buffer arrays, which are indexed by dequeue results. The output array is
            // fetched again when the codec reports that it changed.
            ByteBuffer[] codecInputBuffers = decoder.getInputBuffers();
            ByteBuffer[] codecOutputBuffers = decoder.getOutputBuffers();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            // Updated when the decoder reports a new output format. Its rate, channels and
            // encoding set the WAV parameters later.
            MediaFormat currentFormat = format;

            // Ends on output end-of-stream, or as soon as cancel() clears running.
            while (!sawOutputEOS && running) {
                if (!sawInputEOS && running) {
                    // No input buffer was free within the timeout.
                    int inputIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        emptyInputCount++;
                        if (emptyInputCount > MAX_RETRY_COUNT) {
                            decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            sawInputEOS = true;
                        }
                    } else {
                        emptyInputCount = 0;
                        int size = audioExtractor.readSampleData(codecInputBuffers[inputIndex], 0);
                        long presentationTimeUs = audioExtractor.getSampleTime();
                        // Rebuilds timestamps so each repetition follows the last. Example: a cut
                        // of 1000..4000 with counter 2 and a sample 500 ms into the cut gives
                        // 3000*2*1000 + 500000 = 6500000 µs, which is 6500 ms.
                        if (needRepeat) {
                            long offsetUs = presentationTimeUs - durationUs - startOffsetUs;
                            long realPresentationTimeUs = (long) inDuration * counter * 1000 + offsetUs;
                            long elapsedTime = realPresentationTimeUs / 1000;

                            // Stops queueing 100 ms before the output end and then signals
                            // end-of-stream.
                            if (elapsedTime <= (outDuration - 100)) {
                                if (size >= 0) {
                                    decoder.queueInputBuffer(inputIndex, 0,
                                            size, realPresentationTimeUs, audioExtractor.getSampleFlags());
                                }

                                audioExtractor.advance();
                                long sampleTimeUs = audioExtractor.getSampleTime();
                                // Wraps once the next sample is past the cut end less 50 ms, or
                                // within 150 ms of the source end. seekTime points back at the cut
                                // start.
                                if ((int) (sampleTimeUs / 1000) > srcEndTime - 50
                                        || (int) (sampleTimeUs / 1000) > (srcDuration - 150)) {
                                    // past the cut end: start the next repetition from the cut start
                                    counter++;
                                    audioExtractor.seekTo(seekTime, 0);
                                }

                                // skip samples that lie before the cut start
                                while (!sawInputEOS && sampleTimeUs / 1000 < srcStartTime - 50) {
                                    sampleTimeUs = audioExtractor.getSampleTime();
                                    sawInputEOS = !audioExtractor.advance();
                                }
                                emptyOutputCount = 0;
                                // keep feeding input before draining output
                                continue;
                            } else {
                                decoder.queueInputBuffer(inputIndex, 0, 0, 0,
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                sawInputEOS = true;
                            }
                        } else {
                            // Without repeat, samples are queued at their own timestamps until the
                            // cut end, measured from the first sample time. A cut end of -1 means
                            // no limit.
                            if (srcEndTime == -1 || ((presentationTimeUs - durationUs) < (srcEndTime * 1000))) {
                                // A size of 0 or less means the extractor has run out of samples,
                                // so end-of-stream is queued.
                                if (size > 0) {
                                    decoder.queueInputBuffer(inputIndex, 0, size, presentationTimeUs,
                                            audioExtractor.getSampleFlags());
                                } else {
                                    decoder.queueInputBuffer(inputIndex, 0, 0, 0,
                                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    sawInputEOS = true;
                                }
                                audioExtractor.advance();
                                emptyOutputCount = 0;
                                emptyInputCount = 0;
                            } else {
                                decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                sawInputEOS = true;
                            }
                        }
                    }
                }

                // Skips the output side once output has ended or the run was cancelled, and the
                // loop condition then stops.
                if (sawOutputEOS || !running) {
                    continue;
                }

                int outputIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    emptyOutputCount++;
                    // Output is treated as finished only after input has ended and 50 polls in a
                    // row came back empty.
                    if (sawInputEOS && emptyOutputCount > MAX_OUTPUT_RETRY) {
                        sawOutputEOS = true;
                    }
                    continue;
                } else {
                    emptyOutputCount = 0;
                }

                // 处理输出
                if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers = decoder.getOutputBuffers();
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    currentFormat = decoder.getOutputFormat();
                } else {
                    // Codec config buffers carry no PCM. They are released without writing.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        decoder.releaseOutputBuffer(outputIndex, false);
                        continue;
                    }

                    if (info.size > 0) {
                        try {
                            ByteBuffer outBuff = codecOutputBuffers[outputIndex];
                            // The output buffer is limited to the valid range, copied out, and its
                            // position is reset before it is released.
                            outBuff.position(info.offset);
                            outBuff.limit(info.offset + info.size);

                            byte[] chunk = new byte[info.size];
                            outBuff.get(chunk, 0, info.size);
                            outBuff.position(info.offset);

                            dos.write(chunk, 0, chunk.length);

                            // Repeating items already have timestamps relative to the output.
                            // Others subtract the cut start. Example: a cut of 1000..4000 with a
                            // first sample time of 0 and a timestamp of 2500000 µs gives 1500 /
                            // 3000 = 0.5.
                            float progress = (needRepeat ? info.presentationTimeUs
                                    : info.presentationTimeUs - durationUs - startOffsetUs) / 1000.0f / outDuration;
                            updateProgress(1, progress, itemIndex);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The end-of-stream flag can come on a buffer that also carries data, which
                    // has already been written above.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        sawOutputEOS = true;
                    }

                    decoder.releaseOutputBuffer(outputIndex, false);
                    emptyOutputCount = 0;
                }
            }

            boolean wavResult = false;
            // Conversion runs only if not cancelled. Without format keys it defaults to 44100 Hz,
            // 2 channels and 16-bit PCM.
            if (running) {
                int sampleRate = 44100;
                if (currentFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    try {
                        sampleRate = currentFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                int channels = 2;
                if (currentFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    try {
                        channels = currentFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                int inputFormat = AudioFormat.ENCODING_PCM_16BIT;
                if (currentFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                    try {
                        inputFormat = currentFormat.getInteger(MediaFormat.KEY_PCM_ENCODING);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                int mMinSize;
                // The value is passed to the converter along with rate and channels.
                mMinSize = AudioRecord.getMinBufferSize(sampleRate, channels, inputFormat);

                // the decoded PCM data must be on disk before it is converted
                dos.flush();

                PcmToWavConverter wavConverter = PcmToWavConverter.getInstance();
                wavConverter.setListener(new ItemProgressListener(this, itemIndex));
                wavResult = wavConverter.convert(mTmpPath, mWavFileName, sampleRate, mMinSize, channels);

                // The PCM file is deleted once the WAV is made. The finally block deletes it again
                // on early returns and errors.
                try {
                    File tmpfile = new File(mTmpPath);
                    if (tmpfile.exists()) {
                        tmpfile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return wavResult;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the buffered stream and then the file stream on every path, including the
            // early return after a failed seek.
            try {
                if (dos != null) {
                    dos.flush();
                    dos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                File tmpfile = new File(mTmpPath);
                if (tmpfile.exists()) {
                    tmpfile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Required by IAudioUtilsAudioCompose. This method and the two below do nothing.
     */
    @Override
    public void iauaca() {
    }

    @Override
    public void iauacb() {
    }

    @Override
    public void iauacc() {
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause. The
     * RuntimeException return type lets callers write "throw sneakyThrow(e)", as getDurationMs
     * does.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
