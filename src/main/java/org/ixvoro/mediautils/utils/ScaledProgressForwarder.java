/*
 * Maps a conversion fraction into a 0.1-wide band starting at base for AudioDeal's listener, so
 * base 0.2 and f 0.5 give 0.25; nothing is sent when that listener is null.
 */
package org.ixvoro.mediautils.utils;

class ScaledProgressForwarder
    implements PcmToWavConverter.WavProgressListener
{

    final AudioDeal deal;
    final float base;

    ScaledProgressForwarder(AudioDeal audiodeal, float f)
    {
        deal = audiodeal;
        base = f;
    }

    @Override
    public void onProgress(float f)
    {
        if (deal.listener != null)
        {
            deal.listener.onAudioDealProcess(f * 0.1F + base);
        }
    }
}
