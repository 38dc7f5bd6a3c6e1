/*
 * ImageButton that shows an image fetched through its own ImageLoader2. An already cached file is
 * decoded and shown at once; otherwise loadBitmap returns null and ButtonBitmapListener installs
 * the bitmap when the download finishes.
 */
package org.ixvoro.sys.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ImageButtonOnLine extends ImageButton implements
    Loadable {

  Bitmap bitmap;
  private ImageLoader2 loader = new ImageLoader2();

  public ImageButtonOnLine(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setImageBitmapFromUrl(String url) {
    // beforeLoad and getOther are empty hooks, called before every load, that subclasses can
    // override.
    beforeLoad();
    getOther();
    Bitmap newBitmap = loader.loadBitmap(getContext(), url, new ButtonBitmapListener(this));
    if (newBitmap != null) {
      recycleBitmap();
      bitmap = newBitmap;
      setImageBitmap(bitmap);
    }
  }

  public void beforeLoad() {
  }

  public void getOther() {
  }

  /**
   * Clears the drawable before recycling so the button never keeps drawing a recycled bitmap.
   */
  final void recycleBitmap() {
    super.setImageBitmap(null);
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      bitmap = null;
    }
  }



}
