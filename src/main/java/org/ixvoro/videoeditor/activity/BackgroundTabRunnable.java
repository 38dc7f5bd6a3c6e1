/*
 * Deferred task, posted by BackgroundClickListener to the editor's UI handler, that switches the
 * editor's bottom panel to the Background type.
 */
package org.ixvoro.videoeditor.activity;

class BackgroundTabRunnable implements Runnable {
    final BackgroundClickListener listener;

    BackgroundTabRunnable(final BackgroundClickListener clickListener) {
        super();
        listener = clickListener;
    }

    @Override
    public void run() {
        listener.activity.showBottomPanelType(VideoEditorActivity.BottomType.Background);
    }
}
