package camera.best.libfacestickercamera.activity;

/**
 * Shows the decoded photo once the preview screen has been built: it asks the screen's handler,
 * on the main thread, to show the preview if there is one.
 */
class PreviewImageRunnable implements Runnable {
    final TemplateStickerPreviewActivity activity;

    PreviewImageRunnable(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The 3 has to match the case in the screen's handler that shows the preview.
                // Nothing ties the two numbers together but this call.
                activity.handler.sendEmptyMessage(3);
            }
        });
    }
}
