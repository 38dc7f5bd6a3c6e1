/*
 * Decodes an image the way FileBitmapLoader does, then scales and center-crops it to a width by
 * height frame. It returns only one tileWidth by tileHeight window of that frame, chosen by indexX
 * and indexY wrapped modulo countX and countY. File images are rotated by EXIF orientation first,
 * while assets are not. A null request, a caught IOException or a null decode gives null.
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

public class TransformBitmapLoader implements BitmapLoader<TransformRequest> {

    @Override
    public Bitmap load(Context context, TransformRequest params) {
        if (params == null) {
            return null;
        }
        Bitmap srcBitmap = null;
        try {
            BitmapFactory.Options options;
            if (params.fromAssets) {
                // The stream is used only for the bounds read; decoding reopens the asset by path.
                InputStream mInputStream = context.getResources().getAssets().open(params.path);
                options = BitmapUtil.decodeBounds(mInputStream);
                options.inSampleSize = calculateSampleSize(options, (int) params.width, (int) params.height);
                srcBitmap = BitmapUtil.decodeSampledAsset(context.getResources(), params.path, options.inSampleSize);
                mInputStream.close();
            } else {
                options = BitmapUtil.decodeBounds(params.path);
                // Sampling targets the full width and height, not the tile size.
                options.inSampleSize = calculateSampleSize(options, (int) params.width, (int) params.height);
                srcBitmap = BitmapUtil.decodeSampledBitmap(context, params.path, options.inSampleSize);
                // Only file images are rotated by their EXIF orientation
                Matrix matrixRotate = null;
                try {
                    ExifInterface exif = new ExifInterface(params.path);
                    // Only orientations 3, 6 and 8 rotate, by 180, 90 and 270 degrees; a missing
                    // tag reads as 1 and leaves the bitmap unchanged.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    switch (orientation) {
                        case 3:
                            matrixRotate = new Matrix();
                            matrixRotate.postRotate(180);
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
        // The canvas is tile-sized, so the scaled frame drawn below is clipped to one tile.
        Bitmap result = Bitmap.createBitmap((int) params.tileWidth, (int) params.tileHeight, Bitmap.Config
                .ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        // Cover scaling as for a center crop into width by height; e.g. 1000x500 into 800x800
        // scales by 1.6 to 1600x800 and shifts left by 400.
        float scale = Math.max(params.width / (float) srcBitmap.getWidth(), params.height / (float) srcBitmap
                .getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((params.width - srcBitmap.getWidth() * scale) / 2f, (params.height - srcBitmap
                .getHeight() * scale) / 2f);
        // Shift the scaled image so that only the selected tile lands in the result
        float x = 0;
        // E.g. tileWidth 400, countX 2, indexX 3: 3 % 2 = 1 gives x = -400, which brings the
        // frame's second column into view. A negative index, or a countX of 0 or less, keeps the
        // first column.
        if (params.indexX >= 0 && params.countX > 0) {
            x = -(params.indexX % params.countX) * params.tileWidth;
        }
        float y = 0;
        if (params.indexY >= 0 && params.countY > 0) {
            y = -(params.indexY % params.countY) * params.tileHeight;
        }
        matrix.postTranslate(x, y);
        canvas.drawBitmap(srcBitmap, matrix, null);
        return result;
    }


    /**
     * Same rule as in FileBitmapLoader: the smaller rounded ratio, or 1 when the image fits; e.g.
     * 3000x2000 against 1000x1000 gives min(2, 3) = 2.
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
