/*
 * Forwards a tap on a row's select area to the adapter's ItemClickCallback, passing the row's
 * current position.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemClickListener implements View.OnClickListener {
    final SpecialEffectAdapter.SpecialEffectViewHolder holder;
    final SpecialEffectAdapter adapter;

    ItemClickListener(SpecialEffectAdapter adapter, SpecialEffectAdapter.SpecialEffectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so it follows rows that moved after binding. Taps on a
        // holder without a position (-1), such as a row being removed, are dropped.
        if (adapter.clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.clickListener.onItemClicked(holder.getAdapterPosition());
        }
    }
}
