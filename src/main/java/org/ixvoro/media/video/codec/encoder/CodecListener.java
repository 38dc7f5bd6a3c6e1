package org.ixvoro.media.video.codec.encoder;

/**
 * Listeners of the encoding.
 */
public interface CodecListener {
    /**
     * Progress of the final step (mixing the audio into the video), 0..1, then its end.
     */
    interface ProgressListener {
        void onCodecProcessChanged(float percent);

        /**
         * Called when the output is written, with or without audio; not when no video was
         * recorded.
         */
        void onCodecFinish();
    }
}
