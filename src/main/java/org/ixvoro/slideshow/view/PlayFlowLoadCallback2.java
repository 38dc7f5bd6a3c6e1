/*
 * Theme-load listener that shows the flow's process dialog on start and hides it on failure. On
 * success it posts a PlayFlowLoadedRunnable 10 ms later on the flow handler; that runnable hides
 * the dialog and advances only if flag was set.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import java.util.List;

import org.ixvoro.slideshow.theme.LayerSource;
import org.ixvoro.slideshow.utils.ThemeImageLoader;

class PlayFlowLoadCallback2 implements ThemeImageLoader.ThemeLoadListener {

    final PlayFlow flow ;
    final boolean flag ;

    PlayFlowLoadCallback2(PlayFlow flow, boolean flag){
        super();
        this.flow = flow;
        this.flag = flag;

    }

    @Override
    public void onFailed() {
        if(this.flow.listener != null) {
            this.flow.listener.hideProcessDialog();
        }

    }

    @Override
    public void onLoaded(List<Bitmap> bitmapList, List<LayerSource> sourceList) {
        // The loaded bitmaps and sources are not used here; only the posted follow-up acts.
        this.flow.handler.postDelayed(new PlayFlowLoadedRunnable(this), 10);
    }

    @Override
    public void onStart() {
        if(this.flow.listener != null) {
            this.flow.listener.showProcessDialog();
        }

    }
}
