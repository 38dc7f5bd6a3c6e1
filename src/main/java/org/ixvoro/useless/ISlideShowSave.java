package org.ixvoro.useless;

/**
 * Declares the same method names as ISlideShowGif, so one class can implement both with a single
 * set of bodies.
 */
public interface ISlideShowSave {
    void issga();
    void issgb();
    void issgc();
}
