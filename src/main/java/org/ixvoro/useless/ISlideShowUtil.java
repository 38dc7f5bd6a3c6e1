package org.ixvoro.useless;

/**
 * Same method names as ISlideShowGif; one implementation covers both.
 */
public interface ISlideShowUtil {
    void issga();
    void issgb();
    void issgc();
}
