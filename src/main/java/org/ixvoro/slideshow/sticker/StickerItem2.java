/*
 * Mutable record of one sticker: its type, id, cover image, sticker object and cut range as
 * fractions of the video. StickerStore files it by type, and StickerAdapter uses the type to
 * choose how the cover is drawn and scales the ratios by the video duration.
 */
package org.ixvoro.slideshow.sticker;

import org.ixvoro.slideshow.useless.ISticker;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.resource.WBImageRes;

public class StickerItem2 implements ISticker {
    /**
     * 是否需要重新生成封面
     */
    public boolean needRsCropIcon = false;
    /**
     * 1: icon  2: textRes  3: list  4、5: fixed
     */
    public int type = 1;
    /**
     * 贴纸id
     */
    public int id = 0;
    public int flag = 0;
    public int order = 0;
    /**
     * 封面图
     */
    public WBImageRes icon;
    /**
     * 文字或动图贴纸对象
     */
    public Sticker textRes;
    /**
     * 贴纸剪切开始位置比例  0 - 1.0
     */
    public float startRatio = 0;
    /**
     * 贴纸剪切结束位置比例
     */
    public float endRatio = 1;




    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }
}
