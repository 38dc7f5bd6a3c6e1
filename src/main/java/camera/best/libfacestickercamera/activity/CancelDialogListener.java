/*
 * Dialog button handler that closes its dialog and does nothing else, leaving the preview
 * activity's state unchanged.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    TemplateStickerPreviewActivity activity;
    CancelDialogListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
