/*
 * Chooses the effect panel from the current state. It hides the bottom buttons and creates the
 * effect list if it is missing. It then opens Effect_Edit when the list has entries, or the Effect
 * picker when it is empty.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.videoeditor.activity.VideoEditorActivity.BottomType;

class ShowEffectStateRunnable implements Runnable {
    final VideoEditorEffectClickListener parent;

    ShowEffectStateRunnable(VideoEditorEffectClickListener videoEditorEffectClickListener) {
        this.parent = videoEditorEffectClickListener;
    }

    @Override
    public void run() {
        this.parent.activity.hideBottomButtons();
        // Creating the list here means the size call below never sees null, and later applies can
        // add to it.
        if (this.parent.activity.specialEffectList == null) {
            this.parent.activity.specialEffectList = new SpecialEffectList();
        }
        // For example, two stored effects give size 2 and open Effect_Edit, while a newly created
        // list gives 0 and opens Effect.
        if (this.parent.activity.specialEffectList.size() > 0) {
            this.parent.activity.onSetBottom(BottomType.Effect_Edit);
        } else {
            this.parent.activity.onSetBottom(BottomType.Effect);
        }
    }
}
