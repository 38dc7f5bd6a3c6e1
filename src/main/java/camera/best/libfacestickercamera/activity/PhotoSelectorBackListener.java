/*
 * Click handler that simply finishes the TemplateStickerCameraPhotoSelectorActivity it was built
 * with, so clicking its view closes that screen.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class PhotoSelectorBackListener implements View.OnClickListener {

    final TemplateStickerCameraPhotoSelectorActivity activity;

    PhotoSelectorBackListener(TemplateStickerCameraPhotoSelectorActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
