/*
 * Runnable posted when text editing finishes; it sets the activity's bottom panel type to Text.
 */
package org.ixvoro.videoeffect.activity;

class TextEnterTaskSecond implements Runnable {
   final TextEditCallbackImpl holder;

   TextEnterTaskSecond(TextEditCallbackImpl h) {
       holder=h;
   }

    @Override
    public void run() {
        holder.activity.setBottomType(VideoEffectActivity.BottomType.Text);
    }
}
