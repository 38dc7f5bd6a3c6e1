/*
 * Receives the result of loading the remote slide list for the library screen, then updates its
 * list, empty view and loading indicator.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.slideload.SlideLoader;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

class NetDataCallback implements SlideLoader.SlideCallback {
    final VideoSlideLib lib;

    NetDataCallback(VideoSlideLib lib) {
        this.lib = lib;
    }

    @Override
    public void onSlidesLoaded(List<VideoSlideNetBean> beans) {
        // Appends instead of replacing, so repeated loads add to items; the adapter is then told
        // that its whole data set changed.
        lib.items.addAll(beans);
        lib.adapter.notifyDataSetChanged();
        if (lib.emptyView != null) {
            lib.emptyView.setVisibility(View.GONE);
        }
        lib.hideLoading();
    }

    @Override
    public void error() {
        if (lib.emptyView != null) {
            lib.emptyView.setVisibility(View.VISIBLE);
        }
        lib.hideLoading();
    }
}
