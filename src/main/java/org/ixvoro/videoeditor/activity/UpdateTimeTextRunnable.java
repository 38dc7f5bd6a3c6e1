/*
 * Writes a time given in milliseconds to the current-time text as minutes and seconds.
 */
package org.ixvoro.videoeditor.activity;

class UpdateTimeTextRunnable implements Runnable {
    final VideoEditorActivity activity;
    final int timeMs;

    UpdateTimeTextRunnable(VideoEditorActivity videoEditorActivity, int i) {
        this.activity = videoEditorActivity;
        this.timeMs = i;
    }

    @Override
    public void run() {
        // Integer division drops the leftover milliseconds. For example, 125300 ms gives 125 s and
        // shows 02:05. Minutes are not capped, so 6000000 ms shows 100:00.
        this.activity.currentTimeText.setText(String.format("%02d:%02d",
                Integer.valueOf(this.timeMs / 1000 / 60),
                Integer.valueOf((this.timeMs / 1000) % 60)));
    }
}
