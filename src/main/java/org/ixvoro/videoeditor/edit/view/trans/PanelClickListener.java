/*
 * Sends taps to the editor's showBottomPanel, which starts the panel's 500 ms margin animation.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;

class PanelClickListener
  implements View.OnClickListener
{
  final TransEditView editView;
  
  PanelClickListener(TransEditView editView)
  {
    this.editView = editView;
  }
  
  @Override
  public void onClick(View view)
  {
    this.editView.showBottomPanel();
  }
}
