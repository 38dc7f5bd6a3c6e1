/*
 * Declares issga, issgb and issgc, the same names as ISlideShowGif, so one body serves both.
 */
package org.ixvoro.useless;

public interface ISlideShowSticker {
    void issga();
    void issgb();
    void issgc();
}
