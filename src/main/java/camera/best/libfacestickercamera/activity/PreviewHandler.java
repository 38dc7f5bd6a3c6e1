/*
 * Main-thread message handler for the preview screen that dispatches on what: 1 saves a photo or
 * shows the save dialog for a video, 2 and 3 show previewBitmap, and 4 starts video playback;
 * other values are ignored.
 */
package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.ixvoro.sys.bitmap_output.save.BitmapSaver;
import org.ixvoro.sys.bitmap_output.save.SaveDIR;

class PreviewHandler extends Handler {
    TemplateStickerPreviewActivity activity;
    PreviewHandler( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A photo is written as JPEG to the app pictures directory and the save dialog follows
        // from SaveCompleteCallback; with a video path set, the dialog is shown at once.
        if (msg.what == 1) {
            if (activity.videoPath == null) {
                BitmapSaver.save( activity.getApplicationContext(), activity.previewBitmap,
                        SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCompleteCallback( this ) );
            } else {
                activity.showSaveDialog();
            }
        } else if (msg.what == 2) {
            Bitmap bm = activity.previewBitmap;
            activity.previewImage.setImageBitmap( bm );
        }else if( msg.what == 3){
            // Message 3 skips a null bitmap, while message 2, sent by WatermarkRunnable, sets
            // whatever bitmap is present, null included.
            if (activity.previewBitmap != null)
                activity.previewImage.setImageBitmap(  activity.previewBitmap );
        }else if( msg.what == 4 ){
            activity.videoView.start();
        }
    }
}
