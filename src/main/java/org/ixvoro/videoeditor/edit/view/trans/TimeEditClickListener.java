/*
 * Click listener set on the time editor; its onClick is empty. Registering it makes the editor
 * view clickable.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;

class TimeEditClickListener
  implements View.OnClickListener
{
  final TransEditView.TimeToggleListener toggleListener;
  
  TimeEditClickListener(TransEditView.TimeToggleListener toggleListener)
  {
    this.toggleListener = toggleListener;
  }
  
  @Override
  public void onClick(View view) {}
}
