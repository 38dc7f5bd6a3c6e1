package org.ixvoro.useless;

/**
 * Same method names as ISlideShowGif; one implementation covers both, and an implementer that
 * needs none of them gets these no-op defaults.
 */
public interface ISlideShowUtil {
    default void issga() {}
    default void issgb() {}
    default void issgc() {}
}
