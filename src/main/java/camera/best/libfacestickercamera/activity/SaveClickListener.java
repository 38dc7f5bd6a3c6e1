/*
 * On click, saves the preview bitmap as JPEG into the app pictures directory; SaveResultCallback
 * then opens the share screen with the resulting URI. The click changes no state before the save
 * completes.
 */
package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;
import android.view.View;

import org.ixvoro.sys.bitmap_output.save.BitmapSaver;
import org.ixvoro.sys.bitmap_output.save.SaveDIR;

class SaveClickListener implements View.OnClickListener {
    TemplateStickerPreviewActivity activity;
    SaveClickListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        BitmapSaver.save( activity.getApplicationContext(),
                activity.previewBitmap,
                SaveDIR.PICTURESAPPDIR,
                Bitmap.CompressFormat.JPEG, new SaveResultCallback( this ) );
    }
}
