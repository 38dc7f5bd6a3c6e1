/*
 * Turns a click on a sticker row's inner layer into an onItemClick call, with the row position
 * decoded from the view's tag.
 */
package org.ixvoro.slideshow.sticker;

import android.view.View;

/**
 * Click listener for sticker item container
 */
class ItemClickListener implements View.OnClickListener {

  final StickerAdapter adapter;
  ItemClickListener(StickerAdapter owner) {
    adapter = owner;
  }

  @Override
  public void onClick(View v) {
    if (adapter.listener != null) {
      String tag = (String) v.getTag();
      if (tag != null) {
        // getView tags the layer with position + 1000 as a string, so a tag of "1003" decodes to
        // row 3.
        int position = Integer.parseInt(tag) - 1000;
        adapter.listener.onItemClick(position);
      }
    }
  }
}
