/*
 * Turns a click into an effect selection for the owning list adapter's listener. The view's tag
 * must be a decimal string; 1000 is subtracted, so tag "1003" selects 3.
 */
package org.ixvoro.slideshow.filter.effect;

import android.view.View;

class EffectClickListener implements View.OnClickListener {
    final SpecialEffectListAdapter owner;

    EffectClickListener(SpecialEffectListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            String indexIdString = (String) v.getTag();
            if (indexIdString != null) {
                int id = Integer.parseInt(indexIdString);
                id -= 1000;
                owner.listener.onEffectSelected(id);
            }
        }
    }
}
