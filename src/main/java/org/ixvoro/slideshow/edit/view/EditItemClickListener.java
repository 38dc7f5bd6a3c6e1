/*
 * Toggles the tapped item's selection in the EditView's adapter, then passes the position to the
 * EditView's listener; each step is skipped if its target is null.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.AdapterView;

class EditItemClickListener implements AdapterView.OnItemClickListener {

    final EditView editView;

    EditItemClickListener(EditView editView) {
        this.editView = editView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (editView.adapter != null)
            editView.adapter.toggleSelection(view, position);
        if (editView.listener != null)
            editView.listener.onItemClick(position);
    }

}
