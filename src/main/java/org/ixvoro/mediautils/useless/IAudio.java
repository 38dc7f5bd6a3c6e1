package org.ixvoro.mediautils.useless;

/**
 * Callback hooks of the audio classes; every implementer leaves them empty.
 */
public interface IAudio
{
    /**
     * Implementers leave these empty; the order differs from IActivity's.
     */
    void onAdClosed();
    void onAdFailed();
    void onAdLoaded();
}
