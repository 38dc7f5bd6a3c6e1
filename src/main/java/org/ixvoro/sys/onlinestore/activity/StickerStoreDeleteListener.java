/*
 * Confirm handler for deleting a sticker material. If the material's content is on disk, it
 * removes the whole root directory, reloads the local materials, has the list adapter redraw and
 * closes the dialog.
 */
package org.ixvoro.sys.onlinestore.activity;

import android.content.DialogInterface;

import org.ixvoro.sys.onlinestore.material.OnlineMaterial;

class StickerStoreDeleteListener implements DialogInterface.OnClickListener {
    final OnlineStickerStoreActivity activity;
    final OnlineMaterial material;

    StickerStoreDeleteListener(final OnlineStickerStoreActivity activity, final OnlineMaterial material) {
        super();
        this.activity = activity;
        this.material = material;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // When the content is missing, nothing is deleted and the dialog is not dismissed by this
        // handler.
        if (material.isContentAvailable()) {
            material.deleteRoot();   
            // The local list is reloaded before notifyDataSetChanged so that the adapter redraws
            // from data that no longer holds the deleted material.
            activity.refreshLocalMaterials();
            if (activity.listAdapter != null) {
                activity.listAdapter.notifyDataSetChanged();
            }
            dialog.dismiss();
        }
    }
}
