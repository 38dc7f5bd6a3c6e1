/*
 * Orders slide beans by ascending sort number; SlideLoader uses it to sort the parsed list before
 * delivering it.
 */
package org.ixvoro.slideshow.slideload;

import java.util.Comparator;

import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

class SortNumComparator implements Comparator<VideoSlideNetBean> {
    final SlideLoader loader;

    SortNumComparator(SlideLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(VideoSlideNetBean o1, VideoSlideNetBean o2) {
        // Integer.compare avoids the overflow that subtracting two extreme values could cause.
        return Integer.compare(o1.getSortNum(), o2.getSortNum());
    }
}
