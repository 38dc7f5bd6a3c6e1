/*
 * Declares issga, issgb and issgc, the same names as ISlideShowSticker, so one body serves both.
 */
package org.ixvoro.useless;

public interface ISlideShowGif {
    void issga();
    void issgb();
    void issgc();
}
