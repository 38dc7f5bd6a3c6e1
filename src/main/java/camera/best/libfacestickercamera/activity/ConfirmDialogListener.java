/*
 * Positive dialog button handler that asks the preview activity to return to its home screen, then
 * dismisses the dialog that triggered it.
 */
package camera.best.libfacestickercamera.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    TemplateStickerPreviewActivity activity;
    ConfirmDialogListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity. returnToHome();
        dialogInterface.dismiss();
    }
}
