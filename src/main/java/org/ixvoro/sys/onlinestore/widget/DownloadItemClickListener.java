/*
 * Sends a click on a download row's button to the adapter's current item listener, passing the
 * sticker that row held at bind time; nothing happens if no listener is set.
 */
package org.ixvoro.sys.onlinestore.widget;

import android.view.View;

import org.ixvoro.sys.onlinestore.material.OnlineMaterial;

class DownloadItemClickListener implements View.OnClickListener {
    final OnlineMaterial sticker;
    final DownloadListAdapter adapter;

    DownloadItemClickListener(DownloadListAdapter adapter, OnlineMaterial sticker) {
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
