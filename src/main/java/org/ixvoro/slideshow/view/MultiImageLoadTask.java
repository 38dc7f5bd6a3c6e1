/*
 * Handler task that loads the image for a transition whose resource holds several images in one
 * file. It stops quietly unless the flow has a trans source and that source's resource is of the
 * multiple-images type. It also stops unless the bitmap manager exists and is not released.
 * Otherwise it loads the resolved path, from assets or not, asynchronously unless syncLoad is set.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.BitmapManager;

class MultiImageLoadTask implements Runnable {

    final PlayFlowLoadCallback outer;
    MultiImageLoadTask(PlayFlowLoadCallback PlayFlowLoadCallback) {
        this.outer = PlayFlowLoadCallback;
    }
    @Override
    public void run() {
        TransRes transRes;
        String respath;
        boolean isAssets;

        if (outer.playFlow.transSource == null) {
            return;
        }

        transRes = outer.playFlow.transSource.getTransRes();
        if (transRes == null || transRes.getType() != TransRes.ResType.MUTIPLE_IMAGES_IN_ONE) {
            return;
        }

        BitmapManager bmManager = outer.playFlow.bitmapManager;
        if (bmManager == null || bmManager.isReleased()) {
            return;
        }

        respath = transRes.getResolvedPath();
        isAssets = transRes.getSaveType() == TransRes.ResSaveType.ASSETS;
        bmManager.loadBitmapFromPath(outer.playFlow.context, respath, isAssets,
                new ImageLoadCallback2(this), !outer.playFlow.syncLoad);
    }

}
