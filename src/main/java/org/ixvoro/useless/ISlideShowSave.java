package org.ixvoro.useless;

/**
 * Prepare, start and release steps of a save, with no order enforced here.
 */
public interface ISlideShowSave {
    void prepareSlideShowSave();
    void startSlideShowSave();
    void releaseSlideShowSave();
}
