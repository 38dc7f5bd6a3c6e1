package org.ixvoro.media.video.codec.encoder;

import android.util.Log;
import android.view.Surface;

import java.io.File;

import org.ixvoro.player.engine.AudioTranscoder;
import org.ixvoro.player.engine.VideoEncoder;

/**
 * Records the frames a renderer draws into an MP4: the frames go through an H.264 encoder into a
 * video-only file next to the output, and finish() makes the output from it, with the audio clip
 * (cut, placed and looped as setAudio says) transcoded to AAC when there is one.
 */
public class Recorder implements RenderOutput {
    /**
     * The fallback stamps are 1/25 s apart: frame 50 lands at 2 s.
     */
    public static final int FRAME_RATE = 25;

    private final String outputPath;
    private final String videoPath;
    private String audioPath;
    private int audioStartMs;
    private int audioEndMs;
    private int audioPlayAtMs;
    private int audioTotalMs;
    private boolean audioFromAssets;
    private boolean audioLoop;
    private boolean hasAudio;
    private CodecListener.ProgressListener codecListener;
    private VideoEncoder encoder;
    private long frameIndex;
    private boolean finished;

    public Recorder(String outputPath) {
        this.outputPath = outputPath;
        // The video-only file sits next to the output, e.g. "a.mp4" gives "a.mp4.video.mp4".
        this.videoPath = outputPath + ".video.mp4";
    }

    /**
     * The clip from startMs to endMs (endMs at or before startMs: to its end) of the audio file,
     * starting at playAtMs of the video, for totalMs; with loop the clip repeats until then.
     */
    public void setAudio(String path, int startMs, int endMs, int playAtMs, int totalMs,
                         boolean fromAssets, boolean loop) {
        audioPath = path;
        audioStartMs = startMs;
        audioEndMs = endMs;
        audioPlayAtMs = playAtMs;
        audioTotalMs = totalMs;
        audioFromAssets = fromAssets;
        audioLoop = loop;
    }

    public void setCodecListener(CodecListener.ProgressListener listener) {
        codecListener = listener;
    }

    /** Makes the output folder and checks the audio file. */
    public void prepare() {
        File parent = new File(outputPath).getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An asset path can't be checked through File, so it counts as present; an empty or
        // missing path means no audio.
        hasAudio = audioPath != null && audioPath.length() > 0
                && (audioFromAssets || new File(audioPath).exists());
        // Resets the count and the finished flag for a new recording.
        frameIndex = 0;
        finished = false;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public long getFrameCount() {
        return frameIndex;
    }

    @Override
    public Surface getInputSurface(int width, int height) {
        // The encoder is made once; later calls return the same surface whatever size they ask
        // for.
        if (encoder == null) {
            encoder = new VideoEncoder(0, FRAME_RATE, 1);
            encoder.startOutput(videoPath, width, height);
        }
        return encoder.getInputSurface();
    }

    @Override
    public long nextFrameTimeNs() {
        // Without an encoder: frame 3 gives 3 * 1e9 / 25 = 120,000,000 ns.
        return encoder != null ? encoder.frameTimeNs(frameIndex) : frameIndex * 1000000000L / FRAME_RATE;
    }

    @Override
    public void onFrameRendered() {
        // Counted before the drain, so the next stamp is one frame later.
        frameIndex++;
        if (encoder != null) {
            encoder.requestDrain();
        }
    }

    /**
     * Closes the video and writes the output: with the audio mixed in when there is audio (the
     * listener follows the mixing), else the video alone.
     */
    public void finish() {
        // Only the first call writes the output.
        if (finished) {
            return;
        }
        finished = true;
        if (encoder != null) {
            encoder.finishOutput();
        }
        // When no video file exists the listener is not told.
        if (!new File(videoPath).exists()) {
            Log.e("Recorder", "no video was recorded");
            return;
        }
        boolean merged = false;
        if (hasAudio) {
            // Video length from the frame count: 100 frames at 25 fps give 4000 ms.
            int videoMs = (int) (frameIndex * 1000 / FRAME_RATE);
            // An end at or before the start becomes -1, meaning the clip's end.
            int endMs = audioEndMs > audioStartMs ? audioEndMs : -1;
            AudioTranscoder audio = new AudioTranscoder(audioPath, audioStartMs, endMs, audioPlayAtMs,
                    0, audioFromAssets, audioLoop);
            // The audio never runs past the video: totalMs 6000 with a 4000 ms video gives 4000; 0
            // or less means the whole video.
            audio.setDurationMs(audioTotalMs > 0 ? Math.min(audioTotalMs, videoMs) : videoMs);
            audio.setProgressListener(new AudioTranscoder.ProgressListener() {
                @Override
                public void onCodecProcessChanged(float progress) {
                    if (codecListener != null) {
                        // Progress is capped at 1.
                        codecListener.onCodecProcessChanged(Math.min(1.0f, progress));
                    }
                }
            });
            merged = VideoEncoder.mergeAudio(videoPath, audio, outputPath);
            audio.release();
        }
        // After a merge the video-only file is dropped; otherwise, also after a failed merge, the
        // video alone becomes the output.
        if (merged) {
            new File(videoPath).delete();
        } else {
            VideoEncoder.moveFile(videoPath, outputPath);
        }
        if (codecListener != null) {
            codecListener.onCodecFinish();
        }
    }

    /** Frees the encoder; an unfinished recording is dropped. */
    public void release() {
        // finish() has already closed the encoder of a finished recording.
        if (encoder != null && !finished) {
            encoder.finishOutput();
        }
        encoder = null;
        // The video-only file is removed in any case, so an unfinished recording leaves nothing.
        File temp = new File(videoPath);
        if (temp.exists()) {
            temp.delete();
        }
    }
}
