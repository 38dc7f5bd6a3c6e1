package org.ixvoro.mediautils.utils;

import org.ixvoro.mediautils.audio.AudioNativeUtils;

/**
 * Maps native progress into the remainder of the range, from base + 0.1 up to 1.0.
 */
class NativeProgressForwarder
    implements AudioNativeUtils.AudioNativeProgressListener
{

    final float base;
    final AudioDeal deal;

    NativeProgressForwarder(AudioDeal audiodeal, float f)
    {
        deal = audiodeal;
        base = f;
    }

    @Override
    public void onProgress(float f)
    {
        // listener is not null-checked here, unlike in ScaledProgressForwarder. With base
        // 0.2 and f 0.5, the result is 0.5*0.7+0.3 = 0.65.
        deal.listener.onAudioDealProcess(f * (1.0F - base - 0.1F) + base + 0.1F);
    }
}
