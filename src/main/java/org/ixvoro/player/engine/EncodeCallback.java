/*
 * Configures a VideoEncoder for H.264 ("video/avc") with a requested or computed bitrate and
 * reports the result to an optional listener. run and onError share one recovery path: release the
 * encoder, then call startOutput with the same output path when a positive size is known,
 * otherwise report onEncodeFailed.
 */
package org.ixvoro.player.engine;

class EncodeCallback implements VideoEncoder.EncodeStep {
    final VideoEncoder encoder;
    final int bitrate;
    final int frameRate;
    final int keyFrameInterval;
    final String outputPath;
    final VideoEncoder.EncodeListener listener;

    EncodeCallback(VideoEncoder encoder, int bitrate, int frameRate, int keyFrameInterval,
                   String outputPath, VideoEncoder.EncodeListener listener) {
        this.encoder = encoder;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.keyFrameInterval = keyFrameInterval;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    @Override
    public void run() {
        int bps = bitrate;
        // A bitrate of zero or less is replaced by one computed from the encoder's width and
        // height and the frame rate.
        if (bitrate <= 0) {
            bps = encoder.computeBitrate(encoder.width, encoder.height, frameRate);
        }

        // Configure the encoder with the video stream properties.
        boolean configured = encoder.configureEncoder("video/avc",
                encoder.width, encoder.height, frameRate, bps, keyFrameInterval, true);
        if (!configured) {
            // Configuration failed: release the encoder
            encoder.releaseEncoder();

            // Restart the output when the size is known
            if (encoder.width > 0 && encoder.height > 0) {
                encoder.startOutput(outputPath, encoder.width, encoder.height);
            }
            // Otherwise report the failure
            else {
                if (listener != null) {
                    listener.onEncodeFailed();
                }
            }
        } else {
            System.currentTimeMillis();
            long durationMs = encoder.startTime;

            // Report success.
            if (listener != null) {
                // Success reports the encoder's width and height to the listener.
                listener.onEncodeSuccess(encoder.width, encoder.height);
            }
        }
    }

    @Override
    public void onError(int err) {
        // Release the encoder
        encoder.releaseEncoder();

        // The error code is not used; recovery matches the failed-configuration path in run.
        if (encoder.width > 0 && encoder.height > 0) {
            encoder.startOutput(outputPath, encoder.width, encoder.height);
        }// Otherwise report the failure
        else {
            if (listener != null) {
                listener.onEncodeFailed();
            }
        }
    }
}
