/*
 * Empty marker interface that StickerView implements; it declares no methods.
 */
package org.ixvoro.sys.sticker.view;

public interface StickerHost {
}
