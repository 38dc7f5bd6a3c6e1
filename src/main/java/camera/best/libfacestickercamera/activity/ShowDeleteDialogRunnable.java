/*
 * Runnable that calls showDeleteDialog on the held preview activity; because that builds and shows
 * a dialog, it has to run on the UI thread.
 */
package camera.best.libfacestickercamera.activity;

class ShowDeleteDialogRunnable implements Runnable {

    final TemplateStickerPreviewActivity activity;

    ShowDeleteDialogRunnable(TemplateStickerPreviewActivity act) {
        activity= act;
    }


    @Override
    public void run() {
        activity.showDeleteDialog();
    }
}
