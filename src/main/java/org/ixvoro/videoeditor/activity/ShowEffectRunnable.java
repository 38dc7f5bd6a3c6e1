/*
 * Switches the bottom area to the Effect panel. It holds the effect click listener only to reach
 * that listener's activity.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.videoeditor.activity.VideoEditorActivity.BottomType;

class ShowEffectRunnable implements Runnable {
    final VideoEditorEffectClickListener parent;

    ShowEffectRunnable(VideoEditorEffectClickListener videoEditorEffectClickListener) {
        this.parent = videoEditorEffectClickListener;
    }

    @Override
    public void run() {
        this.parent.activity.onSetBottom(BottomType.Effect);
    }
}
