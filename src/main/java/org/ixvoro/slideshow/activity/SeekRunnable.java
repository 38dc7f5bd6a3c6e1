/*
 * Applies a seek to a millisecond position: moves and refreshes the preview, writes the time as
 * mm:ss, then pauses the slide view and seeks it.
 */
package org.ixvoro.slideshow.activity;

class SeekRunnable implements Runnable {

    final int position;
    final SlideShowActivity.ProgressSeekListener owner;

    SeekRunnable(SlideShowActivity.ProgressSeekListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.outer.positionPreview(position);
        owner.outer.updatePreviewImage(position);
        // For example 125000 ms is 125 seconds, shown as 02:05.
        owner.outer.currentTimeText.setText(String.format("%02d:%02d", position / 1000 / 60,
                (position / 1000) % 60));
        if (owner.outer.slideView != null) {
            owner.outer.slideView.pause();
            owner.outer.slideView.seekTo(position);
        }
    }
}
