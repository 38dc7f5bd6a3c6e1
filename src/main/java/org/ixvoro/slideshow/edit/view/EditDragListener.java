/*
 * Keeps the EditView's srcList in step with drags in a DragGridView, moving one item per swap
 * event. It then refreshes the adapter and tells the EditView's listener that the drag has ended.
 * onTouchDown reports the drag start to that listener.
 */
package org.ixvoro.slideshow.edit.view;

import android.util.Log;

import org.ixvoro.slideshow.utils.VideoImageRes;

class EditDragListener implements DragGridView.OnDragChangeListener {

    final EditView editView;

    EditDragListener(EditView editView) {
        this.editView = editView;
    }

    @Override
    public void onItemSwapped(int fromPosition, int toPosition) {
        Log.i("SlideShow", "Switch from " + fromPosition + "  to " + toPosition);
        // Both positions must be below the list size; otherwise nothing moves and nothing is
        // refreshed.
        if (editView.srcList != null &&
                toPosition < editView.srcList.size() && fromPosition < editView.srcList.size()) {
            VideoImageRes start = null;
            // Adjacent forward step: the item at toPosition moves back to fromPosition. Example:
            // [A,B,C] with 0→1 removes B and inserts it at 0, giving [B,A,C].
            if (toPosition - fromPosition == 1) {

                if (toPosition < editView.srcList.size() && fromPosition >= 0) {
                    start = editView.srcList.remove(toPosition);
                    editView.srcList.add(fromPosition, start);
                }


            } else if (fromPosition - toPosition == 1) {
                if (fromPosition < editView.srcList.size() && toPosition >= 0) {
                    start = editView.srcList.remove(fromPosition);
                    editView.srcList.add(toPosition, start);
                }


            } else if (fromPosition > toPosition) {
                if (fromPosition >= 0 && fromPosition < editView.srcList.size())
                    start = editView.srcList.remove(fromPosition);
                if (start != null) {
                    if (toPosition >= 0 && toPosition < editView.srcList.size()) {
                        editView.srcList.add(toPosition, start);
                    } else if (toPosition >= 0) {
                        editView.srcList.add(start);
                    } else {
                        editView.srcList.add(0, start);
                    }
                }


            } else {
                if (fromPosition >= 0 && fromPosition < editView.srcList.size())
                    start = editView.srcList.remove(fromPosition);
                if (start != null) {
                    if (toPosition >= 0 && toPosition < editView.srcList.size()) {
                        editView.srcList.add(toPosition, start);
                    } else if (toPosition < 0) {
                        editView.srcList.add(0, start);
                    } else {
                        editView.srcList.add(start);
                    }
                }

            }
            // Runs even when no item moved. Unlike onDragEnd, this call does not check adapter for
            // null.
            editView.adapter.notifyDataSetChanged();
            if (editView.listener != null)
                editView.listener.onDragEnd();
        }
    }

    @Override
    public void onTouchDown() {
        if (editView.listener != null)
            editView.listener.onDragStart();
    }

    /**
     * Only redraws; the listener is not told here.
     */
    @Override
    public void onDragEnd() {
        if (editView.adapter != null)
            editView.adapter.notifyDataSetChanged();
    }
}
