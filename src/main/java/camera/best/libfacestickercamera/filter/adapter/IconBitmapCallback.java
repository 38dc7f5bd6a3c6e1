/*
 * Puts an asynchronously loaded filter icon into the ViewHolder it was created for.
 */
package camera.best.libfacestickercamera.filter.adapter;

import android.graphics.Bitmap;

import org.ixvoro.sys.resource.BitmapCallback;

class IconBitmapCallback implements BitmapCallback {
    final FilterAdapter outer;
    final FilterAdapter.ViewHolder holder;
    IconBitmapCallback(FilterAdapter filterAdapter, FilterAdapter.ViewHolder holder) {
        this.outer = filterAdapter;
        this.holder = holder;
    }
    @Override
    public void onBitmapLoaded(Bitmap bmp) {
        // A null bitmap leaves the holder's current image untouched.
        if (bmp != null) {
            holder.icon.setImageBitmap(bmp);
        }
    }
}
