/*
 * Contract for building a Bitmap from a Context and a loader-specific LoadParams subclass.
 */
package org.ixvoro.slideshow.loader;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapLoader<T extends BitmapLoader.LoadParams> {

    Bitmap load(Context context, T params);

    abstract class LoadParams {

    }
}
