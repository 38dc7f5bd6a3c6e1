/*
 * Turns media-store content URIs into bitmaps loaded for a render size and corrected by the
 * orientation the media store records. loadBitmap reads the file path and orientation columns for
 * a URI and loads the file through BitmapLoader with the render size. It then rotates the result
 * when the orientation is not zero. startLoading hands the loader to a BitmapLoadRunnable on the
 * shared task executor.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.List;

import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.useless.IUtil;
import org.ixvoro.sys.bitmap.BitmapLoader;

public class UriImageLoader implements IUtil
{
    private Context context;
    List<Uri> uris;
    private int size;
    public interface UriLoadListener
    {
        public void onStart();
        public void onLoaded(List<Bitmap> images);
        public void onFailed();
    }
    
    UriLoadListener listener;
    
    /**
     * Bound to the looper of the thread that creates the loader.
     */
    final Handler handler = new Handler();

    public UriImageLoader(Context context, List<Uri> images, int renderSize)
    {
        this.context = context;
        this.uris = images;
        this.size = renderSize;
    }
    
    /**
     * Builds a loader, sets the listener, then starts it, so the listener is in place before the
     * task is queued.
     */
    public static void load(Context context, List<Uri> images, int renderSize, UriLoadListener listener)
    {
        UriImageLoader loader = new UriImageLoader(context, images, renderSize);
        loader.setListener(listener);
        loader.startLoading();
    }
    
    public void setListener(UriLoadListener listener)
    {
        this.listener = listener;
    }

    public void startLoading()
    {
        TaskExecutors.getExecutor().execute(new BitmapLoadRunnable(this));
    }

    
    /**
     * Returns null when the query gives no row or no file path. It blocks on the content query and
     * the decode, on whichever thread calls it.
     */
    Bitmap loadBitmap(Uri nextUri)
    {
        Bitmap bitmap = null;
        
        Cursor cursor = context.getContentResolver().query(nextUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst())
        {
            // DATA is the image's file path on disk; only the first row is read.
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            
            String strOrientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));

            // Closed before decoding, because both values needed are already read.
            cursor.close();

            if (data != null)
            {
                bitmap = BitmapLoader.loadBitmap(data, size);
                
                int orientation = 0;

                // A missing or empty orientation counts as 0. A non-numeric value throws
                // NumberFormatException.
                if (strOrientation != null && !("".equals(strOrientation)))
                {
                    orientation = Integer.parseInt(strOrientation);
                }

                // Example: orientation 90 on a 400x300 bitmap gives a 300x400 copy, and the filter
                // flag smooths the rotation.
                if(orientation != 0)
                {   
                    Matrix matrix = new Matrix();
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();

                    matrix.setRotate(orientation);
                    Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                    
                    // createBitmap can return the source itself. Only when it makes a new copy can
                    // the original be recycled.
                    if(bitmap != bit)
                    {
                        if(bitmap != null && !bitmap.isRecycled())
                        bitmap.recycle();
                    }
                    bitmap = bit;
                }
            }
        }
        return bitmap;
    }

    @Override
    public void iua()
    {
        
    }

    @Override
    public void iub()
    {
        
    }

    @Override
    public void iuc()
    {
        
    }
}
