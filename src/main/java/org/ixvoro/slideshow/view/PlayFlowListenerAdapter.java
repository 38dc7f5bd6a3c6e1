/*
 * Adapts PlayFlow callbacks to a SlideView. Dialog, audio, index, finish and time events go to the
 * view's slideViewListener when one is set. Rendering and filter changes are posted to the view's
 * handler so they run later as queued tasks. Time updates also reach setTime2 even without a
 * listener, and bitmaps go straight to the GPU image view without a render.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

class PlayFlowListenerAdapter implements PlayFlow.PlayFlowListener {

    final SlideView slideView ;

    PlayFlowListenerAdapter(SlideView slideView){
        super();
        this.slideView = slideView;

    }

    /**
     * Ignored; frame progress is not forwarded.
     */
    @Override
    public void curProcessedFrameIndex(int index) {

    }

    @Override
    public void hideProcessDialog() {
        if(this.slideView.slideViewListener != null) {
            this.slideView.slideViewListener.hideProcessDialog();
        }

    }

    @Override
    public void onAudioRefreshView(int current, int max, int seekBarValue, int seekBarMax, String filePath, float volumeLeft, float volumeRight) {
        if(this.slideView.slideViewListener != null) {
            this.slideView.slideViewListener.onAudioRefreshView(current, max, seekBarValue, seekBarMax, filePath, volumeLeft, volumeRight);
        }

    }

    @Override
    public void onCurPlayUpdate(int index) {
        if(this.slideView.slideViewListener != null) {
            this.slideView.slideViewListener.onCurPlayUpdate(index);
        }

    }

    @Override
    public void onPlayFinish() {
        if(this.slideView.slideViewListener != null) {
            this.slideView.slideViewListener.onPlayFinish();
        }

    }

    @Override
    public void onTimeUpdate(int time) {
        if(this.slideView.slideViewListener != null) {
            this.slideView.slideViewListener.onTimeUpdate(time);
        }

        // Keeps the view's own time in step whether or not a listener is set.
        this.slideView.setTime2(time);

    }

    @Override
    public void requestRender() {
        // Posted rather than called directly; the posted task checks gpuImageView for null when it
        // runs.
        this.slideView.handler.post(new SlideViewRenderRunnable(this));
    }

    @Override
    public void setFilterWithoutRecycle(GPUImageFilter filter) {
        // Posting keeps the filter change ordered with the render requests on the same handler.
        this.slideView.handler.post(new SlideViewSetFilterRunnable(this, filter));
    }

    @Override
    public void setGpuBitmapWithoutRender(Bitmap bitmap) {
        // Unlike render and filter calls, this runs immediately on the calling thread.
        this.slideView.gpuImageView.setImageWithOutRender(bitmap);
    }

    @Override
    public void showProcessDialog() {
        if(this.slideView.slideViewListener != null) {
            this.slideView.slideViewListener.showProcessDialog();
        }

    }

    @Override
    public void showSticker(float volume) {
        // The volume value is passed on to the view's postVolume.
        this.slideView.postVolume(volume);
    }
}
