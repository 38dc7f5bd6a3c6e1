/*
 * Forwards a tap on a row's more button to onItemMoreClicked of the adapter's callback.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class ItemMoreClickListener implements View.OnClickListener {
    final SpecialEffectAdapter.SpecialEffectViewHolder holder;
    final SpecialEffectAdapter adapter;

    ItemMoreClickListener(SpecialEffectAdapter adapter, SpecialEffectAdapter.SpecialEffectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only a missing callback stops the call; the position is passed exactly as
        // getAdapterPosition returns it, which can be NO_POSITION (-1).
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemMoreClicked(holder.getAdapterPosition());
        }
    }
}
