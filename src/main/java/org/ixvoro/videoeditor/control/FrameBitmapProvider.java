/*
 * Supplies a blend filter with the frame bitmap of one video slide, fetched on demand.
 */
package org.ixvoro.videoeditor.control;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.blend.BlendFilter;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;

class FrameBitmapProvider implements BlendFilter.BitmapProvider {
    final PlayControl control;
    final VideoSlideBean bean;

    FrameBitmapProvider(PlayControl playControl, VideoSlideBean videoSlideBean) {
        control = playControl;
        bean = videoSlideBean;
    }

    public Bitmap getBitmap() {
        // Each call goes back to the slide, using the slide's picPath, the control's frame context
        // and the Android context.
        VideoSlideBean videoSlideBean = bean;
        return videoSlideBean.getFrameBitmap(control.getFrameContext(), videoSlideBean.picPath, false, control.context);
    }
}
