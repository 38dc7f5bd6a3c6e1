/*
 * Extends ISticker, so implementers supply its three methods and the three declared here.
 */
package org.ixvoro.slideshow.useless.sticker;

import org.ixvoro.slideshow.useless.ISticker;

/**
 * json sticker interface
 */
public interface IStickerJson extends ISticker {
    public void isja();

    public void isjb();

    public void isjc();
}
