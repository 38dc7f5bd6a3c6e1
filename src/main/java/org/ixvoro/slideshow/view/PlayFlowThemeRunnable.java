/*
 * Either restarts theme playback or preloads the first image. An enabled theme with intensity 0
 * calls play(true, false); every other case loads imageResList's first entry through the bitmap
 * manager.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.utils.VideoImageRes;

class PlayFlowThemeRunnable implements Runnable {

    final PlayFlow flow ;

    PlayFlowThemeRunnable(PlayFlow flow){
        super();
         this.flow = flow;

    }

    @Override
    public void run() {
        if(this.flow.theme != null && this.flow.theme.enabled) {
            if(this.flow.theme.intensity == 0) {
                this.flow.play(true, false);
            } else {
                // A null first entry skips the load; the same rule holds in the no-theme branch
                // below.
                VideoImageRes res = this.flow.imageResList.get(0);
                if(res != null) {
                    this.flow.bitmapManager.loadBitmap(this.flow.context, res, null, !this.flow.disableCache);
                }
            }
        } else {
            VideoImageRes res = this.flow.imageResList.get(0);
            if(res != null) {
                this.flow.bitmapManager.loadBitmap(this.flow.context, res, null, !this.flow.disableCache);
            }
        }

    }
}
