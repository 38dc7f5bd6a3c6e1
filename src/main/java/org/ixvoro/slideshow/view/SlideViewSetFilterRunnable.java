/*
 * Applies the captured filter to the slide view's GPU image view through setFilterNotRecycle,
 * skipping the call when that view is null; posted by the listener adapter.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

class SlideViewSetFilterRunnable implements Runnable {

    final PlayFlowListenerAdapter listener ;
    final GPUImageFilter filter ;

    SlideViewSetFilterRunnable(PlayFlowListenerAdapter listener, GPUImageFilter filter){
        super();
        this.listener = listener;
        this.filter = filter;

    }

    @Override
    public void run() {
        if(this.listener.slideView.gpuImageView != null) {
            this.listener.slideView.gpuImageView.setFilterNotRecycle(this.filter);
        }

    }
}
