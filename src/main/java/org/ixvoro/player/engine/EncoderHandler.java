/*
 * Handler that forwards message code 4096 to VideoEncoder.drainOutput and code 4097 to the current
 * step's onError with -3; it ignores other codes.
 */
package org.ixvoro.player.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class EncoderHandler extends Handler {
    final VideoEncoder encoder;

    /**
     * Uses the calling thread's looper.
     */
    EncoderHandler(VideoEncoder encoder) {
        this.encoder = encoder;
    }

    EncoderHandler(VideoEncoder encoder, Looper looper) {
        super(looper);
        this.encoder = encoder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4096) {
            encoder.drainOutput();
        } else if (msg.what == 4097) {
            if (encoder.step != null) {
                encoder.step.onError(-3);
            }
        }
    }
}
