/*
 * Extends ISticker with three more void, parameterless methods, so implementers provide six in
 * all.
 */
package org.ixvoro.slideshow.useless.sticker;

import org.ixvoro.slideshow.useless.ISticker;

/**
 * online sticker interface
 */
public interface IStickerOnline extends ISticker {

    public void isoa();

    public void isob();

    public void isoc();
}
