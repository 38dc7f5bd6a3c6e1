/*
 * Pauses playback through the edit listener, if set, and redraws the preview when the third mode
 * radio changes. isChecked is ignored, so this runs on both check and uncheck.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.widget.CompoundButton;

class ThirdModeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TransEditView editView;
  
  ThirdModeCheckListener(TransEditView editView)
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
