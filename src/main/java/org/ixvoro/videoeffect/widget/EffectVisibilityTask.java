/*
 * Runnable that recomputes the effect bar's clear-button visibility from the bar's effect list as
 * it stands when the task runs, not when it was posted.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

/**
 * Shows the clear button only when there are no effects.
 */
class EffectVisibilityTask
    implements Runnable {
    final EffectEditListener owner;

    public void run()
    {
        // A missing effect list counts as empty, so the button is shown.
        if(owner.owner.effectManager == null)
        {
            owner.owner.clearButton.setVisibility(View.VISIBLE);
        } else
        if(owner.owner.effectManager.size() > 0)
        {
            owner.owner.clearButton.setVisibility(View.INVISIBLE);
        } else
        {
            owner.owner.clearButton.setVisibility(View.VISIBLE);
        }
    }

    EffectVisibilityTask(EffectEditListener effecteditlistener) {
        owner = effecteditlistener;
    }
}
