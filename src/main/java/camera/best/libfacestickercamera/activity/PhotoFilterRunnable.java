/*
 * Builds the final photo for the record activity by composing each captured frame buffer into
 * frameBitmap, optionally mirroring it and optionally applying skin smoothing, then passing the
 * result to saveOriginalImage. Each step that returns a new bitmap recycles the previous one
 * unless both are the same object, so only one copy stays in memory.
 */
package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;
import android.util.Log;

import org.ixvoro.instafilter.FilterHelper;
import camera.best.libfacestickercamera.beauty.SkinSmoothFilter;

class PhotoFilterRunnable implements Runnable {
    TemplateStickerRecordActivity.StickerFrameCallback task;
    PhotoFilterRunnable( TemplateStickerRecordActivity.StickerFrameCallback task ){
        this.task = task;
    }

    @Override
    public void run() {
        Log.i(  "stickerp", "currentPhotoNum\uff1a" + task. outer. capturedCount );
        // Frame numbers passed on are one-based, so a template with three photos composes buffers
        // 0, 1 and 2 as frames 1, 2 and 3 at the preview frame size.
        for (int i = 0; i < task. outer. borderInfo. getPhotoCount(); i++) {
            TemplateStickerRecordActivity.callComposeFrame( task. outer, task. outer. frameBuffers.get(i), i + 1, task. outer. previewFrameWidth, task. outer. previewFrameHeight );
        }
        // When the mirror setting is close, the frame is flipped before filtering, and this branch
        // returns so the unflipped path below does not also save.
        if (task. outer. frontMirrorSetting != null && "close".equals(task.outer.frontMirrorSetting)) {
            Bitmap flipBitmap = task. outer. flipBitmap( task. outer. frameBitmap, false );
            if (task. outer. frameBitmap != null && task. outer. frameBitmap != flipBitmap && !flipBitmap.isRecycled()) {
                task. outer. frameBitmap.recycle();
                task. outer. frameBitmap = null;
            }
            // The smoothed bitmap replaces the flipped one, which is recycled only when the filter
            // returned a different object.
            if( task. outer. bitmapFilterEnabled){
                Bitmap frameBitmap1 = FilterHelper.applyFilter( flipBitmap, new SkinSmoothFilter() );
                if (flipBitmap!=null && flipBitmap != frameBitmap1 && !flipBitmap.isRecycled()) {
                    flipBitmap.recycle();
                }
                task. outer. frameBitmap = frameBitmap1;
                task. outer. saveOriginalImage( task. outer. frameBitmap );
            }else{
                task. outer. frameBitmap = flipBitmap;
                task. outer. saveOriginalImage( task. outer. frameBitmap );
            }
            return;
        }
        // Without flipping, frameBitmap is set to null when the filter returned a different
        // bitmap, and the filtered copy is passed to saveOriginalImage without being stored back.
        if( task. outer. bitmapFilterEnabled) {
            Bitmap b = FilterHelper.applyFilter( task.outer.frameBitmap, new SkinSmoothFilter());
            if (task. outer. frameBitmap != null && task. outer. frameBitmap != b && !task. outer. frameBitmap.isRecycled()) {
                task. outer. frameBitmap.recycle();
                task. outer. frameBitmap = null;
            }
            task. outer. saveOriginalImage( b );
        }else{
            task. outer. saveOriginalImage( task. outer. frameBitmap );
        }
    }
}
