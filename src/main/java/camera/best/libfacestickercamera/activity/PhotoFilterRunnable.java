package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;
import android.util.Log;

import org.ixvoro.instafilter.FilterHelper;
import org.ixvoro.sys.filter.gpu.effect.GpuEffectFilter;

/**
 * Composes the captured template frames, then mirrors and filters the result before saving.
 */
class PhotoFilterRunnable implements Runnable {
    TemplateStickerRecordActivity.StickerFrameCallback task;
    PhotoFilterRunnable( TemplateStickerRecordActivity.StickerFrameCallback task ){
        this.task = task;
    }

    @Override
    public void run() {
        Log.i(  "stickerp", "currentPhotoNum\uff1a" + task. outer. currentPhotoNum );
        // Frame numbers passed to processFrame start at 1, not 0.
        for (int i = 0; i < task. outer. photoTemplate. getPhotoCount(); i++) {
            task. outer. processFrame( task. outer. photoFrameList.get(i), i + 1, task. outer. frameWidth, task. outer. frameHeight );
        }
        // Frames are flipped only when the front mirror setting is "close"; a null setting skips
        // the flip.
        if (task. outer. frontMirrorSetting != null && "close".equals(task.outer.frontMirrorSetting)) {
            Bitmap flipBitmap = task. outer. flipBitmap( task. outer. frameBitmap, false );
            // The source is recycled only when the flip returned a new bitmap, so a shared
            // instance is never freed.
            if (task. outer. frameBitmap != null && task. outer. frameBitmap != flipBitmap && !flipBitmap.isRecycled()) {
                task. outer. frameBitmap.recycle();
                task. outer. frameBitmap = null;
            }
            if( task. outer. filterEnabled){
                Bitmap frameBitmap1 = FilterHelper.applyFilter( flipBitmap, new GpuEffectFilter() );
                // Same rule for the filter output: the flipped bitmap is recycled only when the
                // filter made a copy.
                if (flipBitmap!=null && flipBitmap != frameBitmap1 && !flipBitmap.isRecycled()) {
                    flipBitmap.recycle();
                }
                task. outer. frameBitmap = frameBitmap1;
                task. outer. saveCapturedBitmap( task. outer. frameBitmap );
            }else{
                task. outer. frameBitmap = flipBitmap;
                task. outer. saveCapturedBitmap( task. outer. frameBitmap );
            }
            // Returns so the unflipped path below does not save a second time.
            return;
        }
        if( task. outer. filterEnabled) {
            Bitmap b = FilterHelper.applyFilter( task.outer.frameBitmap, new GpuEffectFilter());
            // When no filter copy was made, frameBitmap stays and is saved as is.
            if (task. outer. frameBitmap != null && task. outer. frameBitmap != b && !task. outer. frameBitmap.isRecycled()) {
                task. outer. frameBitmap.recycle();
                task. outer. frameBitmap = null;
            }
            task. outer. saveCapturedBitmap( b );
        }else{
            task. outer. saveCapturedBitmap( task. outer. frameBitmap );
        }
    }
}
