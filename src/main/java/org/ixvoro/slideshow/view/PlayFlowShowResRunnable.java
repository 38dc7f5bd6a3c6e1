/*
 * Loads one given image resource through the flow's bitmap manager, first creating the manager
 * with initBitmapManager if it is null, and caching unless disableCache is set.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.utils.VideoImageRes;

class PlayFlowShowResRunnable implements Runnable {

    final PlayFlow flow ;
    final VideoImageRes res ;

    PlayFlowShowResRunnable(PlayFlow flow, VideoImageRes res){
        super();
        this.flow = flow;
        this.res = res;

    }

    @Override
    public void run() {
        if(this.flow.bitmapManager == null) {
            this.flow.initBitmapManager();
        }

        this.flow.bitmapManager.loadBitmap(this.flow.context, this.res, null, !this.flow.disableCache);
    }
}
