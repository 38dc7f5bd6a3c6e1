/*
 * Runnable posted after a text sticker is edited; it sets the activity's bottom panel to Text.
 */
package org.ixvoro.videoeffect.activity;

class TextEnterTaskAlt implements Runnable {
   final StickerListener holder;

   TextEnterTaskAlt(StickerListener h) {
       holder=h;
   }

    @Override
    public void run() {
        holder.activity.setBottomType(VideoEffectActivity.BottomType.Text);
    }
}
