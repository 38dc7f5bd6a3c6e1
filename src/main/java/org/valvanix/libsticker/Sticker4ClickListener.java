/*
 * Switches the chooser to the fourth sticker group when its icon is tapped. It shows every icon
 * unselected, then highlights the fourth one. It then disposes the grid's old adapter, and
 * attaches a new adapter fed by a STICKER4 StickerManager.
 */
package org.valvanix.libsticker;

import android.view.View;

import com.baiwang.libsticker.R;

import org.valvanix.libsticker.sticker.StickerManager;
import org.valvanix.libsticker.sticker.StickerAdapter;

class Sticker4ClickListener implements View.OnClickListener {
     final StickerLibChooseView chooser;

     Sticker4ClickListener(StickerLibChooseView chooser) {
          this.chooser = chooser;
     }

     @Override
     public void onClick(View view) {
          if (this.chooser.stickerType == StickerManager.EStickerType.STICKER4) {
               return;
          }
          this.chooser.resetEmojiIcons();
          this.chooser.emojiFour.setImageResource(R.drawable.emoji_four_select);
          this.chooser.gridView.setAdapter(null);
          if (this.chooser.adapter != null) {
               this.chooser.adapter.dispose();
          }
          this.chooser.adapter = null;
          // Each switch builds a new StickerManager for the chosen group; no manager is kept or
          // reused between taps.
          StickerManager stickerManager = new StickerManager(this.chooser.getContext(), StickerManager.EStickerType.STICKER4);
          this.chooser.stickerType = StickerManager.EStickerType.STICKER4;
          this.chooser.adapter = new StickerAdapter();
          this.chooser.adapter.setContext(this.chooser.getContext());
          this.chooser.adapter.setStickerManager(stickerManager);
          this.chooser.gridView.setAdapter(this.chooser.adapter);
     }
}
