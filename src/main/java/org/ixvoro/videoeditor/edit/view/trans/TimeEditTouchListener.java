/*
 * Touch listener for the time editor that always returns false. Touches are not consumed, so the
 * view's own handling, including click dispatch, still runs.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.MotionEvent;
import android.view.View;

class TimeEditTouchListener
  implements View.OnTouchListener
{
  final TransEditView.TimeToggleListener toggleListener;
  
  TimeEditTouchListener(TransEditView.TimeToggleListener toggleListener)
  {
    this.toggleListener = toggleListener;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return false;
  }
}
