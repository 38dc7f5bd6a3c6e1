/*
 * Receives taps and long presses on grid photos along with the item and its view;
 * onItemLongClick's result tells whether the press was consumed.
 */
package org.norratec.photoselectorforvideo.pick;

import android.view.View;

import org.ixvoro.sys.base.ImageMediaItem;
import org.norratec.photoselectorforvideo.base.Observer2;

public abstract interface ItemClickListener
  extends Observer2
{
  public abstract void onItemClick(ImageMediaItem item, View view);

  public abstract boolean onItemLongClick(ImageMediaItem item, View view);
}
