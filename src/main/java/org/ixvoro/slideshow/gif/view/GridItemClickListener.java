/*
 * Forwards a click on one grid child to the grid's current item listener, passing the child view
 * and the index it was given when added.
 */
package org.ixvoro.slideshow.gif.view;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final MyGridLayout grid;
    final View item;
    final int position;

    GridItemClickListener(MyGridLayout grid, View item, int position) {
        this.grid = grid;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the child was added still gets the
        // click; with none set, the click is dropped.
        if (grid.onItemClickListener != null) {
            grid.onItemClickListener.onItemClick(item, position);
        }
    }
}
