/*
 * Gives every RecyclerView item the same spacing in pixels on all four sides. Neighbouring items
 * therefore end up twice that far apart: a spacing of 8 leaves 16 px between items and 8 px at the
 * outer edges.
 */
package org.ixvoro.slideshow.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.ixvoro.useless.ISlideShowWidget;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration implements ISlideShowWidget {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }

    @Override
    public void prepareWidget() {

    }

    @Override
    public void startWidget() {

    }

    @Override
    public void releaseWidget() {

    }
}
