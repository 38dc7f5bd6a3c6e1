/*
 * Loads the flow's first image resource through its bitmap manager, caching unless disableCache is
 * set.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.utils.VideoImageRes;

class PlayFlowFirstImageAltRunnable implements Runnable {

    final PlayFlow flow ;

    PlayFlowFirstImageAltRunnable(PlayFlow flow){
        super();
        this.flow = flow;

    }

    @Override
    public void run() {
        // Expects a non-empty imageResList and a set bitmapManager; neither is checked here.
        VideoImageRes res = this.flow.imageResList.get(0);
        this.flow.bitmapManager.loadBitmap(this.flow.context, res, null, !this.flow.disableCache);
    }
}
