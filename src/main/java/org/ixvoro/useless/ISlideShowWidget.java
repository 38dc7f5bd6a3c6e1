package org.ixvoro.useless;

/**
 * Interface with three no-argument void methods, implemented by the GIF library widgets.
 */
public interface ISlideShowWidget {
    void prepareWidget();

    void startWidget();

    void releaseWidget();
}
