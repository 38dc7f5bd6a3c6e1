/*
 * Turns a tap on a grid cell into a sticker choice. It takes the item at that position from the
 * chooser's current adapter, which is the one the grid shows, and passes it to onStickerSelected
 * if a listener is set.
 */
package org.valvanix.libsticker;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.sys.resource.WBImageRes;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
     final StickerLibChooseView chooser;

     StickerItemClickListener(StickerLibChooseView chooser) {
          this.chooser = chooser;
     }

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          WBImageRes sticker = this.chooser.adapter.getItem(position);
          if (this.chooser.stickerChooseListener != null) {
               this.chooser.stickerChooseListener.onStickerSelected(sticker);
          }
     }
}
