/*
 * Specializes the text editing view in three ways: new text starts from fixed typeface and color
 * indexes, the label list is created on first use and reused after that, and the list is built as
 * an ISListLabelView.
 */
package com.zenritec.collage.widget.label;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import org.ixvoro.instatextview.labelview.ListLabelView;
import org.ixvoro.instatextview.textview.InstaTextView;
import org.ixvoro.sys.text.TextDrawer;

public class ISInstaTextView extends InstaTextView {
    public ISInstaTextView(Context context,
                           AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void addText() {
        // Starts a new empty text with the default typeface
        TextDrawer drawer = new TextDrawer(getContext(),"");
        // The typeface is taken from position 14 of getTfList and that same index is stored, so
        // the drawer's typeface and its index stay in step; the list needs at least 15 entries.
        drawer.setTypeface(getTfList().get(14));
        drawer.setTypefaceIndex(14);
        drawer.setTextColorIndex(33);
        // The add-text button stays hidden while the new text is being edited.
        addTextButton.setVisibility(View.INVISIBLE);
        editText(drawer);
    }

    @Override
    public void showListLabelView(TextDrawer labelDrawer) {
        // The list is built on the first call, or again if either part is null; later calls reuse
        // it.
        if (listLabelLayout == null || listLabelView == null) {
            initListLabelView();
        }

        listLabelView.setTextDrawer(labelDrawer);
        // A false add flag puts the list in the mode that TextStickerClickListener ends by setting
        // the flag back to true.
        listLabelView.setAddFlag(false);
    }

    @Override
    public ListLabelView createListLabelView() {
        return new ISListLabelView(getContext());
    }
}
