/*
 * Receives the results of a VideoImageLoader load for a PlayFlow and turns them into tasks posted
 * on the flow's handler, with the mode given at construction choosing which task. onStart shows
 * the flow listener's progress dialog, and both onFailed and onLoaded hide it, so either outcome
 * closes what onStart opened. Nothing is posted unless the first bitmap exists and is not
 * recycled.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageLoader;
import org.ixvoro.slideshow.utils.VideoImageRes;

class PlayFlowLoadCallback implements VideoImageLoader.VideoLoadListener {

    final PlayFlow playFlow;
    final int mode;

    PlayFlowLoadCallback(PlayFlow flow, int mode){
        this.playFlow = flow;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        PlayFlow.PlayFlowListener listener = playFlow.listener;

        if (listener != null) {
            listener.showProcessDialog();
        }
    }

    @Override
    public void onFailed() {
        PlayFlow.PlayFlowListener listener;

        listener = playFlow.listener;
        if (listener != null) {
            listener.hideProcessDialog();
        }
    }

    /**
     * @param bitmaps 返回的bitmaps
     * @param resList 返回的bitmaps对应的图片资源
     */
    @Override
    public void onLoaded(List<Bitmap> bitmaps, List<VideoImageRes> resList) {
        Bitmap bitmap0;
        Bitmap bitmap1;
        boolean needPost;

        // ---check and post tasks---
        if ((bitmaps != null) && (bitmaps.size() > 0)) {
            bitmap0 = bitmaps.get(0);
            needPost = false;
            if ((bitmap0 != null) && !bitmap0.isRecycled()) {
                // ---先判断模式---
                if (mode == 10) {
                    playFlow.handler.post(new ShowFlowTask(this));
                    needPost = true;
                } else if (mode == 12) {
                    playFlow.handler.post(new HideFlowTask(this));
                    needPost = true;
                } else if ((mode == 1 || mode == 4) && bitmaps.size() >= 2) {
                    // ---再判断第二个图---
                    bitmap1 = bitmaps.get(1);
                    if ((bitmap1 != null) && !bitmap1.isRecycled()) {
                        if (mode == 1) {
                            playFlow.handler.post(new ShowFlowTask2(this));
                        }
                        needPost = true;
                    }
                } else {
                    needPost = true;
                }

                // Evaluates as (needPost && mode == 4) || mode == 5; mode 5 reaches the else
                // branch, so needPost is already true. Mode 4 with one bitmap also reaches else
                // and posts, while mode 4 with three bitmaps whose second is recycled leaves
                // needPost false and posts nothing.
                if (needPost && mode == 4 || mode == 5) {
                    // ---多图需要更新转场---
                    playFlow.handler.post(new MultiImageLoadTask(this));
                }
            }
        }

        // ---隐藏进度条---
        PlayFlow.PlayFlowListener listener = playFlow.listener;
        if (listener != null) {
            listener.hideProcessDialog();
        }
    }

}
