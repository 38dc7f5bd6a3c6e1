/*
 * Maps a tapped home-flow item, by the first string of its pair, to a feature opened on the home
 * activity; unknown keys do nothing.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.homeflow.HomeFlowAdapter;
import org.ixvoro.slideshow.homeflow.StringPair;
import org.ixvoro.slideshow.save.VideoParam;

class HomeFlowItemListener implements HomeFlowAdapter.OnItemClickListener {
    final HomeActivity activity;

    HomeFlowItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos, StringPair item) {
        String item2 = item.getFirst();
        // Only the slideshow entry sets the global output size, to 720 by 720, before opening its
        // feature.
        if (item2.equals("slideshow")) {
            VideoParam.VIDEO_HEIGHT = 720;
            VideoParam.VIDEO_WIDTH = 720;
            activity.openFeature(4);
        } else if (item2.equals("music")) {
            activity.openFeature(11);
        } else if (item2.equals("mvvideo")) {
            activity.openFeature(8);
        }
    }

}
