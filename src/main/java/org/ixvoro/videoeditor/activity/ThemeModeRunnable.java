/*
 * Runnable that switches the activity's bottom panel to the theme type.
 */
package org.ixvoro.videoeditor.activity;

class ThemeModeRunnable implements Runnable {
    final VideoEditorActivity activity;

    ThemeModeRunnable(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void run() {
        this.activity.showBottomPanelType(VideoEditorActivity.BottomType.Theme);
    }
}
