/*
 * Handles a tap on the delete button of one chosen-video item in a VideoChooseScrollView, freeing
 * its thumbnail bitmap, removing its view from the strip and notifying the strip's listener.
 */
package org.ixvoro.sys.video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

class DeleteClickListener implements View.OnClickListener {

    final VideoChooseScrollView scrollView;
    final View itemView;

    DeleteClickListener(VideoChooseScrollView container, View view) {
        scrollView = container;
        itemView = view;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the delete button, which is the key addItem used in holders; a tap
        // on an already removed item finds no holder and does nothing.
        VideoChooseScrollView.ItemHolder holder = scrollView.holders.get(view);
        if (holder != null) {
            Bitmap bitmap = scrollView.bitmaps.get(holder.iconButton);
            if (bitmap != null) {

                // The image is cleared before the bitmap is recycled so the button never draws a
                // recycled bitmap.
                if (null != holder.iconButton) {
                    holder.iconButton.setImageBitmap(null);
                }
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            scrollView.bitmaps.remove(holder.iconButton);
            scrollView.container.removeView(itemView);

            if (scrollView.listener != null) {
                // The listener is told of the change with 0 as its argument, after the item view
                // has left the container, so getCount already gives the new total.
                scrollView.listener.onChanged(0);
            }
            scrollView.holders.remove(view);
        }
    }
}
