/*
 * Passes a row button click to the adapter's item listener, read at click time, with the sticker
 * captured at bind; with no listener set the click does nothing.
 */
package org.ixvoro.sys.onlinestore.widget;

import android.view.View;

import org.ixvoro.sys.onlinestore.material.OnlineMaterial;

class BgStickerClickListener implements View.OnClickListener {
    final OnlineMaterial sticker;
    final BgListAdapter adapter;

    BgStickerClickListener(BgListAdapter adapter, OnlineMaterial sticker) {
        this.adapter = adapter;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(sticker);
        }
    }
}
