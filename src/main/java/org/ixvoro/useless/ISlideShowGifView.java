package org.ixvoro.useless;

/**
 * Interface with three no-argument void methods.
 */
public interface ISlideShowGifView {
    void issgva();
    void issgvb();
    void issgvc();
}
