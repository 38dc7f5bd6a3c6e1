/*
 * Handles the close control inside the time editor by removing the editor from the
 * time_edit_container frame when it is a child there. The timeEditView field stays set and is not
 * reset. The next time-button tap therefore goes through detachTimeEditView and clears it, rather
 * than opening a new editor.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;
import android.widget.FrameLayout;
import beauty.musicvideo.collagemaker.videoshow.R;

class TimeEditDeleteListener
  implements View.OnClickListener
{
  final TransEditView.TimeToggleListener toggleListener;
  
  TimeEditDeleteListener(TransEditView.TimeToggleListener toggleListener)
  {
    this.toggleListener = toggleListener;
  }
  
  @Override
  public void onClick(View view)
  {
    TransEditView editView = this.toggleListener.getEditView();
    if ((editView.timeEditView != null) && (((FrameLayout)editView.findViewById(R.id.time_edit_container)).indexOfChild(editView.timeEditView) >= 0)) {
      ((FrameLayout)editView.findViewById(R.id.time_edit_container)).removeView(editView.timeEditView);
    }
  }
}
