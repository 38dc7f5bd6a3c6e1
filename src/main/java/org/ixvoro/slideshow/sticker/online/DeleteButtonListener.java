/*
 * Click handler for a list row's delete button; it asks for confirmation in an AlertDialog whose
 * Yes and No listeners share this object's adapter and group.
 */
package org.ixvoro.slideshow.sticker.online;

import android.app.AlertDialog;
import android.view.View;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;

class DeleteButtonListener implements View.OnClickListener {
    final StickerGroupAdapter adapter;
    final GroupRes group;

    DeleteButtonListener(StickerGroupAdapter adapter, GroupRes group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View iV) {
        new AlertDialog.Builder(this.adapter.context).setTitle("Tips").setMessage("Are you sure to delete this sticker?").setPositiveButton("Yes", new ConfirmDeleteListener(this)).setNegativeButton("No", new CancelDeleteListener(this)).show();
    }
}
