package org.ixvoro.slideshow.slideload;

import java.util.ArrayList;

import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

/**
 * Carries the generic type ArrayList<VideoSlideNetBean> to the JSON parser.
 */
class SlideListTypeToken extends com.google.gson.b.a_2<ArrayList<VideoSlideNetBean>> {
    final SlideLoader loader;

    SlideListTypeToken(SlideLoader loader) {
        this.loader = loader;
    }
}
