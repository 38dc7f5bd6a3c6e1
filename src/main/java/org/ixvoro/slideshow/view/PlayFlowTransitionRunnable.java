/*
 * With flag set it calls play(false, false). Otherwise it preloads bitmaps for the current
 * transition source. A transition stored as several images in one file is loaded from its resolved
 * path, from assets when the save type says so. Then the image resource matched to the transition
 * source is loaded too.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;

class PlayFlowTransitionRunnable implements Runnable {

    final PlayFlow flow ;
    final boolean flag ;

    PlayFlowTransitionRunnable(PlayFlow flow, boolean flag){
        super();
        this.flow = flow;
        this.flag = flag;

    }

    @Override
    public void run() {
        if(this.flag) {
            this.flow.play(false, false);
        } else if(this.flow.bitmapManager != null && !this.flow.bitmapManager.isReleased() && this.flow.imageResList != null && this.flow.imageResList.size() > 0) {
            TransRes res2 = this.flow.transSource.getTransRes();
            if(res2 != null && res2.getType() == TransRes.ResType.MUTIPLE_IMAGES_IN_ONE) {
                String fileName = res2.getResolvedPath();
                if(fileName != null) {
                    // Any save type other than ASSETS is read as a file path.
                    boolean fromAsset = res2.getSaveType() == TransRes.ResSaveType.ASSETS;
                    this.flow.bitmapManager.loadBitmapFromPath(this.flow.context, fileName, fromAsset, null, !this.flow.disableCache);
                }
            }

            VideoImageRes res = PlayFlow.findImageRes(this.flow, this.flow.transSource);
            if(res != null) {
                this.flow.bitmapManager.loadBitmap(this.flow.context, res, null, !this.flow.disableCache);
            }
        }

    }
}
