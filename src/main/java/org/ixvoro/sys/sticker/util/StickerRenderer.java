/*
 * Declares no members; implementing it adds no behaviour.
 */
package org.ixvoro.sys.sticker.util;

public interface StickerRenderer {
}
