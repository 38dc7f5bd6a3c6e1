/*
 * Handles a tap on the transition editor's confirm button. It hides the zoomable preview, then
 * reconciles the editor's current input with the last item selected in the image list. Finally it
 * reports that input to the edit listener; without an edit listener only the preview is hidden.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.ixvoro.videoeditor.resouce.InputRes;

class ConfirmClickListener
  implements View.OnClickListener
{
  final TransEditView editView;
  
  ConfirmClickListener(TransEditView editView)
  {
    this.editView = editView;
  }
  
  @Override
  public void onClick(View view)
  {
    ImageView imageView = this.editView.imageView;
    if (imageView != null)
    {
      imageView.setVisibility(View.INVISIBLE);
      this.editView.imageView.requestLayout();
    }
    if (this.editView.editListener != null)
    {
      InputRes lastSelected = null;
      this.editView.currentInput = this.editView.editListener.getCurrentInput();
      if (this.editView.imageListView != null)
      {
        List<InputRes> selectList = this.editView.imageListView.getSelectList();
        if ((selectList != null) && (selectList.size() > 0)) {
          lastSelected = selectList.get(selectList.size() - 1);
        }
      }
      if (this.editView.currentInput != null)
      {
        // When the listener's input differs from the most recent selection, the list is moved to
        // the input's index, so the listener's choice wins over the list.
        if ((lastSelected != null) && (this.editView.currentInput != lastSelected))
        {
          int i = this.editView.sourceOperator.indexOfRes(this.editView.currentInput);
          this.editView.imageListView.setCurSelect(i);
        }
      }
      else {
        // With no current input, the last selected item becomes current, or null if nothing is
        // selected.
        this.editView.currentInput = lastSelected;
      }
      this.editView.editListener.onInputSelected(this.editView.currentInput);
    }
  }
}
