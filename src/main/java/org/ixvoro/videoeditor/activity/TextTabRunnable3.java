/*
 * UI task holding a TextEditDoneCallback and the editor; when run, it switches the editor's bottom
 * panel to the Text type.
 */
package org.ixvoro.videoeditor.activity;

class TextTabRunnable3 implements Runnable {
    final VideoEditorActivity activity;
    final VideoEditorActivity.TextEditDoneCallback owner;

    TextTabRunnable3(VideoEditorActivity.TextEditDoneCallback owner, VideoEditorActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBottomPanelType(VideoEditorActivity.BottomType.Text);
    }
}
