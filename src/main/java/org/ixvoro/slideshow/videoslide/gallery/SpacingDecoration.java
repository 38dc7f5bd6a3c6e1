/*
 * Adds space around items in grid layouts, and leaves other layouts to the default offsets.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing decoration with extra bottom padding.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

  private int spacing;


  public SpacingDecoration(int spacing) {
    this.spacing = spacing;
  }


  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    RecyclerView.LayoutManager lm = parent.getLayoutManager();
    if (lm == null || !(lm instanceof GridLayoutManager)) {
      super.getItemOffsets(outRect, view, parent, state);
      return;
    }

    if (parent.getChildAdapterPosition(view) != -1) {
      // Each cell gets spacing on the left and right, none on top and twice the spacing below;
      // with spacing 6 px the left, top, right and bottom offsets are 6, 0, 6 and 12, so
      // neighbouring cells sit 12 px apart.
      outRect.set(spacing, 0, spacing, spacing * 2);
    } else {
      // Position -1 means the view has no adapter position, so the default offsets are used.
      super.getItemOffsets(outRect, view, parent, state);
    }
  }

}
