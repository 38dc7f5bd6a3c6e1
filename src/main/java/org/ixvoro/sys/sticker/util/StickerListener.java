/*
 * Callbacks that StickerView and its gesture listener fire on taps, scrolls, sticker hits, panel
 * touches and empty touches.
 */
package org.ixvoro.sys.sticker.util;

import org.ixvoro.sys.sticker.base.Sticker;

/**
 * <blockquote><pre>
 * 贴纸触摸事件的监听器接口，用来执行附加操作
 * </pre></blockquote>
 */
public interface StickerListener {
    void onDoubleTap();

    void onEmptyTouch();

    void onScrollStarted();

    void onStickerSelected(Sticker sticker);

    void onStickerTouch(Sticker sticker);

    void onPanelTouched();
}
