/*
 * Handles taps on the transition grid. When the toolbar has a listener set, it first marks the
 * tapped position as selected in the grid adapter, then reports the view, position, id and the
 * transition that dataProvider returns for that position. Without a listener the tap is ignored
 * and the selection stays unchanged.
 */
package org.ixvoro.slideshow.widget;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.slideshow.trans.TransGridAdapter;
import org.ixvoro.slideshow.trans.TransSequenceSource;

class TransItemClickListener implements AdapterView.OnItemClickListener {

    final TransToolBar toolBar;
    final TransGridAdapter selector;
    final TransSequenceSource dataProvider;

    TransItemClickListener(TransToolBar toolBar, TransGridAdapter selector, TransSequenceSource dataProvider) {
        this.toolBar = toolBar;
        this.selector = selector;
        this.dataProvider = dataProvider;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
        if (toolBar.itemClickListener != null) {
            selector.selectPosition(position);
            toolBar.itemClickListener.onTransSelected(view, position, id, dataProvider.getTrans(position));
        }
    }
}
