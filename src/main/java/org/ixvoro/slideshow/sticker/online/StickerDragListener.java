/*
 * Drag callbacks for the sticker group DragListView in StickerOnlineFragment. A drag may start
 * only when the touch lands inside a visible select_frame. Each proposed exchange is delegated to
 * the adapter's moveItem, whose swap result decides whether it is accepted. Around the drag-image
 * capture, the item and its frame are marked selected and then restored.
 */
package org.ixvoro.slideshow.sticker.online;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import org.ixvoro.slideshow.sticker.scrollviewPager.DragListView;

class StickerDragListener extends DragListView.DragItemListener {
    private boolean wasSelected;
    final StickerOnlineFragment fragment;
    /**
     * Reused rectangle for select_frame hit tests, so canDrag allocates nothing per touch.
     */
    private Rect hitRect = new Rect();

    StickerDragListener(StickerOnlineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDragEnd() {
        super.onDragEnd();
    }

    @Override
    public void onItemsSwapped(int position, int position2, View itemView, View itemView2) {
        super.onItemsSwapped(position, position2, itemView, itemView2);
    }

    @Override
    public void onDragStart(int position, View itemView, int itemId, int x, int y) {
        super.onDragStart(position, itemView, itemId, x, y);
    }

    @Override
    public boolean canExchange(int position, int position2) {
        return this.fragment.adapter.moveItem(position, position2);
    }

    @Override
    public boolean canDrag(View itemView, int targetX, int targetY) {
        View selectFrame = itemView.findViewById(R.id.select_frame);
        // The touch point is shifted into the item's own coordinates because getHitRect reports
        // the frame in its parent's coordinates, which this comparison treats as the item's.
        if (selectFrame != null && selectFrame.getVisibility() == View.VISIBLE) {
            // Touch point relative to the item view
            float transX = targetX - ViewPositionUtils.getX(itemView);
            float transY = targetY - ViewPositionUtils.getY(itemView);
            selectFrame.getHitRect(this.hitRect);
            if (this.hitRect.contains((int)transX, (int)transY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeDrawingCache(View v) {
        // The item's own selection is remembered so afterDrawingCache can put it back, while the
        // frame is always reset to unselected.
        this.wasSelected = v.isSelected();

        View selectFrame = v.findViewById(R.id.select_frame);
        v.setSelected(true);
        if(selectFrame != null)
            selectFrame.setSelected(true);
    }

    @Override
    public Bitmap afterDrawingCache(View v, Bitmap bm) {
        v.setSelected(this.wasSelected);
        View selectFrame = v.findViewById(R.id.select_frame);
        if(selectFrame != null)
            selectFrame.setSelected(false);
        return bm;
    }
}
