/*
 * Base sticker contract of three void, parameterless methods, which the sticker subinterfaces
 * extend.
 */
package org.ixvoro.slideshow.useless;

/**
 * sticker base interface
 */
public interface ISticker {

    public void isa();

    public void isb();

    public void isc();
}
