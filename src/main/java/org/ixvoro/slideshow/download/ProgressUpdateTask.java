/*
 * Applies one timer tick on the dialog's handler thread, writing the new value to both the
 * progress bar and the percent label.
 */
package org.ixvoro.slideshow.download;

class ProgressUpdateTask implements Runnable {

    final ProgressTimerTask owner;
    final int progress;

    ProgressUpdateTask(ProgressTimerTask owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.owner.progressBar.setProgress(progress);
        owner.owner.percentText.setText(progress + "%");
    }
}
