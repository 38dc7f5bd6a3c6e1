/*
 * Decodes an image from an asset or a file path, downsampled toward the target size, and
 * center-crops it into a new ARGB_8888 bitmap of exactly the requested width and height. File
 * images are first rotated by their EXIF orientation. A null context or request, a caught
 * IOException or a null decode ends in a null result. EXIF errors are printed, and the unrotated
 * bitmap is kept.
 */
package org.ixvoro.slideshow.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

import org.ixvoro.sys.bitmap.BitmapUtil;

public class FileBitmapLoader implements BitmapLoader<BitmapRequest> {

    @Override
    public Bitmap load(Context context, BitmapRequest params) {
        if (params == null || context == null) {
            return null;
        }
        Bitmap srcBitmap = null;
        try {
            BitmapFactory.Options options;
            if (params.fromAssets) {
                // This stream only feeds the bounds read; the sampled decode reopens the asset by
                // path.
                InputStream mInputStream = context.getResources().getAssets().open(params.path);
                options = BitmapUtil.decodeBounds(mInputStream);
                options.inSampleSize = calculateSampleSize(options, (int) params.width, (int) params.height);
                srcBitmap = BitmapUtil.decodeSampledAsset(context.getResources(), params.path, options.inSampleSize);
                mInputStream.close();
            } else {
                options = BitmapUtil.decodeBounds(params.path);
                options.inSampleSize = calculateSampleSize(options, (int) params.width, (int) params.height);
                srcBitmap = BitmapUtil.decodeSampledBitmap(context, params.path, options.inSampleSize);
                // Only file images are rotated by their EXIF orientation
                Matrix matrixRotate = null;
                try {
                    ExifInterface exif = new ExifInterface(params.path);
                    // A missing tag reads as 1, meaning no rotation. Only 3, 6 and 8 rotate, by
                    // 180, 90 and 270 degrees; other values, including the mirrored ones, leave
                    // the bitmap as decoded.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    switch (orientation) {
                        case 3:
                            matrixRotate = new Matrix();
                            matrixRotate.postRotate(180);
                            // Each case builds a new filtered bitmap; the 90 and 270 cases swap
                            // its width and height.
                            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap
                                    .getHeight(), matrixRotate, true);
                            break;
                        case 6:
                            matrixRotate = new Matrix();
                            matrixRotate.postRotate(90);
                            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap
                                    .getHeight(), matrixRotate, true);
                            break;
                        case 8:
                            matrixRotate = new Matrix();
                            matrixRotate.postRotate(270);
                            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap
                                    .getHeight(), matrixRotate, true);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (srcBitmap == null) {
            return null;
        }
        // The output always has the requested size, and the source is scaled to cover it.
        Bitmap result = Bitmap.createBitmap((int) params.width, (int) params.height, Bitmap.Config
                .ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        // Center-crop the source into the requested size
        float scale = Math.max(params.width / (float) srcBitmap.getWidth(), params.height / (float) srcBitmap
                .getHeight());
        // E.g. a 1000x500 source into 400x400: scale max(0.4, 0.8) = 0.8 gives 800x400, shifted by
        // (400 - 800) / 2 = -200, so 200 pixels are cut from each side.
        matrix.postScale(scale, scale);
        matrix.postTranslate((params.width - srcBitmap.getWidth() * scale) / 2f, (params.height - srcBitmap
                .getHeight() * scale) / 2f);
        canvas.drawBitmap(srcBitmap, matrix, null);
        return result;
    }

    /**
     * Takes the smaller of the two rounded ratios and returns 1 when the image already fits; e.g.
     * 4000x3000 against 1000x1000 gives min(3, 4) = 3. A side under half its target can round to
     * 0; e.g. 1100x400 against 1000x1000 gives min(0, 1) = 0.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
