/*
 * Posted by CutButtonListener; when the handler runs it, the activity's bottom area switches to
 * the Cut panel.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.videoeditor.activity.VideoEditorActivity.BottomType;

class ShowCutRunnable implements Runnable {
    final CutButtonListener parent;

    ShowCutRunnable(CutButtonListener cutButtonListener) {
        this.parent = cutButtonListener;
    }

    @Override
    public void run() {
        this.parent.activity.onSetBottom(BottomType.Cut);
    }
}
