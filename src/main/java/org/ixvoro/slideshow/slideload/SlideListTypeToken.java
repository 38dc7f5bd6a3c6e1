/*
 * Subclass that captures the generic type ArrayList<VideoSlideNetBean> so that Gson's getType()
 * can tell it the full parameterized list type.
 */
package org.ixvoro.slideshow.slideload;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

class SlideListTypeToken extends TypeToken<ArrayList<VideoSlideNetBean>> {
    final SlideLoader loader;

    SlideListTypeToken(SlideLoader loader) {
        this.loader = loader;
    }
}
