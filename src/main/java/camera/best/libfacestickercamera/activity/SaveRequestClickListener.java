/*
 * Click handler that sends message 1 to the preview handler, so the save runs from the handler
 * rather than from the click itself.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class SaveRequestClickListener implements View.OnClickListener {
    TemplateStickerPreviewActivity activity;
    SaveRequestClickListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.sendEmptyMessage( 1 );
    }
}
