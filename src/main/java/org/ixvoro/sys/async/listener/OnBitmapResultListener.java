package org.ixvoro.sys.async.listener;

import android.graphics.Bitmap;

/**
 * Receives the bitmap that a background job made; null when it failed.
 */
public interface OnBitmapResultListener {

    /**
     * Implementations must accept null, which stands for a failed job.
     */
    void onBitmapResult(Bitmap result);
}
