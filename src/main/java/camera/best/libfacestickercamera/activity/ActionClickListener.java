/*
 * Forwards a click on the view it is attached to into the preview activity's delete dialog,
 * holding that activity as its only state.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    TemplateStickerPreviewActivity activity;

    ActionClickListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDeleteDialog();
    }
}
