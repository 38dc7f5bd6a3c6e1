/*
 * Dialog button handler that only dismisses its dialog; nothing in the preview activity it holds
 * is read or changed.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    TemplateStickerPreviewActivity activity;
    DismissDialogListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
