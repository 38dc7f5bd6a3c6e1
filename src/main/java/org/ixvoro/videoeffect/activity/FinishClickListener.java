/*
 * Click listener that closes the selector activity by calling finish.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
   final VideoSelectorActivity2 activity;

   FinishClickListener(VideoSelectorActivity2 activity){
      this.activity=activity;
   }
   @Override
   public void onClick(View v) {
      activity.finish();
   }
}
