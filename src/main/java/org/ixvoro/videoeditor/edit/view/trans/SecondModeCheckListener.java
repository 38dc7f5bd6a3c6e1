/*
 * Pauses playback through the edit listener, if set, and redraws the preview when the second mode
 * radio changes. Checking this mode makes the preview show the end state.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.widget.CompoundButton;

class SecondModeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TransEditView editView;
  
  SecondModeCheckListener(TransEditView editView)
  {
    this.editView = editView;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (this.editView.editListener != null) {
      this.editView.editListener.onVideoPause();
    }
    this.editView.showImageMatrix();
  }
}
