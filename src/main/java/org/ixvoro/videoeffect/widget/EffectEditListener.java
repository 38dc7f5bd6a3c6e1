/*
 * Passes the effect list adapter's value-change and selection callbacks to the effect bar's edit
 * listener, and skips the call while that listener is unset.
 */
package org.ixvoro.videoeffect.widget;

import org.ixvoro.slideshow.filter.effect.SpecialEffectListAdapter;

class EffectEditListener
    implements SpecialEffectListAdapter.SpecialEffectListener {
    final SpecialEffectEditBar owner;

    public void onEffectValueChanged(int effectId, float startRatio, float endRatio, boolean single)
    {
        if(owner.listener != null)
        {
            owner.listener.onChange(effectId, startRatio, endRatio, single);
        }
    }

    /**
     * After a selection the listener is told first, then the adapter is redrawn, then the clear
     * button's visibility is recomputed.
     */
    public void onEffectSelected(int position)
    {
        if(owner.listener != null)
        {
            owner.listener.onSelect(position);
        }
        if(owner.adapter != null)
        {
            owner.adapter.notifyDataSetChanged();
        }
        // Posted rather than run inline, so the visibility check runs after this callback returns.
        owner.handler.post(new EffectVisibilityTask(this));
    }

    EffectEditListener(SpecialEffectEditBar specialeffecteditbar) {
        owner = specialeffecteditbar;
    }
}
