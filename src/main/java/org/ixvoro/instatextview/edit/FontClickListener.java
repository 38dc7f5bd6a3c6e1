/*
 * Applies a tapped font list entry to the edited text. The typeface is loaded from the adapter
 * entry at that position, set on the field, stored as an index on the drawer and marked in the
 * list.
 */
package org.ixvoro.instatextview.edit;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap in the font list sets that font on the text.
 */
class FontClickListener implements AdapterView.OnItemClickListener {
    final EditTextView editView;

    FontClickListener(EditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no drawer to store the index, the tap is ignored.
        if (editView.getTextDrawer() == null) {
            return;
        }
        Typeface typeface = editView.fontListAdapter.getRes(position).getTypeface(editView.getContext());
        editView.textFixedView.setTextTypeface(typeface);
        editView.getTextDrawer().setTypefaceIndex(position);
        editView.fontListAdapter.setSelectedIndex(position);
    }
}
