/*
 * Builds a ThemeImageLoader for the list with the theme's directory path, attaches a
 * PlayFlowWaitCallback that wakes threads waiting on the flow's lock when loading ends, then
 * starts it.
 */
package org.ixvoro.slideshow.view;

import java.util.List;

import org.ixvoro.slideshow.utils.ThemeImageLoader;

class PlayFlowLoadTask implements Runnable {

    final PlayFlow flow ;
    final List list ;
    final String path ;
    final boolean flag ;

    PlayFlowLoadTask(PlayFlow flow, List list, boolean flag, String path){
        super();
        this.flow = flow;
         this.list = list;
         this.flag = flag;
         this.path = path;

    }

    @Override
    public void run() {
        // flow.theme must be non-null when this runs.
        ThemeImageLoader loader = new ThemeImageLoader(this.flow.context, this.list, true, this.flow.theme.dirPath, this.flag, this.path);
        loader.setListener(new PlayFlowWaitCallback(this));
        loader.startLoading();
    }
}
