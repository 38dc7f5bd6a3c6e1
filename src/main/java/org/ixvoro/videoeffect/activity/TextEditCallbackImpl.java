/*
 * Text edit callback that ignores the start of editing and, when editing finishes, posts a task
 * that returns the activity's bottom panel to the Text type.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.instatextview.textview.InstaTextView3;

class TextEditCallbackImpl implements InstaTextView3.TextEditCallback {
   final VideoEffectActivity activity;

   TextEditCallbackImpl(VideoEffectActivity a) {
       activity=a;
   }

    @Override
    public void onEditStart() {
    }

    @Override
    public void onEditFinish() {
        activity.uiHandler.post(new TextEnterTaskSecond(this));
    }
}
