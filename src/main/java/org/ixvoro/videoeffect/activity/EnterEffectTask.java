/*
 * Runnable that switches the effect activity's bottom panel to the Effect type when run.
 */
package org.ixvoro.videoeffect.activity;

class EnterEffectTask implements Runnable {
   final EffectFunctionClickListener holder;

   EnterEffectTask(EffectFunctionClickListener h) {
       holder=h;
   }

    @Override
    public void run() {
        holder.activity.setBottomType(VideoEffectActivity.BottomType.Effect);
    }
}
