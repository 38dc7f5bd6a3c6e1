package org.ixvoro.videoeffect.widget;

/**
 * Shows the clear button only when there are no effects; 0 is VISIBLE and 4 is INVISIBLE.
 */
class EffectVisibilityTask
    implements Runnable {
    final EffectEditListener owner;

    public void run()
    {
        if(owner.owner.effectManager == null)
        {
            owner.owner.clearButton.setVisibility(0);
        } else
        if(owner.owner.effectManager.size() > 0)
        {
            owner.owner.clearButton.setVisibility(4);
        } else
        {
            owner.owner.clearButton.setVisibility(0);
        }
    }

    EffectVisibilityTask(EffectEditListener effecteditlistener) {
        owner = effecteditlistener;
    }
}
