/*
 * Dialog button handler that marks sharing as started, dismisses the dialog and, for a recorded
 * video, asks the media scanner to index the file.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class MediaScanDialogListener implements DialogInterface.OnClickListener {
    TemplateStickerPreviewActivity activity;
    MediaScanDialogListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        activity.shareStarted = true;
        dialog.dismiss();
        if (activity.videoPath != null) {
            File file = new File(activity.videoPath);
            // A missing file ends here without a broadcast even though shareStarted is already
            // set; photos, which have no video path, skip the scan entirely.
            if (!file.exists())
                return;
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
            activity.sendBroadcast(intent);
        }
    }
}
