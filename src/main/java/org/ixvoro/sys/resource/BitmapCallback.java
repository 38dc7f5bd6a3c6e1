/*
 * Receives a bitmap once it has been loaded.
 */
package org.ixvoro.sys.resource;

import android.graphics.Bitmap;

public interface BitmapCallback {

	public void onBitmapLoaded(Bitmap bitmap);
}
