/*
 * Declares prepare, start and release calls for a GIF view, with no call order enforced here.
 */
package org.ixvoro.useless;

public interface ISlideShowGifView {
    void prepareGifView();
    void startGifView();
    void releaseGifView();
}
