/*
 * Empty marker interface that declares no methods.
 */
package org.ixvoro.slideshow.sticker.online;

public interface OnlineMarker {
}
