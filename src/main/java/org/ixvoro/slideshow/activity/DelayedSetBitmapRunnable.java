/*
 * Runnable posted by BitmapCallback that shares the bitmap the collage activity holds in
 * tempBitmap at the moment it runs.
 */
package org.ixvoro.slideshow.activity;

class DelayedSetBitmapRunnable implements Runnable{
    final BitmapCallback outer;

    DelayedSetBitmapRunnable(BitmapCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.shareBitmap(outer.activity.tempBitmap);
    }
}
