package org.ixvoro.slideshow.useless;

/**
 * home flow base interface
 */
public interface IHomeFlow {
    /**
     * Members of this interface carry no contract of their own.
     */
    public void ihfa();

    public void ihfb();

    public void ihfc();
}
