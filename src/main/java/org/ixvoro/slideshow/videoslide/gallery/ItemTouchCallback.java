/*
 * Lets the user reorder the selected-images strip by dragging sideways, and mirrors each move in
 * the SelectedImages singleton that backs the strip's adapter.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

class ItemTouchCallback extends ItemTouchHelper.Callback {

  final SlideGalleryActivity activity;


  ItemTouchCallback(SlideGalleryActivity activity) {
    this.activity = activity;
  }


  @Override
  public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder src,
      RecyclerView.ViewHolder dst) {
    if (activity.selectedAdapter != null) {
      activity.selectedAdapter.notifyItemMoved(src.getAdapterPosition(), dst.getAdapterPosition());
    }
    // This swaps the two items rather than moving one; for neighbouring positions such as 2 and 3,
    // a swap and a move give the same order.
    SelectedImages.getInstance().swapItems(src.getAdapterPosition(), dst.getAdapterPosition());
    return true;
  }


  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
  }


  @Override
  public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
    // Only left and right drags are allowed, matching the horizontal strip set up by the activity.
    int drag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    // Swipe flags are zero, so swipe-to-dismiss is off and onSwiped has nothing to handle.
    int swipe = 0;
    return ItemTouchHelper.Callback.makeMovementFlags(drag, swipe);
  }
}
