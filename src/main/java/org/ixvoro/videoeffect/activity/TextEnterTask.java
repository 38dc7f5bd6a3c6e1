/*
 * Runnable posted after a text sticker is added; it sets the activity's bottom panel to Text.
 */
package org.ixvoro.videoeffect.activity;

class TextEnterTask implements Runnable {
   final StickerListener holder;

   TextEnterTask(StickerListener h) {
       holder=h;
   }

    @Override
    public void run() {
        holder.activity.setBottomType(VideoEffectActivity.BottomType.Text);
    }
}
