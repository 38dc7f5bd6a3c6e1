package org.ixvoro.videoeffect.widget;

/**
 * Shows each sticker only within its time range as the preview plays.
 */
class StickerTimeUpdater implements VideoShowView2.ProgressListener {
    final VideoShowView2 videoView;

    StickerTimeUpdater(VideoShowView2 videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onProgressChanged(int time) {
        // Does nothing without a sticker store or with an empty trim range.
        videoView.updateStickerTime(time);
    }
}
