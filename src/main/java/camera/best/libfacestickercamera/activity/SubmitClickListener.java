/*
 * On click, queues a SetFlagRunnable on the record activity's single-thread executor instead of
 * changing state on the UI thread.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    TemplateStickerRecordActivity activity;
    SubmitClickListener( TemplateStickerRecordActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.singleThreadExecutor.execute( new SetFlagRunnable( this ));
    }
}
