/*
 * Completes the save started by message 1 of PreviewHandler: on success it stores the saved path
 * as pendingPath, which the exit dialog may later delete, and shows the save dialog; on failure it
 * recycles and clears the preview bitmap.
 */
package camera.best.libfacestickercamera.activity;

import android.net.Uri;

import org.ixvoro.sys.bitmap_output.save.SaveCallback;

class SaveCompleteCallback implements SaveCallback {
    PreviewHandler parent;

    SaveCompleteCallback( PreviewHandler parent ){
        this.parent = parent;
    }

    @Override
    public void onSaveError(Exception e) {
        if (parent.activity.previewBitmap != null && !parent.activity.previewBitmap.isRecycled()) {
            parent.activity.previewBitmap.recycle();
            parent.activity.previewBitmap = null;
        }
    }

    @Override
    public void onSaved(String path, Uri uri) {
        parent.activity.pendingPath = path;
        parent.activity.showSaveDialog();
    }
}
