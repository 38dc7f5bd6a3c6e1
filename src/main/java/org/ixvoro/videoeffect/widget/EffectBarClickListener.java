/*
 * Handles clicks on the effect bar's clear button by posting an EffectBarConfirmTask to the bar's
 * handler instead of calling the listener directly.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class EffectBarClickListener
    implements android.view.View.OnClickListener {
    final SpecialEffectEditBar editBar;

    public void onClick(View view)
    {
        // The confirm runs later, so the listener is read when the task runs, not at click time.
        if(editBar.handler != null)
        {
            editBar.handler.post(new EffectBarConfirmTask(this));
        }
    }

    EffectBarClickListener(SpecialEffectEditBar specialeffecteditbar) {
        editBar = specialeffecteditbar;
    }
}
