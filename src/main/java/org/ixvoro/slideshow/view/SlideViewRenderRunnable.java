/*
 * Requests a redraw of the slide view's GPU image view when run, doing nothing if that view is
 * null.
 */
package org.ixvoro.slideshow.view;

class SlideViewRenderRunnable implements Runnable {

    final PlayFlowListenerAdapter listener ;

    SlideViewRenderRunnable(PlayFlowListenerAdapter listener){
        super();
        this.listener = listener;

    }

    @Override
    public void run() {
        if(this.listener.slideView.gpuImageView != null) {
            this.listener.slideView.gpuImageView.requestRender();
        }

    }
}
