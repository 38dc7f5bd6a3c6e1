/*
 * Stamps the time text into the bottom-right corner of the preview image and writes the result
 * back over the bitmap file. It draws onto a fresh ARGB_8888 copy, replaces the file, swaps the
 * copy in as previewBitmap, and finally sends message 2 so the handler shows it, even when
 * stamping failed.
 */
package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;

import camera.best.libfacestickercamera.utils.BitmapUtil;

class WatermarkRunnable implements Runnable {
    TemplateStickerPreviewActivity activity;
    WatermarkRunnable( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing or recycled bitmap is reloaded from bitmapPath first, because the width and
        // height read below sit outside the try and need a non-null bitmap.
        if (activity.previewBitmap == null || activity.previewBitmap.isRecycled()) {
            activity.previewBitmap = BitmapUtil.loadBitmap( activity.bitmapPath );
        }

        int bWidth = activity.previewBitmap.getWidth();
        int bHeigth = activity.previewBitmap.getHeight();

        try {
            Bitmap tmpBitmap = Bitmap.createBitmap(bWidth, bHeigth, Bitmap.Config.ARGB_8888);
            Canvas
                    canvas = new Canvas(tmpBitmap);
            Paint
                    mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(5.0f);
            mPaint.setColor(Color.WHITE);

            // Text size steps up with image width; for example, a 1080-pixel-wide image falls in
            // the 960 to 1199 range and gets 40-pixel text, while every width under 480 gets 10.
            int textHeight = 10;
            if (bWidth < 240) {
                textHeight = 10;
            } else if (bWidth >= 240 && bWidth < 480) {
                textHeight = 10;
            } else if (bWidth >= 480 && bWidth < 768) {
                textHeight = 20;
            } else if (bWidth >= 768 && bWidth < 960) {
                textHeight = 30;
            } else if (bWidth >= 960 && bWidth < 1200) {
                textHeight = 40;
            } else if (bWidth >= 1200 && bWidth < 1536) {
                textHeight = 50;
            } else if (bWidth >= 1536 && bWidth < 1920) {
                textHeight = 60;
            } else if (bWidth >= 1920) {
                textHeight = 70;
            }

            mPaint.setTextSize(textHeight);

            int textWidth = (int) mPaint.measureText( activity.timeText );

            canvas.drawBitmap( activity.previewBitmap, 0, 0, mPaint);

            // The text ends half a text height from the right edge and its baseline sits half a
            // text height above the bottom; at width 1080, height 1440 and a 300-pixel text width,
            // x = 1080 - 300 - 20 = 760 and y = 1440 - 20 = 1420.
            int x = bWidth - textWidth - textHeight / 2 ;
            int y = bHeigth - textHeight/2;

            canvas.drawText( activity.timeText, x, y, mPaint );
            canvas.save();
            canvas.restore();

            try {
                // The old file is deleted before the stamped copy is saved at the same path; if
                // saving throws IOException, previewBitmap keeps the unstamped image.
                BitmapUtil.deleteFile( activity.bitmapPath );
                BitmapUtil.saveBitmap(  activity.bitmapPath, tmpBitmap );
                // The old bitmap is recycled only once saved, so only tmpBitmap stays in memory.
                if( activity.previewBitmap != null && !activity.previewBitmap.isRecycled() && activity.previewBitmap != tmpBitmap ){
                    activity.previewBitmap.recycle();
                    activity.previewBitmap = null;
                }
                activity.previewBitmap = tmpBitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(2);
    }
}
