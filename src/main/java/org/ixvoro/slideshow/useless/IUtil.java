package org.ixvoro.slideshow.useless;

/**
 * util classes implement this interface
 */
public interface IUtil {

    /**
     * VideoImageRes and BitmapSaver implement this interface; VideoImageRes leaves all three
     * methods empty.
     */
    public void iua();

    public void iub();

    public void iuc();
}
