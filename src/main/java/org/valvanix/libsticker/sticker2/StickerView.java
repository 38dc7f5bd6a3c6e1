package org.valvanix.libsticker.sticker2;

/**
 * StickerView的定义
 */
public interface StickerView {
}
