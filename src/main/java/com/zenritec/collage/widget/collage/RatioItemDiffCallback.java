/*
 * DiffUtil item callback for ratio items that reports every pair as different in both identity and
 * content. A list diff therefore treats each new item as a removal plus an insertion, never as a
 * move or an in-place update.
 */
package com.zenritec.collage.widget.collage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

final class RatioItemDiffCallback extends DiffUtil.ItemCallback<ViewTemplateRatio.RatioItem> {
   RatioItemDiffCallback() {}

   @Override
   public boolean areItemsTheSame(@NonNull ViewTemplateRatio.RatioItem oldItem, @NonNull ViewTemplateRatio.RatioItem newItem) {
      return false;
   }

   @Override
   public boolean areContentsTheSame(@NonNull ViewTemplateRatio.RatioItem oldItem, @NonNull ViewTemplateRatio.RatioItem newItem) {
      return false;
   }
}
