/*
 * Applies the moves that DragGridView reports to the ImageListView's source list, then redraws and
 * tells the view's listener that the order changed. The grid's touch-down is passed on as a
 * listener onTouch call, and its drag-end becomes an adapter refresh.
 */
package org.ixvoro.slideshow.edit.view;

import android.util.Log;

import org.ixvoro.slideshow.utils.VideoImageRes;

class DragChangeListener implements DragGridView.OnDragChangeListener {
    final ImageListView list;

    DragChangeListener(ImageListView obj) {
        this.list = obj;
    }

    public void onItemSwapped(int start, int end) {
        Log.i("SlideShow", "Switch from " + start + "  to " + end);
        // Both indices must be below the list size, and each branch handles negatives on its own.
        // When this check fails, nothing is moved, redrawn or reported.
        if (list.srcList != null && end < list.srcList.size() && start < list.srcList.size()) {
            VideoImageRes temp;
            // Neighbours: the item at end moves to start, so start 1, end 2 on [A,B,C] gives
            // [A,C,B].
            if (end - start == 1) {
                if (end < list.srcList.size() && start >= 0) {
                    temp = list.srcList.remove(end);
                    list.srcList.add(start, temp);
                }
            } else if (start - end == 1) {
                if (start < list.srcList.size() && end >= 0) {
                    temp = list.srcList.remove(start);
                    list.srcList.add(end, temp);
                }
            } else if (start > end) {
                temp = (start < 0 || start >= list.srcList.size()) ? null : list.srcList.remove(start);
                if (temp != null) {
                    if (end < 0 || end >= list.srcList.size()) {
                        if (end >= 0) {
                            list.srcList.add(temp);
                        } else {
                            list.srcList.add(0, temp);
                        }
                    } else {
                        list.srcList.add(end, temp);
                    }
                }
            } else {
                // Forward move: after the removal the list is one shorter, so start 0, end 3 on
                // [A,B,C,D] leaves [B,C,D]; end 3 is then past the end, which appends A to give
                // [B,C,D,A].
                temp = (start < 0 || start >= list.srcList.size()) ? null : list.srcList.remove(start);
                if (temp != null) {
                    if (end < 0 || end >= list.srcList.size()) {
                        if (end < 0) {
                            list.srcList.add(0, temp);
                        } else {
                            list.srcList.add(temp);
                        }
                    } else {
                        list.srcList.add(end, temp);
                    }
                }
            }
            if (list.adapter != null) {
                list.adapter.notifyDataSetChanged();
            }
            if (list.listener != null) {
                list.listener.onOrderChanged();
            }
        }
    }

    public void onTouchDown() {
        if (list.listener != null) {
            list.listener.onTouch();
        }
    }

    public void onDragEnd() {
        if (list.adapter != null) {
            list.adapter.notifyDataSetChanged();
        }
    }
}
