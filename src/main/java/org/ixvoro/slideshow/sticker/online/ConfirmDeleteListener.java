/*
 * Positive-button handler for the delete-confirmation dialog: it removes the chosen sticker group
 * from the adapter's list, the saved name order and the sticker store, then redraws the list.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteButtonListener owner;

    ConfirmDeleteListener(DeleteButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        // The position is looked up at click time, and that same index is then removed from both
        // the groups list and the saved name list.
        int position = this.owner.adapter.groups.indexOf(this.owner.group);
        this.owner.adapter.groups.remove(position);
        this.owner.adapter.removeSavedName(position);
        this.owner.adapter.stickerStore.deleteGroup(this.owner.group.getGroup_name());
        this.owner.adapter.stickerStore.initGroups();
        this.owner.group.setOnline_status(0);
        this.owner.adapter.notifyDataSetChanged();
    }
}
