package org.ixvoro.useless;

/**
 * Same method names as ISlideShowGif; one implementation covers both.
 */
public interface ISlideShowWidget {
    void issga();

    void issgb();

    void issgc();
}
