/*
 * Image resource that can also load its icon and full image from a file path on local storage,
 * marked with LocationType.CACHE. Other location types go through the superclass or BitmapLoader.
 * All three loaders decode cache files at full size through decodeSampledBitmap.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;

public class CacheImageRes extends WBImageRes {

    private boolean ready = true;
    private int retryCount = 0;
    private boolean failed = false;


    @Override
    public void loadImageBitmap(Context context, OnImageLoadListener listener) {

        // A null type reports failure; none of the branches below match null, so no finish
        // callback follows.
        if (imageType == null && listener != null)
            listener.onImageLoadFail();

        // RES and ASSERT both load through BitmapLoader with the resources and file name, and
        // deliver the result synchronously on the calling thread.
        if (imageType == WBRes.LocationType.RES) {
            if (listener != null)
                listener.onImageLoadFinish(BitmapLoader.loadBitmap(getResources(), imageFileName));
        } else if (imageType == WBRes.LocationType.ASSERT) {
            if (listener != null)
                listener.onImageLoadFinish(BitmapLoader.loadBitmap(getResources(), imageFileName));
        } else if (imageType == WBRes.LocationType.CACHE) {
            // For cache files the name is a file-system path opened directly; a failed read
            // delivers null to onImageLoadFinish.
            Bitmap bmp = decodeSampledBitmap(context, getImageFileName(), 1);
            if (listener != null)
                listener.onImageLoadFinish(bmp);
        }

    }

    @Override
    public Bitmap getLocalImageBitmap() {

        if (imageType == WBRes.LocationType.CACHE)
            return decodeSampledBitmap(context, getImageFileName(), 1);
        else
            return super.getLocalImageBitmap();
    }

    @Override
    public Bitmap getIconBitmap() {

        // With no icon name the method returns null at once rather than asking the superclass.
        if (getIconFileName() == null)
            return null;

        if (getIconType() == WBRes.LocationType.CACHE) {
            return decodeSampledBitmap(context, getIconFileName(), 1);
        } else {
            return super.getIconBitmap();
        }
    }

    /**
     * Returns null if the file cannot be opened or read, because the IOException is caught and
     * printed. sampleSize 1 keeps the original resolution, and ARGB_8888 asks for four bytes per
     * pixel.
     */
    private Bitmap decodeSampledBitmap(Context ctx, String fileName, int sampleSize) {
        Bitmap bmp = null;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inSampleSize = sampleSize;
            ops.inPurgeable = true;
            ops.inInputShareable = true;
            ops.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bmp = BitmapFactory.decodeStream(fis, null, ops);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

}
