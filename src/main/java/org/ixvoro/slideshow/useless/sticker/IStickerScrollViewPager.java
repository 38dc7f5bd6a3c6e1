package org.ixvoro.slideshow.useless.sticker;

import org.ixvoro.slideshow.useless.ISticker;

/**
 * sticker scroll view pager interface
 */
public interface IStickerScrollViewPager extends ISticker {

}
