/*
 * Keeps a reference to the record activity for a popup window's dismiss callback, whose body runs
 * nothing when the popup closes.
 */
package camera.best.libfacestickercamera.activity;

class RecordDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final TemplateStickerRecordActivity activity;

    RecordDismissListener(TemplateStickerRecordActivity recordActivity) {
        activity = recordActivity;
    }

    public void onDismiss() {

    }
}
