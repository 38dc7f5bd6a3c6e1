/*
 * UI task holding a TextAddCallback and the editor; when run, it switches the editor's bottom
 * panel to the Text type.
 */
package org.ixvoro.videoeditor.activity;

class TextTabRunnable implements Runnable {
    final VideoEditorActivity.TextAddCallback owner;
    final VideoEditorActivity activity;

    TextTabRunnable(VideoEditorActivity.TextAddCallback owner, VideoEditorActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBottomPanelType(VideoEditorActivity.BottomType.Text);
    }
}
