/*
 * Runnable that hides all panels, then opens the effect editing panel when effects exist, or the
 * plain Effect panel when the list is empty.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;

class EnterEffectEditTask implements Runnable {
   final EffectFunctionClickListener holder;

   EnterEffectEditTask(EffectFunctionClickListener h) {
       holder=h;
   }

    @Override
    public void run() {
        holder.activity.hideAllPanels();
        // Creating an empty list when none exists lets the size check run, and sends a first visit
        // to the Effect panel.
        if(holder.activity.specialEffectManager == null) {
            holder.activity.specialEffectManager = new SpecialEffectList();
        }
        if(holder.activity.specialEffectManager.size() > 0) {
            holder.activity.setBottomType(VideoEffectActivity.BottomType.Effect_Edit);
        } else {
            holder.activity.setBottomType(VideoEffectActivity.BottomType.Effect);
        }
    }
}
