/*
 * Click handler for one ratio-list row. It marks the row's current adapter position as selected,
 * then reports the item's width and height ratio with that position to the adapter's item click
 * listener, if one is set.
 */
package com.zenritec.collage.widget.collage;

import android.view.View;

class RatioItemClickListener implements View.OnClickListener {
   final ViewTemplateRatio.RatioAdapter adapter;
   final ViewTemplateRatio.RatioViewHolder holder;
   final ViewTemplateRatio.RatioItem item;
   RatioItemClickListener(ViewTemplateRatio.RatioAdapter adapter, ViewTemplateRatio.RatioViewHolder viewHolder, ViewTemplateRatio.RatioItem item) {
      this.adapter = adapter;
      this.holder = viewHolder;
      this.item = item;
   }

   @Override
   public void onClick(View v) {
      // The position is read at click time rather than stored at bind time, so it follows items
      // that have moved; RecyclerView returns NO_POSITION (-1) when the holder is no longer bound.
      adapter.setSelectedPosition(this.holder.getAdapterPosition());

      if (this.adapter.itemClickListener != null) {
         this.adapter.itemClickListener.onRatioItemClick(this.item.ratioWidth, this.item.ratioHeight, this.holder.getAdapterPosition());
      }
   }
}
