/*
 * Runnable posted by EffectPanelCallback.onSelect that removes the effect at the stored index from
 * the activity's effect list and then pushes the updated list back to the video view and the
 * effect bar.
 */
package org.ixvoro.videoeffect.activity;

class ApplyEffectTask implements Runnable {
   final EffectPanelCallback holder;
   final int index;

   ApplyEffectTask(EffectPanelCallback h, int i) {
       holder=h;
       index=i;
   }

    @Override
    public void run() {
        if (holder.activity.specialEffectManager != null) {
            // The video view is only re-bound and refreshed when removeItem returns a non-null
            // item.
            if (holder.activity.specialEffectManager.removeItem(index) != null &&
                    holder.activity.videoView != null) {
                holder.activity.videoView.setSpecialEffectShowManager(holder.activity.specialEffectManager);
                holder.activity.videoView.refreshEffects();
            }
            // The bar is re-bound whether or not an item was removed.
            if (holder.activity.specialEffectBar != null) {
                holder.activity.specialEffectBar.setSpecialEffectManager(holder.activity.specialEffectManager);
            }
        }
    }
}
