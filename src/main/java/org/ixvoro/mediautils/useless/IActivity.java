package org.ixvoro.mediautils.useless;

/**
 * Ad callback hooks of the media screens; every implementer leaves them empty.
 */
public interface IActivity
{
    /**
     * Implementers leave these empty, so calls have no effect.
     */
    void onAdLoaded();
    void onAdClosed();
    void onAdFailed();
}
