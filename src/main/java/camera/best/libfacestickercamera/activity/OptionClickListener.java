/*
 * Click handler that delegates to the preview activity's save-or-share action, keeping only a
 * reference to that activity.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    TemplateStickerPreviewActivity activity;
    OptionClickListener( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveOrShare();
    }
}
