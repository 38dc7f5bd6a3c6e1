/*
 * Runnable that logs a theme event under the slideshow category when menuMode is 1, or the editor
 * category otherwise, and then shows the theme bottom panel.
 */
package org.ixvoro.videoeditor.activity;

class ThemeLogRunnable implements Runnable {
    final EditButtonListener holder;

    ThemeLogRunnable(EditButtonListener editButtonListener) {
        this.holder = editButtonListener;
    }

    @Override
    public void run() {
        if (this.holder.activity.menuMode == 1) {
            this.holder.activity.logEvent("SlideShow", "SlideShow", "theme");
        } else {
            this.holder.activity.logEvent("VideoEditor", "VideoEditor", "theme");
        }
        this.holder.activity.showBottomPanelType(VideoEditorActivity.BottomType.Theme);
    }
}
