/*
 * Runnable posted on a click of the effect bar's button; when it runs, it calls onConfirm on the
 * bar's current edit listener and skips the call if none is set.
 */
package org.ixvoro.videoeffect.widget;

class EffectBarConfirmTask
    implements Runnable {
    final EffectBarClickListener owner;

    public void run()
    {
        if(owner.editBar.listener != null)
        {
            owner.editBar.listener.onConfirm();
        }
    }

    EffectBarConfirmTask(EffectBarClickListener effectbarclicklistener) {
        owner = effectbarclicklistener;
    }
}
