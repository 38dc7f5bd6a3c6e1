/*
 * Applies a transition picked in the toolbar to every item selected in the image list through the
 * edit listener, then refreshes the list. With an empty selection it shows a short toast instead;
 * without an image list nothing happens.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;
import android.widget.Toast;

import beauty.musicvideo.collagemaker.videoshow.R;
import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.trans.TransListAdapter;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.videoeditor.resouce.InputRes;

class TransItemClickListener
  implements TransListAdapter.TransSelectListener
{
  final TransEditView editView;
  
  TransItemClickListener(TransEditView editView)
  {
    this.editView = editView;
  }
  
  @Override
  public void onTransSelected(View view, int position, long id, TransRes transRes)
  {
    if (this.editView.imageListView != null)
    {
      List<InputRes> selectList = this.editView.imageListView.getSelectList();
      if ((selectList != null) && (selectList.size() > 0))
      {
        // The random entry is recognised by its string resource id and passed on as a null
        // transition.
        if (transRes.getId() == R.string.trans_random) {
          transRes = null;
        }
        if (this.editView.editListener != null) {
          this.editView.editListener.applyTransToList(selectList, transRes);
        }
        this.editView.refreshImageList();
        return;
      }
      ToastCompat.showText(this.editView.context, "Please select the image or video first!", Toast.LENGTH_SHORT);
    }
  }
}
