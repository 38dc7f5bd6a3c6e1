/*
 * Loads the first entry of imageResList through the flow's bitmap manager, with caching unless the
 * flow's disableCache flag is set.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.utils.VideoImageRes;

class PlayFlowFirstImageRunnable implements Runnable {

    final PlayFlow flow ;

    PlayFlowFirstImageRunnable(PlayFlow flow) {
        super();
        this.flow = flow;

    }

    @Override
    public void run() {
        // Requires imageResList to hold at least one entry when this runs.
        VideoImageRes res = this.flow.imageResList.get(0);
        this.flow.bitmapManager.loadBitmap(this.flow.context, res, null, !this.flow.disableCache);
    }
}
